/*
 * Shared intent-extra keys and mode values; CONTENT is the key under which DownLoadService reads
 * its Version extra.
 */
package com.pribebex.officialapp.view.model;

public class StaticContants {

    public static final String TYPE = "type";
    public static final String CONTENT = "content";

    public static final String NEW = "new";
    public static final String EDIT = "edit";
    public static final String VIEW = "view";
}
