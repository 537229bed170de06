/*
 * URL-decodes each OkHttp log line as UTF-8 before writing it to the Android debug log, so
 * percent-encoded text shows readable.
 */
package com.pribebex.officialapp.data.http.logger;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.logging.HttpLoggingInterceptor;

public class BodyLogger implements HttpLoggingInterceptor.Logger{

    String TAG = this.getClass().getSimpleName().toString();
    @Override
    public void log(String message) {
        String decodeStr = null;
        try {
            decodeStr = URLDecoder.decode(message, "utf-8");
        } catch (UnsupportedEncodingException
                e) {
            Log.d(TAG, message, e);
        } catch (Exception e) {
            Log.d(TAG, message, e);
        }
        // If decoding threw, the raw message was already logged with the exception, decodeStr is
        // still null, and this line logs the text null.
        Log.d(TAG, decodeStr + "");
    }

}
