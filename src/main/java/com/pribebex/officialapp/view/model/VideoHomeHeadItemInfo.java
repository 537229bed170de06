/*
 * Header entry whose value is a banner list for an XBanner. It keeps the banner adapter, the
 * banner click listener and an int layout id alongside that list. None of these is set by a
 * constructor, so they stay null or 0 until their setters are called.
 */
package com.pribebex.officialapp.view.model;

import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.data.model.BannerCommon;

import java.util.List;

public class VideoHomeHeadItemInfo extends DataItemInfo<List<? extends BannerCommon>,BannerCommon> {

    XBanner.XBannerAdapter xBannerAdapter;
    XBanner.OnItemClickListener onBannerItemClickListener;
    /**
     * Defaults to 0 until setLayoutId is called.
     */
    int layoutId;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public XBanner.XBannerAdapter getxBannerAdapter() {
        return xBannerAdapter;
    }

    public void setxBannerAdapter(XBanner.XBannerAdapter xBannerAdapter) {
        this.xBannerAdapter = xBannerAdapter;
    }

    public XBanner.OnItemClickListener getOnBannerItemClickListener() {
        return onBannerItemClickListener;
    }

    public void setOnBannerItemClickListener(XBanner.OnItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public VideoHomeHeadItemInfo(List<? extends BannerCommon> bean, int itemType) {
        super(bean, itemType);
    }

    /**
     * Leaves the banner list null; it can be supplied later through setDataValue.
     */
    public VideoHomeHeadItemInfo(int itemType) {
        super(itemType);
    }

    public VideoHomeHeadItemInfo(List<? extends BannerCommon> bean) {
        super(bean);
    }
}
