/*
 * Closes every open activity of one class, using the activity list that Utils keeps.
 */
package com.pribebex.officialapp.utils;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Finishes every open activity of the given class.
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        // The loop walks a copy, so it is not affected if the tracked list changes as activities
        // finish.
        for (Activity activity : new ArrayList<>(Utils.getActivityList())) {
            // The match is on the exact class, so subclasses are not closed. Activities that are
            // already finishing are skipped.
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
