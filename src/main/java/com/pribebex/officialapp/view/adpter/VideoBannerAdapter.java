/*
 * Draws one banner page. Every model is cast to BannerCommon so its image URI can be loaded into
 * the page's image view, and only video banner models also set a title.
 */
package com.pribebex.officialapp.view.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.BannerCommon;
import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.utils.Utils;

public class VideoBannerAdapter implements XBanner.XBannerAdapter {
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        ImageView imageView = view.findViewById(R.id.imageView);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .centerCrop()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(70);
        // A model that is not a BannerCommon fails this cast before anything else on the page is
        // set.
        Glide.with(Utils.getApp()).load(((BannerCommon) model).getImgUri()).apply(requestOptions).into(imageView);
        // Other BannerCommon models leave txt_title untouched, so it keeps whatever the page view
        // already shows.
        if (model instanceof VideoListDto.BannerVideoListBean) {
            VideoListDto.BannerVideoListBean bannerVideoListBean = (VideoListDto.BannerVideoListBean) model;
            TextView txt_title = view.findViewById(R.id.txt_title);
            txt_title.setText(bannerVideoListBean.getTitle());
        }
    }
}
