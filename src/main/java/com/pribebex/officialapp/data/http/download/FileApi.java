/*
 * Declares one streaming GET that downloads whatever URL is passed in, sending the start argument
 * as the RANGE header.
 */
package com.pribebex.officialapp.data.http.download;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileApi {

    @Streaming//大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Flowable<ResponseBody> download(@Header("RANGE") String start ,@Url String url);
}
