/*
 * Shows the signed-in user's profile page, with avatar, nickname, UID, sex icon, VIP badge and
 * coin balance, plus rows that open other screens. onViewCreated binds the views and click
 * handlers. initData then connects a BaseNormalViewModel to the user-info use case, with this
 * fragment as its load-data view, and starts a load keyed by the stored account's user id, but
 * only when LoginUseCase returns an account. renderView, the BaseNormalLoadDataView callback,
 * fills the profile and then asks the club card library for VIP data, showing the copy held in
 * DataMemoryCache in the meantime. userInfoBean and vipInfo keep the last rendered values that the
 * click handlers and setVipData read.
 */
package com.pribebex.officialapp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pribebex.clubcard.TTDJClubCard;
import com.pribebex.clubcard.dto.UserVipInfo;
import com.pribebex.clubcard.net.IBusinessCallBack;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.utils.ResUtil;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.activity.OtherActivity;
import com.pribebex.officialapp.view.activity.SetActivity;
import com.pribebex.officialapp.view.activity.ShopOrdersActvity;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.widget.GlideCircleTransform;

import java.util.List;

public class MyFragment extends BaseFragment implements View.OnClickListener,BaseNormalLoadDataView<UserInfoDto>{

    /**
     * Pull-to-refresh wrapper around the page; its listener reloads the profile through
     * viewModel.refreshData.
     */
    private SwipeRefreshLayout refresh_view;
    //设置
    private ImageView set_img;
    //头像
    private ImageView head_img;
    //性别
    private ImageView sex_img;
    //会员
    private ImageView vip_img;
    //昵称
    private TextView nickename_tv;
    //ID
    private TextView uid_tv;
    //赛事
    private View matches_ll;
    //会员
    private View vip_ll;
    //用户反馈
    private View feed_back_ll;
    //关于我们
    private View about_us_ll;
    //我的订单
    private View orders_ll;
    //金币明细
    private View money_ll;
    //金币数量
    private TextView user_coin_num_tv;

    /**
     * Created once per fragment instance in initData and reused after that; its use case is
     * assigned only while it has none.
     */
    private BaseNormalViewModel<UserInfoDto, UserIdRequest> viewModel;

    /**
     * Last known VIP info, taken from DataMemoryCache or from the latest successful checkVipInfo
     * callback; setVipData reads it.
     */
    UserVipInfo vipInfo;
    /**
     * Set by renderView and passed to SetActivity as the "content" extra; it stays null until the
     * first render with user info.
     */
    UserInfoDto.UserInfoBean userInfoBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; views are looked up later in onViewCreated.
        return inflater.inflate(R.layout.frag_my, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData so every view field is bound before a load result can
        // reach renderView.
        initView(view);
        initData();
    }

    /**
     * Looks up all views and registers this fragment as the click listener for the settings icon,
     * avatar, nickname and entry rows.
     */
    private void initView(View view){
        refresh_view = (SwipeRefreshLayout)view.findViewById(R.id.refresh_view);
        set_img = (ImageView)view.findViewById(R.id.set_img);
        head_img = (ImageView)view.findViewById(R.id.head_img);
        sex_img = (ImageView)view.findViewById(R.id.sex_img);
        vip_img = (ImageView)view.findViewById(R.id.vip_img);
        nickename_tv = (TextView)view.findViewById(R.id.nickename_tv);
        uid_tv = (TextView)view.findViewById(R.id.uid_tv);
        matches_ll = view.findViewById(R.id.matches_ll);
        vip_ll = view.findViewById(R.id.vip_ll);
        feed_back_ll = view.findViewById(R.id.feed_back_ll);
        about_us_ll = view.findViewById(R.id.about_us_ll);
        orders_ll = view.findViewById(R.id.orders_ll);
        money_ll = view.findViewById(R.id.money_ll);
        user_coin_num_tv = (TextView)view.findViewById(R.id.user_coin_num_tv);

        set_img.setOnClickListener(this);
        head_img.setOnClickListener(this);
        nickename_tv.setOnClickListener(this);
        matches_ll.setOnClickListener(this);
        vip_ll.setOnClickListener(this);
        feed_back_ll.setOnClickListener(this);
        about_us_ll.setOnClickListener(this);
        orders_ll.setOnClickListener(this);
        money_ll.setOnClickListener(this);

        // Reloads only when a stored account exists. With no account no request is sent and the
        // indicator stops at once.
        refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserAccountDto accountDto = LoginUseCase.getData(getContext());
                if (accountDto != null){
                    UserIdRequest idRequest =  new UserIdRequest();
                    idRequest.setUserId(accountDto.getUserId());
                    viewModel.refreshData(idRequest);
                } else {
                    refresh_view.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Runs the base handling and also stops the swipe indicator.
     */
    @Override
    public void hideRefresh(int type) {
        super.hideRefresh(type);
        refresh_view.setRefreshing(false);
    }

    /**
     * Wires the view model and starts the first load; it is called from onViewCreated, after the
     * views are bound.
     */
    private void initData(){
        if (viewModel == null){
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null){
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getUseInfoCase());
        }
        viewModel.setLoadDataView(this);
        // With no stored account nothing is requested and the views keep their layout defaults.
        UserAccountDto accountDto = LoginUseCase.getData(getContext());
        if (accountDto != null){
            UserIdRequest idRequest =  new UserIdRequest();
            idRequest.setUserId(accountDto.getUserId());
            viewModel.asyncLoadData(idRequest);
        }
    }

    /**
     * Public refresh entry, separate from the swipe listener. Unlike that listener, with no
     * account it stops the indicator through hideRefresh(-1) and also opens the login screen.
     */
    public void onRefresh() {
        UserAccountDto accountDto = LoginUseCase.getData(getContext());
        if (accountDto != null){
            UserIdRequest idRequest =  new UserIdRequest();
            idRequest.setUserId(accountDto.getUserId());
            viewModel.refreshData(idRequest);
        } else{
            hideRefresh(-1);
            ((BaseActivity)getActivity()).goLogin();
        }
    }

    /**
     * Fills the profile from userInfoDto.getUserInfo(); if that is null nothing on screen changes
     * and the VIP check is not started.
     */
    @Override
    public void renderView(UserInfoDto userInfoDto) {
        userInfoBean = userInfoDto.getUserInfo();
        if (userInfoBean != null){
            //load head_img
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.head_portrait)
                    .error(R.drawable.head_portrait)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .transform(new GlideCircleTransform(getContext()))
                    .encodeQuality(70);
            // The signature is the current time, so every render gets a new cache key and the
            // avatar is fetched again instead of coming from Glide's cache. head_portrait is shown
            // while loading and on error, and the image is cropped by GlideCircleTransform.
            // Loading with the application context ties the request to the app rather than to this
            // fragment.
            Glide.with(Utils.getApp())
                    .load(userInfoBean.getAblum())
                    .apply(options)
                    .into(head_img);
            nickename_tv.setText(userInfoBean.getNickName());
            // For a user id of 1024 the label reads "UID:1024".
            uid_tv.setText("UID:"+userInfoBean.getUserId());

            sex_img.setVisibility(View.VISIBLE);
            // An empty sex value or "1" shows the boy icon; any other value, such as "2", shows
            // the girl icon.
            if (TextUtils.isEmpty(userInfoBean.getSex()) || userInfoBean.getSex().equals("1")){
                sex_img.setImageDrawable(ResUtil.getResDrawable(R.drawable.boy));
            } else {
                sex_img.setImageDrawable(ResUtil.getResDrawable(R.drawable.girl));
            }

            // The cached VIP info is read first so the badge and coin count can be drawn before
            // the network reply.
            vipInfo = DataMemoryCache.getInstance().get(UserVipInfo.class);
            // On success the JSON entity is parsed into UserVipInfo, cached, and drawn. Errors are
            // only logged, so whatever was shown before stays.
            TTDJClubCard.getInstance().checkVipInfo(new IBusinessCallBack() {
                @Override
                public void onSuccess(int loadId, String entity) {
                    Log.i("Card", "onSuccess:"+entity);
                    vipInfo = JSON.parseObject(entity,new TypeReference<UserVipInfo>() {});
                    if (vipInfo != null){
                        DataMemoryCache.getInstance().put(vipInfo);
                        setVipData();
                    }
                }

                @Override
                public void onError(int loadId, int errorCode, String paramString) {
                    Log.e("Card", "onError:"+paramString);
                }
            });
            // Draws the cached copy, if one exists; a later successful callback replaces vipInfo
            // and draws again.
            if (vipInfo!=null){
                setVipData();
            }
        }

    }

    /**
     * Does nothing when vipInfo is null. isVip equal to 1 shows the vip icon and any other value
     * shows vip_p. The balance is formatted into coin_num_text. It uses getActivity and
     * getContext, so the fragment must still be attached when it runs.
     */
    public void setVipData(){
        if (vipInfo!=null) {
            if(vipInfo.getIsVip() == 1){
                vip_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.vip));
            }else{
                vip_img.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.vip_p));
            }
            user_coin_num_tv.setText(getContext().getString(R.string.coin_num_text, vipInfo.getDjbBalance()));
        }
    }
    @Override
    public void onClick(View v) {
        // With no account only the login screen is opened.
        UserAccountDto accountDto = LoginUseCase.getData(getContext());
        if (accountDto == null){
            //未登录跳转登录页面
            ((BaseActivity)getActivity()).goLogin();
            return;
        }
        switch (v.getId()){
            case R.id.set_img: {
                Intent setIt = new Intent(getActivity(), SetActivity.class);
                setIt.putExtra("type", "set_tag");
                setIt.putExtra("content", userInfoBean);
                startActivity(setIt);
            }break;
            // The nickname, UID, avatar and sex views all open SetActivity in "change_info_tag"
            // mode, while the settings icon uses "set_tag"; both pass userInfoBean as "content".
            case R.id.nickename_tv:
            case R.id.uid_tv:
            case R.id.head_img:
            case R.id.sex_img: {
                Intent setInfoIt = new Intent(getActivity(), SetActivity.class);
                setInfoIt.putExtra("type", "change_info_tag");
                setInfoIt.putExtra("content", userInfoBean);
                startActivity(setInfoIt);
            }break;
            case R.id.vip_ll:
            // Both the VIP row and the VIP badge hand control to the club card library's own
            // screen.
            case R.id.vip_img:{
                //跳转如俱乐部界面
                TTDJClubCard.getInstance().gotoClubCard(getActivity());
            }break;
            case R.id.matches_ll:{
                // The sign-up records come from the UserInfoDto in DataMemoryCache, not from
                // userInfoBean. The matches screen opens only when there is at least one record;
                // otherwise a toast is shown.
                UserInfoDto userInfoDto = DataMemoryCache.getInstance().get(UserInfoDto.class);
                List<UserInfoDto.SignUpRecordBean> signUpRecords = userInfoDto != null ? userInfoDto.getSignUpRecord() : null;
                if (signUpRecords != null && signUpRecords.size()>0){
                    Intent matchesIntent = new Intent(getActivity(), OtherActivity.class);
                    matchesIntent.putExtra("type", "matches");
                    startActivity(matchesIntent);
                } else {
                    ToastUtils.showMessage("您还没有参加赛事的报名");
                }
            }break;
            case R.id.feed_back_ll:{
                Intent feedbackIntent = new Intent(getActivity(), OtherActivity.class);
                feedbackIntent.putExtra("type", "feedback");
                startActivity(feedbackIntent);
            }break;
            case R.id.orders_ll:{
                // Opens the shop orders screen with no extras.
                startActivity(new Intent(getActivity(), ShopOrdersActvity.class));
            }break;
            case R.id.money_ll:{
                //金币记录
                Intent record = new Intent(getActivity(),OtherActivity.class);
                // OtherActivity is opened with a "type" extra of "matches", "feedback" or
                // "coin_record" depending on the row tapped.
                record.putExtra("type", "coin_record");
                startActivity(record);
            }break;
            default:
                break;
        }
    }
}
