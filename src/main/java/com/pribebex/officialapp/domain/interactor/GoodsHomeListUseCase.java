/*
 * Fetches the goods home data from the repository; GoodsHomeUseCase calls this builder directly
 * and zips its result with a banner list.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.GoodsHomeDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

public class GoodsHomeListUseCase extends UseCase<GoodsHomeDto, Void> {
    public GoodsHomeListUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public GoodsHomeDto getData() {
        return null;
    }

    @Override
    public Flowable<GoodsHomeDto> buildUseCaseObservable(Void aVoid) {
        // The Void argument is forwarded as given, and that caller passes null.
        return getmRepository().getGoodsHome(aVoid);
    }
}
