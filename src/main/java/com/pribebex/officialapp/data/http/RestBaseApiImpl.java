/*
 * Builds the shared networking stack: one OkHttpClient with timeouts and basic logging, and one
 * Retrofit bound to a base URL with FastJson conversion and RxJava 2 adapters. Both live in static
 * fields, so every subclass shares them, while each instance caches its own interface proxy in
 * restApi. Callers go through getRestApi, which first makes sure a Retrofit exists and then
 * creates the proxy once.
 */
package com.pribebex.officialapp.data.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RestBaseApiImpl<T> {

    // Max http cache
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    /**
     * Time out and other final.
     */
    public static final long DEFAULT_CONNECT_TIMEOUT_SECONDS = 20;
    public static final long DEFAULT_READ_TIMEOUT_SECONDS = 15;
    public static final long DEFAULT_WRITE_TIMEOUT_SECONDS = 20;


    protected T restApi;

    private static RestBaseApiImpl INSTANCE;

    Context context;
    public RestBaseApiImpl(Context context) {
        this.context = context;
    }

    /**
     * Created on the first call, which supplies the stored Context.
     */
    public static RestBaseApiImpl getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RestBaseApiImpl(context);
        }
        return INSTANCE;
    }
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Retrofit getRetrofit() {
        return RestRetrofit("http://api.esports.example/");
    }

    public Retrofit getRetrofit(String base_url) {
        return RestRetrofit(base_url);
    }

    /**
     * The proxy is created only while restApi is null; later calls return that same object and
     * only refresh the shared Retrofit.
     */
    public T getRestApi(String base_url,Class<T> classes){
        getRetrofit(base_url);
        if (restApi == null)
            restApi = restRetrofit.create(classes);
        return restApi;
    }
    public T getRestApi(Class<T> classes){
        getRetrofit();
        if (restApi == null)
            restApi = restRetrofit.create(classes);
        return restApi;
    }

    /**
     * 创建Retrofit，baseUrl变化时重新创建
     * @return
     */
    protected static Retrofit RestRetrofit(String baseUrl){
        if (restRetrofit == null || !restRetrofit.baseUrl().equals(baseUrl)) {
            // Runs first because the builder below reads the static client field this call fills;
            // without it the client passed in could be null.
            getOkRestHttpClient();
            restRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okRestHttpClient)
                    .build();
        }
        return restRetrofit;
    }

    /**
     * 获取OkHttpClient，设置超时与日志
     * @return - okRestHttpClient
     */
    private static OkHttpClient getOkRestHttpClient(){
        // Built once and reused, so every Retrofit built later keeps the same connection pool,
        // timeouts and interceptor.
        if (okRestHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Timeouts are in seconds: 20 to connect, 15 of inactivity per read, 20 per write;
            // exceeding one fails that call.
            builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            builder.readTimeout(DEFAULT_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            builder.writeTimeout(DEFAULT_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs the request line and the response status, size and time, but not headers
            // or bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(loggingInterceptor);
            okRestHttpClient = builder.build();
        }
        return okRestHttpClient;
    }
    /**
     * Shared by all subclasses and written only by RestRetrofit and getOkRestHttpClient.
     */
    static Retrofit restRetrofit;
    static OkHttpClient okRestHttpClient;

}
