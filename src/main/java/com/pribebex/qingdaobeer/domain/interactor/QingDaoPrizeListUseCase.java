/*
 * Returns, for a user id request, the repository's getPrizelist stream of prize draw DTO lists.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoPrizedrawDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

import java.util.List;

public class QingDaoPrizeListUseCase extends UseCase<List<QingDaoPrizedrawDto>,UserIdRequest> {

    public QingDaoPrizeListUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public List<QingDaoPrizedrawDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<QingDaoPrizedrawDto>> buildUseCaseObservable(UserIdRequest params) {
        return getmRepository().getPrizelist(params);
    }

}
