/*
 * Shows a refreshable list of welfare entries for the logged-in user. onCreateView binds the swipe
 * layout, the RecyclerView and the adapter. onActivityCreated sets up the view model with the
 * welfare use case and starts the first load, and renderView turns the response into typed list
 * items for BaseMutiAdapter. Pulling to refresh calls refreshData, while tapping the empty view
 * calls asyncLoadData; showRefresh and hideRefresh drive the spinner. Tapping the address area of
 * the welfare info item opens an image dialog whose picture comes from the stored system settings.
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
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.model.QingDaoWelfareDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;
import com.pribebex.qingdaobeer.view.adpter.BaseMutiAdapter;
import com.pribebex.qingdaobeer.view.dialog.ImageDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QingDaoWelfareFragment extends BaseFragment implements BaseNormalLoadDataView<QingDaoWelfareDto>, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    /**
     * Reused for every response: renderView clears and refills it, then hands it to the adapter.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();
    private BaseNormalViewModel<QingDaoWelfareDto, UserIdRequest> viewModel;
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
    View rootView;
    private View back_btn;
    TextView title_name_tv;

    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;
    /**
     * Created once and reused when the view is rebuilt, so the RecyclerView gets the same adapter
     * again.
     */
    private BaseMutiAdapter listAdapter;
    private View noDataView;

    /**
     * Has no effect before initView has run, because back_btn is still null then.
     */
    public void setBackVisiable(boolean isVisiabe) {
        if (back_btn != null) {
            if (isVisiabe) {
                back_btn.setVisibility(View.VISIBLE);
            } else {
                back_btn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_back_btn) {
            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated only once, but initView still runs on every call, which binds the
        // listeners again and inflates a new empty view each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_home_list, container, false);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model and its use case are set only when absent, so a later call only registers
        // this fragment again and reloads.
        if (viewModel == null) {
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoWelfareUseCase());
        }
        viewModel.setLoadDataView(this);

        // A request without a stored account goes out with no user id; the same request is built
        // for the refresh and for the empty-view retry.
        UserIdRequest userIdRequest = new UserIdRequest();
        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
        if (userAccountDto != null) {
            userIdRequest.setUserId(userAccountDto.getUserId());
        }
        viewModel.asyncLoadData(userIdRequest);
    }

    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);

        title_name_tv.setText(getString(R.string.BeerWelfare));
        match_swipeLayout = view.findViewById(R.id.match_swipeLayout);
        match_listview = view.findViewById(R.id.match_listview);

        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserIdRequest userIdRequest = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if (userAccountDto != null) {
                    userIdRequest.setUserId(userAccountDto.getUserId());
                }
                viewModel.refreshData(userIdRequest);
            }
        });

        //设置固定大小
        match_listview.setHasFixedSize(true);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        match_listview.setLayoutManager(layoutManager);

        if (listAdapter == null) {
            listAdapter = new BaseMutiAdapter();
        }
        match_listview.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);

        // Inflated against the list's parent so its layout params fit, but not attached; the
        // adapter shows it when it has no items.
        noDataView = getActivity().getLayoutInflater().inflate(
                R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIdRequest userIdRequest = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if (userAccountDto != null) {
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
    public void renderView(QingDaoWelfareDto welfareDto) {
        // Item order is fixed: the welfare info item if present, then one tips item, then one item
        // per user. For example, info plus 3 users gives 5 items, while a null response gives none
        // and leaves only the empty view.
        list.clear();
        if (welfareDto != null) {
            if (welfareDto.getWelfareInfo() != null) {
                DataItemInfo<QingDaoWelfareDto.WelfareInfoBean, Void> dataInfo = new DataItemInfo<>(welfareDto.getWelfareInfo(), BaseMutiAdapter.QINGDAO_WELFARE_INFO_TYPE);
                list.add(dataInfo);
            }
            // The tips item is added for every non-null response and carries only an empty string
            // as its data.
            DataItemInfo<String, Void> dataInfo2 = new DataItemInfo<>("", BaseMutiAdapter.QINGDAO_WELFARE_TIPS_TYPE);
            list.add(dataInfo2);

            if (welfareDto.getUserList() != null && welfareDto.getUserList().size() > 0) {
                for (QingDaoWelfareDto.UserListBean userListBean : welfareDto.getUserList()) {
                    DataItemInfo<QingDaoWelfareDto.UserListBean, Void> dataInfo3 = new DataItemInfo<>(userListBean, BaseMutiAdapter.QINGDAO_WELFARE_USERS_TYPE);
                    list.add(dataInfo3);
                }
            }
        }
        listAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The analytics event is sent for every child click, before the clicked view and the item
        // are checked.
        MobclickAgent.onEvent(getContext(), "qingdao click_addressDetial");
        Object item = adapter.getItem(position);
        Object dataValue = null;
        if (item instanceof DataItemInfo) {
            DataItemInfo dataInfo = (DataItemInfo) item;

            dataValue = dataInfo.getDataValue();
        }

        // Only the ll_address view of the welfare info item opens the dialog; other child clicks
        // do nothing more.
        if (dataValue != null && view.getId() == R.id.ll_address
                && dataValue instanceof QingDaoWelfareDto.WelfareInfoBean) {
            // Nothing opens when no settings are stored, when they hold no banners, or when no
            // banner matches.
            QingDaoSysSetsDto sets = PreferenceDataUtils.getSysSets(getContext());
            if (sets != null && sets.getBanners() != null) {
                for (QingDaoSysSetsDto.BannersBean bannersBean : sets.getBanners()) {
                    // The image comes from the first banner whose page code is "welfarePage" in any
                    // case. One dialog instance is shared between clicks and shown once at a time.
                    if ("welfarePage".equalsIgnoreCase(bannersBean.getPageCode())) {
                        if (imageDialogFragment == null) {
                            imageDialogFragment = new ImageDialogFragment();
                        }
                        if (!imageDialogFragment.isAdded()) {
                            imageDialogFragment.setImgUrl(bannersBean.getSrc());
                            imageDialogFragment.show(getFragmentManager(), "touchImg");
                        }
                        break;
                    }
                }
            }
        }
    }

    ImageDialogFragment imageDialogFragment;


    @Override
    public void showError(int actionCode, int code, String msg) {
        super.showError(actionCode, code, msg);
        // After the base handling, the message is shown as a toast, and the list keeps whatever it
        // showed before.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showRefresh(int actionCode) {
        // The action code is ignored, so first loads and refreshes both show the same swipe
        // spinner.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int actionCode) {
        match_swipeLayout.setRefreshing(false);
    }

}
