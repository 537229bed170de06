/*
 * Requests an SMS code through the self-user repository and records an analytics event each time
 * the request Flowable is built.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IBaseSelfUserRepository;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;
import com.pribebex.officialapp.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;

public class SendSmsUseCase extends BaseSelfUseCase<String, SendSmsCodeRequest> {
    public SendSmsUseCase(IBaseSelfUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(SendSmsCodeRequest request) {
        // The event is logged through MobclickAgent when the Flowable is built, before any
        // subscription. It therefore counts build calls, even when the send later fails or is
        // never subscribed.
        MobclickAgent.onEvent(Utils.getApp(), "get_verify_code");
        return getmRepository().sendSmsCode(request);
    }
}
