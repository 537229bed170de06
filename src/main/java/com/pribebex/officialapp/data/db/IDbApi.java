/*
 * Marker type for database access; it declares no methods.
 */
package com.pribebex.officialapp.data.db;

public interface IDbApi {
}
