/*
 * Returns, for a user id request, the repository's getFindBeerAddress stream of map address DTO
 * lists.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

import java.util.List;

public class QingDaoMapAddressUseCase extends UseCase<List<QingDaoMapAddressDto>, UserIdRequest> {

    public QingDaoMapAddressUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public List<QingDaoMapAddressDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<QingDaoMapAddressDto>> buildUseCaseObservable(UserIdRequest params) {
        return getmRepository().getFindBeerAddress(params);
    }
}
