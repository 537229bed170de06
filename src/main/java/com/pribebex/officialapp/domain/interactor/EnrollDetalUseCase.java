/*
 * Loads sign-up details through the repository's enrollDetial. The work sits in the two-argument
 * build, so callers use execute(subscriber, params, id), and the id arrives as matchId.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.EnrollDetialDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

/**
 * 报名详情
 */
public class EnrollDetalUseCase extends UseCase<EnrollDetialDto, UserIdRequest> {
    public EnrollDetalUseCase(IUserRepository iUserRepository){
        super(iUserRepository);
    }

    @Override
    public EnrollDetialDto getData() {
        return null;
    }

    @Override
    public Flowable<EnrollDetialDto> buildUseCaseObservable(UserIdRequest params) {
        return null;
    }

    @Override
    protected Flowable<EnrollDetialDto> buildUseCaseObservable(UserIdRequest userIdRequest, String matchId) {
        // The user request and matchId are passed unchanged, and the repository's Flowable is
        // returned without mapping.
        return getmRepository().enrollDetial(userIdRequest,matchId);
    }
}
