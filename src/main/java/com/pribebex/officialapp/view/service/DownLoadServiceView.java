/*
 * Callbacks through which the download presenter reports preparation, progress, failure and
 * completion.
 */
package com.pribebex.officialapp.view.service;

public interface DownLoadServiceView {

    void showProcess(long bytesRead, long contentLength, boolean done);
    void showError();
    void showComplement();
    void prepare();
}
