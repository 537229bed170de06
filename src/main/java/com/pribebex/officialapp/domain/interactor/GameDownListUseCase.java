/*
 * Loads the game download list from the repository's getGameDown. The Void parameter, normally
 * null, is passed straight through.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.GameDownDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

import java.util.List;

public class GameDownListUseCase extends UseCase<List<GameDownDto>,Void> {
    public GameDownListUseCase(IUserRepository iUserRepository){
        super(iUserRepository);
    }

    @Override
    public List<GameDownDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<GameDownDto>> buildUseCaseObservable(Void aVoid) {
        return getmRepository().getGameDown(aVoid);
    }
}
