/*
 * Shows the signed-in user's prizes in a pull-to-refresh RecyclerView, with banners for the prize
 * page stacked above them. onCreateView inflates the layout once and wires the views through
 * initView. onActivityCreated binds a BaseNormalViewModel to the prize-list use case, registers
 * this fragment as its load-data view and starts a load keyed by the stored user id. Results come
 * back through renderView, which rebuilds the shared list field as tagged DataItemInfo rows for
 * BaseMutiAdapter; showError, showRefresh and hideRefresh drive the toast and the spinner. A tap
 * on a prize row goes to the host's IFragmentClickListener, and a tap on a banner opens an
 * ImageDialogFragment.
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
import com.pribebex.qingdaobeer.data.model.QingDaoPrizedrawDto;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;
import com.pribebex.qingdaobeer.view.adpter.BaseMutiAdapter;
import com.pribebex.qingdaobeer.view.dialog.ImageDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize list: banners for the prize page followed by the user's prizes.
 */

public class QingDaoPrizedrawFragment extends BaseFragment implements BaseNormalLoadDataView<List<QingDaoPrizedrawDto>>,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener{
    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;
    private View noDataView;
    /**
     * Created and given its use case in onActivityCreated, so the refresh and empty-view listeners
     * set up earlier in initView rely on that having run before the user can trigger them.
     */
    private BaseNormalViewModel<List<QingDaoPrizedrawDto>,UserIdRequest> viewModel;
    private BaseMutiAdapter listAdapter;
    /**
     * One list instance is reused across loads: renderView clears it, refills it and hands the
     * same object to the adapter.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();
    /**
     * Kept between clicks so a single dialog instance is reused for every banner tap.
     */
    ImageDialogFragment imageDialogFragment;
    /**
     * Cached so onCreateView inflates only on the first call; a later call returns the same root
     * and runs initView again, which re-binds the listeners.
     */
    View rootView;
    IFragmentClickListener fragmentClickListener;
    RxPermissions rxPermissions;
    TextView title_name_tv;
    private View back_btn;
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
     * Does nothing before onCreateView, because back_btn stays null until initView has run.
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
        // The back button is the only view routed here; the host gets this fragment and a null
        // bundle.
        if(v.getId() == R.id.bar_back_btn){
            if(fragmentClickListener !=null){
                fragmentClickListener.onBack(this,null);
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
            rootView = inflater.inflate(R.layout.frag_home_list, container, false);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the view model and its use case survive a repeated onActivityCreated, while the
        // load-data view and a fresh load are redone on each call.
        if(viewModel==null){
            viewModel=new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if(viewModel.getUseCase()==null){
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoPrizeListUseCase());
        }
        viewModel.setLoadDataView(this);
        UserIdRequest userIdRequest = new UserIdRequest();
        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
        // With no stored account the request goes out without a user id.
        if(userAccountDto!=null){
            userIdRequest.setUserId(userAccountDto.getUserId());
        }
        viewModel.asyncLoadData(userIdRequest);
    }
    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText(getString(R.string.prizeList));
        match_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.match_swipeLayout);
        match_listview = (RecyclerView)view.findViewById(R.id.match_listview);

        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is rebuilt from the stored account on every pull, so the current
                // login is used rather than the one seen at start-up.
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
        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it when it has no rows, and tapping it retries the initial load.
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
        MobclickAgent.onEvent(getContext(), "click_address onItemClick");
        Object item = adapter.getItem(position);
        Object tempObject = null;
        // Only DataItemInfo rows carry a payload; any other item leaves tempObject null and the
        // tap is ignored.
        if(item instanceof DataItemInfo){
            DataItemInfo info = (DataItemInfo)item;
            tempObject = info.getDataValue();

        }
        if(tempObject !=null){
            // A prize row forwards its DTO to the host under the "content" key as a Parcelable.
            if(tempObject !=null&&tempObject instanceof QingDaoPrizedrawDto){
                QingDaoPrizedrawDto prizedrawDto = (QingDaoPrizedrawDto)tempObject;
                if(fragmentClickListener!=null){
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("content",prizedrawDto);
                    fragmentClickListener.onNext(this,bundle);
                }
            }else if(tempObject !=null&&tempObject instanceof QingDaoSysSetsDto.BannersBean){
                QingDaoSysSetsDto.BannersBean bannersBean = (QingDaoSysSetsDto.BannersBean)tempObject;
                if(imageDialogFragment==null){
                    imageDialogFragment = new ImageDialogFragment();
                }
                // Skips the call when the dialog is already added, so a quick second tap does not
                // show it twice.
                if(!imageDialogFragment.isAdded()){
                    imageDialogFragment.setImgUrl(bannersBean.getSrc());
                    imageDialogFragment.show(getFragmentManager(),"touchImg");
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only logs the event and extracts the payload; no action follows for child views.
        MobclickAgent.onEvent(getContext(), "click_address onItemChildClick");
        Object item = adapter.getItem(position);
        Object tempObject = null;
        if(item instanceof DataItemInfo){
            DataItemInfo info = (DataItemInfo)item;
            tempObject = info.getDataValue();
        }
    }

    @Override
    public void renderView(List<QingDaoPrizedrawDto> prizedrawDtos) {
        // Cleared first so each load replaces the rows instead of appending. When the result is
        // null or empty nothing is added, the adapter gets an empty list and the empty view
        // appears, even if matching banners exist.
        list.clear();
        if(prizedrawDtos!=null&&prizedrawDtos.size()>0){
            QingDaoSysSetsDto sysSetsDto = PreferenceDataUtils.getSysSets(getContext());
            if(sysSetsDto!=null&&sysSetsDto.getBanners()!=null){
                for(QingDaoSysSetsDto.BannersBean bannersBean:sysSetsDto.getBanners()){
                    // Each banner whose page code equals "prizePage" (case ignored) adds two rows,
                    // an image row and then its title row. For example, two matching banners and
                    // three prizes give 2 × 2 + 3 = 7 rows, banners first.
                    if("prizePage".equalsIgnoreCase(bannersBean.getPageCode())){
                        DataItemInfo<QingDaoSysSetsDto.BannersBean,Void> infoData = new DataItemInfo<>(bannersBean, BaseMutiAdapter.QINGDAO_MAP_IMG_TYPE);
                        list.add(infoData);
                        DataItemInfo<String,Void> titleData = new DataItemInfo<String,Void>(bannersBean.getTitle(),BaseMutiAdapter.QINGDAO_TIPS_TYPE);
                        list.add(titleData);
                    }
                }
            }
            for(QingDaoPrizedrawDto bean:prizedrawDtos){
                DataItemInfo<QingDaoPrizedrawDto,Void> infoData = new DataItemInfo<QingDaoPrizedrawDto,Void>(bean, BaseMutiAdapter.QINGDAO_PRIZE_LIST_TYPE);
                list.add(infoData);
            }
        }
        // Passes the same list object on every load, so rows added to the field later also show up
        // in the adapter.
        listAdapter.setNewData(list);
    }

    @Override
    public void showError(int errtype, int errcode, String message) {
        // Keeps the base class handling and also shows the message as a toast.
        super.showError(errtype, errcode, message);
        ToastUtils.showMessage(message);
    }
    @Override
    public void showRefresh(int type) {
        // The type argument is ignored; any refresh kind shows the same swipe spinner.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        match_swipeLayout.setRefreshing(false);
    }
}
