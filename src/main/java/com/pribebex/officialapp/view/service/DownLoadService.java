/*
 * Android service that downloads and installs an app update described by a Version extra. On each
 * start command it looks for the final APK on disk. It reuses that file only if it is at least the
 * expected size and signed like the running app; otherwise it deletes the file and has a
 * DownLoadPresenter fetch it again. The presenter calls back through DownLoadServiceView: prepare
 * creates the notification, showProcess updates its progress, and showComplement or showError end
 * it. Completion re-checks the signature before opening the installer. Every update uses
 * notification id 0, which onDestroy cancels before destroying the presenter.
 */
package com.pribebex.officialapp.view.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.aliyun.video.common.utils.NetUtils;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.Version;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.model.StaticContants;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

public class DownLoadService extends Service implements DownLoadServiceView {

    private static final String TAG = "DownLoadService";

    private File outputFile;

    DownLoadPresenter presenter;
    /**
     * Taken from the first start intent's CONTENT extra and kept; while it is set, later intents'
     * extras are not read.
     */
    Version version;

    /* 下载中 */
    @Override
    public void showProcess(long bytesRead, long contentLength, boolean done) {
        // Multiplying before dividing keeps the percentage exact in long arithmetic, e.g. 512 of
        // 2048 bytes gives 51200 / 2048 = 25.
        int progress = (int) (100 * bytesRead / contentLength);
        sendNotification(progress, bytesRead, contentLength);
    }

    /* 下载异常 */
    @Override
    public void showError() {
        downloadError();
    }

    /* 下载完成 */
    @Override
    public void showComplement() {
        downloadCompleted();
    }

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (presenter == null) {
            presenter = new DownLoadPresenter(UseCaseFactory.getInstance(getApplicationContext()).getDownLoadUseCase(), getApplicationContext());
        }
        // Registering as the view lets the presenter's callbacks drive the notification.
        presenter.setServiceView(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (version == null) {
            version = intent.getParcelableExtra(StaticContants.CONTENT);
            if (version == null) {
                return;
            }
        }
        // Same directory and name rule as the presenter, so this is the file the presenter renames
        // its finished download onto.
        String dir = Utils.getDataPath(getApplicationContext()) + presenter.PATH;
        String name = getApkFileName(version.getData().getFileUrl());
        outputFile = new File(dir, name);
        String url;
        // A relative fileUrl gets a fixed base prepended; its last path segment, and so the file
        // name, stays the same either way.
        if (version.getData().getFileUrl().startsWith("http")) {
            url = version.getData().getFileUrl();
        } else {
            url = "http://cms.example/" + version.getData().getFileUrl();
        }
        if (outputFile.exists()) {
            // A file shorter than the expected size, or one whose signature or package differs
            // from this app's, is deleted and fetched again.
            if (outputFile.length() < version.getData().getFileSize() || !isSignedLikeInstalledApp(outputFile)) {
                outputFile.delete();
                // Without a connection the failure notification appears at once, and tapping it
                // restarts this service to retry.
                if (NetUtils.isNetworkConnected(getApplicationContext())) {
                    presenter.downLoad(url);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                    downloadError();
                }
            } else {
                // A file that passes both checks goes straight to the installer without
                // downloading.
                Intent installIntent = getInstallIntent();
                startActivity(installIntent);
            }
        } else {
            if (NetUtils.isNetworkConnected(getApplicationContext())) {
                presenter.downLoad(url);
            } else {
                Toast.makeText(getApplicationContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
                downloadError();
            }
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {}

    @Override
    public void prepare() {
        initNotify();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void initNotify() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // The builder is kept in a field; progress, completion and error reuse it with the same
        // id, so each update replaces this notification.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(getApplicationInfo().labelRes))
                .setContentText("准备下载文件")
                .setAutoCancel(true);
        notificationManager.notify(0, notificationBuilder.build());
    }

    private Intent getInstallIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a service rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /* 判断是否是AndroidN以及更高的版本 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.pribebex.officialapp.fileprovider", outputFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    private Intent getErrorIntent() {
        // Carries the same Version, so a tapped failure notification restarts the service with it.
        Intent intent = new Intent(getApplicationContext(), DownLoadService.class);
        intent.putExtra(StaticContants.CONTENT, version);
        return intent;
    }

    /**
     * True only if the archive parses, has signatures, declares this app's package name and has
     * signatures equal to the installed app's, element by element in order; a missing installed
     * package gives false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void downloadCompleted() {
        // Checked again on the renamed file, since that is what the installer will open; a
        // mismatch or a missing path deletes the file and reports failure.
        if (outputFile == null || !isSignedLikeInstalledApp(outputFile)) {
            if (outputFile != null) {
                outputFile.delete();
            }
            downloadError();
            return;
        }
        Intent intent = getInstallIntent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // Zero max and progress with indeterminate false remove the progress bar from the
        // notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("文件下载完成");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
        startActivity(intent);
    }

    private void downloadError() {
        // A failure can come before prepare, e.g. with no network, so the builder may still be
        // null here.
        if (notificationBuilder == null) {
            initNotify();
        }
        Intent intent = getErrorIntent();
        // getService rather than getActivity: tapping the failure notification runs onStartCommand
        // again.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, 0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("文件下载失败");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationManager != null) {
            notificationManager.cancel(0);
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Steps by 1024 and formats with two decimals, e.g. 512 gives "512bytes", 1536 gives 1536 /
     * 1024 = "1.50KB", and sizes of 1024 GB or more give "error".
     */
    public static String getDataSize(long size) {
        float temp = 0;
        DecimalFormat showFloatFormat = new DecimalFormat("###.00");
        if (size < 1024) {
            return size + "bytes";
        }
        if (size < 1048576) {
            temp = size / 1024f;
            return showFloatFormat.format(temp) + "KB";
        }
        if (size < 1024 * 1024 * 1024) {
            temp = size / 1024f / 1024f;
            return showFloatFormat.format(temp) + "MB";
        }
        if (size < 1024L * 1024 * 1024 * 1024) {
            temp = size / 1024f / 1024f / 1024f;
            return showFloatFormat.format(temp) + "GB";
        }
        return "error";
    }

    private void sendNotification(int progress, long readLength, long contentLength) {
        // A max of 100 matches the percentage from showProcess; the text shows read and total
        // sizes, e.g. "1.50KB/2.00KB".
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText(getDataSize(readLength) + "/" + getDataSize(contentLength));
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * The presenter's name for the same URL: the last path segment, with ".apk" appended when it
     * has none.
     */
    public static String getApkFileName(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (!name.contains(".apk")) {
            name = name + ".apk";
        }
        return name;
    }
}
