/*
 * Binds one XBanner page: the model is cast to BannerCommon, its image is loaded with Glide into
 * the page's imageView and its title is set on textView. A model of any other class throws
 * ClassCastException at the cast.
 */
package com.pribebex.qingdaobeer.view.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.BannerCommon;

public class NormalBannerAdapter implements XBanner.XBannerAdapter {
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        ImageView imgView = (ImageView) view.findViewById(R.id.imageView);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .centerCrop()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(70);

        Glide.with(Utils.getApp())
                .load(((BannerCommon)model).getImgUri())
                .apply(options)
                .into(imgView);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(((BannerCommon)model).getXBannerTitle());
    }
}
