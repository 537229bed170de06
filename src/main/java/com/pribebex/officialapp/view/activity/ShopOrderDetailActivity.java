/*
 * Shows one shop order and lets the user pay or cancel it while it awaits payment. The order
 * either arrives as a parcelable extra or is loaded by its number through a DataViewModel. The
 * model's detail load answers in renderView and its cancel answers in renderDataView, and both
 * lead to setViewData, which redraws every field. For a status 1 order with time left, a
 * MyCountDownTimer shows the remaining time and cancels the order through the same view model when
 * it runs out. Paying hands a rebuilt order request to ShopActivity at its pay-way step.
 */
package com.pribebex.officialapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.model.request.GoodsOrderRequest;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

/**
 * Registered with the view model through setLoadDataView: renderView takes a loaded order and
 * renderDataView takes the cancel result.
 */
public class ShopOrderDetailActivity extends BaseActivity implements IDataViewInterface<GoodsOrderDto> {


    /**
     * The order being drawn. It is replaced by each load result and edited in place when a cancel
     * succeeds.
     */
    private GoodsOrderDto goodsOrderDto;
    private TextView order_status_tv;
    private TextView order_cancel_tv;
    private TextView exchange_user_name;
    private TextView exchange_user_phone;
    private TextView exchange_user_address;
    private TextView goods_name_tv;
    private TextView goods_price_tv;
    private TextView goods_no_tv;
    private TextView order_remak_tv;
    private TextView coin_num_tv;
    private TextView rmb_tv;
    private TextView goods_freight_tv;
    private TextView order_num_tv;
    private TextView order_time_tv;
    private ImageView goods_img;
    private ImageView order_status_img;
    private Button service_btn;
    private View pay_ll;
    private Button cancel_pay_btn;
    private Button goto_pay_btn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before initData, because initData can call setViewData, which writes
        // to the views that initView looks up.
        setContentView(R.layout.frag_exchange_order);
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            goodsOrderDto = bundle.getParcelable("goodsOrderDto");
        }
        // The view model holds two use cases: the order detail load behind asyncLoadData and the
        // order cancel behind sendData; both take the order number.
        if (viewModel == null) {
            viewModel = new DataViewModel<>(getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(this).getGoodsOrderDetailUseCase());
            viewModel.setDataUseCase(UseCaseFactory.getInstance(this).getOrderCancelUseCase());
        }
        viewModel.setLoadDataView(this);
        // A passed order is drawn at once. A status 1 order is also reloaded by number, and
        // renderView then redraws it from the result, replacing the timer.
        if (goodsOrderDto != null) {
            orderNo = goodsOrderDto.getOrderNo();
            if (goodsOrderDto.getStatus() == 1) {
                viewModel.asyncLoadData(orderNo);
            }
            setViewData();
        } else {
            // Without a passed order only the orderNo extra is used. An empty number shows a
            // message and closes the screen; otherwise the order is loaded and first drawn in
            // renderView.
            orderNo = bundle.getString("orderNo");
            if (TextUtils.isEmpty(orderNo)) {
                ToastUtils.showMessage("该订单号为空");
                finish();
            } else {
                viewModel.asyncLoadData(orderNo);
            }
        }
    }

    /**
     * Redraws all fields from goodsOrderDto. It runs on first display, after each load and after a
     * cancel, so every status branch sets pay_ll's visibility itself rather than relying on an
     * earlier state.
     */
    private void setViewData() {

        // Status 1 awaits payment, 2 awaits shipping and 3 is shipped. Any other value, including
        // the 4 set after a cancel, is drawn as cancelled.
        int status = goodsOrderDto.getStatus();
        if (status == 1) {
            order_status_img.setImageDrawable(this.getResources().getDrawable(R.mipmap.pay_order_pic));
            order_status_tv.setText("等待买家付款");
            order_cancel_tv.setVisibility(View.VISIBLE);
            int re = goodsOrderDto.getRemainderSeconds();
            // Only remainders over 3 seconds show the countdown and pay buttons. The timer runs the
            // remainder plus 300 ms with 1,000 ms ticks, e.g. 60 s gives 60,300 ms.
            if (re > 3) {
                // Each redraw replaces the running timer with one for the order's current
                // remainder.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new MyCountDownTimer(re * 1000L + 300, 1000);
                countDownTimer.start();
                pay_ll.setVisibility(View.VISIBLE);
            } else {
                pay_ll.setVisibility(View.GONE);
            }
        } else if (status == 2) {
            order_status_img.setImageDrawable(this.getResources().getDrawable(R.mipmap.goods_order_icon));
            order_status_tv.setText("待发货");
            pay_ll.setVisibility(View.GONE);
        } else if (status == 3) {
            order_status_img.setImageDrawable(this.getResources().getDrawable(R.mipmap.send_pic));
            order_status_tv.setText("已发货");
            pay_ll.setVisibility(View.GONE);
        } else {
            order_status_img.setImageDrawable(this.getResources().getDrawable(R.mipmap.order_cancel_pic));
            order_status_tv.setText("订单已取消");
            order_cancel_tv.setVisibility(View.VISIBLE);
            order_cancel_tv.setText("订单未支付已取消");
            pay_ll.setVisibility(View.GONE);
        }

        exchange_user_name.setText(getString(R.string.adress_user_name, goodsOrderDto.getReceiver()));
        exchange_user_phone.setText(goodsOrderDto.getReceiverMobile());
        exchange_user_address.setText(goodsOrderDto.getReceiverAddress());

        goods_name_tv.setText(goodsOrderDto.getGoodsName());

        // rmb is shown after the coin amount, divided by 100.0, e.g. 500 coins with rmb 1250 reads
        // 500+￥12.5. When rmb is 0 or less, only the coins show.
        if (goodsOrderDto.getRmb() > 0) {
            goods_price_tv.setText(goodsOrderDto.getCompetitiveCurrency() + "+￥" + goodsOrderDto.getRmb() / 100.0);
        } else {
            goods_price_tv.setText("" + goodsOrderDto.getCompetitiveCurrency());
        }
        goods_no_tv.setText("x" + goodsOrderDto.getAmount());

        order_remak_tv.setText(goodsOrderDto.getRemark());
        coin_num_tv.setText("" + goodsOrderDto.getCompetitiveCurrency());

        // The same division by 100.0 as the price line, so rmb 1250 shows as 12.5.
        rmb_tv.setText("" + goodsOrderDto.getRmb() / 100.0);
        goods_freight_tv.setText("" + goodsOrderDto.getExpressFee());
        order_num_tv.setText(getString(R.string.order_no_text, goodsOrderDto.getOrderNo()));
        order_time_tv.setText(getString(R.string.order_time_text, TimeUtils.millis2StringByPj(goodsOrderDto.getCreateTime())));

        // A signature built from the current time gives every load a new cache key, so Glide does
        // not reuse the icon cached by an earlier draw.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .centerCrop()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(70);
        Glide.with(Utils.getApp()).load(goodsOrderDto.getGoodsIconUrl())
                .apply(options)
                .into(goods_img);
    }

    private void initView() {
        findViewById(R.id.bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView bar_title = ((TextView) findViewById(R.id.bar_title_tv));
        bar_title.setText("订单详情");
        order_status_tv = (TextView) findViewById(R.id.order_status_tv);
        order_cancel_tv = (TextView) findViewById(R.id.order_cancel_tv);
        exchange_user_name = (TextView) findViewById(R.id.exchange_user_name);
        exchange_user_phone = (TextView) findViewById(R.id.exchange_user_phone);
        exchange_user_address = (TextView) findViewById(R.id.exchange_user_address);
        goods_name_tv = (TextView) findViewById(R.id.goods_name_tv);
        goods_price_tv = (TextView) findViewById(R.id.goods_price_tv);
        goods_no_tv = (TextView) findViewById(R.id.goods_no_tv);
        order_remak_tv = (TextView) findViewById(R.id.order_remak_tv);
        coin_num_tv = (TextView) findViewById(R.id.coin_num_tv);
        rmb_tv = (TextView) findViewById(R.id.rmb_tv);
        goods_freight_tv = (TextView) findViewById(R.id.goods_freight_tv);
        order_num_tv = (TextView) findViewById(R.id.order_num_tv);
        order_time_tv = (TextView) findViewById(R.id.order_time_tv);
        goods_img = (ImageView) findViewById(R.id.goods_img);
        order_status_img = (ImageView) findViewById(R.id.order_status_img);
        service_btn = (Button) findViewById(R.id.service_btn);
        pay_ll = findViewById(R.id.pay_ll);
        cancel_pay_btn = (Button) findViewById(R.id.cancel_pay_btn);
        goto_pay_btn = (Button) findViewById(R.id.goto_pay_btn);
        service_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Rebuilds an order request from the shown order and opens ShopActivity with goodsType 3,
        // which starts that flow at the pay-way step. rmb travels alongside in the same hundredths
        // the order uses.
        goto_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GoodsOrderRequest orderRequest = new GoodsOrderRequest();
                orderRequest.setGoodsId(Integer.valueOf(goodsOrderDto.getGoodsId()));
                orderRequest.setReceiver(goodsOrderDto.getReceiver());
                orderRequest.setReceiverAddress(goodsOrderDto.getReceiverAddress());
                orderRequest.setReceiverMobile(goodsOrderDto.getReceiverMobile());
                orderRequest.setRemark(goodsOrderDto.getRemark());
                orderRequest.setUserId(goodsOrderDto.getUserId());
                Intent intent = new Intent(ShopOrderDetailActivity.this, ShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goodsType", 3);
                bundle.putParcelable("goodsOrderRequest", orderRequest);
                bundle.putInt("rmb", goodsOrderDto.getRmb());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Cancels through the view model's cancel use case; the outcome arrives in renderDataView.
        cancel_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.sendData(orderNo);
            }
        });

    }

    /**
     * Created in initData. The second type argument is the order number that asyncLoadData and
     * sendData receive.
     */
    DataViewModel<GoodsOrderDto, String> viewModel;
    /**
     * Set in initData from the passed order or the orderNo extra. Both the cancel button and the
     * timer's onFinish send it.
     */
    private String orderNo;
    /**
     * At most one timer runs, because setViewData cancels the previous one before starting another
     * and onDestroy cancels the last.
     */
    MyCountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // A screen left before the timer ends neither updates nor cancels the order.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void renderView(GoodsOrderDto goodsOrderDto) {
        if (goodsOrderDto == null) {
            ToastUtils.showMessage("抱歉订单查询出错了，请稍后再试");
            finish();
        } else {
            this.goodsOrderDto = goodsOrderDto;
            setViewData();
        }
    }

    /**
     * Marks the order cancelled locally as status 4 and stops the timer so it cannot send a second
     * cancel. It then redraws, which falls into the cancelled branch of setViewData.
     */
    @Override
    public void renderDataView(Object result) {//取消付款
        pay_ll.setVisibility(View.GONE);
        goodsOrderDto.setStatus(4);
        if (countDownTimer != null) countDownTimer.cancel();
        setViewData();
    }

    /**
     * An inner class, so its callbacks reach this activity's views, view model and order number
     * directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the time runs out, the order is cancelled the same way as with the cancel button,
         * by sending orderNo through the view model.
         */
        @Override
        public void onFinish() {
            order_cancel_tv.setText("订单未支付已取消");
            pay_ll.setVisibility(View.GONE);
            viewModel.sendData(orderNo);
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (order_cancel_tv != null) {
                // Integer division drops the partial second, e.g. 59,700 ms becomes 59 and reads
                // as 59 through secToTime.
                order_cancel_tv.setText("时间还剩" + secToTime((int) (millisUntilFinished / 1000)));
            }
        }
    }

    /**
     * Formats seconds as minutes and seconds with two-digit parts and no hour part, e.g. 125 gives
     * 02:05, 45 gives 45 and 3700 gives 61:40. Zero minutes are left out, and a zero second part
     * appends <1秒 in place of digits, so 0 gives <1秒.
     */
    public static String secToTime(int time) {
        int minute = time / 60;
        int second = time - minute * 60;

        StringBuffer stringBuffer = new StringBuffer();
        if (minute >= 10) {
            stringBuffer.append(minute + ":");
        } else if (minute > 0) {
            stringBuffer.append("0" + minute + ":");
        }
        if (second >= 10) {
            stringBuffer.append(second);
        } else if (second > 0) {
            stringBuffer.append("0" + second);
        }
        if (second == 0) {
            stringBuffer.append("<1秒");
        }
        return stringBuffer.toString();
    }

}
