// Stand-in for com.stx.xhb.xbanner.entity.SimpleBannerInfo (XBanner): a banner model giving its
// image address and title; subclasses override what they have.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public Object getXBannerUrl() {
        return null;
    }

    public String getXBannerTitle() {
        return null;
    }
}
