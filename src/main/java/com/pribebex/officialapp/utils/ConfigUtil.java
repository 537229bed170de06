package com.pribebex.officialapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ConfigUtil {

    private ConfigUtil() {
    }

    /**
     * The installed versionName of this app, or "" if the package cannot be read.
     */
    public static String getLocalVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
