/*
 * Shows a user's profile from a UserInfoBean passed under the "content" argument, loads that
 * user's game records through a DataViewModel, and shows how many records are marked selected. Row
 * taps hand a Bundle tagged by a "TYPE" string to the IFragmentClickListener's onNext, while back
 * and logout go through onBack and onSuccess. EventBus is registered after initView and initData
 * and unregistered in onDestroyView. While registered, a login update re-reads the user from
 * DataMemoryCache and redraws, and a game-record update reloads the records. The cache size is
 * shown on refresh and recomputed after a confirmed clear.
 */
package com.pribebex.officialapp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.GameRecordDto;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.utils.ConfigUtil;
import com.pribebex.officialapp.utils.DataCleanManager;
import com.pribebex.officialapp.utils.ResUtil;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.event.GameRecordEvent;
import com.pribebex.officialapp.view.event.LoginEvent;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.pribebex.officialapp.view.widget.GlideCircleTransform;
import com.pribebex.officialapp.view.widget.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置 fragment
 */

public class SetFragment extends BaseFragment implements View.OnClickListener, IDataViewInterface<List<GameRecordDto>> {

    private ImageView bar_back_btn,head_img,sex_img;
    private TextView bar_title_tv,nickename_tv,address_tv,match_num_tv,catch_tv,version_name_tv;
    private View user_info_ll,matches_ll,account_ll,clear_ll;
    private Button logout_btn;
    IFragmentClickListener fragmentClickListener;
    UserInfoDto.UserInfoBean userInfoBean;
    /**
     * Holds the latest non-empty record list from renderView; this same list object is put into
     * the Bundle for the records screen.
     */
    private ArrayList<GameRecordDto> list=new ArrayList<>();
    DataViewModel viewModel;
    /**
     * Number of records whose isSelect is 1, recomputed on each non-empty load.
     */
    private int selectedNum;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_set, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();
        // Registration comes after initData, so on a normal start the event handlers find the bean
        // and view model already set.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        bar_back_btn=(ImageView) view.findViewById(R.id.bar_back_btn);
        bar_back_btn.setVisibility(View.VISIBLE);

        bar_title_tv=(TextView) view.findViewById(R.id.bar_title_tv);
        bar_title_tv.setText("设置");

        head_img=(ImageView) view.findViewById(R.id.head_img);
        sex_img=(ImageView) view.findViewById(R.id.sex_img);
        nickename_tv=(TextView) view.findViewById(R.id.nickename_tv);
        address_tv=(TextView) view.findViewById(R.id.address_tv);
        match_num_tv=(TextView) view.findViewById(R.id.match_num_tv);
        catch_tv=(TextView) view.findViewById(R.id.catch_tv);
        version_name_tv=(TextView) view.findViewById(R.id.version_name_tv);

        user_info_ll=view.findViewById(R.id.user_info_ll);
        matches_ll=view.findViewById(R.id.matches_ll);
        account_ll=view.findViewById(R.id.account_ll);
        clear_ll=view.findViewById(R.id.clear_ll);
        logout_btn=(Button) view.findViewById(R.id.logout_btn);

        bar_back_btn.setOnClickListener(this);
        user_info_ll.setOnClickListener(this);
        matches_ll.setOnClickListener(this);
        account_ll.setOnClickListener(this);
        clear_ll.setOnClickListener(this);
        logout_btn.setOnClickListener(this);
    }

    public void initData() {
        version_name_tv.setText("版本 V" + ConfigUtil.getLocalVersionName(getActivity()));
        // The screen depends on a UserInfoBean under the "content" key. With no arguments, the
        // listener is asked to go back and nothing is loaded.
        if(getArguments()==null){
            if(fragmentClickListener!=null){
                fragmentClickListener.onBack(this,null);
            }
            return;
        }else{
             // onRefresh draws the profile before the view model exists; the record count stays
             // unset until renderView runs.
             userInfoBean = getArguments().getParcelable("content");
            onRefresh();
        }
        // An existing view model is reused, and the game-record use case is set only when missing.
        if(viewModel==null){
            viewModel=new DataViewModel(getActivity().getApplication());
        }
        if(viewModel.getUseCase()==null){
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGameRecordCase());
        }
        viewModel.setLoadDataView(this);
        // Records are requested for the argument user's id, and the result arrives in renderView.
        UserIdRequest request=new UserIdRequest();
        request.setUserId(userInfoBean.getUserId());
        viewModel.asyncLoadData(request);
    }

    private void onRefresh(){
        // A signature based on the current time gives each load a new cache key, so Glide fetches
        // the avatar again on every refresh instead of reusing a cached image. The image is
        // cropped to a circle, with head_portrait shown while loading and on error.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head_portrait)
                .error(R.drawable.head_portrait).transform(new GlideCircleTransform(getContext()))
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(70);
        Glide.with(Utils.getApp()).load(userInfoBean.getAblum()).apply(options).into(head_img);
        nickename_tv.setText(userInfoBean.getNickName());
        address_tv.setText(userInfoBean.getAddress());
        // A null or empty sex, or "1", shows the boy icon; any other value, such as "2", shows the
        // girl icon.
        if(!TextUtils.isEmpty(userInfoBean.getSex()) && !userInfoBean.getSex().equals("1")){
            sex_img.setImageDrawable(ResUtil.getResDrawable(R.drawable.girl));
        }else {
            sex_img.setImageDrawable(ResUtil.getResDrawable(R.drawable.boy));
        }

        // If computing the cache size throws, the stack trace is printed and catch_tv keeps its
        // previous text.
        try {
            String cacheSize=DataCleanManager.getTotalCacheSize(getContext());
            catch_tv.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each navigation branch builds a fresh Bundle whose "TYPE" string tells the listener
        // which row was chosen; without a listener nothing happens.
        switch (v.getId()){
            case R.id.account_ll:
                if(fragmentClickListener!=null){
                    Bundle bundle=new Bundle();
                    // The tag string is passed exactly as written, so any receiver comparing it
                    // must use the same spelling.
                    bundle.putString("TYPE", "chaneg_phone_tag");
                    fragmentClickListener.onNext(this,bundle);
                }
                break;

            case R.id.bar_back_btn:
                if(fragmentClickListener!=null){
                    fragmentClickListener.onBack(this,null);
                }
                break;

            case R.id.clear_ll:
                clearMemoryCaches();
                break;

            case R.id.logout_btn:
                logout();//退出登录
                break;

            case R.id.matches_ll:
                if(fragmentClickListener!=null){
                    Bundle bundle=new Bundle();
                    bundle.putString("TYPE", "game_record_tag");
                    bundle.putString("userId", userInfoBean.getUserId());
                    // Passes the records already loaded, so the next screen starts with whatever
                    // renderView last stored, which is empty if no load has returned records.
                    bundle.putParcelableArrayList("records", list);
                    fragmentClickListener.onNext(this,bundle);
                }
                break;

            case R.id.user_info_ll:
                if(fragmentClickListener!=null){
                    Bundle bundle=new Bundle();
                    bundle.putString("TYPE", "change_info_tag");
                    // Passes the current bean, which a login update may have replaced since the
                    // screen opened.
                    bundle.putParcelable("content", userInfoBean);
                    fragmentClickListener.onNext(this,bundle);
                }
                break;
        }
    }

    /**
     * Stored user data is cleared before a LOGOUT_STATUS LoginEvent is posted. This fragment's own
     * LoginEvent handler reacts only to LOGINED_UPDATE_STATUS, so it ignores this post.
     */
    private void logout() {
        LoginUseCase.clearUserDto(getContext());
        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGOUT_STATUS));
        if(fragmentClickListener!=null){
            fragmentClickListener.onSuccess(this,null);
        }
    }

    private void clearMemoryCaches() {
        // 清理缓存
        NoticeDialog clearCacheDialog = new NoticeDialog(getContext(), "确认清理缓存吗？", new NoticeDialog.OnOkListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                try {
                    DataCleanManager.clearAllCache(getContext());
                    // The size is recomputed after clearing, so the label shows whatever remains
                    // rather than assuming zero.
                    String cacheSize=DataCleanManager.getTotalCacheSize(getContext());
                    catch_tv.setText(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new NoticeDialog.OnCancelListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        clearCacheDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Every other LoginEvent type is ignored, including the LOGOUT_STATUS that this fragment
        // posts. The new user comes from DataMemoryCache and onRefresh redraws the profile; game
        // records are not reloaded here.
        if (event.type == LoginEvent.LOGINED_UPDATE_STATUS) {
            UserInfoDto userInfoDto = DataMemoryCache.getInstance().get(UserInfoDto.class);
            userInfoBean=userInfoDto.getUserInfo();
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRecordEvent event) {
        // Reloads records for the current bean's user id when records change elsewhere; the result
        // lands in renderView again.
        if (event.type == GameRecordEvent.UPDATE_STATUS) {
            UserIdRequest request=new UserIdRequest();
            request.setUserId(userInfoBean.getUserId());
            viewModel.asyncLoadData(request);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated so the next view creation can register
        // again; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void renderDataView(Object result) {

    }

    @Override
    public void renderView(List<GameRecordDto> gameRecordDtoList) {
        // A null or empty result leaves the previous list and count on screen. Otherwise the list
        // is replaced and its selected entries counted; for example, isSelect values 1, 0, 1 show
        // "2".
        if(gameRecordDtoList!=null && gameRecordDtoList.size()>0){
            list.clear();
            list.addAll(gameRecordDtoList);
            selectedNum=0;
            for(GameRecordDto dto:list){
                if(dto.getIsSelect()==1)selectedNum++;
            }
            match_num_tv.setText(""+selectedNum);
        }
    }
}
