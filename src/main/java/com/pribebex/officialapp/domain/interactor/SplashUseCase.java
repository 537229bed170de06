/*
 * Runs splash-time loading: the cities use case first, then the active tab use case, and then
 * emits the cities result. Both helpers arrive only through setters, so setCitysUseCase and
 * setActiveTabUseCase have to be called before buildUseCaseObservable.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.ActiveTabDto;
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

    @Override
    public Flowable<String> buildUseCaseObservable(Void aVoid) {
        // After the cities, the active tab that the server gives is fetched and saved, then the
        // city value passes on.
        return citysUseCase.buildUseCaseObservable(aVoid).flatMap(new Function<String, Flowable<String>>() {
            @Override
            public Flowable<String> apply(final String citysResult) throws Exception {
                // flatMap starts the active tab request only after each cities emission, which
                // keeps the two calls in order; an error in either ends the stream.
                return activeTabUseCase.buildUseCaseObservable(null).map(new Function<ActiveTabDto, String>() {
                    @Override
                    public String apply(ActiveTabDto activeTabDto) throws Exception {
                        // The ActiveTabDto is dropped here, and the emitted String is the cities
                        // value captured from the outer step.
                        return citysResult;
                    }
                });
            }
        });
    }
}
