/*
 * Binds shop goods: an icon through Glide with a default image while loading or on error, the
 * name, the remaining stock and a price line. The exchange button is enabled only while stock is
 * above zero.
 */
package com.pribebex.officialapp.view.adpter;

import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsDto;
import com.pribebex.officialapp.utils.Utils;

public class GoodsAdapter extends BaseQuickAdapter<GoodsDto, BaseViewHolder> {

    public GoodsAdapter() {
        super(R.layout.item_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDto item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .centerCrop()
                .encodeQuality(70);
        Glide.with(Utils.getApp())
                .load(item.getIconUrl())
                .apply(options)
                .into((ImageView) helper.getView(R.id.goods_img));
        helper.setText(R.id.goods_name_tv, item.getName());
        int res_num = item.getCurrentStock();
        helper.setText(R.id.goods_num_tv, "剩余" + res_num + "件");
        int rmb = item.getRmb();
        // A positive rmb is divided by 100.0: 1250 shows as the currency amount then "￥12.5", and
        // 100 as "￥1.0".
        if (rmb > 0){
            // price is stored in fen
            double price = rmb / 100.0;
            helper.setText(R.id.goods_coinnum_tv, item.getCompetitiveCurrency()+ "￥"+price);
        }else{
            // Appending "" makes the argument a String whatever getCompetitiveCurrency returns, so
            // the text form of setText is used.
            helper.setText(R.id.goods_coinnum_tv, item.getCompetitiveCurrency()+ "");
        }

        Button exchange_btn = helper.getView(R.id.exchange_btn);
        // Zero or negative stock disables the button and swaps its label.
        if (res_num > 0){
            exchange_btn.setText("兑换");
            exchange_btn.setEnabled(true);
        }else{
            exchange_btn.setText("抢光了");
            exchange_btn.setEnabled(false);
        }
    }
}
