/*
 * Shared int codes: negative values mark error kinds, and the positive one marks a business type.
 */
package com.pribebex.officialapp.view.web;

public class BusnessType {
    public static final int UNKNOW_TYPE_ERROR = -1;
    public static final int DATA_TYPE_ERROR = -2;
    public static final int PARAMS_TYPE_ERROR = -3;

    public static final int ENROLL_TYPE = 1;
}
