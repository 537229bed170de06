/*
 * Returns, for a user id request, the repository's getRankList stream of rank list DTOs.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoRankListDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

public class QingDaoRankListUseCase extends UseCase<QingDaoRankListDto, UserIdRequest> {

    public QingDaoRankListUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoRankListDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoRankListDto> buildUseCaseObservable(UserIdRequest userIdRequest) {
        return getmRepository().getRankList(userIdRequest);
    }
}
