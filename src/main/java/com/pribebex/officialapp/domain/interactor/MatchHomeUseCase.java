/*
 * Fetches the match home data from the repository's getMatchHome; the Void argument is ignored, so
 * callers can pass null.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.MatchHomeDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

public class MatchHomeUseCase extends UseCase<MatchHomeDto,Void> {
    public MatchHomeUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public MatchHomeDto getData() {
        return null;
    }

    @Override
    public Flowable<MatchHomeDto> buildUseCaseObservable(Void aVoid) {
        // Unlike GoodsHomeListUseCase, nothing is forwarded to the repository here.
        return getmRepository().getMatchHome();
    }
}
