/*
 * Lists the places where the logged-in user can exchange beer, in a pull-to-refresh RecyclerView,
 * each time after any banners for the payPage code taken from the cached system settings.
 * onActivityCreated gives the view model its use case and this fragment as the view, then asks for
 * data with the user's id. The view model answers through renderView, showError, showRefresh and
 * hideRefresh. A tap on an address goes to the IFragmentClickListener's onNext with a Bundle, a
 * tap on a banner opens the banner image in a dialog, and the back button goes to onBack. The
 * adapter, the view model and the inflated rootView are each created only when null, so a new view
 * for the same fragment reuses them.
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
import com.pribebex.qingdaobeer.data.model.QingDaoExchangeAddressDto;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;
import com.pribebex.qingdaobeer.view.adpter.BaseMutiAdapter;
import com.pribebex.qingdaobeer.view.dialog.ImageDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QingDaoExchangeAddressFragment extends BaseFragment implements BaseNormalLoadDataView<List<QingDaoExchangeAddressDto>>,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    View rootView; //设置rootView 避免重复加载视图

    private View back_btn;
    TextView title_name_tv;

    ImageDialogFragment imageDialogFragment;
    RxPermissions rxPermissions;

    public void setRxPermissions(RxPermissions rxPermissions) {
        this.rxPermissions = rxPermissions;
    }

    IFragmentClickListener fragmentClickListener;

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }


    /**
     * Only takes effect after initView has found back_btn; a call before onCreateView does
     * nothing.
     */
    public void setBackVisiable(boolean visiable) {
        if (back_btn != null) {
            if (visiable) {
                back_btn.setVisibility(View.VISIBLE);
            } else {
                back_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击事件由使用者处理
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_back_btn) {
            if (fragmentClickListener != null) {
                // Passes this fragment and no Bundle; when no listener is set, the tap is ignored.
                fragmentClickListener.onBack(this, null);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_home_list, container, false);
        }
        // Runs even when rootView is reused, so the listeners, title and empty view are set up
        // again each time.
        initView(rootView);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created and given its use case only once, while setLoadDataView runs on each call so
        // that results reach this fragment.
        if (viewModel == null) {
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoExchangeAddressUseCase());
        }

        viewModel.setLoadDataView(this);
        // Without stored login data, the request goes out with no user id set; the refresh
        // listener and the empty view build the same request.
        UserIdRequest request = new UserIdRequest();
        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
        if (userAccountDto != null) {
            request.setUserId(userAccountDto.getUserId());
        }
        viewModel.asyncLoadData(request);
    }

    private BaseMutiAdapter listAdapter;
    private RecyclerView match_listview;
    private SwipeRefreshLayout match_swipeLayout;
    private View noDataView;

    private BaseNormalViewModel<List<QingDaoExchangeAddressDto>, UserIdRequest> viewModel;


    /**
     * The single list handed to the adapter; renderView clears and refills it on each result.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();

    private void initView(View view) {
        //设置返回按钮监听
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText(getString(R.string.exchangeBeer));
        match_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.match_swipeLayout);
        match_listview = (RecyclerView) view.findViewById(R.id.match_listview);

        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        UserIdRequest request = new UserIdRequest();
                        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                        if (userAccountDto != null) {
                            request.setUserId(userAccountDto.getUserId());
                        }
                        // A pull calls refreshData, while the first load and the empty-view tap
                        // call asyncLoadData.
                        viewModel.refreshData(request);
                    }
                });
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));

        // Kept across new views, so its data stays and is only attached to the new RecyclerView.
        if (listAdapter == null) {
            listAdapter = new BaseMutiAdapter();
        }
        match_listview.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // The parent is passed only for layout parameters; with attachToRoot false the adapter
        // places the view itself.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if (userAccountDto != null) {
                    request.setUserId(userAccountDto.getUserId());
                }
                // Tapping the empty view retries the load with the current user id.
                viewModel.asyncLoadData(request);
            }
        });
        // The adapter shows this view whenever the list it holds is empty.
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
        // Logs an analytics event before the tapped item is read.
        MobclickAgent.onEvent(getContext(), "click_address onItemClick");
        DataItemInfo info;
        Object obj = adapter.getItem(position);
        Object dataValue = null;
        // Only DataItemInfo rows carry data; for any other item, or a null value, nothing happens.
        if (obj instanceof DataItemInfo) {
            info = (DataItemInfo) obj;
            dataValue = info.getDataValue();
        }
        if (dataValue != null) {
            if (dataValue != null && dataValue instanceof QingDaoExchangeAddressDto) {
                QingDaoExchangeAddressDto addressDto = (QingDaoExchangeAddressDto) dataValue;
                if (fragmentClickListener != null) {
                    Bundle bundle = new Bundle();
                    // The address goes under the key "content", and the listener decides which
                    // screen comes next.
                    bundle.putParcelable("content", addressDto);
                    fragmentClickListener.onNext(this, bundle);
                }
            } else if (dataValue != null && dataValue instanceof QingDaoSysSetsDto.BannersBean) {
                QingDaoSysSetsDto.BannersBean bannersBean = (QingDaoSysSetsDto.BannersBean) dataValue;
                //点击轮播图图片
                if (imageDialogFragment == null) {
                    imageDialogFragment = new ImageDialogFragment();
                }
                // The isAdded check keeps a second tap from showing the same dialog instance again
                // while it is still up; the URL is set only in that case.
                if (!imageDialogFragment.isAdded()) {
                    imageDialogFragment.setImgUrl(bannersBean.getSrc());
                    imageDialogFragment.show(getFragmentManager(), "touchImg");
                }
            }

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Logs a separate analytics event for taps on child views of a row.
        MobclickAgent.onEvent(getContext(), "click_address onItemChildClick");
        DataItemInfo info;
        Object obj = adapter.getItem(position);
        Object dataValue = null;
        if (obj instanceof DataItemInfo) {
            info = (DataItemInfo) obj;
            dataValue = info.getDataValue();
        }
    }


    @Override
    public void renderView(List<QingDaoExchangeAddressDto> addressDtos) {
        // A null or empty result leaves the list empty, so the empty view appears and no banner
        // rows are added either.
        list.clear();
        if (addressDtos != null && addressDtos.size() > 0) {
            //添加 Banner

            QingDaoSysSetsDto qingDaoSysSetsDto = PreferenceDataUtils.getSysSets(getContext());
            if (qingDaoSysSetsDto != null && qingDaoSysSetsDto.getBanners() != null) {
                // Each banner with page code payPage adds two rows, its image and then its title,
                // before the addresses. For example, one such banner and two addresses give four
                // rows: image, title, address, address.
                for (QingDaoSysSetsDto.BannersBean bannersBean : qingDaoSysSetsDto.getBanners()) {
                    // The literal is the receiver, so a null page code yields false instead of
                    // throwing.
                    if ("payPage".equalsIgnoreCase(bannersBean.getPageCode())) {
                        DataItemInfo<QingDaoSysSetsDto.BannersBean, Void> infoData = new DataItemInfo<QingDaoSysSetsDto.BannersBean, Void>(bannersBean, BaseMutiAdapter.QINGDAO_MAP_IMG_TYPE);
                        list.add(infoData);

                        DataItemInfo<String, Void> tipData = new DataItemInfo<String, Void>(bannersBean.getTitle(), BaseMutiAdapter.QINGDAO_TIPS_TYPE); //显示中间Title
                        list.add(tipData);
                    }
                }
            }
            for (QingDaoExchangeAddressDto bean : addressDtos) {
                DataItemInfo<QingDaoExchangeAddressDto, Void> infoData = new DataItemInfo<QingDaoExchangeAddressDto, Void>(bean, BaseMutiAdapter.QINGDAO_EXCHANGE_ADDRESS_TYPE);
                list.add(infoData);
            }
        }
        // The same list instance is handed over on each render, after it was refilled above.
        listAdapter.setNewData(list);
    }

    @Override
    public void showError(int type, int code, String msg) {
        super.showError(type, code, msg);
        // After the base handling, the server message is also shown as a toast.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showRefresh(int type) {
        // The type argument is ignored; any load type shows the same swipe indicator.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        // Hides the indicator, whichever load type ended.
        match_swipeLayout.setRefreshing(false);
    }
}
