/*
 * Shows a home list made of a top card holding the user's data, followed by image banners whose
 * page code is "indexPage". onActivityCreated prepares the view model, gives it the home use case
 * from UseCaseFactory, and requests data with the current user id. Pull-to-refresh and taps on the
 * empty view send the same request again. Results arrive through renderView, showError,
 * showRefresh and hideRefresh. Banner taps hand the banner to the host through
 * IFragmentClickListener, while buttons on the top card either open a camera capture screen after
 * a camera permission request or go to the club card.
 */
package com.pribebex.qingdaobeer.view.fragment;

import android.Manifest;
import android.content.Intent;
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
import com.pribebex.clubcard.TTDJClubCard;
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
import com.pribebex.qingdaobeer.data.model.QingDaoHomeDto;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.model.QingDaoUserDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;
import com.pribebex.qingdaobeer.view.activity.QingDaoCaptureActivity;
import com.pribebex.qingdaobeer.view.adpter.BaseMutiAdapter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class QingDaoHomeFragment extends BaseFragment implements BaseNormalLoadDataView<QingDaoHomeDto> , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener{

    /**
     * Created once in onActivityCreated and kept across view recreation, so an in-flight load
     * still reports to this fragment.
     */
    private BaseNormalViewModel<QingDaoHomeDto, UserIdRequest> viewModel;
    private SwipeRefreshLayout match_swipeLayout;
    /**
     * Built in initView only when missing, so the same adapter is reattached to a recreated
     * RecyclerView; renderView replaces its contents.
     */
    private BaseMutiAdapter listAdapter;
    private RecyclerView match_listview;
    View rootView;
    /**
     * Reused by renderView, which clears and refills it before every setNewData call.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();
    private View noDataView;
    private View back_btn;
    TextView title_name_tv;
    /**
     * Supplied by the host through the setter; while it is null, taps on button1 and button2 do
     * nothing.
     */
    RxPermissions rxPermissions;

    public void setRxPermissions(RxPermissions rxPermissions) {
        this.rxPermissions = rxPermissions;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is inflated only on the first call and returned again later, but initView
        // still runs each time to look up the views and reattach their listeners.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.frag_home_list, container, false);
        }
        initView(rootView);
        return  rootView;
    }

    /**
     * Host callback for back and banner taps; every use is null-checked, so those taps are ignored
     * until a listener is set.
     */
    IFragmentClickListener fragmentClickListener;
    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    /**
     * Has no effect before initView has found back_btn; initView itself calls this with true.
     */
    public void setBackVisiable(boolean visiable){
        if(back_btn!=null){
            if(visiable){
                back_btn.setVisibility(View.VISIBLE);
            }else {
                back_btn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.bar_back_btn){
            if(fragmentClickListener!=null) {
                fragmentClickListener.onBack(this, null);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model and its use case are created only when missing, so a repeated
        // onActivityCreated keeps them; setLoadDataView still runs every time so results reach
        // this instance.
        if(viewModel==null){
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if(viewModel.getUseCase()==null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoHomeUseCase());
        }
        viewModel.setLoadDataView(this);
        // With no stored login account the request is sent without a user id; the refresh and
        // empty-view handlers follow the same rule.
        UserIdRequest request = new UserIdRequest();
        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
        if(userAccountDto!=null){
            request.setUserId(userAccountDto.getUserId());
        }

        viewModel.asyncLoadData(request);
    }

    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        setBackVisiable(true);
        title_name_tv = view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText(getString(R.string.qingdaoBeer));
        match_swipeLayout = view.findViewById(R.id.match_swipeLayout);
        match_listview = view.findViewById(R.id.match_listview);
         match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if(userAccountDto!=null){
                    request.setUserId(userAccountDto.getUserId());
                }
                // Swipe uses refreshData, while the first load and the empty-view tap use
                // asyncLoadData.
                viewModel.refreshData(request);
            }});
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        if(listAdapter==null){
            listAdapter = new BaseMutiAdapter();
        }
        match_listview.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // Inflated with the list's parent only for layout parameters and not attached; the adapter
        // shows it as the empty view, and tapping it reloads the data.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if(userAccountDto!=null){
                    request.setUserId(userAccountDto.getUserId());
                }
                viewModel.asyncLoadData(request);
            }});
        listAdapter.setEmptyView(noDataView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // renderView puts the user card first, so when item 0 holds a QingDaoUserDto it is swapped
        // for the latest user stored by PreferenceDataUtils and the list is redrawn, showing
        // changes made on other screens. The cast assumes item 0 is a DataItemInfo.
        if(listAdapter!=null&&listAdapter.getData()!=null&&listAdapter.getData().size()>0){
            DataItemInfo dataItemInfo = (DataItemInfo) listAdapter.getData().get(0);
            if(dataItemInfo.getDataValue() instanceof QingDaoUserDto){
                QingDaoUserDto qingDaoUserDto = PreferenceDataUtils.getSysUser(getContext());
                if(qingDaoUserDto!=null){
                    dataItemInfo.setDataValue(qingDaoUserDto);
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is part of the event name, e.g. a tap on position 2 sends
        // "click_qingdaoHomeItem position2".
        MobclickAgent.onEvent(getContext(),"click_qingdaoHomeItem position" + position);
        Object object = adapter.getData().get(position);
        Object data = null;
        if(object instanceof DataItemInfo) {
            DataItemInfo dataItemInfo = (DataItemInfo) adapter.getData().get(position);
           data = dataItemInfo.getDataValue();
        }
        // Only banner items are passed on; taps on the user card fall through. The banner travels
        // as a Parcelable under the key "content".
        if((data !=null)&&(data instanceof QingDaoSysSetsDto.BannersBean)&&(fragmentClickListener!=null)){
            QingDaoSysSetsDto.BannersBean bannersBean = (QingDaoSysSetsDto.BannersBean) data;
            Bundle bundle = new Bundle();
            bundle.putParcelable("content",bannersBean);
            fragmentClickListener.onItemClick(this,bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(getContext(),"click_qingdao");
        Object object = adapter.getItem(position);
        Object dataValue = null;
        if(object instanceof DataItemInfo) {
            DataItemInfo dataItemInfo = (DataItemInfo) object;
             dataValue = dataItemInfo.getDataValue();
        }
        // Child clicks act only on the user card item; children of banner items are ignored.
        if(dataValue!=null&&(dataValue instanceof QingDaoUserDto)){
            // Both capture buttons request CAMERA and then open QingDaoCaptureActivity. They
            // differ in the "TYPE" extra (FIND_BEER or COST_BEER) and the request code (0 or 1).
            // Because startActivityForResult is called on the activity, the result goes to the
            // activity's onActivityResult rather than to this fragment.
            if (view.getId() == R.id.button1) {//随机码
                if(rxPermissions!=null) {
                    rxPermissions
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) {
                                    if (granted) { // 在android 6.0之前会默认返回true
                                        Intent intent =new Intent(getContext(),QingDaoCaptureActivity.class);
                                        intent.putExtra("TYPE",QingDaoCaptureActivity.FIND_BEER);
                                        getActivity().startActivityForResult(intent, 0);
                                    }else {
                                        // 未获取权限
                                        ToastUtils.showMessage(R.string.camera_request);
                                    }
                                }
                            });
                }
            }else if (view.getId() == R.id.button2) {//买酒
                if(rxPermissions!=null) {
                    rxPermissions
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) {
                                    if (granted) { // 在android 6.0之前会默认返回true
                                        Intent intent =new Intent(getContext(),QingDaoCaptureActivity.class);
                                        intent.putExtra("TYPE",QingDaoCaptureActivity.COST_BEER);
                                        getActivity().startActivityForResult(intent, 1);
                                    }else {
                                        // 未获取权限
                                        ToastUtils.showMessage(R.string.camera_request);
                                    }
                                }
                            });
                }
            }else if (view.getId() == R.id.imageView6){//卡包
                TTDJClubCard.getInstance().gotoClubCard(getActivity());
            }
        }
    }

    @Override
    public void renderView(QingDaoHomeDto homeDto) {
        // The list is rebuilt from scratch: the user card first if present, then every banner
        // whose page code equals "indexPage" ignoring case. For example, banners coded "INDEXPAGE"
        // and "mine" add only the first. A null homeDto leaves the list empty, so the empty view
        // appears.
        list.clear();
        if(homeDto!=null) {
            if(homeDto.getQingDaoUserDto()!=null){
                DataItemInfo<QingDaoUserDto, Void> infoData = new DataItemInfo<>(homeDto.getQingDaoUserDto(),BaseMutiAdapter.QINGDAO_HOME_TOP_TYPE);
                list.add(infoData);
            }
            // getBanners() must return non-null whenever getSysSetsDto() is non-null.
            if((homeDto.getSysSetsDto()!=null)&&(homeDto.getSysSetsDto().getBanners().size()>0)){
                for (QingDaoSysSetsDto.BannersBean bannersBean:homeDto.getSysSetsDto().getBanners()) {
                    if("indexPage".equalsIgnoreCase(bannersBean.getPageCode())) {
                        DataItemInfo<QingDaoSysSetsDto.BannersBean, Void> infoData = new DataItemInfo<>(bannersBean, BaseMutiAdapter.QINGDAO_HOME_IMG_TYPE);
                        list.add(infoData);
                    }
                }

            }
        }
        listAdapter.setNewData(list);
    }

    @Override
    public void showError(int type, int code, String msg) {
        super.showError(type, code, msg);
        // Besides the base handling, the server message is shown as a toast.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showRefresh(int type) {
        // The spinner is driven for every load type; the type argument is not used.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        match_swipeLayout.setRefreshing(false);
    }
}
