/*
 * Drives a home list of several row types, where each entry carries its view type and a data
 * object. initlayout registers one layout per type constant. convert then switches on the type and
 * binds only when the data object has the class that type expects; otherwise the row keeps what
 * its layout or its previous binding left. The head row combines a scrolling text ticker with an
 * image banner whose adapter and click listeners come from the entry. The match row hosts a
 * horizontal nested list whose adapter the entry also supplies. Child-view clicks registered here
 * are reported through the base adapter's child-click listener.
 */
package com.pribebex.officialapp.view.adpter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.MatchHomeDto;
import com.pribebex.officialapp.utils.ResUtil;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.MatchHomeHeadBean;
import com.pribebex.officialapp.view.model.MatchHomeHeadItemInfo;
import com.pribebex.officialapp.view.widget.autoscrolltextview.VerticalTextview;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each type constant pairs with one layout in initlayout and one branch in convert, so a new type
 * needs both.
 */
public class MatchHomeAdapter extends DataMutiAdapter {
    public static final int HEAD_VIEW_TYPE = 1;
    public static final int MATCH_LIST_VIEW_TYPE = 2;
    public static final int MATCH_TITLE_VIEW_TYPE = 3;
    public static final int MATCH_TITLE_MORE_VIEW_TYPE = 4;
    public static final int INFO_LIST_VIEW_TYPE = 5;
    public static final int NEW_LIST_VIEW_TYPE = 6;
    public static final int VIDEO_LIST_VIEW_TYPE = 7;
    SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    @Override
    protected void initlayout() {
        addItemType(HEAD_VIEW_TYPE, R.layout.item_match_head);
        addItemType(MATCH_LIST_VIEW_TYPE, R.layout.item_match_list);
        addItemType(MATCH_TITLE_VIEW_TYPE, R.layout.item_match_title);
        addItemType(MATCH_TITLE_MORE_VIEW_TYPE, R.layout.item_match_title_more);
        addItemType(INFO_LIST_VIEW_TYPE, R.layout.item_match_info);
        addItemType(NEW_LIST_VIEW_TYPE, R.layout.item_match_news);
        addItemType(VIDEO_LIST_VIEW_TYPE, R.layout.item_match_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbsMultiItemEntity item) {
        super.convert(helper, item);
        Object data = item.getDataValue();
        switch (item.getItemType()) {
            case HEAD_VIEW_TYPE:
                // Two things are required here: the data must be a MatchHomeHeadBean, and the
                // entry itself must be a MatchHomeHeadItemInfo, because the listeners and the
                // banner adapter are read from the entry. A head entry of any other class fails at
                // the cast.
                if (data != null && data instanceof MatchHomeHeadBean) {
                    MatchHomeHeadBean matchHomeHeadBean = (MatchHomeHeadBean) data;
                    MatchHomeHeadItemInfo matchHomeHeadItemInfo=(MatchHomeHeadItemInfo) item;
                    VerticalTextview verticalTextview = helper.getView(R.id.vertical_text);
                    verticalTextview.setTextList(matchHomeHeadBean.getRollNewsList());
                    verticalTextview.setText(13, 0, Color.parseColor("#212121"));//设置属性
                    verticalTextview.setTextStillTime(4000);//设置停留时长间隔
                    verticalTextview.setAnimTime(300);//设置进入和退出的时间间隔
                    verticalTextview.setOnItemClickListener(matchHomeHeadItemInfo.getOnItemClickListener());
                    // Auto-scrolling is started again on each bind of the head row.
                    verticalTextview.startAutoScroll();
                    XBanner xBanner = helper.getView(R.id.xbanner);
                    // The banner's pages are drawn by the adapter the entry holds, not by this
                    // class.
                    xBanner.loadImage(matchHomeHeadItemInfo.getxBannerAdapter());
                    xBanner.setOnItemClickListener(matchHomeHeadItemInfo.getOnBannerItemClickListener());
                    // Keeps only banners whose isShow equals 1, in list order: entries flagged 1,
                    // 0, 1 give a two-page banner. Every element of getBannerList must be a
                    // BannerListBean, or the cast fails.
                    List<MatchHomeDto.BannerListBean> lists = new ArrayList<>();
                    for (int i = 0; i < matchHomeHeadBean.getBannerList().size(); i++) {
                        MatchHomeDto.BannerListBean bannerListBean = (MatchHomeDto.BannerListBean) matchHomeHeadBean.getBannerList().get(i);
                        if (bannerListBean.getIsShow() == 1) {
                            lists.add(bannerListBean);
                        }
                    }
                    xBanner.setBannerData(lists);
                    xBanner.startAutoPlay();
                    // Taps on txt_news are reported through the base adapter's child-click
                    // listener.
                    helper.addOnClickListener(R.id.txt_news);
                }
                break;
            case MATCH_LIST_VIEW_TYPE:
                RecyclerView sub_recycle_list = helper.getView(R.id.sub_recycle_list);
                if (data != null && data instanceof List) {
                    // A new horizontal layout manager and the entry's adapter are attached on each
                    // bind. The adapter is then told its whole data set changed, so a recycled
                    // nested list redraws with this entry's items.
                    sub_recycle_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    sub_recycle_list.setAdapter(item.getAdapter());
                    item.getAdapter().notifyDataSetChanged();
                }
                break;
            case MATCH_TITLE_VIEW_TYPE:
                if (data != null && data instanceof String) {
                    String titleStr = (String) data;
                    helper.setText(R.id.title_txt, titleStr);
                }
                break;
            case MATCH_TITLE_MORE_VIEW_TYPE:
                if (data != null && data instanceof String) {
                    String titleStr = (String) data;
                    helper.setText(R.id.title_txt, titleStr);
                    // Same as the plain title row, plus a child click on more_txt that is reported
                    // through the base adapter's child-click listener.
                    helper.addOnClickListener(R.id.more_txt);
                }
                break;
            case INFO_LIST_VIEW_TYPE:
                if (data != null && data instanceof MatchHomeDto.MasterMatchContentListBean) {
                    MatchHomeDto.MasterMatchContentListBean masterMatchContentListBean = (MatchHomeDto.MasterMatchContentListBean) data;
                    helper.setText(R.id.txt_1, masterMatchContentListBean.getTitle());
                    TextView textView = helper.getView(R.id.txt_2);
                    // The HTML content is rendered into txt_2 by RichText with images fitted to
                    // the centre, while the title goes into txt_1 as plain text.
                    RichText.fromHtml(masterMatchContentListBean.getContent()).scaleType(ImageHolder.ScaleType.fit_center).singleLoad(false)
                            .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                            .into(textView);
                }
                break;
            case NEW_LIST_VIEW_TYPE: {
                if(data!=null&&data instanceof MatchHomeDto.HotTopicsBean){
                    MatchHomeDto.HotTopicsBean hotTopicsBean=(MatchHomeDto.HotTopicsBean)data;
                    ImageView imgView=helper.getView(R.id.imageView);
                    ImageView imageView1=helper.getView(R.id.imageView1);
                    ImageView imageView2=helper.getView(R.id.imageView2);
                    ImageView imageView3=helper.getView(R.id.imageView3);
                    TextView textView=helper.getView(R.id.textView1);
                    // The whole title gets a leading-margin span that indents only its first line,
                    // by ResUtil.dip2px of 41; later lines start at the margin.
                    // SPAN_EXCLUSIVE_INCLUSIVE makes the span cover the full string.
                    SpannableString spanString = new SpannableString(hotTopicsBean.getTitle());
                    LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(ResUtil.dip2px(mContext,41f), 0);
                    spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(spanString);
                    // These options have a placeholder but no error drawable and no time
                    // signature, so unlike most adapters here, cached images can be matched across
                    // binds. All four images share one options object.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);
                    Glide.with(Utils.getApp()).load(hotTopicsBean.getTabUrl()).apply(requestOptions).into(imgView);
                    Glide.with(Utils.getApp()).load(hotTopicsBean.getNewsPicUrl1()).apply(requestOptions).into(imageView1);
                    Glide.with(Utils.getApp()).load(hotTopicsBean.getNewsPicUrl2()).apply(requestOptions).into(imageView2);
                    Glide.with(Utils.getApp()).load(hotTopicsBean.getNewsPicUrl3()).apply(requestOptions).into(imageView3);
                }
                break;
            }
            case VIDEO_LIST_VIEW_TYPE: {
                if(data!=null&&data instanceof MatchHomeDto.HotTopicsBean){
                    MatchHomeDto.HotTopicsBean hotTopicsBean=(MatchHomeDto.HotTopicsBean)data;
                    ImageView imgView=helper.getView(R.id.imageView);
                    ImageView imageView1=helper.getView(R.id.imageView1);
                    TextView textView=helper.getView(R.id.textView1);
                    // Uses the same first-line indent as the news row. Instead of three pictures,
                    // the video row shows the tab image, one video picture and the duration text.
                    SpannableString spanString = new SpannableString(hotTopicsBean.getTitle());
                    LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(ResUtil.dip2px(mContext,41f), 0);
                    spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(spanString);
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);
                    Glide.with(Utils.getApp()).load(hotTopicsBean.getTabUrl()).apply(requestOptions).into(imgView);
                    Glide.with(Utils.getApp()).load(hotTopicsBean.getVideoPicUrl()).apply(requestOptions).into(imageView1);
                    helper.setText(R.id.txt_time,hotTopicsBean.getDuration());
                }
                break;
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.getItemViewType();
    }
}
