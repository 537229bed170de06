/*
 * Keeps one lazily built instance that exposes the main backend interface as a Retrofit proxy on
 * the shared client and default base URL.
 */
package com.pribebex.officialapp.data.http;

import android.content.Context;

/**
 * 后台接口
 *
 */
public class RestApiImpl extends RestBaseApiImpl<IRestApi> {
    private static RestApiImpl INSTANCE;
    Context context;
    private RestApiImpl(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The Context from the first call is the one stored; setContext replaces it later.
     */
    public static RestApiImpl getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RestApiImpl(context);
        }
        return INSTANCE;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public IRestApi getRestApi(){
        getRestApi(IRestApi.class);
        return restApi;
    }

}
