/*
 * Loads the detail of one map address by forwarding a user id request together with an address id
 * to the repository's getFindBeerAddressDetial.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDetialDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

public class QingDaoMapAddressDetialUseCase extends UseCase<QingDaoMapAddressDetialDto, UserIdRequest> {

    public QingDaoMapAddressDetialUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoMapAddressDetialDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoMapAddressDetialDto> buildUseCaseObservable(UserIdRequest userIdRequest) {
        return null;
    }

    @Override
    protected Flowable<QingDaoMapAddressDetialDto> buildUseCaseObservable(UserIdRequest userIdRequest, String addressId) {
        return getmRepository().getFindBeerAddressDetial(userIdRequest, addressId);
    }
}
