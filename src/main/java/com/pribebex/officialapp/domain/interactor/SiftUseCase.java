/*
 * Fetches the list of SiftItemDto entries from the repository's getSiftList; the Void argument is
 * not used.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.SiftItemDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

import java.util.List;

public class SiftUseCase extends UseCase<List<SiftItemDto>,Void> {
    public SiftUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public List<SiftItemDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<SiftItemDto>> buildUseCaseObservable(Void aVoid) {
        // Each emission carries the full list at once.
        return getmRepository().getSiftList();
    }
}
