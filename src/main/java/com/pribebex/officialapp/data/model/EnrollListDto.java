/*
 * Pairs a list of SiftItemDto with a list of BannerDto so both travel as one value. The
 * two-argument constructor and the setters store the given references without copying and accept
 * null, and the fields are package-private, so code in this package can also read them directly.
 */
package com.pribebex.officialapp.data.model;

import java.util.List;

public class EnrollListDto {

    List<SiftItemDto> siftItemDtoList;
    List<BannerDto> bannerDtoList;

    public EnrollListDto() {
    }

    public EnrollListDto(List<SiftItemDto> siftItemDtoList, List<BannerDto> bannerDtoList) {
        this.siftItemDtoList = siftItemDtoList;
        this.bannerDtoList = bannerDtoList;
    }

    public List<SiftItemDto> getSiftItemDtoList() {
        return siftItemDtoList;
    }

    public void setSiftItemDtoList(List<SiftItemDto> siftItemDtoList) {
        this.siftItemDtoList = siftItemDtoList;
    }

    public List<BannerDto> getBannerDtoList() {
        return bannerDtoList;
    }

    public void setBannerDtoList(List<BannerDto> bannerDtoList) {
        this.bannerDtoList = bannerDtoList;
    }

}
