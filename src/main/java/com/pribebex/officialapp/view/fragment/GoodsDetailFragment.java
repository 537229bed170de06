/*
 * Shows one goods item passed in through the arguments. It displays the price, original price,
 * stock, name and VIP badge, a square banner of images, and a large zoomable detail image.
 * initView binds the views and handlers, then initData fills them from the item, so the views must
 * exist before any data is set. The exchange button passes the same item on to the listener's next
 * step.
 */
package com.pribebex.officialapp.view.fragment;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsDto;
import com.pribebex.officialapp.utils.ScreenUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsDetailFragment extends BaseFragment {


    private Button exchange_btn;
    IFragmentClickListener fragmentClickListener;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_goods_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();
    }

    private void initData() {
       goodsDto = getArguments().getParcelable("goodsDto");
        // A value of 1 shows the badge. Any other value hides it with INVISIBLE, so the layout
        // keeps its space.
        if (goodsDto.getIsVip() ==1){
            is_vip_img.setVisibility(View.VISIBLE);
        }else {
            is_vip_img.setVisibility(View.INVISIBLE);
        }
        int rmb = goodsDto.getRmb();
        // A positive rmb is divided by 100.0 and added to the currency price. For example,
        // currency 300 and rmb 1250 show as "300+￥12.5". Zero or a negative value shows the
        // currency alone and uses the other button label.
        if (rmb > 0) {
            goods_price_tv.setText(""+goodsDto.getCompetitiveCurrency() + "+￥" + (goodsDto.getRmb()/100.0));
            exchange_btn.setText("电竞币兑换");
        } else {
            goods_price_tv.setText("" + goodsDto.getCompetitiveCurrency());
            exchange_btn.setText("立即兑换");
        }
        goods_original_cost_tv.setText("原价：" + goodsDto.getOriginalCost());
        goods_current_stock_tv.setText("剩余" + goodsDto.getCurrentStock() + "件");
        goods_name_tv.setText(goodsDto.getName());
        // The image is downloaded as a file rather than decoded to a bitmap, because the
        // subsampling view decodes from the file URI itself in tiles.
        Glide.with(this).load(goodsDto.getImageUrl()).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                goods_detail_img.setImage(ImageSource.uri(Uri.fromFile(resource)));
            }
        });
        String bannerUrls = goodsDto.getBannerUrls();
        // A null or empty string leaves the banner unset. Otherwise the string is split on commas,
        // so "a.jpg,b.jpg" gives two pages.
        if (!TextUtils.isEmpty(bannerUrls)){
            imgList = Arrays.asList(bannerUrls.split(","));
            goods_banner.setData( imgList, null);
            goods_banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView imageView = (ImageView) view;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The signature is built from the current time, so each bind gets a new cache
                    // key and does not reuse an earlier cached result for that URL.
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.default_icon).centerCrop().signature(new ObjectKey( System.currentTimeMillis())).encodeQuality(70);
                    Glide.with(Utils.getApp()).load(imgList.get(position)).apply(options).into(imageView);
                }
            });
        }
    }
    /**
     * Set by initData and read by the exchange button, which forwards it in a bundle under the
     * same key it was read from.
     */
    private GoodsDto goodsDto;
    private void initView(View view) {
        // The banner is sized width by width, which makes it a square as wide as the screen.
        int width = ScreenUtils.getScreenWidth();
        view.findViewById(R.id.bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.onBack(GoodsDetailFragment.this, null);
            }
        });
        ((TextView) view.findViewById(R.id.bar_title_tv)).setText("商品详情");
        goods_banner = view.findViewById(R.id.goods_banner);
        goods_banner.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        goods_price_tv = view.findViewById(R.id.goods_price_tv);
        goods_original_cost_tv = view.findViewById(R.id.goods_original_cost_tv);
        // Strike-through is added to the paint's existing flags, so the original price keeps its
        // anti-aliasing.
        goods_original_cost_tv.getPaint().setFlags(goods_original_cost_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        goods_current_stock_tv = view.findViewById(R.id.goods_current_stock_tv);
        goods_name_tv = view.findViewById(R.id.goods_name_tv);
        goods_detail_img = view.findViewById(R.id.goods_detail_img);
        is_vip_img = view.findViewById(R.id.is_vip_img);
        exchange_btn = view.findViewById(R.id.exchange_btn);
        exchange_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                // The listener's next step receives the same item that this screen displays.
                bundle.putParcelable("goodsDto",goodsDto);
                fragmentClickListener.onNext(GoodsDetailFragment.this, bundle);
            }
        });
    }

    private TextView goods_price_tv;
    private TextView goods_original_cost_tv;
    private TextView goods_current_stock_tv;
    private ImageView is_vip_img;
    private TextView goods_name_tv;
    SubsamplingScaleImageView goods_detail_img;
    private XBanner goods_banner;
    private List<String> imgList = new ArrayList<>();
}
