/*
 * Shows the user's membership state and the plan list, and starts a purchase. On view creation,
 * getVipInfo fetches the member record and then chains checkVipList(0) to load plans and the price
 * line. The pay button opens a PayListView popup of those plans, or loads them first with
 * checkVipList(1). Picking a plan passes its order type and price to the activity through onNext.
 * After a payment succeeds, paySuccess reruns the same load chain.
 */
package com.pribebex.clubcard.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribebex.clubcard.R;
import com.pribebex.clubcard.TTDJClubCard;
import com.pribebex.clubcard.dto.UserVipInfo;
import com.pribebex.clubcard.dto.VipDto;
import com.pribebex.clubcard.net.IBusinessCallBack;
import com.pribebex.clubcard.utils.Constant;
import com.pribebex.clubcard.utils.HttpUtil;
import com.pribebex.clubcard.view.viewinterface.IFragListener;
import com.pribebex.clubcard.view.widget.PayListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubCardFragment extends Fragment {

    /**
     * Set by the getVipInfo response; checkVipList reads its isVip flag to choose the price text.
     */
    private UserVipInfo                        userVipInfo;
    private IFragListener                      fragListener;
    private TextView                           vip_state_txt,vip_price_tv;
    private Button                             pay_btn;
    private PayListView                        payListView;
    /**
     * Shared cache of plans: each list response clears it and refills it in place, and both the
     * pay button and the popup read it.
     */
    List<VipDto>                               vipDtos = new ArrayList<>();
    ProgressDialog progressDialog;

    public void setFragListener(IFragListener fragListener) {
        this.fragListener = fragListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view to its container.
        return inflater.inflate(R.layout.frag_club_card,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView bar_back_btn = (ImageView) view.findViewById(R.id.bar_back_btn);
        pay_btn = (Button) view.findViewById(R.id.pay_btn);
        vip_state_txt = (TextView) view.findViewById(R.id.vip_state_txt);
        vip_price_tv = (TextView) view.findViewById(R.id.vip_price_tv);

        bar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the plan page the back stack is empty, so this finishes the activity.
                fragListener.onBack(ClubCardFragment.this,null);
            }
        });

        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plans already cached open the popup at once; otherwise type 1 makes the load
                // open it when it finishes.
                if(vipDtos != null && vipDtos.size() > 0) {
                    showPayList(v,vipDtos);
                }else{
                    checkVipList(1);
                }
            }
        });
        // Runs on every view creation; the loading dialog opened here stays up through the chained
        // plan-list call.
        getVipInfo();
    }

    private void getVipInfo(){
        showLoading();
        TTDJClubCard.getInstance().checkVipInfo(new IBusinessCallBack() {
            @Override
            public void onSuccess(int loadId, String entity) {
                Log.i("PAY","onSuccess:" + entity);
                UserVipInfo info = new UserVipInfo();
                try {
                    // Missing keys fall back to the opt defaults of "" and 0, so an empty record
                    // shows as not a member.
                    JSONObject jsonObject = new JSONObject(entity);
                    String expireDate  = jsonObject.optString("expireDate");
                    int isVip  = jsonObject.optInt("isVip");
                    String startDate  = jsonObject.optString("startDate");
                    String userId  = jsonObject.optString("userId");
                    info.setExpireDate(expireDate);
                    info.setIsVip(isVip);
                    info.setStartDate(startDate);
                    info.setUserId(userId);
                    ClubCardFragment.this.userVipInfo = info;
                    // A date range is shown only when isVip is 1 and both dates are non-empty; any
                    // other case shows the not-member text.
                    if(isVip == 1 && !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(expireDate)) {
                        vip_state_txt.setText("有效期：" + startDate + "-" + expireDate);
                    }else{
                        vip_state_txt.setText(R.string.not_vip);
                    }
                    // Loads plans with type 0, which updates the price line without opening the
                    // popup.
                    checkVipList(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int loadId, int errorCode, String message) {
                Log.e("PAY","onError:" + message);
                hideLoading();
                Toast.makeText(getContext(),"网络异常，请稍后再试",Toast.LENGTH_LONG).show();
                // A failed member lookup leaves the page through the activity's back handling.
                fragListener.onBack(ClubCardFragment.this,null);
            }
        });
    }

    private void showPayList(View view,List<VipDto> vipDtos ){
        // A popup that is already showing is left alone. The popup is built once, from the list
        // passed on its first show.
        if(payListView == null || ! payListView.isShowing()) {
            if(payListView == null) {
                payListView = new PayListView(getActivity(), vipDtos);
            }
            // Both listeners are attached again on every show.
            payListView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.5 dimming applied just before the popup is shown.
                    payListView.backgroundAlpha(getActivity(), 1f);
                }
            });
            payListView.setPayListLstener(new PayListView.PayListLstener() {
                @Override
                public void getOrderType(VipDto vipDto) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.KEY_ORDER_TYPE, vipDto.getOrderType());
                    // Prices are in hundredths of the displayed unit; PayWayFragment shows 1990 as
                    // 19.9.
                    bundle.putInt("price", vipDto.getOrderPrice());
                    // The activity answers a ClubCardFragment sender by showing PayWayFragment,
                    // with this bundle as its arguments.
                    fragListener.onNext(ClubCardFragment.this, bundle);
                }
            });
            payListView.backgroundAlpha(getActivity(), 0.5f);
            payListView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * The bundle is unused; success only triggers a fresh member and plan load.
     */
    public void paySuccess(Bundle bundle){
        getVipInfo();
    }

    /**
     * type 1 opens the popup once the list has loaded; type 0 only refreshes the cache and the
     * price line.
     */
    private void checkVipList(final int type){
        showLoading();
        HttpUtil.doRequest("user/vipList", new IBusinessCallBack() {
            @Override
            public void onSuccess(int loadId, String entity) {
                Log.i("PAY","onSuccess:" + entity);
                // A null entity leaves the cache and the texts unchanged.
                if(entity != null){
                    vipDtos.clear();
                    try {
                        JSONArray vips = new JSONArray(entity);
                        for (int i = 0; i < vips.length(); i++) {
                            VipDto dto = new VipDto();
                            JSONObject obj = vips.getJSONObject(i);
                            dto.setDays(obj.optInt("days"));
                            dto.setName(obj.optString("name"));
                            dto.setOrderPrice(obj.optInt("orderPrice"));
                            dto.setOrderType(obj.optInt("orderType"));
                            vipDtos.add(dto);
                        }
                        // Members get the renewal note instead of a price.
                        if(userVipInfo.getIsVip() == 1){
                            vip_price_tv.setText("续费后时间将会累加");
                        }else {
                            // Only the first plan's price is used, and integer division drops the
                            // fraction: 1990 shows as 19.
                            vip_price_tv.setText("会员VIP:" + (vipDtos.get(0).getOrderPrice()/100) + "元/月");
                        }
                        if(type == 1){
                            showPayList(pay_btn,vipDtos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after a parse failure too, because the catch block falls through to
                    // this line.
                    hideLoading();
                }
            }

            @Override
            public void onError(int loadId, int errorCode, String message) {
                Log.e("PAY","onError:" + message);
                hideLoading();
            }
        });
    }

    private void hideLoading(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private void showLoading(){
        // Does nothing until onViewCreated has bound the views; after that, one dialog is created
        // and reused.
        if(vip_state_txt != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("数据加载中...");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
}
