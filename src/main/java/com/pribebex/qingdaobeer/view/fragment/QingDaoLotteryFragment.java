/*
 * Shows a user's lottery summary: score, daily draw allowance, today's usage and the cost of one
 * draw. onViewCreated binds the views and starts a load through a DataViewModel holding the
 * lottery use case. renderView fills the texts, or on null data or an error swaps the content for
 * an empty layout that reloads when tapped. Other taps go back, open the club card, or ask the
 * host to move on with a "TYPE" of "my_goods" or "goods". The VIP flag stored by
 * PreferenceDataUtils decides whether the club-card image is shown.
 */
package com.pribebex.qingdaobeer.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribebex.clubcard.TTDJClubCard;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.QingDaoLotteryDto;
import com.pribebex.qingdaobeer.data.model.QingDaoUserDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

public class QingDaoLotteryFragment extends BaseFragment implements View.OnClickListener,IDataViewInterface<QingDaoLotteryDto> {

    View rootView;
    SwipeRefreshLayout swipeLayout;
    TextView my_score;
    TextView title_name_tv;
    TextView textView2;
    TextView textView1;
    Button open_btn;
    View empty_view_ly;
    private View back_btn;
    RxPermissions rxPermissions;

    public void setRxPermissions(RxPermissions rxPermissions) {
        this.rxPermissions = rxPermissions;
    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    IFragmentClickListener fragmentClickListener;
    private DataViewModel<QingDaoLotteryDto, UserIdRequest> viewModel;
    ImageView imageView6;
    ImageView imageView9;
    ImageView imageView3;
    ImageView imageView2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once; views are bound later in onViewCreated, which receives this same
        // root.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.frag_prizedraw, container, false);
        }
        return  rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments and a host listener, the fragment asks the host to go back and skips
        // binding and loading. With no arguments but no listener, it loads normally.
        if(getArguments()==null&&(fragmentClickListener!=null)){
            fragmentClickListener.onBack(this,null);
        }else {
            initView(view);
            initData();
        }

    }

    /**
     * A VIP value of exactly 1 hides the club-card image and any other value shows it. With no
     * stored user, or before initView, visibility is left unchanged.
     */
    private void updateUser(){
        QingDaoUserDto qingDaoUserDto = PreferenceDataUtils.getSysUser(getContext());
        if (qingDaoUserDto != null && imageView6!=null) {
            if(qingDaoUserDto.getIsVip()==1){
                imageView6.setVisibility(View.GONE);
            }else {
                imageView6.setVisibility(View.VISIBLE);
            }

        }
    }

    private void initData() {
        if(viewModel==null){
            viewModel = new DataViewModel<>(getActivity().getApplication());
        }
        // The use case is replaced on every call, so a reused view model always gets the one the
        // factory currently returns.
        viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoLotteryUseCase());
        viewModel.setLoadDataView(this);
        UserIdRequest request = new UserIdRequest();
        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
        // Without a stored login account the request carries no user id.
        if(userAccountDto!=null){
            request.setUserId(userAccountDto.getUserId());
        }
        viewModel.asyncLoadData(request);

    }

    @Override
    public void renderView(QingDaoLotteryDto lotteryDto) {
        // Results can arrive after the fragment left or the activity is gone; views are left
        // untouched then.
        if(getActivity() == null || getActivity().isDestroyed()){
            return;
        }
        if(lotteryDto!=null){
            // String concatenation turns the pay sum into text before it is displayed.
            my_score.setText(""+lotteryDto.getPaySum());
            swipeLayout.setVisibility(View.VISIBLE);
            empty_view_ly.setVisibility(View.GONE);
            updateUser();
            //lotteryDto.getVipCount() vip数量
            //lotteryDto.getTimes()基础数量
            textView1.setText(getString(R.string.every_day_lottery,lotteryDto.getTimes(),lotteryDto.getVipCount()));
            //lotteryDto.getUsedCount()已使用抽奖
            //lotteryDto.getHaveSum()总数
            textView2.setText(getString(R.string.today_my_lottery,lotteryDto.getUsedCount(),lotteryDto.getHaveSum()));
            //lotteryDto.getPayment()消耗积分
            open_btn.setText(getString(R.string.num_lottery,lotteryDto.getPayment()));
        }else {
            // A null result shows the empty layout instead of the content; tapping it reloads.
            swipeLayout.setVisibility(View.GONE);
            empty_view_ly.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void renderDataView(Object result) {

    }

    @Override
    public void showError(int type, int code, String msg) {
        super.showError(type, code, msg);
        // Same guard as renderView, because errors can also arrive after the activity is gone; an
        // error leaves the tappable empty layout on screen.
        if(getActivity() == null || getActivity().isDestroyed()){
            return;
        }
        swipeLayout.setVisibility(View.GONE);
        empty_view_ly.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
         if(v.getId()==R.id.bar_back_btn){
            if(fragmentClickListener!=null) {
                fragmentClickListener.onBack(this, null);
            }
        } else if(v.getId()==R.id.empty_view_ly){
             // Reloads after an empty or error result. viewModel is set in initData, which always
             // runs right after initView registers this listener.
             UserIdRequest request = new UserIdRequest();
             UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
             if(userAccountDto!=null){
                 request.setUserId(userAccountDto.getUserId());
             }
             viewModel.asyncLoadData(request);
         }else if(v.getId()==R.id.imageView6){
             TTDJClubCard.getInstance().gotoClubCard(getActivity());
         }
         else if(v.getId()==R.id.imageView9){//我的奖品
             if (fragmentClickListener != null) {
                 // Both navigation taps send the host a Bundle whose "TYPE" string tells it which
                 // page to open next.
                 Bundle bundle = new Bundle();
                 bundle.putString("TYPE", "my_goods");
                 fragmentClickListener.onNext(this, bundle);
             }
        }
         else if(v.getId()==R.id.imageView3){//奖品查看
             if (fragmentClickListener != null) {
                 Bundle bundle = new Bundle();
                 bundle.putString("TYPE", "goods");
                 fragmentClickListener.onNext(this, bundle);
             }
        }else if(v.getId()==R.id.open_btn){//开始抽奖
         }
    }
    @Override
    public void showRefresh(int type) {
        // The type argument is not used; the spinner shows for any load.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        swipeLayout.setRefreshing(false);
    }

    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        title_name_tv = view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText(getString(R.string.lottery_title));
        empty_view_ly = view.findViewById(R.id.empty_view_ly);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh rebuilds the request from the stored account at refresh time, so a login
        // change since the first load is picked up.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if(userAccountDto!=null){
                    request.setUserId(userAccountDto.getUserId());
                }
                viewModel.refreshData(request);
            }});
        empty_view_ly.setOnClickListener(this);
        my_score = view.findViewById(R.id.my_score);
        textView1 = view.findViewById(R.id.textView1);
        textView2 = view.findViewById(R.id.textView2);
        imageView6 = view.findViewById(R.id.imageView6);
        imageView9 = view.findViewById(R.id.imageView9);
        imageView3 = view.findViewById(R.id.imageView3);
        imageView2 = view.findViewById(R.id.imageView2);
        // The club-card, my-prizes and prize-view images all route through onClick, which tells
        // them apart by view id.
        imageView6.setOnClickListener(this);
        imageView9.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        open_btn = view.findViewById(R.id.open_btn);
        open_btn.setOnClickListener(this);
    }
}
