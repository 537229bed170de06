/*
 * Sends a user's game record update to the repository's updateUserGameRecord and passes on the
 * String it emits.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UpdateUserGameRequest;

import io.reactivex.Flowable;

public class UpdateGameRecordCase extends UseCase<String,UpdateUserGameRequest> {
    public UpdateGameRecordCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(UpdateUserGameRequest updateUserGameRequest) {
        // No caching follows, unlike UseInfoCase and UseVipCase.
        return getmRepository().updateUserGameRecord(updateUserGameRequest);
    }
}
