package com.pribebex.officialapp.utils;

import android.text.TextUtils;

public class RegexUtils {

    private RegexUtils() {
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobileSimple(CharSequence input) {
        return !TextUtils.isEmpty(input) && input.toString().matches("^1\\d{10}$");
    }

    /**
     * An 18-character ID card number: 17 digits, then a digit or X.
     */
    public static boolean isIDCard18Exact(CharSequence input) {
        return !TextUtils.isEmpty(input) && input.toString().matches("^\\d{17}[0-9Xx]$");
    }
}
