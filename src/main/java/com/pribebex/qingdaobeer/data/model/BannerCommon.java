/*
 * Base type for banner entries; each subclass supplies the jump action code, target path and image
 * link.
 */
package com.pribebex.qingdaobeer.data.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public abstract class BannerCommon extends SimpleBannerInfo {

    /**
     * 跳转事件
     */
    public abstract int getAction();

    /**
     * 跳转某一个页面
     */
    public abstract String getActionUriPath();


    /**
     * 获取动态图片链接
     */
    public abstract String getImgUri();


}
