package com.pribebex.officialapp.view.adpter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.data.model.BannerCommon;
import com.pribebex.officialapp.utils.Utils;

/**
 * Loads a BannerCommon model's image into an XBanner page, whose view is the banner's own
 * ImageView (the banners using this adapter get their data without a page layout).
 */
public class BannerAdapter implements XBanner.XBannerAdapter {
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(Utils.getApp()).load(((BannerCommon) model).getImgUri()).apply(options).into((ImageView) view);
    }
}
