/*
 * Lists goods orders for a GoodsOrdersRequest by forwarding it to the repository's getGoodsOrders,
 * so each emission is a whole list of GoodsOrderDto rather than single orders.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.GoodsOrdersRequest;

import io.reactivex.Flowable;

import java.util.List;

public class GoodsOrdersUseCase extends UseCase<List<GoodsOrderDto>,GoodsOrdersRequest> {
    public GoodsOrdersUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public List<GoodsOrderDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<GoodsOrderDto>> buildUseCaseObservable(GoodsOrdersRequest goodsOrdersRequest) {
        // Any paging or filtering travels inside the request object, which reaches the repository
        // untouched.
        return getmRepository().getGoodsOrders(goodsOrdersRequest);
    }

}
