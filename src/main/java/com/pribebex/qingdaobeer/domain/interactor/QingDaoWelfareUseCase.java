/*
 * Returns, for a user id request, the repository's getWelfare stream of welfare DTOs.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoWelfareDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

public class QingDaoWelfareUseCase extends UseCase<QingDaoWelfareDto, UserIdRequest> {

    public QingDaoWelfareUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoWelfareDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoWelfareDto> buildUseCaseObservable(UserIdRequest userIdRequest) {
        return getmRepository().getWelfare(userIdRequest);
    }
}
