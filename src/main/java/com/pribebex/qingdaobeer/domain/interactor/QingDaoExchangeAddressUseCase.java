/*
 * Returns, for a user id request, the repository's getPayAddress stream of exchange address DTO
 * lists without changing it.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoExchangeAddressDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 领取地址
 *
 */

public class QingDaoExchangeAddressUseCase extends UseCase<List<QingDaoExchangeAddressDto>, UserIdRequest> {

    public QingDaoExchangeAddressUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public List<QingDaoExchangeAddressDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<QingDaoExchangeAddressDto>> buildUseCaseObservable(UserIdRequest params) {
        return getmRepository().getPayAddress(params);
    }
}
