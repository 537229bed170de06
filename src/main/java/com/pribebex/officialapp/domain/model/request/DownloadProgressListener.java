package com.pribebex.officialapp.domain.model.request;

/**
 * Progress callback: read is the amount downloaded so far, out of count in total.
 */
public interface DownloadProgressListener {
    /**
     * @param read          当前读取的进度 已经下载的
     * @param count         总的进度
     */
    void update(long read, long count, boolean done);
}
