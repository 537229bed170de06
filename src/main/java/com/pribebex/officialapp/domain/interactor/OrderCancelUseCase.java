/*
 * Cancels an order by passing its order number to the repository's cancelOrder; the result arrives
 * as a Flowable of String.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

public class OrderCancelUseCase extends UseCase<String,String> {
    public OrderCancelUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(String orderNo) {
        // No local state changes here.
        return getmRepository().cancelOrder(orderNo);
    }
}
