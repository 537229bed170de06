/*
 * Returns, for a user id request, the repository's getRulePrize stream of rule DTOs.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoRuleDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

public class QingDaoRulePrizeUseCase extends UseCase<QingDaoRuleDto, UserIdRequest> {

    public QingDaoRulePrizeUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoRuleDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoRuleDto> buildUseCaseObservable(UserIdRequest userIdRequest) {
        return getmRepository().getRulePrize(userIdRequest);
    }
}
