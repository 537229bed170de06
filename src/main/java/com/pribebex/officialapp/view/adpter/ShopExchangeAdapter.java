/*
 * Shows each exchangeable goods item as an image, its competitive-currency price and a VIP badge.
 * The image uses a per-bind signature, so it is loaded again on each bind rather than matched from
 * earlier cached results.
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

public class ShopExchangeAdapter extends BaseQuickAdapter<GoodsDto, BaseViewHolder> {

    public ShopExchangeAdapter() {
        super(R.layout.item_exchange_shop);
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
        helper.setText(R.id.goods_price_tv, item.getCompetitiveCurrency() + "");


        ImageView vip_img = helper.getView(R.id.shop_vip_img);
        // Both branches set visibility because rows are recycled. INVISIBLE keeps the badge's
        // space in the layout, so the row layout is the same whether or not the item is VIP.
        if (item.getIsVip() == 1) {
            vip_img.setVisibility(View.VISIBLE);
        } else {
            vip_img.setVisibility(View.INVISIBLE);
        }


    }
}
