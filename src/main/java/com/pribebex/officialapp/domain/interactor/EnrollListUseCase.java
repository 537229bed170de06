package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.BannerDto;
import com.pribebex.officialapp.data.model.EnrollListDto;
import com.pribebex.officialapp.data.model.SiftItemDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Description : 报名列表
 */
public class EnrollListUseCase extends UseCase<EnrollListDto,Void> {

    BannerUseCase bannerUseCase;

    SiftUseCase siftUseCase;

    public EnrollListUseCase(IUserRepository iUserRepository, BannerUseCase bannerUseCase, SiftUseCase siftUseCase){
        super(iUserRepository);
        this.bannerUseCase = bannerUseCase;
        this.siftUseCase = siftUseCase;
    }
    /**
     * Leaves both nested use cases null. setBannerUseCase and setSiftUseCase must be called before
     * execute.
     */
    public EnrollListUseCase(IUserRepository iUserRepository){
        super(iUserRepository);
    }

    public BannerUseCase getBannerUseCase() {
        return bannerUseCase;
    }

    public void setBannerUseCase(BannerUseCase bannerUseCase) {
        this.bannerUseCase = bannerUseCase;
    }

    public SiftUseCase getSiftUseCase() {
        return siftUseCase;
    }

    public void setSiftUseCase(SiftUseCase siftUseCase) {
        this.siftUseCase = siftUseCase;
    }

    @Override
    public EnrollListDto getData() {
        return null;
    }

    @Override
    public Flowable<EnrollListDto> buildUseCaseObservable(Void aVoid) {
        // zip pairs the first banner list with the first filter list, and an error from either
        // source ends the result. Only the nested buildUseCaseObservable methods are called, so
        // threading comes from this use case. "2" is the banner position passed to BannerUseCase.
        return Flowable.zip(bannerUseCase.buildUseCaseObservable("2"),
                siftUseCase.buildUseCaseObservable(null), new BiFunction<List<BannerDto>, List<SiftItemDto>, EnrollListDto>() {
            @Override
            public EnrollListDto apply(List<BannerDto> bannerDtos, List<SiftItemDto> siftItemDtos) throws Exception {
                return new EnrollListDto(siftItemDtos, bannerDtos);
            }
        });
    }
}
