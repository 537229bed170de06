/*
 * Looks up the prize for a scanned code by passing a CodeUserIdRequest to the repository's
 * getQrcodePrize.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoQrcodePrizeDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.CodeUserIdRequest;

import io.reactivex.Flowable;

public class QingDaoQrcodePrizeUseCase extends UseCase<QingDaoQrcodePrizeDto, CodeUserIdRequest> {

    public QingDaoQrcodePrizeUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoQrcodePrizeDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoQrcodePrizeDto> buildUseCaseObservable(CodeUserIdRequest codeUserIdRequest) {
        return getmRepository().getQrcodePrize(codeUserIdRequest);
    }
}
