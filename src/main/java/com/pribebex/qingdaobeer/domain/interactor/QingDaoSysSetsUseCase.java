/*
 * Fetches system settings for a user and saves each result to preferences, using the repository's
 * Context, before passing it on. The home use case zips this stream with the user stream.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class QingDaoSysSetsUseCase extends UseCase<QingDaoSysSetsDto, UserIdRequest> {

    public QingDaoSysSetsUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoSysSetsDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoSysSetsDto> buildUseCaseObservable(UserIdRequest userIdRequest) {
        // The save runs inside map, so it happens once per emitted settings DTO and only while the
        // stream is subscribed. If saving throws, the stream fails and the DTO is not delivered.
        return getmRepository().getSysSets(userIdRequest).map(new Function<QingDaoSysSetsDto, QingDaoSysSetsDto>() {
            @Override
            public QingDaoSysSetsDto apply(QingDaoSysSetsDto qingDaoSysSetsDto) {
                PreferenceDataUtils.saveSysSets(getmRepository().getContext(), qingDaoSysSetsDto);
                return qingDaoSysSetsDto;
            }
        });
    }
}
