/*
 * Places a goods purchase: the GoodsOrderRequest goes to the repository's getGoodsBuy, and the
 * resulting order comes back as a Flowable of GoodsOrderDto.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.GoodsOrderRequest;

import io.reactivex.Flowable;

public class GoodsOrderUseCase extends UseCase<GoodsOrderDto,GoodsOrderRequest> {
    public GoodsOrderUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public GoodsOrderDto getData() {
        return null;
    }

    @Override
    public Flowable<GoodsOrderDto> buildUseCaseObservable(GoodsOrderRequest goodsOrderRequest) {
        // Shares the GoodsOrderDto result type with GoodsOrderDetailUseCase, which reads an
        // existing order by number instead.
        return getmRepository().getGoodsBuy(goodsOrderRequest);
    }

}
