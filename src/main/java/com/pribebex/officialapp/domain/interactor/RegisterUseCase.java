/*
 * Sends a RegisteRequest to the repository's registe and passes on the String it emits.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.RegisteRequest;

import io.reactivex.Flowable;

public class RegisterUseCase extends UseCase<String,RegisteRequest> {
    public RegisterUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(RegisteRequest registeRequest) {
        // The request is forwarded with no checks on its fields.
        return getmRepository().registe(registeRequest);
    }
}
