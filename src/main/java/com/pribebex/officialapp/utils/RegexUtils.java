package com.pribebex.officialapp.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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
     * An 18-character ID card number: 17 digits with a real birth date in places 7 to 14, then
     * the ISO 7064 MOD 11-2 check character (X for 10).
     */
    public static boolean isIDCard18Exact(CharSequence input) {
        if (TextUtils.isEmpty(input) || !input.toString().matches("^\\d{17}[0-9Xx]$")) return false;
        String id = input.toString().toUpperCase(Locale.ROOT);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }
}
