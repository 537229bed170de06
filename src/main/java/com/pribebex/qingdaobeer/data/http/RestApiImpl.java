/*
 * Lazily built single instance that supplies the Retrofit interface for IRestApi at one base URL.
 * getInstance keeps the Context from its first call and ignores later arguments; only setContext
 * replaces it. getRestApi has the base class build against the URL, then returns its restApi
 * field.
 */
package com.pribebex.qingdaobeer.data.http;

import android.content.Context;

import com.pribebex.officialapp.data.http.RestBaseApiImpl;

public class RestApiImpl extends RestBaseApiImpl<IRestApi>{

    Context context;
    private static RestApiImpl INSTANCE = null;

    private RestApiImpl(Context context) {
        super(context);
        this.context = context;
    }
    public static RestApiImpl getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RestApiImpl(context);
        }
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public IRestApi getRestApi(){
        this.getRestApi("http://api.example/",IRestApi.class);
        return this.restApi;
    }
}
