/*
 * Binds a flat list of video entries into item_video_view, using the same steps as the video rows
 * in VideoListAdapter. Each row gets its icon through Glide, its title and a formatted publish
 * date. Margins add bottom spacing only to the last row.
 */
package com.pribebex.officialapp.view.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.utils.ResUtil;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.utils.Utils;

public class VideoMoreAdapter extends BaseQuickAdapter<VideoListDto.MatchVideoListBean.MatchVideoContentListBean, BaseViewHolder> {


    public VideoMoreAdapter() {
        super(R.layout.item_video_view);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoListDto.MatchVideoListBean.MatchVideoContentListBean item) {
        // A time-based signature gives each bind its own cache key, so the icon is requested again
        // rather than reused from an earlier entry.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .centerCrop()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(70);
        Glide.with(Utils.getApp())
                .load(item.getIcon())
                .apply(options)
                .into((ImageView) helper.getView(R.id.imageView3));

        helper.setText(R.id.textView5, item.getTitle());
        helper.setText(R.id.textView6, TimeUtils.millis2String(Long.valueOf(item.getPublishDate())));
        // Both branches set every margin, so a recycled view that used to be last loses its bottom
        // margin; with 3 items, only position 2 gets 16dp below.
        if (getItemCount() - 1 == helper.getLayoutPosition()) {
            setMargins(helper.itemView, 0, ResUtil.dip2px(mContext, 16), 0, ResUtil.dip2px(mContext, 16));
        } else {
            setMargins(helper.itemView, 0, ResUtil.dip2px(mContext, 16), 0, 0);
        }
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
