/*
 * Retrofit declarations for the two account entry calls, each posting a body with per-call headers
 * and emitting a DTResult.
 */
package com.pribebex.officialapp.data.http;

import com.pribebex.officialapp.data.model.DTResult;
import com.pribebex.officialapp.data.model.UserAccountDto;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface IBaseSelfRestApi {

    /**
     * Each subscription issues a fresh request, with the body serialized to JSON by the shared
     * converter.
     */
    @POST("user/sendCaptcha")
    Flowable<DTResult<String>> sendSmsCode(@HeaderMap Map<String, Object> headers,
                                                     @Body Object body);

    @POST("user/login")
    Flowable<DTResult<UserAccountDto>> login(@HeaderMap Map<String, Object> headers,
                                             @Body Object body);

}
