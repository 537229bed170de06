/*
 * Pairs a GoodsHomeDto with a list of BannerDto so both can be passed as one value. The
 * two-argument constructor stores both references unchanged, and the package-private fields are
 * also readable from the same package.
 */
package com.pribebex.officialapp.data.model;

import java.util.List;

public class GoodsHomeUIDto {

    GoodsHomeDto goodsHomeDto;
    List<BannerDto> bannerDtos;

    public GoodsHomeUIDto() {
    }

    public GoodsHomeUIDto(GoodsHomeDto goodsHomeDto, List<BannerDto> bannerDtos) {
        this.goodsHomeDto = goodsHomeDto;
        this.bannerDtos = bannerDtos;
    }

    public GoodsHomeDto getGoodsHomeDto() {
        return goodsHomeDto;
    }

    public void setGoodsHomeDto(GoodsHomeDto goodsHomeDto) {
        this.goodsHomeDto = goodsHomeDto;
    }

    public List<BannerDto> getBannerDtos() {
        return bannerDtos;
    }

    public void setBannerDtos(List<BannerDto> bannerDtos) {
        this.bannerDtos = bannerDtos;
    }


}
