/*
 * Sends a password-reset request through the repository's resetPassword and emits its String
 * result unchanged. Threading is added by BaseUseCase.execute.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.ResetPassRequest;

import io.reactivex.Flowable;

/**
 * Description : 忘记密码 usecase
 */
public class ForgotPassUseCase extends UseCase<String,ResetPassRequest> {
    public ForgotPassUseCase(IUserRepository iUserRepository){
        super(iUserRepository);
    }
    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(ResetPassRequest resetPassRequest) {
        return getmRepository().resetPassword(resetPassRequest);
    }
}
