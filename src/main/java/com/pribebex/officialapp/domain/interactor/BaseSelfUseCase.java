/*
 * Gives use cases a repository typed as IBaseSelfUserRepository by keeping a second typed
 * reference next to the base one. BaseUseCase.setmRepository replaces only the base field, not
 * this one.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IBaseSelfUserRepository;

public abstract class BaseSelfUseCase<T,K> extends BaseUseCase<T,K> {
    private IBaseSelfUserRepository mRepository;
    public BaseSelfUseCase(IBaseSelfUserRepository iUserRepository){
        super(iUserRepository);
        mRepository = iUserRepository;
    }

    @Override
    public IBaseSelfUserRepository getmRepository() {
        return mRepository;
    }
}
