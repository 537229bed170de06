/*
 * Lets the user pick one of two payment ways for an order and then places it. The arguments carry
 * the order request and the price in cents, and the two checkboxes are kept mutually exclusive.
 * The pay button writes payType (10 for ali_cb, 2 otherwise) into the request and sends it through
 * the view model. renderView hands the resulting order and the chosen payType to the listener,
 * under the keys that ShopPayFragment reads.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.model.request.GoodsOrderRequest;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;

public class ShopPayWayFragment extends BaseFragment implements BaseNormalLoadDataView<GoodsOrderDto> {

    IFragmentClickListener fragmentClickListener;

    private TextView price_tv;
    private CheckBox wei_cb;
    private CheckBox ali_cb;
    private Button pay_btn;

    Bundle bundle;

    GoodsOrderRequest request;

    BaseNormalViewModel<GoodsOrderDto, GoodsOrderRequest> viewModel;

    /**
     * Defaults to 10 to match ali_cb, which starts out checked.
     */
    private int payType = 10;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_pay_way, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        TextView titleTv = (TextView) view.findViewById(R.id.bar_title_tv);
        titleTv.setText("订单支付");
        ImageView back = (ImageView) view.findViewById(R.id.bar_back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.onBack(ShopPayWayFragment.this,null);
            }
        });
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        wei_cb = (CheckBox) view.findViewById(R.id.wei_cb);
        ali_cb = (CheckBox) view.findViewById(R.id.ali_cb);
        pay_btn = (Button) view.findViewById(R.id.pay_btn);
        // Checked before the listeners are attached, so the starting state fires no change
        // callback.
        ali_cb.setChecked(true);
        wei_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Exclusive pair: checking wei_cb unchecks ali_cb, whose listener then sets wei_cb
                // to checked again. That is no change, so no further callback fires and the chain
                // stops. Unchecking either box checks the other, so exactly one stays checked.
                ali_cb.setChecked(!isChecked);
            }
        });
        ali_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                wei_cb.setChecked(!isChecked);
            }
        });
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ali_cb.isChecked()){
                    payType = 10;
                }else{
                    payType = 2;
                }
                // request comes from the arguments; the payType chosen here is also kept for
                // renderView.
                request.setPayType(payType);
                viewModel.asyncLoadData(request);
            }
        });
    }

    private void initData() {
        bundle = getArguments();
        if(bundle == null){
            // Without arguments it leaves at once, leaving request and viewModel unset.
            fragmentClickListener.onBack(this,null);
        }else{
            request = bundle.getParcelable("goodsOrderRequest");
            // Price in cents, with 0 if the key is absent. For example, 1999 shows as ￥19.99 and
            // 1000 as ￥10.0, because the double is printed as is.
            int rmb = bundle.getInt("rmb",0);
            price_tv.setText("￥"+rmb/100.0);
            if(viewModel == null){
                viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
            }
            if (viewModel.getUseCase() == null) {
                viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGoodsOrderUseCase());
            }
            viewModel.setLoadDataView(this);
        }
    }


    @Override
    public void renderView(GoodsOrderDto goodsOrderDto) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsOrderDto",goodsOrderDto);
        // ShopPayFragment reads payType under this key.
        bundle.putInt("payType",payType);
        fragmentClickListener.onSuccess(this,bundle);
    }
}
