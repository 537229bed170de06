/*
 * Plain holder for a match home header's two data sets, the banner list and the rolling news list.
 * It is the single value carried by MatchHomeHeadItemInfo, and both lists stay null until set.
 */
package com.pribebex.officialapp.view.model;

import com.pribebex.officialapp.data.model.BannerCommon;
import com.pribebex.officialapp.data.model.MatchHomeDto;

import java.util.List;

public class MatchHomeHeadBean {

    private List<? extends BannerCommon> bannerList;
    private List<MatchHomeDto.RollNewsListBean> rollNewsList;

    public List<? extends BannerCommon> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<? extends BannerCommon> bannerList) {
        this.bannerList = bannerList;
    }

    public List<MatchHomeDto.RollNewsListBean> getRollNewsList() {
        return rollNewsList;
    }

    public void setRollNewsList(List<MatchHomeDto.RollNewsListBean> rollNewsList) {
        this.rollNewsList = rollNewsList;
    }
}
