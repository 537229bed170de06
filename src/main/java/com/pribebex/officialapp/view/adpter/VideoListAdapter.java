/*
 * Binds a mixed video list into a RecyclerView with three row kinds: an auto-playing image banner,
 * a section title row and a video entry row. initlayout maps each type constant to its layout, and
 * convert picks a branch by the item's type. Each branch checks the payload's class before
 * casting, so a mismatched item gets nothing bound here. The banner is started in convert and
 * stopped in onViewRecycled, so the two must stay paired. Video rows reset their margins on every
 * bind because row views are reused.
 */
package com.pribebex.officialapp.view.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.utils.ResUtil;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.VideoHomeHeadItemInfo;

import java.util.List;

public class VideoListAdapter extends DataMutiAdapter {

    /**
     * Type constants shared by initlayout, convert and onViewRecycled; an entity whose getItemType
     * returns any other value falls to the default branch and gets nothing bound here.
     */
    public static final int HEAD_VIEW_TYPE = 1;
    public static final int VIDEO_TITLE_VIEW_TYPE = 2;
    public static final int VIDEO_LIST_VIEW_TYPE = 3;


    @Override
    protected void initlayout() {
        addItemType(HEAD_VIEW_TYPE, R.layout.item_video_banner);
        addItemType(VIDEO_TITLE_VIEW_TYPE, R.layout.item_video_title);
        addItemType(VIDEO_LIST_VIEW_TYPE, R.layout.item_video_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbsMultiItemEntity item) {
        super.convert(helper, item);
        Object data = item.getDataValue();
        switch (item.getItemType()) {
            case HEAD_VIEW_TYPE:
                // The header branch checks the entity itself, not its data value, because the
                // banner adapter, click listener and layout id are read from
                // VideoHomeHeadItemInfo.
                if (item instanceof VideoHomeHeadItemInfo) {
                    VideoHomeHeadItemInfo info = (VideoHomeHeadItemInfo) item;
                    XBanner xBanner = helper.getView(R.id.xbanner);
                    xBanner.loadImage(info.getxBannerAdapter());
                    xBanner.setOnItemClickListener(info.getOnBannerItemClickListener());
                    xBanner.setBannerData(info.getLayoutId(), (List) info.getDataValue());
                    // Auto-play starts on every bind of the header; onViewRecycled stops it when
                    // this row is recycled.
                    xBanner.startAutoPlay();
                }
                break;
            case VIDEO_TITLE_VIEW_TYPE:
                if (data instanceof VideoListDto.MatchVideoListBean) {
                    VideoListDto.MatchVideoListBean value = (VideoListDto.MatchVideoListBean) data;
                    helper.setText(R.id.txt_1, value.getName());
                    // The more link txt_2 shows only when the section holds more than four videos:
                    // 5 entries show it, while 4 entries or a null list hide it. Both branches set
                    // visibility because the row view may be reused from another section.
                    if (value.getMatchVideoContentList() != null && value.getMatchVideoContentList().size() > 4) {
                        helper.setVisible(R.id.txt_2, true);
                    } else {
                        helper.setVisible(R.id.txt_2, false);
                    }
                    // The click listener is registered even while txt_2 is hidden; clicks reach
                    // the adapter's child click callback.
                    helper.addOnClickListener(R.id.txt_2);
                }
                break;
            case VIDEO_LIST_VIEW_TYPE:
                if (data != null && data instanceof VideoListDto.MatchVideoListBean.MatchVideoContentListBean) {
                    VideoListDto.MatchVideoListBean.MatchVideoContentListBean bean = (VideoListDto.MatchVideoListBean.MatchVideoContentListBean) data;
                    // The signature is the current time, so every bind builds a new cache key and
                    // the icon is requested again instead of matching an earlier cached entry.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .encodeQuality(70);
                    // Loading with the application context ties the request to the application's
                    // lifecycle rather than to an activity.
                    Glide.with(Utils.getApp())
                            .load(bean.getIcon())
                            .apply(options)
                            .into((ImageView) helper.getView(R.id.imageView3));

                    helper.setText(R.id.textView5, bean.getTitle());
                    helper.setText(R.id.textView6, TimeUtils.millis2String(Long.valueOf(bean.getPublishDate())));
                    // The last row gets a 16dp bottom margin as well as the 16dp top margin: with
                    // 10 items, position 9 gets both and positions 0 to 8 get only the top. The
                    // else branch sets the bottom to 0 so a view reused from the last row does not
                    // keep it.
                    if (getItemCount() - 1 == helper.getLayoutPosition()) {
                        setMargins(helper.itemView, 0, ResUtil.dip2px(mContext, 16), 0, ResUtil.dip2px(mContext, 16));
                    } else {
                        setMargins(helper.itemView, 0, ResUtil.dip2px(mContext, 16), 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets all four margins in pixels and does nothing when the view's layout params are not
     * MarginLayoutParams; requestLayout makes the change take effect on the next layout pass.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only the banner row needs cleanup; other types pass through the switch with nothing to
        // undo.
        int type = holder.getItemViewType();
        switch (type) {
            case HEAD_VIEW_TYPE:
                XBanner xBanner = (XBanner) holder.itemView.findViewById(R.id.xbanner);
                xBanner.stopAutoPlay();
                break;
        }
    }
}
