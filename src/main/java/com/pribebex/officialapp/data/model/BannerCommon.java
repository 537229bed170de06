/*
 * Extends the banner library's SimpleBannerInfo with abstract getters for an image URI, an action
 * path and an action code.
 */
package com.pribebex.officialapp.data.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public abstract class BannerCommon extends SimpleBannerInfo {


    public abstract String getImgUri();
    public abstract String getActionUriPath();
    public abstract int getAction();
}
