/*
 * Wraps the repository's banner query as a use case with a String parameter. Schedulers are
 * attached by BaseUseCase.execute, so the Flowable built here carries none itself.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.BannerDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Description :  banner
 */
public class BannerUseCase extends UseCase<List<BannerDto>,String> {

    public BannerUseCase(IUserRepository repository) {
        super(repository);
    }

    @Override
    public List<BannerDto> getData() {
        return null;
    }

    /**
     * position is passed unchanged to getBanners. EnrollListUseCase passes "2".
     */
    @Override
    public Flowable<List<BannerDto>> buildUseCaseObservable(String position) {
        return getmRepository().getBanners(position);
    }
}
