/*
 * Receives bytes read so far against the total length, plus whether the transfer has finished.
 */
package com.pribebex.officialapp.data.http;

/**
 * 描述  上传文件进度监听
 *
 */

public interface IProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
}
