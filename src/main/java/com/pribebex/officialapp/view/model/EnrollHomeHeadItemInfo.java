/*
 * Header entry whose value is a banner list for an XBanner. It also keeps the banner's adapter and
 * item-click listener, which no constructor takes, so both stay null until their setters are
 * called.
 */
package com.pribebex.officialapp.view.model;

import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.data.model.BannerCommon;

import java.util.List;

public class EnrollHomeHeadItemInfo extends DataItemInfo<List<? extends BannerCommon>,BannerCommon> {
    /**
     * Not overriding getAdapter, so the base null is still returned there; the banner adapter is
     * reached only through this field's getter.
     */
    XBanner.XBannerAdapter xBannerAdapter;
    XBanner.OnItemClickListener onBannerItemClickListener;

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

    public EnrollHomeHeadItemInfo(List<? extends BannerCommon> bean, int itemType) {
        super(bean, itemType);
    }

    /**
     * Leaves the banner list null; it can be supplied later through setDataValue.
     */
    public EnrollHomeHeadItemInfo(int itemType) {
        super(itemType);
    }

    public EnrollHomeHeadItemInfo(List<? extends BannerCommon> bean) {
        super(bean);
    }
}
