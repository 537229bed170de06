package com.pribebex.officialapp.domain.model.request;

/**
 * State of one file download: where it comes from and goes to, how many bytes are already saved
 * (readLength, the resume offset), the total size when known (countLength, 0 if not), the
 * progress listener and the current state.
 */
public class DownLoadParams {

    private String url;
    private String savePath;
    private long readLength;
    private long countLength;
    private DownloadProgressListener listener;
    private DownState state;

    public DownLoadParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getCountLength() {
        return countLength;
    }

    public DownloadProgressListener getListener() {
        return listener;
    }

    public void setListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    public DownState getState() {
        return state;
    }

    public void setState(DownState state) {
        this.state = state;
    }
}
