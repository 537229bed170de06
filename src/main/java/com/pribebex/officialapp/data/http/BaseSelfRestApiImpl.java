/*
 * Keeps one lazily created instance that builds the Retrofit proxy for the send-code and login
 * endpoints on the shared client and default base URL.
 */
package com.pribebex.officialapp.data.http;

import android.content.Context;

public class BaseSelfRestApiImpl extends RestBaseApiImpl<IBaseSelfRestApi> {
    private static BaseSelfRestApiImpl INSTANCE;
    Context context;
    private BaseSelfRestApiImpl(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only the Context from the first call is stored; later arguments are ignored unless
     * setContext is used.
     */
    public static BaseSelfRestApiImpl getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BaseSelfRestApiImpl(context);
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

    /**
     * Creates or reuses the proxy against the default base URL, then returns the cached field.
     */
    public IBaseSelfRestApi getRestApi(){
        getRestApi(IBaseSelfRestApi.class);
        return restApi;
    }

}
