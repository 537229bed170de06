/*
 * Queries VIP data for a UserIdRequest and stores each UserVipDto it gets in DataMemoryCache. It
 * then emits the same object, following the pattern of UseInfoCase.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserVipDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class UseVipCase extends UseCase<UserVipDto, UserIdRequest> {
    public UseVipCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public UserVipDto getData() {
        return null;
    }

    @Override
    public Flowable<UserVipDto> buildUseCaseObservable(UserIdRequest userIdRequest) {
        return getmRepository().queryUserVip(userIdRequest).map(new Function<UserVipDto, UserVipDto>() {
            @Override
            public UserVipDto apply(UserVipDto userVipDto) throws Exception {
                // Caching happens in map, so nothing is written until the Flowable is subscribed
                // and a result arrives; a failed query leaves the cache as it was.
                DataMemoryCache.getInstance().put(userVipDto);
                return userVipDto;
            }
        });
    }
}
