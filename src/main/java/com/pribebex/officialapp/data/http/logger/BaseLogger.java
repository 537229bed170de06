/*
 * Sends each line from OkHttp's logging interceptor to the Android debug log, tagged with the
 * runtime class's simple name.
 */
package com.pribebex.officialapp.data.http.logger;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class BaseLogger implements HttpLoggingInterceptor.Logger{

    String TAG = this.getClass().getSimpleName().toString();
    @Override
    public void log(String message) {
        try {
            Log.d(TAG, message);
        } catch (Exception e) {
            Log.d(TAG, message, e);
        }

    }
}
