/*
 * Reads the display width from the Application held by Utils, so Utils.init must run first.
 */
package com.pribebex.officialapp.utils;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
