/*
 * Shows a rank list for the signed-in user in a pull-to-refresh RecyclerView: one header row built
 * from the whole result, then one row per ranked user. The lifecycle matches the prize list:
 * onCreateView inflates once and runs initView, and onActivityCreated binds a BaseNormalViewModel
 * to the rank-list use case and loads with the stored user id. Results arrive in renderView, which
 * rebuilds the shared list field for BaseMutiAdapter. The back button and an extra image view both
 * forward to the host's IFragmentClickListener; taps on list rows are only logged.
 */
package com.pribebex.qingdaobeer.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.DataItemInfo;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDto;
import com.pribebex.qingdaobeer.data.model.QingDaoRankListDto;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;
import com.pribebex.qingdaobeer.view.adpter.BaseMutiAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rank list: a header entry followed by one row per ranked user.
 */

public class QingDaoRankListFragment extends BaseFragment implements BaseNormalLoadDataView<QingDaoRankListDto>,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener{
    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;
    private View noDataView;
    /**
     * Created lazily in onActivityCreated; the pull-to-refresh and empty-view listeners from
     * initView depend on it being set by then.
     */
    private BaseNormalViewModel<QingDaoRankListDto,UserIdRequest> viewModel;
    private BaseMutiAdapter listAdapter;
    /**
     * Reused for every load: cleared in renderView, refilled and passed again to the adapter.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();
    /**
     * Cached so only the first onCreateView inflates; later calls reuse this root and re-run
     * initView.
     */
    View rootView;
    IFragmentClickListener fragmentClickListener;
    RxPermissions rxPermissions;
    TextView title_name_tv;
    private View back_btn;
    /**
     * Clicking this view asks the host to show the ranking rules.
     */
    View imageView;
    public void setRxPermissions(RxPermissions rxPermissions){
        this.rxPermissions = rxPermissions;
    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }
    /**
     * Has no effect until initView has assigned back_btn.
     */
    public void setBackVisiable(boolean visiable){
        if(back_btn!=null){
            if(visiable){
                back_btn.setVisibility(View.VISIBLE);
            }else{
                back_btn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bar_back_btn){
            if(fragmentClickListener !=null){
                fragmentClickListener.onBack(this,null);
            }
        }else if(v.getId() == R.id.imageView){
            if(fragmentClickListener !=null){
                Bundle bundle = new Bundle();
                bundle.putString("TYPE","rank_rule");
                fragmentClickListener.onNext(this,bundle);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if(rootView==null){
            rootView = inflater.inflate(R.layout.frag_rank_list, container, false);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View model and use case are kept if already present, but this fragment is re-registered
        // and a new load starts on every call.
        if(viewModel==null){
            viewModel=new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if(viewModel.getUseCase()==null){
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoRankListUseCase());
        }
        viewModel.setLoadDataView(this);
        UserIdRequest userIdRequest = new UserIdRequest();
        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
        // With no stored account the request carries no user id.
        if(userAccountDto!=null){
            userIdRequest.setUserId(userAccountDto.getUserId());
        }
        viewModel.asyncLoadData(userIdRequest);
    }
    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText(getString(R.string.rankList));
        match_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.match_swipeLayout);
        match_listview = (RecyclerView)view.findViewById(R.id.match_listview);
        imageView = view.findViewById(R.id.imageView);
        imageView.setOnClickListener(this);
        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads the stored account again on each pull so the refresh uses the current
                // login.
                UserIdRequest userIdRequest = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if(userAccountDto!=null){
                    userIdRequest.setUserId(userAccountDto.getUserId());
                }
                viewModel.refreshData(userIdRequest);
            }
        });
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        if(listAdapter==null){
            listAdapter=new BaseMutiAdapter();
        }
        match_listview.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // Not attached to the parent; the adapter displays it when there are no rows, and a tap
        // re-runs the initial load.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIdRequest userIdRequest = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if(userAccountDto!=null){
                    userIdRequest.setUserId(userAccountDto.getUserId());
                }
                viewModel.asyncLoadData(userIdRequest);
            }
        });
        listAdapter.setEmptyView(noDataView);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Logs the tap and extracts the row payload, but nothing is done with it.
        MobclickAgent.onEvent(getContext(), "click_address onItemClick");
        Object item = adapter.getItem(position);
        Object tempObject = null;
        if(item instanceof DataItemInfo){
            DataItemInfo info = (DataItemInfo)item;
            tempObject = info.getDataValue();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(getContext(), "click_address onItemChildClick");
        Object item = adapter.getItem(position);
        Object tempObject = null;
        if(item instanceof DataItemInfo){
            DataItemInfo info = (DataItemInfo)item;
            tempObject = info.getDataValue();
        }
    }

    @Override
    public void renderView(QingDaoRankListDto rankListDto) {
        list.clear();
        // A header and user rows are added only when the result has a non-empty user list;
        // otherwise the adapter gets an empty list and shows the empty view.
        if(rankListDto!=null&&rankListDto.getUserList()!=null&&rankListDto.getUserList().size()>0){
            // The header row wraps the whole DTO, so that row type can read any field of the
            // result. For example, a result with five users yields six rows, header first.
            DataItemInfo<QingDaoRankListDto,Void> infoData = new DataItemInfo<QingDaoRankListDto,Void>(rankListDto,BaseMutiAdapter.QINGDAO_RANK_LIST_TOP_TYPE);
            list.add(infoData);
            for(QingDaoRankListDto.UserListBean bean:rankListDto.getUserList()){
                DataItemInfo<QingDaoRankListDto.UserListBean,Void> bean_infoData = new DataItemInfo<QingDaoRankListDto.UserListBean,Void>(bean,BaseMutiAdapter.QINGDAO_RANK_LIST_USER_TYPE);
                list.add(bean_infoData);
            }
        }
        // The same list instance is handed over on every load.
        listAdapter.setNewData(list);
    }

    @Override
    public void showError(int errtype, int errcode, String message) {
        // Runs the base error handling, then shows the message in a toast.
        super.showError(errtype, errcode, message);
        ToastUtils.showMessage(message);
    }
    @Override
    public void showRefresh(int type) {
        // Ignores the type; every refresh kind uses the one swipe spinner.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        match_swipeLayout.setRefreshing(false);
    }
}
