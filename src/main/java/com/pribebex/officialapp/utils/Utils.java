package com.pribebex.officialapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the application and follows its activities (for foreground state and finishing them).
 */
public class Utils {

    private static Application sApplication;
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();
    private static int sStartedCount;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ACTIVITY_LIST.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            sStartedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITY_LIST.remove(activity);
        }
    };

    private Utils() {
    }

    public static void init(Application app) {
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(CALLBACKS);
            ACTIVITY_LIST.clear();
            sStartedCount = 0;
        }
        sApplication = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static Application getApp() {
        return sApplication;
    }

    /**
     * The activities created and not yet destroyed, oldest first.
     */
    static List<Activity> getActivityList() {
        return ACTIVITY_LIST;
    }

    public static boolean isAppForeground() {
        return sStartedCount > 0;
    }

    /**
     * The app's own data directory with a trailing slash: the external files dir when present,
     * else the internal files dir.
     */
    public static String getDataPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Hides the middle four digits of an 11-digit phone: 13812345678 gives 138****5678.
     */
    public static String getSecretPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * An SMS verification code: 4 to 6 digits.
     */
    public static boolean isVerifyNO(String code) {
        return !TextUtils.isEmpty(code) && code.matches("^\\d{4,6}$");
    }
}
