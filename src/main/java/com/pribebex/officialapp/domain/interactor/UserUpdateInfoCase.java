/*
 * Sends a UserUpdateRequest to the repository's changeUserInfo and passes on the String result it
 * emits.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserUpdateRequest;

import io.reactivex.Flowable;

public class UserUpdateInfoCase extends UseCase<String, UserUpdateRequest> {

    private static final String TAG = "UserUpdateInfoCase";

    public UserUpdateInfoCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(UserUpdateRequest request) {
        // Unlike UseInfoCase, the change is not written to DataMemoryCache here.
        return getmRepository().changeUserInfo(request);
    }


}
