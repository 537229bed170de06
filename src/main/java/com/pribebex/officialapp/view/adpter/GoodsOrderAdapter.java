/*
 * Binds one goods order per row: the order number, a status label chosen from the numeric status,
 * the goods image, name, quantity, price and creation time. The price line joins the
 * competitive-currency amount with an optional cash amount that is held in hundredths.
 */
package com.pribebex.officialapp.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.utils.Utils;

public class GoodsOrderAdapter extends BaseQuickAdapter<GoodsOrderDto, BaseViewHolder> {

    public GoodsOrderAdapter() {
        super(R.layout.item_goods_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsOrderDto item) {
        helper.setText(R.id.order_id_tv, "订单编号：" + item.getOrderNo());
        // The label starts as the one for code 1, so any status outside 1 to 4 also reads as
        // awaiting payment.
        String statuStr = "待付款";
        switch (item.getStatus()) {
            case 1:
                statuStr = "待付款";
                break;
            case 2:
                statuStr = "待发货";
                break;
            case 3:
                statuStr = "已发货";
                break;
            case 4:
                statuStr = "已取消";
                break;
        }

        helper.setText(R.id.order_status_tv, statuStr);
        // The time-based signature gives each bind a new cache key, so Glide matches no result
        // cached by earlier binds and loads the image again.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .centerCrop()
                .encodeQuality(70);
        Glide.with(Utils.getApp()).load(item.getGoodsIconUrl()).apply(requestOptions).into((ImageView) helper.getView(R.id.goods_name_img));
        helper.setText(R.id.goods_name_tv, item.getGoodsName());
        helper.setText(R.id.goods_num_tv, "x" + item.getAmount());

        int rmb = item.getRmb();
        // rmb is in hundredths: 1250 gives 12.5, and the row shows the currency amount followed by
        // "￥12.5". Zero or a negative value shows the currency amount alone.
        if (rmb > 0) {
            double price = rmb / 100d;
            helper.setText(R.id.goods_price_tv, item.getCompetitiveCurrency() + "￥" + price);
        } else {
            helper.setText(R.id.goods_price_tv, item.getCompetitiveCurrency() + "");
        }

        String time = TimeUtils.millis2StringByPj1(item.getCreateTime());
        helper.setText(R.id.order_time_tv, time);
    }
}
