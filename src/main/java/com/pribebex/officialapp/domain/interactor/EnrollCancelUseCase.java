/*
 * Cancels a sign-up record through the repository. The work sits in the two-argument build, so
 * callers use execute(subscriber, params, id), with the id serving as the sign-up record id.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

/**
 *用户取消报名状态
 */
public class EnrollCancelUseCase extends UseCase<String,UserIdRequest> {

    public EnrollCancelUseCase(IUserRepository repository) {
        super(repository);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(UserIdRequest params) {
        return null;
    }

    @Override
    protected Flowable<String> buildUseCaseObservable(UserIdRequest params, String signUpRecordId) {
        // The user request and the record id both go unchanged to cancelSignUpRecord.
        return getmRepository().cancelSignUpRecord(params,signUpRecordId);
    }
}
