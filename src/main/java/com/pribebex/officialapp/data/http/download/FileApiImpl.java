/*
 * Builds a Retrofit client for file downloads whose OkHttp client reports progress through a
 * DownloadInterceptor, and hands out the FileApi created from it. getRestApi rebuilds the whole
 * client on every call from the given URL and listener. It stores the result in the static restApi
 * field and then returns it. The method is synchronized so that two callers cannot interleave that
 * store and read of the shared field.
 */
package com.pribebex.officialapp.data.http.download;

import com.pribebex.officialapp.data.http.logger.BaseLogger;
import com.pribebex.officialapp.domain.model.request.DownloadProgressListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class FileApiImpl {

    private static final boolean FORTEST = true;
    private static FileApi restApi;

    protected String getBaseUrl(String newUrl) {
        String head = "";
        int index = newUrl.indexOf("://");
        if (index != -1) {
            head = newUrl.substring(0, index + 3);
            newUrl = newUrl.substring(index + 3);
        }
        index = newUrl.indexOf("/");
        if (index != -1) {
            newUrl = newUrl.substring(0, index + 1);
        }
        return head + newUrl;
    }
    public Retrofit retrofit(String url,DownloadProgressListener downloadProgressListener) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // The caller's progress listener goes to DownloadInterceptor, so each rebuilt client
        // reports to the listener of that call.
        builder.addInterceptor(new DownloadInterceptor(downloadProgressListener));
        final OkHttpClient client = builder.build();
        client.retryOnConnectionFailure();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl(url))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // Overwrites the single static field each time, so it always holds the FileApi of the
        // latest call.
        restApi = retrofit.create(FileApi.class);
        return retrofit;
    }

    private static  FileApiImpl INSTANCE = new FileApiImpl();


    private FileApiImpl(){
    }

    public static FileApiImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE = new FileApiImpl();
        }
        return INSTANCE;
    }

    public synchronized FileApi getRestApi(String url,DownloadProgressListener downloadProgressListener) {
        retrofit(url,downloadProgressListener);//初始化restapi
        return restApi;
    }


    /**
     * 设置是否打印log日志
     * @param builder
     * @return
     */
    private static OkHttpClient.Builder initLogger(OkHttpClient.Builder builder) {
        if (FORTEST) { //是否显示http请求日志
            builder.addInterceptor(new HttpLoggingInterceptor(new BaseLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC));
            builder.addInterceptor(new HttpLoggingInterceptor(new BaseLogger()).setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        return builder;
    }

    /**
     * Connect timeout in seconds, applied in retrofit().
     */
    private static final int DEFAULT_TIMEOUT = 10;
}
