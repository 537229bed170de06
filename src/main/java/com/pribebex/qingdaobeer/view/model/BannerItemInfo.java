/*
 * Models one banner entry in a data-driven list. The superclass carries a list of BannerCommon
 * items, and this subclass adds the layout id, the XBanner adapter and the item click listener
 * that a view needs to show and handle that banner.
 */
package com.pribebex.qingdaobeer.view.model;

import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.view.model.DataItemInfo;
import com.pribebex.qingdaobeer.data.model.BannerCommon;

import java.util.List;

public class BannerItemInfo extends DataItemInfo<List<? extends BannerCommon>,BannerCommon> {

    /**
     * These fields are package-private, so classes in this package can read or set them without
     * going through the setters.
     */
    int layoutId;
    XBanner.XBannerAdapter xBannerAdapter;
    XBanner.OnItemClickListener onBannerItemClickListener;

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

    /**
     * Each constructor only forwards to the superclass. The layout id stays 0 and the adapter and
     * listener stay null until their setters run.
     */
    public BannerItemInfo(List<? extends BannerCommon> bean, int itemType) {
        super(bean, itemType);
    }

    public BannerItemInfo(int itemType) {
        super(itemType);
    }

    public BannerItemInfo(List<? extends BannerCommon> bean) {
        super(bean);
    }
}
