/*
 * Declares the login and SMS-code-sending calls on top of the base repository's context accessor,
 * and each hands its result back as an RxJava Flowable rather than a direct value.
 */
package com.pribebex.officialapp.domain;

import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.model.request.LoginPassRequest;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;

import io.reactivex.Flowable;

public interface IBaseSelfUserRepository  extends  IBaseUserRepository{
    /**
     * 登陆
     * @param request
     * @return
     */
    public Flowable<UserAccountDto> login(LoginPassRequest request);

    /**
     * 验证码发送
     * @param request
     * @return
     */
    public Flowable<String> sendSmsCode(SendSmsCodeRequest request);

}
