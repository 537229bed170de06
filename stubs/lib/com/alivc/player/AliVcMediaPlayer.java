// Stand-in for com.alivc.player.AliVcMediaPlayer (Aliyun player SDK): only the SDK set-up the app
// calls; playing is a renderer's job and not stood in.
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {

    public static void init(Context context) {
        VcPlayerLog.d("AliVcMediaPlayer", "init " + context.getPackageName());
    }
}
