/*
 * Header entry whose value is a MatchHomeHeadBean, so one list row carries both banners and
 * rolling news. It also keeps an XBanner adapter, a banner click listener and a VerticalTextview
 * item-click listener. None of the three is taken by a constructor, so each is null until its
 * setter runs.
 */
package com.pribebex.officialapp.view.model;

import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.data.model.MatchHomeDto;
import com.pribebex.officialapp.view.widget.autoscrolltextview.VerticalTextview;

/**
 * The second type argument only types getAdapter, which this class does not override, so that
 * method still returns null.
 */
public class MatchHomeHeadItemInfo extends DataItemInfo<MatchHomeHeadBean,MatchHomeDto.BannerListBean> {
    XBanner.XBannerAdapter xBannerAdapter;
    /**
     * Click listener for the vertical text view, kept apart from the banner's own click listener
     * below.
     */
    VerticalTextview.OnItemClickListener onItemClickListener;
    XBanner.OnItemClickListener onBannerItemClickListener;

    public XBanner.XBannerAdapter getxBannerAdapter() {
        return xBannerAdapter;
    }

    public void setxBannerAdapter(XBanner.XBannerAdapter xBannerAdapter) {
        this.xBannerAdapter = xBannerAdapter;
    }

    public VerticalTextview.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(VerticalTextview.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public XBanner.OnItemClickListener getOnBannerItemClickListener() {
        return onBannerItemClickListener;
    }

    public void setOnBannerItemClickListener(XBanner.OnItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public MatchHomeHeadItemInfo(MatchHomeHeadBean bean, int itemType) {
        super(bean, itemType);
    }

    public MatchHomeHeadItemInfo(int itemType) {
        super(itemType);
    }

    public MatchHomeHeadItemInfo(MatchHomeHeadBean bean) {
        super(bean);
    }
}
