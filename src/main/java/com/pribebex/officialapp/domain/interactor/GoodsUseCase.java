/*
 * Fetches goods for a category by passing the GoodsRequest to the repository's getGoodsByCategory
 * and returning its Flowable of GoodsListDto unchanged.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.GoodsListDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.GoodsRequest;

import io.reactivex.Flowable;

public class GoodsUseCase extends UseCase<GoodsListDto, GoodsRequest> {
    public GoodsUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public GoodsListDto getData() {
        return null;
    }

    @Override
    public Flowable<GoodsListDto> buildUseCaseObservable(GoodsRequest goodsRequest) {
        // Which category is read depends only on the request fields.
        return getmRepository().getGoodsByCategory(goodsRequest);
    }
}
