/*
 * Fetches app version information as a Version from the repository's getVersionInfo, forwarding
 * the Void argument as given.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.Version;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

public class VersionUseCase extends UseCase<Version,Void> {
    public VersionUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public Version getData() {
        return null;
    }

    @Override
    public Flowable<Version> buildUseCaseObservable(Void aVoid) {
        // Callers can pass null, because the value only reaches the repository.
        return getmRepository().getVersionInfo(aVoid);
    }
}
