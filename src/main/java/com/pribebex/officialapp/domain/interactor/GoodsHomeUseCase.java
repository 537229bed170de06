/*
 * Builds the goods home screen model by running a banner request and a goods home request together
 * and pairing their results into one GoodsHomeUIDto. The two helper use cases come from the
 * three-argument constructor or from the setters. A setter call for each is needed before
 * buildUseCaseObservable when the one-argument constructor was used.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.BannerDto;
import com.pribebex.officialapp.data.model.GoodsHomeDto;
import com.pribebex.officialapp.data.model.GoodsHomeUIDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class GoodsHomeUseCase extends UseCase<GoodsHomeUIDto, Void> {
    BannerUseCase bannerUseCase;
    GoodsHomeListUseCase goodsHomeListUseCase;

    public GoodsHomeUseCase(IUserRepository userRepository, BannerUseCase bannerUseCase, GoodsHomeListUseCase goodsHomeListUseCase) {
        super(userRepository);
        this.bannerUseCase = bannerUseCase;
        this.goodsHomeListUseCase = goodsHomeListUseCase;
    }

    /**
     * Leaves bannerUseCase and goodsHomeListUseCase null until setBannerUseCase and
     * setGoodsHomeListUseCase are called.
     */
    public GoodsHomeUseCase(IUserRepository userRepository) {
        super(userRepository);
    }



    public BannerUseCase getBannerUseCase() {
        return bannerUseCase;
    }

    public void setBannerUseCase(BannerUseCase bannerUseCase) {
        this.bannerUseCase = bannerUseCase;
    }

    public GoodsHomeListUseCase getGoodsHomeListUseCase() {
        return goodsHomeListUseCase;
    }

    public void setGoodsHomeListUseCase(GoodsHomeListUseCase goodsHomeListUseCase) {
        this.goodsHomeListUseCase = goodsHomeListUseCase;
    }

    @Override
    public GoodsHomeUIDto getData() {
        return null;
    }

    @Override
    public Flowable<GoodsHomeUIDto> buildUseCaseObservable(Void aVoid) {
        // Flowable.zip pairs the n-th banner emission with the n-th goods home emission, so each
        // output waits for both sources and the stream ends when either completes or fails. The
        // banner builder gets the fixed argument "3" and the goods builder gets null.
        return Flowable.zip(bannerUseCase.buildUseCaseObservable("3"),goodsHomeListUseCase.buildUseCaseObservable(null), new BiFunction<List<BannerDto>, GoodsHomeDto, GoodsHomeUIDto>() {
            @Override
            public GoodsHomeUIDto apply(List<BannerDto> bannerDtos, GoodsHomeDto goodsHomeDto) throws Exception {
                return new GoodsHomeUIDto(goodsHomeDto,bannerDtos);
            }
        });
    }
}
