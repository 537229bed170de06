/*
 * Sends a change-mobile request through the repository's changeMobile and emits its String result
 * unchanged. Threading comes from BaseUseCase.execute.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.ChangePhoneRequest;

import io.reactivex.Flowable;

/**
 *  更换手机
 */
public class ChangePhoneUseCase extends UseCase<String,ChangePhoneRequest> {
    public ChangePhoneUseCase(IUserRepository iUserRepository){
        super(iUserRepository);
    }
    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(ChangePhoneRequest changePhoneRequest) {
        return getmRepository().changeMobile(changePhoneRequest);
    }
}
