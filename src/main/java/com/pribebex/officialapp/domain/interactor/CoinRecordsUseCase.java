/*
 * Fetches a page of currency records through the repository's pageForCurrency. The CoinsRequest
 * passes through unchanged, and the emitted CoinRecordsDto is the repository's result without
 * further mapping.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.CoinRecordsDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.CoinsRequest;

import io.reactivex.Flowable;

/**
 * Description : 金币记录 UseCase
 */
public class CoinRecordsUseCase extends UseCase<CoinRecordsDto,CoinsRequest> {
    public CoinRecordsUseCase(IUserRepository iUserRepository){
        super(iUserRepository);
    }

    @Override
    public CoinRecordsDto getData() {
        return null;
    }

    @Override
    public Flowable<CoinRecordsDto> buildUseCaseObservable(CoinsRequest params) {
        return getmRepository().pageForCurrency(params);
    }
}
