/*
 * Base for use cases that work against IUserRepository: it stores the repository given to
 * BaseUseCase and returns it from getmRepository with that narrower type.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;

public abstract class UseCase<T, K> extends BaseUseCase<T, K> {
    private IUserRepository mRepository;

    public UseCase(IUserRepository userRepository) {
        super(userRepository);
        this.mRepository = userRepository;
    }

    @Override
    public IUserRepository getmRepository() {
        return mRepository;
    }
}
