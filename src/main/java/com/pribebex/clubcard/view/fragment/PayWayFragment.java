/*
 * Lets the user choose between two pay methods for the plan picked on the previous page. initData
 * shows the price from the arguments bundle. The pay button writes the chosen pay type into that
 * same bundle and forwards it through onNext, which leads the activity to the web payment page.
 */
package com.pribebex.clubcard.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.clubcard.R;
import com.pribebex.clubcard.utils.Constant;
import com.pribebex.clubcard.view.viewinterface.IFragListener;

public class PayWayFragment extends Fragment {

    /**
     * The two boxes are kept opposite, so exactly one of them stays checked.
     */
    private CheckBox            wei_cb,ali_cb;
    private Button              pay_btn;
    private TextView            price_tv;
    private IFragListener       fragListener;
    /**
     * The arguments from the plan page; the pay button adds the pay type to this bundle and sends
     * it on.
     */
    Bundle                      bundle;
    private int                 payType = 10;

    public void setFragListener(IFragListener fragListener) {
        this.fragListener = fragListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_pay_way, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view){
        TextView title = (TextView) view.findViewById(R.id.bar_title_tv);
        title.setText(R.string.vip_pay_txt);
        ImageView back = (ImageView) view.findViewById(R.id.bar_back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragListener.onBack(PayWayFragment.this, null);
            }
        });
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        wei_cb = (CheckBox) view.findViewById(R.id.wei_cb);
        ali_cb = (CheckBox) view.findViewById(R.id.ali_cb);
        pay_btn = (Button) view.findViewById(R.id.pay_btn);

        // Checked before the listeners are attached, so the opposite box is not updated here. The
        // default selection sends payType 2.
        wei_cb.setChecked(true);
        wei_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked fires only on a real change, so the two listeners stop after one
                // bounce: checking ali_cb unchecks wei_cb, whose listener re-checks ali_cb with no
                // further callback.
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
                // ali_cb gives 10; otherwise wei_cb is checked and 2 is sent.
                if(ali_cb.isChecked()) {
                    payType = 10;
                }else{
                    payType = 2;
                }
                // Order type and price stay in the bundle, so the jump page receives all three
                // values.
                bundle.putInt(Constant.KEY_PAY_TYPE,payType);
                fragListener.onNext(PayWayFragment.this, bundle);
            }
        });
    }

    private void initData(){
        bundle = getArguments();
        if(bundle == null){
            // Without arguments there is no price or order type, so the page backs out.
            fragListener.onBack(this,null);
        }else {
            int price = bundle.getInt("price", 0);
            // Dividing by 100.0 keeps the fraction: 1990 shows as 19.9 and the default 0 shows as
            // 0.0.
            double p  = price/100.0;
            price_tv.setText("￥" + p);
        }
    }

    /**
     * The activity's onSuccess acts only on a JumpFragment sender, so a call made from this page
     * changes nothing there.
     */
    public void paySuccess(Bundle bundle){
        fragListener.onSuccess(this,bundle);
    }

}
