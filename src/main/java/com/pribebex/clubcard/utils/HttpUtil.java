/*
 * Runs each club card request asynchronously through one shared OkHttp client and posts every
 * outcome to the main looper, so both callback methods run on the main thread. doRequest reads the
 * user id and token from the TTDJClubCard singleton at call time, so init has to run first for
 * them to be set. Each call gets a new loadId, which is passed to whichever callback fires, so a
 * caller can match replies to requests.
 */
package com.pribebex.clubcard.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribebex.clubcard.TTDJClubCard;
import com.pribebex.clubcard.net.IBusinessCallBack;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs {"userId":...} to BASE_URL + path and hands the envelope's data (as JSON text) to the
 * callback on the main thread when code == 1; anything else goes to onError.
 */
public class HttpUtil {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * incrementAndGet makes the first id 1 and keeps ids distinct across threads.
     */
    private static final AtomicInteger loadIds = new AtomicInteger();

    public static void doRequest(String relativePath, final IBusinessCallBack cb) {
        final int loadId = loadIds.incrementAndGet();
        TTDJClubCard card = TTDJClubCard.getInstance();
        JSONObject body = new JSONObject();
        body.put("userId", card.getUserId());
        Request.Builder builder = new Request.Builder()
                .url(Constant.BASE_URL + relativePath)
                .post(RequestBody.create(JSON_TYPE, body.toJSONString()));
        // The token header is added only when init supplied a non-empty token.
        if (!TextUtils.isEmpty(card.getToken())) {
            builder.header("token", card.getToken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout report code -1 with the
                // exception's message.
                postError(cb, loadId, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject envelope = JSON.parseObject(response.body().string());
                    int code = envelope.getIntValue("code");
                    // Any envelope code other than 1 goes to onError with the server's msg. A
                    // missing code is read as 0.
                    if (code != 1) {
                        postError(cb, loadId, code, envelope.getString("msg"));
                        return;
                    }
                    // data is taken as text, so an object payload reaches the caller as a JSON
                    // string to parse.
                    final String entity = envelope.getString("data");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(loadId, entity);
                        }
                    });
                } catch (Exception e) {
                    // A body that is not JSON, or any other failure while reading it, also ends as
                    // code -1.
                    postError(cb, loadId, -1, e.getMessage());
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return above.
                    response.close();
                }
            }
        });
    }

    /**
     * Posting through mainHandler, rather than calling directly, keeps onError on the main thread
     * like onSuccess.
     */
    private static void postError(final IBusinessCallBack cb, final int loadId, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(loadId, code, message);
            }
        });
    }
}
