// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK): set-up and log switch; nothing
// is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        log("init deviceType=" + deviceType + " package=" + context.getPackageName());
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Writes to the device log when logging is on; used by MobclickAgent too. */
    public static void log(String message) {
        if (logEnabled) {
            Log.i("UMeng", message);
        }
    }
}
