/*
 * Fetches user info and writes each result to preferences through the repository's Context before
 * passing it on. The home and lottery use cases both run this stream so that the saved user data
 * is refreshed.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoUserDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class QingDaoUserUseCase extends UseCase<QingDaoUserDto, UserIdRequest> {

    public QingDaoUserUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoUserDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoUserDto> buildUseCaseObservable(UserIdRequest userIdRequest) {
        // Saving inside map means the preferences are updated only when a user DTO actually
        // arrives. An exception from saveSysUser fails the stream instead of emitting the DTO.
        return getmRepository().getUserInfo(userIdRequest).map(new Function<QingDaoUserDto, QingDaoUserDto>() {
            @Override
            public QingDaoUserDto apply(QingDaoUserDto qingDaoUserDto) throws Exception {
                PreferenceDataUtils.saveSysUser(getmRepository().getContext(), qingDaoUserDto);
                return qingDaoUserDto;
            }
        });
    }
}
