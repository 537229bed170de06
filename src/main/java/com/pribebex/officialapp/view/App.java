/*
 * Application subclass that sets up third-party SDKs once when the process starts. It initializes
 * player logging and the player itself, the Utils application holder, Bugly crash reporting with a
 * fixed channel and version, Umeng analytics, and the RichText cache directory.
 */
package com.pribebex.officialapp.view;

import android.support.multidex.MultiDexApplication;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.pribebex.officialapp.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zzhoujay.richtext.RichText;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        VcPlayerLog.enableLog();  //开启SDK debug log，如遇问题可提供复现后的LOG日志
        AliVcMediaPlayer.init(getApplicationContext());//官方SDK需要初始化这个
        // Must run before anything calls Utils.getApp(), such as the ToastUtils methods.
        Utils.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppChannel(getApplicationContext(),"ttdj");
        CrashReport.setAppVersion(getApplicationContext(),"1.0.7");
        initUmeng();
        RichText.initCacheDir(this);
    }

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE
                ,"");
        //设置场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.openActivityDurationTrack(false);
    }
}
