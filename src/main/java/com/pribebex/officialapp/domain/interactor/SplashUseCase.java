package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class SplashUseCase extends UseCase<String,Void> {
    CitysUseCase citysUseCase;
    ActiveTabUseCase activeTabUseCase;

    public void setCitysUseCase(CitysUseCase citysUseCase) {
        this.citysUseCase = citysUseCase;
    }

    public void setActiveTabUseCase(ActiveTabUseCase activeTabUseCase) {
        this.activeTabUseCase = activeTabUseCase;
    }

    public SplashUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public String getData() {
        return null;
    }

    /**
     * citysUseCase must be set through setCitysUseCase first; the constructor leaves it null.
     */
    @Override
    public Flowable<String> buildUseCaseObservable(Void aVoid) {
        // For each emitted city value, saveActiveTabDto is called with null, then the value passes
        // through unchanged.
        return citysUseCase.buildUseCaseObservable(aVoid).map(new Function<String, String>() {
            @Override
            public String apply(String o) throws Exception {
                ActiveTabUseCase.saveActiveTabDto(getmRepository().getContext(),null);
                return o;
            }
        });
    }
}
