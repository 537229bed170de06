/*
 * Shows each hot goods item with its image, name, a combined price and a VIP badge. Unlike the
 * exchange list, the price always adds a cash part after the currency amount.
 */
package com.pribebex.officialapp.view.adpter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsDto;
import com.pribebex.officialapp.utils.Utils;

public class ShopHotAdapter extends BaseQuickAdapter<GoodsDto, BaseViewHolder> {

    public ShopHotAdapter() {
        super(R.layout.item_hot_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDto item) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .centerCrop()
                .encodeQuality(70);
        Glide.with(Utils.getApp()).load(item.getIconUrl()).apply(requestOptions).into((ImageView) helper.getView(R.id.goods_img));
        helper.setText(R.id.goods_name_tv, item.getName());
        // rmb is in hundredths and divided as a double: 1990 shows as "+￥19.9", and 0 shows as
        // "+￥0.0", because no zero check is made here.
        helper.setText(R.id.goods_price_tv, item.getCompetitiveCurrency() + "+￥" + item.getRmb() / 100.0);
        ImageView vip_img = helper.getView(R.id.shop_vip_img);
        // Visibility is set in both branches, so a recycled row never keeps the badge of an
        // earlier VIP item; INVISIBLE holds the badge's space.
        if (item.getIsVip() == 1) {
            vip_img.setVisibility(View.VISIBLE);
        } else {
            vip_img.setVisibility(View.INVISIBLE);
        }
    }
}
