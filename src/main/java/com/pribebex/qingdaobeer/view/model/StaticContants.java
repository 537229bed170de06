/*
 * Groups four string key constants, each prefixed with "qingdao_", so other code can refer to them
 * by name.
 */
package com.pribebex.qingdaobeer.view.model;

public class StaticContants {
    public static final String API_VERSION = "qingdao_api_version";
    public static final String CONTENT_UPDATE = "qingdao_content_update";
    public static final String SYS_USER = "qingdao_sys_user";
    public static final String SYS_SETS = "qingdao_sys_sets";
}
