/*
 * Shows each recent-match entry as a single image in item_match_project, loaded from its image URL
 * with a shared placeholder and error drawable. No other field of the entry is bound.
 */
package com.pribebex.officialapp.view.adpter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.MatchHomeDto;
import com.pribebex.officialapp.utils.Utils;

import java.util.List;

public class MatchCityAdapter extends BaseQuickAdapter<MatchHomeDto.RecentMatchListBean, BaseViewHolder> {
    public MatchCityAdapter(@Nullable List<MatchHomeDto.RecentMatchListBean> data) {
        super(R.layout.item_match_project, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchHomeDto.RecentMatchListBean item) {
        ImageView imageView=helper.getView(R.id.img_1);
        // A new signature on every bind keeps Glide from matching earlier cached results, so the
        // image is requested again each time a row is bound.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(70);
        Glide.with(Utils.getApp()).load(item.getImageUrl()).apply(requestOptions).into(imageView);
    }
}
