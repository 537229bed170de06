/*
 * Runs one APK download at a time through a download use case and reports to a
 * DownLoadServiceView. downLoad resets or reuses a single DownLoadParams, points it at a temporary
 * ".download" file and subscribes. The progress listener and the subscriber callbacks then update
 * that shared params state and the view. When the stream completes with state FINISH, the
 * temporary file is renamed to the final ".apk" name before the view hears of it. destroy disposes
 * the subscription, marks an unfinished download stopped and drops the view.
 */
package com.pribebex.officialapp.view.service;

import android.content.Context;

import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.FileDownLoadUseCase;
import com.pribebex.officialapp.domain.model.request.DownLoadParams;
import com.pribebex.officialapp.domain.model.request.DownState;
import com.pribebex.officialapp.domain.model.request.DownloadProgressListener;
import com.pribebex.officialapp.utils.Utils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import java.io.File;

import timber.log.Timber;

public class DownLoadPresenter implements Presenter {
    private File outputFile;
    /**
     * Subdirectory appended to Utils.getDataPath(context); the service reads this field so both
     * build the same final path.
     */
    public final String PATH = "ttdj/download/";
    /**
     * Kept across downLoad calls; its state is what the re-entry guard in downLoad checks.
     */
    DownLoadParams download;
    DownLoadServiceView serviceView;
    FileDownLoadUseCase useCase;
    Context context;
    private LambdaSubscriber dataSubscriber;

    /**
     * Each progress callback marks the download DOWN and forwards the byte counts to the view if
     * one is attached.
     */
    DownloadProgressListener listener = new DownloadProgressListener() {

        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            if (download != null) {
                download.setState(DownState.DOWN);
            }
            if (serviceView != null) {
                serviceView.showProcess(bytesRead, contentLength, done);
            }
        }
    };

    public DownLoadPresenter(FileDownLoadUseCase useCase, Context context) {
        this.useCase = useCase;
        this.context = context;
    }

    public DownLoadServiceView getServiceView() {
        return serviceView;
    }

    public void setServiceView(DownLoadServiceView serviceView) {
        this.serviceView = serviceView;
    }

    public void downLoad(String url) {
        // A repeat call while a download is START or DOWN does nothing, so no second parallel
        // transfer begins; ERROR, FINISH and STOP let it start again.
        if (download != null&&(download.getState() == DownState.START || download.getState() == DownState.DOWN)) {
            return;
        }
        if (serviceView != null) {
            serviceView.prepare();
        }

        // Final name, e.g. ".../files/app.apk" gives "app.apk" under PATH; the transfer writes
        // elsewhere and is renamed onto this file on success.
        outputFile = new File(Utils.getDataPath(context) + PATH, getApkFileName(url));
        if (download == null) {
            download = new DownLoadParams(url);
            download.setReadLength(0);
        }
        // 处理URL发生改变重新下载
        if (!download.getUrl().equals(url)) {
            download.setUrl(url);
            download.setReadLength(0);
        }
        download.setListener(listener);

        // The transfer writes to the ".download" twin, e.g. "app.apk.download", so a partial file
        // never carries the final name.
        File file = new File(Utils.getDataPath(context) + PATH, getDownLoadApkFileName(url));
        download.setSavePath(file.getAbsolutePath());
        // A presenter built with a null use case falls back to the factory's download use case.
        if (useCase == null) {
            useCase = UseCaseFactory.getInstance(context).getDownLoadUseCase();
        }
        // Set before execute, so a call that arrives while the request runs hits the guard above.
        download.setState(DownState.START);
        // RequestMax asks for an unbounded number of items, so emissions are never held back by
        // demand.
        dataSubscriber = new LambdaSubscriber(onDataNext(), onDataError(), onDataComplete(), FlowableInternalHelper.RequestMax.INSTANCE);
        useCase.execute(dataSubscriber, download);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    private Consumer<? super DownLoadParams> onDataNext() {
        return new Consumer<DownLoadParams>() {
            @Override
            public void accept(DownLoadParams t) throws Exception {
                if (t != null) {
                    // Copies each emission's state into the shared params; onDataComplete later
                    // reads that state to choose success or failure.
                    download.setState(t.getState());
                }
            }
        };
    }

    private Consumer<? super Throwable> onDataError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // ERROR releases the re-entry guard, so downLoad can be called again to retry.
                download.setState(DownState.ERROR);
                if (serviceView != null) {
                    serviceView.showError();
                }
                Timber.e(throwable, throwable.getMessage());
            }
        };
    }

    private Action onDataComplete() {
        return new Action() {
            @Override
            public void run() throws Exception {
                if (download != null) {
                    // Completion alone is not success; only a FINISH state set through emissions
                    // leads to the rename, and any other state is reported as an error.
                    if (download.getState() == DownState.FINISH) {
                        File file = new File(Utils.getDataPath(context) + PATH, getDownLoadApkFileName(download.getUrl()));
                        // A failed rename is only logged; the view is still told the download
                        // completed.
                        if (!file.renameTo(outputFile)) {
                            Timber.e("rename file fail!");
                        }
                        if (serviceView != null) {
                            serviceView.showComplement();
                        }
                    } else {
                        if (serviceView != null) {
                            serviceView.showError();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void destroy() {
        if (dataSubscriber != null && !dataSubscriber.isDisposed()) {
            dataSubscriber.dispose();
        }
        if (download != null) {
            if (download.getState() == DownState.DOWN || download.getState() == DownState.START) {
                // STOP, unlike START or DOWN, lets a later downLoad call pass the guard.
                download.setState(DownState.STOP);
            }
        }
        // Without a view, late callbacks from the use case no longer reach the released service.
        serviceView = null;
    }

    /**
     * Takes the last path segment, e.g. "/files/app.apk" gives "app.apk". A segment without ".apk"
     * gets ".apk" appended, e.g. "/files/latest" gives "latest.apk", so every call on the same URL
     * returns the same name.
     */
    public static String getApkFileName(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (!name.contains(".apk")) {
            name = name + ".apk";
        }
        return name;
    }

    /**
     * Same rule as getApkFileName plus a suffix, e.g. "/files/app.apk" gives "app.apk.download"
     * and "/files/latest" gives "latest.apk.download".
     */
    public static String getDownLoadApkFileName(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (!name.contains(".apk")) {
            name = name + ".apk";
        }
        return name + ".download";
    }
}
