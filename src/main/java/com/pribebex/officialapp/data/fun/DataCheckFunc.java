/*
 * Unwraps a server result inside an RxJava map step. It passes the data on for the success code
 * and turns any other code into an exception that errors the stream.
 */
package com.pribebex.officialapp.data.fun;

import android.content.Context;

import com.pribebex.officialapp.data.exception.BaseException;
import com.pribebex.officialapp.data.exception.LoginOutException;
import com.pribebex.officialapp.data.model.DTResult;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.view.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class DataCheckFunc<T> extends BaseCheckFunc<DTResult<T>, T> {

    public DataCheckFunc(Context context) {
        super(context);
    }

    @Override
    public T apply(DTResult<T> httpResult) throws Exception {
        switch (httpResult.getCode()) {
            case 1://操作成功
                return httpResult.getData();
            // For the not-logged-in code, the stored user is cleared and a LoginEvent is posted
            // before throwing, so listeners react even when the subscriber only sees the error.
            case 20001://未进行登录
                BaseLoginUseCase.clearUserDto(context);
                EventBus.getDefault().post(new LoginEvent(httpResult.getCode()));
                throw new LoginOutException(httpResult.getCode(), httpResult.getMsg());
            default:
                throw new BaseException(httpResult.getCode(), httpResult.getMsg());
        }
    }
}
