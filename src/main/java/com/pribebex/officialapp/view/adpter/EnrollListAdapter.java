/*
 * Renders the enrollment home list: a banner head row followed by match rows. The head row is an
 * EnrollHomeHeadItemInfo whose image loader, click listener and data list feed an XBanner. Binding
 * starts the banner's auto play, and onViewRecycled stops it when the row is recycled. Match rows
 * carry a SiftItemDto and get a status label with its text color and background, a title
 * background, and a date range whose source fields depend on the status.
 */
package com.pribebex.officialapp.view.adpter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.SiftItemDto;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.EnrollHomeHeadItemInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class EnrollListAdapter extends DataMutiAdapter {

    /**
     * Values returned by getItemType of AbsMultiItemEntity, each mapped to a layout in initlayout.
     */
    public final static int HEAD_VIEW_TYPE = 1;//头布局
    public final static int ENROLL_LIST_VIEW_TYPE = 2;//列表

    /**
     * Both formats give year, month and day joined by dots. The date text is the start, a dash,
     * then the end.
     */
    SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    SimpleDateFormat endDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    @Override
    protected void initlayout() {
        addItemType(HEAD_VIEW_TYPE, R.layout.item_enroll_banner);
        addItemType(ENROLL_LIST_VIEW_TYPE, R.layout.item_enroll_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbsMultiItemEntity item) {
        super.convert(helper, item);
        Object data = item.getDataValue();
        switch (item.getItemType()) {
            case HEAD_VIEW_TYPE:
                // The head row is tested on the item itself, not its data value, since its banner
                // settings live on EnrollHomeHeadItemInfo.
                if (item instanceof EnrollHomeHeadItemInfo) {
                    EnrollHomeHeadItemInfo headItemInfo = (EnrollHomeHeadItemInfo) item;
                    XBanner banner_wel = helper.getView(R.id.xbanner);
                    banner_wel.loadImage(headItemInfo.getxBannerAdapter());
                    banner_wel.setOnItemClickListener(headItemInfo.getOnBannerItemClickListener());
                    // The data value is cast to a raw List, so its element type is not checked
                    // here.
                    banner_wel.setBannerData((List) headItemInfo.getDataValue());
                    // Auto play starts on every bind and is stopped in onViewRecycled, so a
                    // recycled banner does not keep playing.
                    banner_wel.startAutoPlay();
                }
                break;
            case ENROLL_LIST_VIEW_TYPE:
                // Rows with null data or anything other than a SiftItemDto are left unchanged.
                if (data != null) {
                    if (data instanceof SiftItemDto) {
                        SiftItemDto bean = (SiftItemDto) data;
                        // Kept as a view because its background also changes with the status
                        // below.
                        TextView title_top = helper.getView(R.id.title_top);
                        title_top.setText(bean.getSiteName());
                        helper.setText(R.id.title_txt, bean.getMatchName());
                        TextView state_txt = helper.getView(R.id.state_txt);
                        ImageView imageView = helper.getView(R.id.sift_item_card_view);
                        RequestOptions item_options = new RequestOptions()
                                .placeholder(R.mipmap.bg_tww)
                                .centerCrop()
                                .signature(new ObjectKey(System.currentTimeMillis()))
                                .encodeQuality(70);
                        // status: 1 not started, 2 sign-up open, 3 match not started, 4 in match, 5 closed
                        switch (bean.getStatus()) {
                            // Statuses 1 and 2 show the sign-up start to the show end, while
                            // statuses 3 to 5 show the match start and end. Statuses 2 and 4 use
                            // the title_one background and a colored label; the rest use grey.
                            case 1:
                                state_txt.setText(R.string.unStart);
                                state_txt.setTextColor(Color.parseColor("#999999"));
                                state_txt.setBackgroundResource(R.mipmap.state_grey);
                                String start1 = startDateFormat.format(bean.getSignUpStartTime());
                                String end1 = endDateFormat.format(bean.getShowEndTime());
                                helper.setText(R.id.date_txt, start1 + "-" + end1);
                                title_top.setBackgroundResource(R.mipmap.bt_bg_grey);
                                break;
                            case 2:
                                state_txt.setText(R.string.going);
                                state_txt.setTextColor(Color.parseColor("#00FF20"));
                                state_txt.setBackgroundResource(R.mipmap.state_green);
                                String start2 = startDateFormat.format(bean.getSignUpStartTime());
                                String end2 = endDateFormat.format(bean.getShowEndTime());
                                helper.setText(R.id.date_txt, start2 + "-" + end2);
                                title_top.setBackgroundResource(R.mipmap.title_one);
                                break;
                            case 3:
                                state_txt.setText(R.string.unMatch);
                                state_txt.setTextColor(Color.parseColor("#999999"));
                                state_txt.setBackgroundResource(R.mipmap.state_grey);
                                String start3 = startDateFormat.format(bean.getMatchStartTime());
                                String end3 = endDateFormat.format(bean.getMatchEndTime());
                                helper.setText(R.id.date_txt, start3 + "-" + end3);
                                title_top.setBackgroundResource(R.mipmap.bt_bg_grey);
                                break;
                            case 4:
                                state_txt.setText(R.string.Matching);
                                state_txt.setTextColor(Color.parseColor("#EFCE94"));
                                state_txt.setBackgroundResource(R.mipmap.state_gold);
                                String start4 = startDateFormat.format(bean.getMatchStartTime());
                                String end4 = endDateFormat.format(bean.getMatchEndTime());
                                helper.setText(R.id.date_txt, start4 + "-" + end4);
                                title_top.setBackgroundResource(R.mipmap.title_one);
                                break;
                            case 5:
                                state_txt.setText(R.string.clous);
                                state_txt.setTextColor(Color.parseColor("#999999"));
                                state_txt.setBackgroundResource(R.mipmap.state_grey);
                                String start5 = startDateFormat.format(bean.getMatchStartTime());
                                String end5 = endDateFormat.format(bean.getMatchEndTime());
                                helper.setText(R.id.date_txt, start5 + "-" + end5);
                                title_top.setBackgroundResource(R.mipmap.bt_bg_grey);
                                break;
                            // Any other status changes none of the status, date or title views.
                            default:
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only head rows hold a banner, so other view types need no cleanup.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case HEAD_VIEW_TYPE:
                XBanner banner = holder.itemView.findViewById(R.id.xbanner);
                // Pairs with startAutoPlay in convert: the banner is stopped each time its row is
                // recycled, and rebinding starts it again.
                banner.stopAutoPlay();
                break;
        }
    }
}
