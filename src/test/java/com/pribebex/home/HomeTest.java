/*
 * Covers the home screen: the bottom tabs and centre button after a saved login, the My tab with
 * and without login, and the version check with its download. The update tests raise the server's
 * app version, wait for the NoticeDialog, tap update and answer the storage request through grant.
 * They then run DownLoadService by hand with the intent the activity started. signedLikeThisApp
 * runs before any download so the file reads as a package signed like this app. Each test that
 * changes the version restores it in finally, so later tests see the old one.
 */
package com.pribebex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.pribebex.AppTestBase;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.Version;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.activity.IndexActivity;
import com.pribebex.officialapp.view.activity.SplashActivity;
import com.pribebex.officialapp.view.activity.UserAccountActivity;
import com.pribebex.officialapp.view.model.StaticContants;
import com.pribebex.officialapp.view.service.DownLoadService;
import com.pribebex.officialapp.view.widget.NoticeDialog;
import com.pribebex.qingdaobeer.view.activity.QingDaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J1 (stored login), J26 home tabs and the My tab, J27 version check and download. */
public class HomeTest extends AppTestBase {

    @Test
    public void storedLoginOpensHomeTabsAndMyProfile() {
        String mobile = "13700002001";
        loginAs(mobile);
        // With an account already saved, the splash must route straight to IndexActivity.
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        IndexActivity index = follow(splash, IndexActivity.class);

        XTabLayout tabs = index.findViewById(R.id.bottom_bar);
        List<String> titles = new ArrayList<>();
        // Tabs with an empty title are skipped, and every titled tab must also show an icon.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            String title = ((TextView) tab.findViewById(R.id.textview)).getText().toString();
            if (!title.isEmpty()) {
                titles.add(title);
                assertNotNull(((ImageView) tab.findViewById(R.id.imageview)).getDrawable());
            }
        }
        // Only the four titled tabs remain, in bar order.
        assertEquals(Arrays.asList("赛事", "商城", "视频", "我的"), titles);

        // the server's active tab puts the centre button up; it opens QingDao
        View centre = index.findViewById(R.id.tab_main_center);
        assertEquals(View.VISIBLE, centre.getVisibility());
        centre.performClick();
        // The centre tap is read from the shadow's queue of started activities and must name
        // QingDaoActivity.
        assertEquals(QingDaoActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        // the placeholder tab beneath it shows nothing of its own
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        // An always-true wait gives the placeholder tap one pass of waitUntil before the test
        // checks that the first tab's match list is still shown.
        waitUntil("the placeholder tap", () -> true);
        assertTrue(index.findViewById(R.id.match_listview).isShown());

        clickTab(index, "我的");
        String nickName = server.user(mobile).getString("nickName");
        int coins = server.user(mobile).getIntValue("djbBalance");
        // The nickname and the coin line both come from the server's record for this mobile, so
        // the wait ends only once the profile answer is drawn.
        waitUntil("the profile", () -> texts(index).contains(nickName) && texts(index).contains("电竞币：" + coins));
        assertTrue(texts(index).contains("UID:" + server.user(mobile).getString("userId")));
    }

    @Test
    public void withoutLoginHomeOpensAndTheMyTabOffersOnlyLogin() {
        IndexActivity index = launch(IndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        clickTab(index, "我的");
        while (shadowOf(index).getNextStartedActivity() != null) ;
        index.findViewById(R.id.nickename_tv).performClick();
        // Without a login, the nickname leads to the login screen and starts nothing else.
        assertEquals(UserAccountActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsFile() throws Exception {
        loginAs("13700002002");
        // The current version is kept so finally can put it back.
        int before = server.getAppVersion();
        server.setAppVersion(2);
        try {
            IndexActivity index = launch(IndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
            NoticeDialog dialog = waitForUpdateDialog();
            click(dialog.getWindow().getDecorView(), "立即更新");
            // Granting the storage request is what lets the activity start the download service.
            grant(index, true);

            // Robolectric only records the service start; the recorded intent is used below to run
            // it.
            Intent started = shadowOf(index).getNextStartedService();
            assertEquals(DownLoadService.class.getName(), started.getComponent().getClassName());
            // The file is expected under the app's data path, with a name carrying the version 2
            // served above.
            File apk = new File(Utils.getDataPath(index) + "ttdj/download/esports-2.apk");
            // Archive info for this path is registered before the download starts, so it is in
            // place when the file is read.
            signedLikeThisApp(apk);
            // create() followed by startCommand(0, 1) runs the service with flags 0 and start id
            // 1.
            Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);
            waitUntil("the download", apk::exists);
            // 49152 bytes is 48 × 1024.
            assertEquals(49152, apk.length()); // the version record's fileSize (seed apkBytes)
            NotificationManager nm = (NotificationManager) index.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification 0 must carry the completion text in its android.text extra.
            assertEquals("文件下载完成", shadowOf(nm).getNotification(0).extras.getCharSequence("android.text").toString());
        } finally {
            server.setAppVersion(before);
        }
    }

    @Test
    public void aFileWhoseNameLacksApkIsKeptUnderOneName() {
        Application app = RuntimeEnvironment.getApplication();
        Version version = new Version();
        version.setStatusCode(1);
        version.setData(new Version.UpdateData());
        // The URL has no .apk ending, and the expected file below adds one, so esports-latest is
        // kept as esports-latest.apk.
        version.getData().setFileUrl("http://cms.example/apk/esports-latest");
        version.getData().setFileSize(49152);
        File apk = new File(Utils.getDataPath(app) + "ttdj/download/esports-latest.apk");
        signedLikeThisApp(apk);
        Robolectric.buildService(DownLoadService.class, new Intent(app, DownLoadService.class).putExtra(StaticContants.CONTENT, version))
                .create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait accepts either the done or the failed text so it ends on any outcome; the next
        // line then tells which one it was.
        waitUntil("the download to end", () -> shadowOf(nm).getNotification(0) != null
                && String.valueOf(shadowOf(nm).getNotification(0).extras.getCharSequence("android.text")).matches("文件下载(完成|失败)"));
        assertEquals("文件下载完成", shadowOf(nm).getNotification(0).extras.getCharSequence("android.text").toString());
        assertEquals(49152, apk.length());
    }

    @Test
    public void equalVersionShowsNoDialog() {
        loginAs("13700002003");
        server.setAppVersion(1); // the manifest's versionCode
        IndexActivity index = launch(IndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        // mVersion is read by reflection, and once it is set the version answer has arrived, so a
        // missing NoticeDialog cannot just mean the answer is late.
        waitUntil("the version answer", () -> ReflectionHelpers.getField(index, "mVersion") != null);
        // Every dialog shown so far is checked, not only the latest one.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof NoticeDialog);
    }

    @Test
    public void deniedStoragePermissionStartsNoDownload() {
        loginAs("13700002004");
        int before = server.getAppVersion();
        server.setAppVersion(3);
        try {
            IndexActivity index = launch(IndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
            click(waitForUpdateDialog().getWindow().getDecorView(), "立即更新");
            // A denied request must leave no service started.
            grant(index, false);
            assertNull(shadowOf(index).getNextStartedService());
        } finally {
            server.setAppVersion(before);
        }
    }

    /**
     * Waits until the latest dialog is a NoticeDialog that is showing, then returns it.
     */
    private static NoticeDialog waitForUpdateDialog() {
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (NoticeDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the storage permission request the activity made, as the user would. */
    private static void grant(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity must ask for external storage writing as its first requested permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // On grant, the permission is first granted on the application shadow, so a later
        // permission check agrees with the result passed in.
        if (granted) shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
        // Only one result is passed, for the first requested permission checked above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** The platform's package parser: the served file stands for an APK of this app with its signature. */
    private static void signedLikeThisApp(File apk) {
        Application app = RuntimeEnvironment.getApplication();
        // One signature object goes on both the installed app's package info and the archive info
        // for the file, so the two compare equal.
        Signature signature = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }
}
