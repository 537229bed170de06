/*
 * Shows the result screen for a failed goods exchange. It reads the order from the arguments under
 * the "goodsOrderDto" key, sets the title, and wires the back arrow to the listener's onBack.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;

public class GoodsExchangeFailFragment extends BaseFragment {


    private Button exchange_back_btn;
    private Button check_order_btn;
    IFragmentClickListener fragmentClickListener;
    GoodsOrderDto goodsOrderDto;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_exchange_fail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        goodsOrderDto = getArguments().getParcelable("goodsOrderDto");
        view.findViewById(R.id.bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the user taps back, because it is called without
                // a null check.
                fragmentClickListener.onBack(GoodsExchangeFailFragment.this, null);
            }
        });
        ((TextView) view.findViewById(R.id.bar_title_tv)).setText("订单结果");
        exchange_back_btn = view.findViewById(R.id.exchange_back_btn);
        check_order_btn = view.findViewById(R.id.check_order_btn);
        exchange_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        check_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


}
