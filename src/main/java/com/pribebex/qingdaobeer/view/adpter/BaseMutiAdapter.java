/*
 * Binds a multi-type list for the beer pages: each row is an AbsMultiItemEntity whose item type
 * picks one of fifteen layouts registered in initlayout, and convert fills that layout from the
 * entity's data value. Every case but the banner row checks the data's class before casting, so a
 * row whose data is null or of another class is left unchanged. Images load through Glide with a
 * default placeholder, text goes through the view holder, and buttons the host must react to are
 * registered as child clicks. The banner row instead reads its page adapter, click listener and
 * page layout from the entity itself, and both rank rows format times through formatUsedTime.
 */
package com.pribebex.qingdaobeer.view.adpter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.adpter.DataMutiAdapter;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.QingDaoExchangeAddressDto;
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDetialDto;
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDto;
import com.pribebex.qingdaobeer.data.model.QingDaoPrizedrawDto;
import com.pribebex.qingdaobeer.data.model.QingDaoRankListDto;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.model.QingDaoUserDto;
import com.pribebex.qingdaobeer.data.model.QingDaoWelfareDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.view.model.BannerItemInfo;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.util.List;
import java.util.Locale;

public class BaseMutiAdapter extends DataMutiAdapter {
    /**
     * Item type codes: each must have a matching addItemType call in initlayout, and the value an
     * entity returns from getItemType selects its case in convert.
     */
    public static final int QINGDAO_HOME_TOP_TYPE = 1;
    public static final int QINGDAO_HOME_IMG_TYPE = 2;
    public static final int QINGDAO_MAP_IMG_TYPE = 3;
    public static final int QINGDAO_TIPS_TYPE = 4;
    public static final int QINGDAO_MAP_ADDRESS_TYPE = 5;
    public static final int QINGDAO_BANNER_INFO_TYPE = 6;
    public static final int QINGDAO_ADDRESS_TITLE_TYPE = 7;
    public static final int QINGDAO_ADDRESS_DETIAL_CONTENT_TYPE = 8;
    public static final int QINGDAO_EXCHANGE_ADDRESS_TYPE = 9;
    public static final int QINGDAO_WELFARE_INFO_TYPE = 10;
    public static final int QINGDAO_WELFARE_TIPS_TYPE = 11;
    public static final int QINGDAO_WELFARE_USERS_TYPE = 12;
    public static final int QINGDAO_PRIZE_LIST_TYPE = 13;
    public static final int QINGDAO_RANK_LIST_TOP_TYPE = 14;
    public static final int QINGDAO_RANK_LIST_USER_TYPE = 15;
    /**
     * A used time in milliseconds as hours:minutes:seconds in any time zone, e.g. 3723000 gives
     * "01:02:03"; the hours go on past 24.
     */
    static String formatUsedTime(long millis) {
        // Integer division splits the total, e.g. for 3723000: 3723000 / 3600000 = 1 hour, 3723000
        // / 60000 = 62 minutes and 62 % 60 = 2, 3723000 / 1000 = 3723 seconds and 3723 % 60 = 3;
        // the modulo keeps minutes and seconds in 0 to 59 for non-negative input.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60);
    }

    @Override
    protected void initlayout() {
        addItemType(QINGDAO_HOME_TOP_TYPE, R.layout.item_beer_home_top);
        addItemType(QINGDAO_HOME_IMG_TYPE, R.layout.item_beer_home_img);
        addItemType(QINGDAO_MAP_IMG_TYPE, R.layout.item_map_img);
        addItemType(QINGDAO_TIPS_TYPE, R.layout.item_tips_title);
        addItemType(QINGDAO_MAP_ADDRESS_TYPE, R.layout.item_map_address);
        addItemType(QINGDAO_BANNER_INFO_TYPE, R.layout.item_info_banner);
        addItemType(QINGDAO_ADDRESS_TITLE_TYPE, R.layout.item_match_title);
        addItemType(QINGDAO_ADDRESS_DETIAL_CONTENT_TYPE, R.layout.item_match_info);
        addItemType(QINGDAO_EXCHANGE_ADDRESS_TYPE, R.layout.item_exchange_address);
        addItemType(QINGDAO_WELFARE_INFO_TYPE, R.layout.item_welfare_address);
        addItemType(QINGDAO_WELFARE_TIPS_TYPE, R.layout.item_welfare_tips);
        addItemType(QINGDAO_WELFARE_USERS_TYPE, R.layout.item_prize_user_list);
        addItemType(QINGDAO_PRIZE_LIST_TYPE, R.layout.item_prize_info);
        addItemType(QINGDAO_RANK_LIST_TOP_TYPE, R.layout.item_rank_top);
        addItemType(QINGDAO_RANK_LIST_USER_TYPE, R.layout.item_rank_user_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbsMultiItemEntity item) {
        super.convert(helper, item);
        // The payload each case casts after its instanceof check; the banner case reads from the
        // entity instead.
        Object data = item.getDataValue();
        switch (item.getItemType()) {
            case QINGDAO_HOME_TOP_TYPE:
                // The instanceof test already fails on null, so a row with no user data keeps
                // whatever the view showed before.
                if (data != null && data instanceof QingDaoUserDto) {
                    QingDaoUserDto userDto = (QingDaoUserDto) data;
                    // Prepending "" turns the numeric sum into a CharSequence; passing the number
                    // alone would select the setText overload that treats it as a string resource
                    // id.
                    helper.setText(R.id.gload_beer, "" + userDto.getPaySum());
                    // Only an isVip of exactly 1 hides imageView6; any other value shows it and
                    // registers it as a child click so taps reach the adapter's item-child click
                    // callback.
                    if(userDto.getIsVip()==1){
                        helper.setVisible(R.id.imageView6, false);
                    }else{
                        helper.setVisible(R.id.imageView6, true);
                        helper.addOnClickListener(R.id.imageView6);
                    }
                    // The settings are read on every bind to get the beer total; with none stored,
                    // textView1 keeps its earlier text. With a beer count of 3 and a sum of 10 it
                    // shows "3/10".
                    QingDaoSysSetsDto sysSetsDto = PreferenceDataUtils.getSysSets(mContext);
                    if(sysSetsDto!=null){
                        helper.setText(R.id.textView1,userDto.getBeerCount()+"/"+sysSetsDto.getBeerSum());
                    }
                    // Both buttons report taps through the item-child click callback rather than
                    // handling them here.
                    helper.addOnClickListener(R.id.button2);
                    helper.addOnClickListener(R.id.button1);
                }
                break;
            case BaseMutiAdapter.QINGDAO_HOME_IMG_TYPE:
                if (data != null && data instanceof QingDaoSysSetsDto.BannersBean) {
                    QingDaoSysSetsDto.BannersBean bannersBean = (QingDaoSysSetsDto.BannersBean) data;
                    ImageView imageView = (ImageView) helper.getView(R.id.imageView);
                    // The default icon shows until the load finishes, centerCrop fills the view,
                    // and quality 70 applies when Glide encodes the result for its cache.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);

                    Glide.with(Utils.getApp())
                            .load(bannersBean.getSrc())
                            .apply(options)
                            .into(imageView);
                }
                break;
            // Same image binding as the home image row, plus the banner title in textView.
            case QINGDAO_MAP_IMG_TYPE:
                if (data != null && data instanceof QingDaoSysSetsDto.BannersBean) {
                    QingDaoSysSetsDto.BannersBean bannersBean = (QingDaoSysSetsDto.BannersBean) data;
                    ImageView imageView = (ImageView) helper.getView(R.id.imageView);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);

                    Glide.with(Utils.getApp())
                            .load(bannersBean.getSrc())
                            .apply(options)
                            .into(imageView);

                    helper.setText(R.id.textView,bannersBean.getTitle());
                }
                break;
            case QINGDAO_TIPS_TYPE:
                // Plain string rows: the data is shown as is.
                if(data!=null&&data instanceof String){
                    String tips = (String) data;
                    helper.setText(R.id.textView,tips);
                }
                break;
            case QINGDAO_MAP_ADDRESS_TYPE:
                if(data!=null&&data instanceof QingDaoMapAddressDto){
                   QingDaoMapAddressDto addressDto = (QingDaoMapAddressDto) data;
                    ImageView imageView = (ImageView) helper.getView(R.id.imageView2);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);

                    Glide.with(Utils.getApp())
                            .load(addressDto.getHeadUrl())
                            .apply(options)
                            .into(imageView);

                    helper.setText(R.id.textView2,addressDto.getName());
                    // findBeerNum is a format string filled with the location's beer count.
                    helper.setText(R.id.textView3,mContext.getString(R.string.findBeerNum, addressDto.getBeerCount()));

                    ProgressBar progress_bar_h = (ProgressBar)helper.getView(R.id.progress_bar_h);

                    // The max is set before the progress because ProgressBar clamps progress to
                    // the current max; e.g. 3 users of 10 beers fills 30% and textView4 shows
                    // "3/10".
                    progress_bar_h.setMax(addressDto.getBeerCount());
                    progress_bar_h.setProgress(addressDto.getUserCount());

                    helper.setText(R.id.textView4, addressDto.getUserCount()+"/"+addressDto.getBeerCount());
                }
                break;
            case QINGDAO_BANNER_INFO_TYPE:
                // Checks the entity itself, not its data, because a BannerItemInfo carries the
                // page adapter, page click listener and page layout alongside the list of pages.
                if (item instanceof BannerItemInfo) {
                    BannerItemInfo bannerItemInfo = (BannerItemInfo) item;
                    XBanner banner = (XBanner) helper.getView(R.id.xbanner);
                    banner.loadImage(bannerItemInfo.getxBannerAdapter());
                    banner.setOnItemClickListener(bannerItemInfo.getOnBannerItemClickListener());
                    // The raw cast needs the entity's data value to be a List; any other type
                    // throws ClassCastException here.
                    banner.setBannerData(bannerItemInfo.getLayoutId(), (List)bannerItemInfo.getDataValue());
                    // Auto-play is started again on every bind of this row.
                    banner.startAutoPlay();
                }
                break;
            case QINGDAO_ADDRESS_TITLE_TYPE:
                if(data!=null&&data instanceof String){
                    String tips = (String) data;
                    helper.setText(R.id.title_txt,tips);
                }
                break;
            case QINGDAO_ADDRESS_DETIAL_CONTENT_TYPE:
                // One detail section: its heading goes to txt_1 and its HTML body to txt_2.
                if(data!=null&&data instanceof QingDaoMapAddressDetialDto.TbodyBean.ListBean){
                    QingDaoMapAddressDetialDto.TbodyBean.ListBean  bean = (QingDaoMapAddressDetialDto.TbodyBean.ListBean) data;
                    helper.setText(R.id.txt_1,bean.getHtitle());
                    TextView textView = (TextView)helper.getView(R.id.txt_2);
                    // Renders the HTML into the TextView, with embedded images scaled fit_center.
                    RichText.fromHtml(bean.getHtml())
                            .scaleType(ImageHolder.ScaleType.fit_center)
                            .singleLoad(false)
                            .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                            .into(textView);
                }
                break;
            case QINGDAO_EXCHANGE_ADDRESS_TYPE:
                if(data!=null&&data instanceof QingDaoExchangeAddressDto){
                    QingDaoExchangeAddressDto addressDto = (QingDaoExchangeAddressDto) data;
                    ImageView imageView = (ImageView) helper.getView(R.id.imageView2);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);

                    Glide.with(Utils.getApp())
                            .load(addressDto.getHeadUrl())
                            .apply(options)
                            .into(imageView);

                    // Title, location name after its label, and remark fill three text views.
                    helper.setText(R.id.textView2,addressDto.getTitle());
                    helper.setText(R.id.textView3,"坐标："+addressDto.getName());
                    helper.setText(R.id.textView4,addressDto.getRemark());
                }
                break;
            case QINGDAO_WELFARE_INFO_TYPE:
                if(data!=null&&data instanceof QingDaoWelfareDto.WelfareInfoBean){
                    QingDaoWelfareDto.WelfareInfoBean welfareInfoBean = (QingDaoWelfareDto.WelfareInfoBean) data;
                    ImageView imageView = (ImageView) helper.getView(R.id.imageView2);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);

                    Glide.with(Utils.getApp())
                            .load(welfareInfoBean.getHeadUrl())
                            .apply(options)
                            .into(imageView);
                    // Only the image is bound from the welfare info; ll_address taps reach the
                    // host as a child click.
                    helper.addOnClickListener(R.id.ll_address);
                }
                break;
            case QINGDAO_WELFARE_USERS_TYPE:
                if(data!=null&&data instanceof QingDaoWelfareDto.UserListBean){
                    QingDaoWelfareDto.UserListBean userBean = (QingDaoWelfareDto.UserListBean) data;
                    ImageView circleImageView = (ImageView) helper.getView(R.id.circleImageView);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);

                    Glide.with(Utils.getApp())
                            .load(userBean.getHeadUrl())
                            .apply(options)
                            .into(circleImageView);
                    // Name and uid are joined into one label, with the uid in full-width
                    // parentheses.
                    helper.setText(R.id.text,userBean.getName()+"（UID:"+userBean.getUid()+"）");
                }
                break;
            case QINGDAO_PRIZE_LIST_TYPE:
                if(data!=null&&data instanceof QingDaoPrizedrawDto){
                    QingDaoPrizedrawDto prizedrawDto = (QingDaoPrizedrawDto)data;
                    ImageView imageView = (ImageView) helper.getView(R.id.imageView2);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);

                    Glide.with(Utils.getApp())
                            .load(prizedrawDto.getHeadUrl())
                            .apply(options)
                            .into(imageView);

                    // Prize name and the time it was won, the latter after its label.
                    helper.setText(R.id.textView2,prizedrawDto.getName());
                    helper.setText(R.id.textView3,"获奖时间："+prizedrawDto.getGetDtm());

                    Button button = (Button)helper.getView(R.id.button);

                    // Status 0 enables the button with the game_down_btn background and registers
                    // it as a child click; any other status disables it with the hui background,
                    // so it takes no taps.
                    if(prizedrawDto.getStatus()==0){
                        button.setEnabled(true);
                        button.setBackgroundResource(R.mipmap.game_down_btn);
                        helper.addOnClickListener(R.id.button);
                    }else{
                        button.setEnabled(false);
                        button.setBackgroundResource(R.mipmap.hui);
                    }

                }
                break;
            case QINGDAO_RANK_LIST_TOP_TYPE:
                if(data!=null&&data instanceof QingDaoRankListDto){
                    QingDaoRankListDto rankListDto = (QingDaoRankListDto)data;
                    // "" + turns the rank into text, for the same reason as the pay sum above.
                    helper.setText(R.id.gload_rank, "" + rankListDto.getMyRanking());
                    helper.setText(R.id.textView6,"X"+rankListDto.getDayCount());
                    // endBeerDate is a format string filled with the number of days had.
                    helper.setText(R.id.beer_end_date,mContext.getString(R.string.endBeerDate,rankListDto.getHadDays()));
                    // The used time is read as milliseconds, e.g. 3723000 shows as 01:02:03 after
                    // the label.
                    helper.setText(R.id.use_time,"用时："+formatUsedTime(rankListDto.getUsedtm()));
                }
                break;
            case QINGDAO_RANK_LIST_USER_TYPE:
                if(data!=null&&data instanceof QingDaoRankListDto.UserListBean){
                    QingDaoRankListDto.UserListBean userBean = (QingDaoRankListDto.UserListBean) data;
                    ImageView circleImageView = (ImageView) helper.getView(R.id.circleImageView);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_icon)
                            .centerCrop()
                            .encodeQuality(70);

                    Glide.with(Utils.getApp())
                            .load(userBean.getHeadUrl())
                            .apply(options)
                            .into(circleImageView);
                    // Rank order, name and count; the count is shown after "X", e.g. 5 gives "X5".
                    helper.setText(R.id.textView7,""+userBean.getOrder());
                    helper.setText(R.id.text,userBean.getName());
                    helper.setText(R.id.textView8,"X"+userBean.getCount());
                    // Orders above 3 hide rank_top_icon and any other order shows it; both
                    // branches set visibility because a recycled row may hold either state.
                    if(userBean.getOrder()>3){
                        helper.setVisible(R.id.rank_top_icon, false);
                    }else{
                        helper.setVisible(R.id.rank_top_icon, true);
                    }
                    helper.setText(R.id.use_time,"用时："+formatUsedTime(userBean.getUsedtm()));
                }
                break;
        }
    }
}
