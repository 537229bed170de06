/*
 * Provides app-wide helpers that read this app's versionCode from PackageManager and finish the
 * activities Utils keeps track of.
 */
package com.pribebex.officialapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * The installed versionCode of this app, or -1 if the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        Application app = Utils.getApp();
        try {
            // Flags 0 ask only for the basic package info that holds versionCode, which is
            // deprecated, hence the suppression.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Finishes every open activity, newest first.
     */
    public static void exitApp() {
        // A copy is walked so that finishing activities does not disturb the loop.
        List<Activity> activities = new ArrayList<>(Utils.getActivityList());
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Activities that are already finishing are skipped so finish is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
