/*
 * Process-wide holder that builds one BaseUserRepositoryImpl and wraps it in a new login or SMS
 * use case on each request.
 */
package com.pribebex.officialapp.domain.factory;

import android.content.Context;

import com.pribebex.officialapp.data.BaseUserRepositoryImpl;
import com.pribebex.officialapp.domain.IBaseSelfUserRepository;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.interactor.SendSmsUseCase;

public class BaseUseCaseFactory {
    private static BaseUseCaseFactory ourInstance;

    private IBaseSelfUserRepository mUserDataRepository;

    private BaseUseCaseFactory(Context context) {
        mUserDataRepository = new BaseUserRepositoryImpl(context);
    }

    /**
     * The Context from the first call builds the repository; later calls return the same instance
     * and ignore their argument.
     */
    public static BaseUseCaseFactory getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new BaseUseCaseFactory(context);
        }
        return ourInstance;
    }

    /**
     * A new use case on every call, all sharing the one repository.
     */
    public LoginUseCase getLoginUseCase(){
        return  new LoginUseCase(mUserDataRepository);
    }
    public SendSmsUseCase getSendSmsUseCase(){
        return  new SendSmsUseCase(mUserDataRepository);
    }
}
