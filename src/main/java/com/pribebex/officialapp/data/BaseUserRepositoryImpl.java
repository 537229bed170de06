/*
 * login and sendSmsCode follow the same path. objectToMap turns the request bean into a map,
 * getHeaders turns that map into the header set, and the REST call's result is mapped through
 * DataCheckFunc. The headers carry each non-null request field, fixed client values and a sign
 * computed over those same fields. Subclasses reuse mContext and both helpers for their own calls.
 */
package com.pribebex.officialapp.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribebex.officialapp.data.Utils.UPSign;
import com.pribebex.officialapp.data.fun.DataCheckFunc;
import com.pribebex.officialapp.data.http.BaseSelfRestApiImpl;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.IBaseSelfUserRepository;
import com.pribebex.officialapp.domain.model.request.LoginPassRequest;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;
import com.pribebex.officialapp.utils.AppUtils;

import io.reactivex.Flowable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shared repository base: builds the request headers and serves login and SMS code sending.
 */
public class BaseUserRepositoryImpl implements IBaseSelfUserRepository {

    /**
     * Passed to the REST client and to DataCheckFunc on each call.
     */
    protected Context mContext;

    public BaseUserRepositoryImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Flowable<UserAccountDto> login(LoginPassRequest request) {
        return BaseSelfRestApiImpl.getInstance(mContext).getRestApi()
                .login(getHeaders(objectToMap(request)), request)
                .map(new DataCheckFunc<UserAccountDto>(getContext()));
    }

    @Override
    public Flowable<String> sendSmsCode(SendSmsCodeRequest request) {
        return BaseSelfRestApiImpl.getInstance(mContext).getRestApi()
                .sendSmsCode(getHeaders(objectToMap(request)), request)
                .map(new DataCheckFunc<String>(getContext()));
    }

    /**
     * Fastjson bean to map of its fields; null stays null.
     */
    public Map<String, Object> objectToMap(Object obj) {
        // JSON.toJSON of a bean yields a JSONObject, which implements Map, so the cast holds for
        // beans.
        return obj == null ? null : (JSONObject) JSON.toJSON(obj);
    }

    /**
     * The request's fields (null values dropped, values URL-encoded so they stay ASCII) plus the
     * client headers and a sign over the sorted fields. Never null.
     */
    public Map<String, Object> getHeaders(Map<String, Object> params) {
        Map<String, Object> headers = new HashMap<>();
        StringBuilder signData = new StringBuilder();
        if (params != null) {
            // TreeMap orders the keys so the sign text is in ascending key order.
            for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
                // Null fields go neither into the headers nor into the sign text.
                if (entry.getValue() == null) {
                    continue;
                }
                String value = String.valueOf(entry.getValue());
                // The header value is URL-encoded, but the sign text uses the raw value; UPSign
                // encodes the joined text itself.
                headers.put(entry.getKey(), urlEncode(value));
                // '&' is added only between pairs. For example, {mobile="123", code=4} gives the
                // sign text code=4&mobile=123.
                if (signData.length() > 0) {
                    signData.append('&');
                }
                signData.append(entry.getKey()).append('=').append(value);
            }
        }
        // One version code fills both version headers.
        String versionCode = String.valueOf(AppUtils.getAppVersionCode());
        headers.put("client_version", versionCode);
        headers.put("appversion", versionCode);
        headers.put("debug", String.valueOf(false));
        headers.put("appkey", "YOUR_APP_KEY");
        headers.put("channelCode", "100006");
        headers.put("type", "1");
        headers.put("clientId", "cmel-android");
        headers.put("language", "zh");
        // With an empty key, the sign depends only on the joined field text.
        headers.put("sign", UPSign.standardURLEncoder(signData.toString(), ""));
        return headers;
    }

    /**
     * The JVM always supports UTF-8, so the checked exception is rethrown unchecked.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
