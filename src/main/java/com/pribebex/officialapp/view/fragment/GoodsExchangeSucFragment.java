/*
 * Shows the result screen after an exchange order. It reads the goodsOrderDto parcelable from its
 * arguments and loads that order's goods image. When the check-order button is tapped, it opens
 * ShopOrderDetailActivity with the same arguments. The back button goes through the host's
 * IFragmentClickListener.
 */
package com.pribebex.officialapp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.activity.ShopOrderDetailActivity;
import com.pribebex.officialapp.view.base.BaseFragment;

/**
 * 商品兑换成功
 */
public class GoodsExchangeSucFragment extends BaseFragment {
    /**
     * Host callback used by the back button. It is used without a null check, so it must be set
     * before the view is created.
     */
    IFragmentClickListener fragmentClickListener;
    GoodsOrderDto goodsOrderDto;
    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_exchange_suc,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Arguments kept so that the check-order tap forwards the whole bundle, goodsOrderDto
     * included, as the activity's extras.
     */
    Bundle bundle;
    private void initView(View view) {
        // Arguments must be present and carry goodsOrderDto, the same key that
        // GoodsExchangeFragment.renderView puts its order under.
        bundle = getArguments();
        goodsOrderDto = bundle.getParcelable("goodsOrderDto");
        view.findViewById(R.id.bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.onBack(GoodsExchangeSucFragment.this, null);
            }
        });
        ((TextView)view.findViewById(R.id.bar_title_tv)).setText("订单结果");
        goods_img = (ImageView) view.findViewById(R.id.goods_img);
        check_order_btn = (Button) view.findViewById(R.id.check_order_btn);
        check_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopOrderDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The timestamp signature makes each load a new cache entry, so an earlier cached image is
        // not shown. Only a placeholder is set here.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .centerCrop()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(70);
        Glide.with(Utils.getApp()).load(goodsOrderDto.getGoodsIconUrl()).apply(options).into(goods_img);
    }

    private ImageView goods_img;
    private Button check_order_btn;
}
