/*
 * Base for every use case in this package: it hands the repository to BaseUseCase and also keeps
 * it as IUserRepository, so subclasses can call its methods through getmRepository.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.officialapp.domain.interactor.BaseUseCase;
import com.pribebex.qingdaobeer.domain.IUserRepository;

public abstract class UseCase<T,K> extends BaseUseCase<T,K> {
    /**
     * Kept with its IUserRepository type so getmRepository can return it as that type to
     * subclasses.
     */
    private IUserRepository mRepository;

    public UseCase(IUserRepository mRepository) {
        super(mRepository);
        this.mRepository = mRepository;
    }

    @Override
    public IUserRepository getmRepository() {
        return mRepository;
    }
}
