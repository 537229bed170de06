/*
 * Implements the database interface, which declares no methods, so this class adds no behavior.
 */
package com.pribebex.officialapp.data.db;

public class DbApiImpl implements IDbApi {
}
