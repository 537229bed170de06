/*
 * Loads one goods order by its order number, forwarding the string to the repository's
 * getGoodsOrder and returning that Flowable without change.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

public class GoodsOrderDetailUseCase extends UseCase<GoodsOrderDto,String> {
    public GoodsOrderDetailUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public GoodsOrderDto getData() {
        return null;
    }

    @Override
    public Flowable<GoodsOrderDto> buildUseCaseObservable(String orderNo) {
        // The order number is passed as given, with no blank check here.
        return getmRepository().getGoodsOrder(orderNo);
    }

}
