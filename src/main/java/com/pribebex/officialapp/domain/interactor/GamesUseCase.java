/*
 * Turns a GamesRequest into a stream of game lists by passing it to the repository that the
 * UseCase base class holds.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.GameDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.GamesRequest;

import io.reactivex.Flowable;

import java.util.List;

public class GamesUseCase extends UseCase<List<GameDto>, GamesRequest> {
    public GamesUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public List<GameDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<GameDto>> buildUseCaseObservable(GamesRequest gamesRequest) {
        // No mapping or caching happens here, so the repository's Flowable reaches the caller as
        // it is.
        return getmRepository().getGameList(gamesRequest);
    }
}
