// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics): the calls the app makes, each
// written to the device log when UMConfigure logging is on; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        UMConfigure.log("scenario " + type);
    }

    public static void openActivityDurationTrack(boolean open) {
        UMConfigure.log("activity duration track " + open);
    }

    public static void onResume(Context context) {
        UMConfigure.log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        UMConfigure.log("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        UMConfigure.log("page start " + page);
    }

    public static void onPageEnd(String page) {
        UMConfigure.log("page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        UMConfigure.log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        UMConfigure.log("event " + eventId + " " + map);
    }

    /**
     * Sign in and sign off only write a log line here, whereas the real agent ties the statistics
     * that follow to that account until sign off.
     */
    public static void onProfileSignIn(String userId) {
        UMConfigure.log("sign in " + userId);
    }

    public static void onProfileSignOff() {
        UMConfigure.log("sign off");
    }
}
