/*
 * Queries user info for a UserIdRequest and puts each received UserInfoDto into the shared
 * DataMemoryCache before handing it on, so other code reading that cache can reach it.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class UseInfoCase extends UseCase<UserInfoDto, UserIdRequest> {
    public UseInfoCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public UserInfoDto getData() {
        return null;
    }

    @Override
    public Flowable<UserInfoDto> buildUseCaseObservable(UserIdRequest userIdRequest) {
        return getmRepository().queryUserInfo(userIdRequest).map(new Function<UserInfoDto, UserInfoDto>() {
            @Override
            public UserInfoDto apply(UserInfoDto userInfoDto) throws Exception {
                // This runs inside map, so the cache is written only on success and only once the
                // Flowable is subscribed; an error reaches subscribers with the cache untouched.
                DataMemoryCache.getInstance().put(userInfoDto);
                return userInfoDto;
            }
        });
    }
}
