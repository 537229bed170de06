// Stand-in for com.alivc.player.VcPlayerLog (Aliyun player SDK): the SDK's debug log switch.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
