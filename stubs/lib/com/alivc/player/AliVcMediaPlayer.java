// Stand-in for com.alivc.player.AliVcMediaPlayer (Aliyun player SDK): only the SDK set-up the app
// calls; playing is a renderer's job and not stood in.
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        VcPlayerLog.d("AliVcMediaPlayer", "init " + appContext.getPackageName());
    }
}
