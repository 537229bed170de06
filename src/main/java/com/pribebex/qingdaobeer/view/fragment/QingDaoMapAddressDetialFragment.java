/*
 * Shows the detail rows for one map address, which it reads from the fragment arguments under
 * "content". onCreateView inflates the layout and runs initView. onActivityCreated then sets up a
 * view model with the address-detail use case, registers this fragment as its load view, and loads
 * data using the logged-in user's id and the address id. The view model reports back through
 * renderView, showError, showRefresh and hideRefresh. renderView flattens the result into
 * multi-type rows for BaseMutiAdapter. Pull-to-refresh and a tap on the empty view repeat the
 * request, and the back button, or a missing address, calls the host listener's onBack.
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
import com.stx.xhb.xbanner.XBanner;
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
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDetialDto;
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDto;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;
import com.pribebex.qingdaobeer.view.adpter.BaseMutiAdapter;
import com.pribebex.qingdaobeer.view.adpter.NormalBannerAdapter;
import com.pribebex.qingdaobeer.view.model.BannerItemInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QingDaoMapAddressDetialFragment extends BaseFragment implements BaseNormalLoadDataView<QingDaoMapAddressDetialDto>, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, XBanner.OnItemClickListener, View.OnClickListener {
    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;
    private BaseMutiAdapter listAdapter;
    /**
     * Created once and kept across view recreation; its use case is set only while still missing.
     */
    private BaseNormalViewModel<QingDaoMapAddressDetialDto, UserIdRequest> viewModel;
    private View noDataView;
    private View back_btn;
    TextView title_name_tv;
    View rootView;
    /**
     * One list instance is cleared and refilled on every render and then handed to the adapter.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();
    RxPermissions rxPermissions;
    IFragmentClickListener fragmentClickListener;
    /**
     * Built on the first render that has banners, then updated in place so later refreshes reuse
     * the same row object.
     */
    BannerItemInfo bannerItemInfo;
    /**
     * One banner adapter is shared by every render and attached to the banner row each time.
     */
    NormalBannerAdapter bannerAdapter = new NormalBannerAdapter();
    /**
     * Read from the arguments in onActivityCreated; refresh and empty-view taps depend on it.
     */
    QingDaoMapAddressDto content;

    public void setRxPermissions(RxPermissions rxPermissions) {
        this.rxPermissions = rxPermissions;
    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }


    /**
     * Only changes the button if the view already exists; a call before onCreateView does nothing
     * and is not remembered.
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
        // The inflated root is cached, but initView still runs on every call, so views are looked
        // up again and listeners are set again.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.frag_home_list, container, false);
        initView(rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (viewModel == null)
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoMapAddressDetialUseCase());
        }
        // Called on each activity creation, so a reused view model reports to the current fragment
        // instance.
        viewModel.setLoadDataView(this);

        // Uses the same key that the address list fragment uses for the Parcelable it puts in its
        // item-click bundle; getArguments() must not be null here.
        content = getArguments().getParcelable("content");
        // Without an address there is nothing to load, so the host is asked to go back instead.
        if (content == null) {
            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
            }
        } else {
            UserIdRequest request = new UserIdRequest();
            // When nobody is logged in, the request goes out with no user id.
            UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
            if (userAccountDto != null) {
                request.setUserId(userAccountDto.getUserId());
            }
            // The address id is passed alongside the request so the use case knows which address
            // to fetch.
            viewModel.asyncLoadData(request, content.getAddressId());
        }
    }

    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText(getString(R.string.BeerAddressDetial));
        match_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.match_swipeLayout);
        match_listview = (RecyclerView) view.findViewById(R.id.match_listview);

        // Spinner colour is rgb(47, 223, 189).
        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());

                if (userAccountDto != null) {
                    request.setUserId(userAccountDto.getUserId());
                }
                // Pull-to-refresh uses refreshData with the same request shape and address id as
                // the first load. It reads the content captured in onActivityCreated; without one
                // there is nothing to load.
                if (content == null) {
                    // Stops the spinner that the swipe gesture already started, since no call will
                    // come back to hide it.
                    match_swipeLayout.setRefreshing(false);
                    return;
                }
                viewModel.refreshData(request, content.getAddressId());
            }
        });
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        if (listAdapter == null)
            listAdapter = new BaseMutiAdapter();
        match_listview.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // Inflated against the list's parent for layout params but not attached; the adapter
        // places it itself.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if (userAccountDto != null) {
                    request.setUserId(userAccountDto.getUserId());
                }
                // Tapping the empty view runs the full load again for the same address, if any.
                if (content != null)
                    viewModel.asyncLoadData(request, content.getAddressId());
            }
        });
        // The adapter shows this view whenever the data list is empty, for example after a render
        // with no banners.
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

    }


    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An analytics event is logged for every child click, whatever the row type.
        MobclickAgent.onEvent(getContext(), "qingdao click_addressDetial");
        Object object = adapter.getItem(position);
        Object dataValue = null;
        if (object instanceof DataItemInfo) {
            DataItemInfo dataItemInfo = (DataItemInfo) object;
            dataValue = dataItemInfo.getDataValue();
        }
    }

    /**
     * Rows are built in a fixed order: banner, remark tip, a "special recommendation" title, then
     * one content row per tbody item. Everything depends on the banner list being non-empty.
     * Without banners the list stays empty and the empty view appears, even if tbody has items.
     * Example: 2 banners and 3 tbody items give 1 + 1 + 1 + 3 = 6 rows.
     */
    @Override
    public void renderView(QingDaoMapAddressDetialDto addressDetialDto) {
        list.clear();
        if (addressDetialDto != null && addressDetialDto.getBanners() != null && addressDetialDto.getBanners().size() > 0) {
            if (bannerItemInfo == null) {
                bannerItemInfo = new BannerItemInfo(addressDetialDto.getBanners(), BaseMutiAdapter.QINGDAO_BANNER_INFO_TYPE);
            }
            // Refreshes the banner data and listeners on the reused row object for this response.
            bannerItemInfo.setDataValue(addressDetialDto.getBanners());
            bannerItemInfo.setLayoutId(R.layout.item_banner_title);
            bannerItemInfo.setxBannerAdapter(bannerAdapter);
            bannerItemInfo.setOnBannerItemClickListener(this);
            list.add(bannerItemInfo);
            DataItemInfo<String, Void> tipData = new DataItemInfo<>(addressDetialDto.getRemark(), BaseMutiAdapter.QINGDAO_TIPS_TYPE);
            list.add(tipData);
            DataItemInfo<String, Void> titleData = new DataItemInfo<>(getString(R.string.special_recommendation), BaseMutiAdapter.QINGDAO_ADDRESS_TITLE_TYPE);
            list.add(titleData);
            if (addressDetialDto.getTbody() != null) {
                // When tbody is present, its getList() is iterated without a null check.
                for (QingDaoMapAddressDetialDto.TbodyBean.ListBean bean : addressDetialDto.getTbody().getList()) {
                    DataItemInfo<QingDaoMapAddressDetialDto.TbodyBean.ListBean, Void> infoData = new DataItemInfo<>(bean, BaseMutiAdapter.QINGDAO_ADDRESS_DETIAL_CONTENT_TYPE);
                    list.add(infoData);
                }
            }
        }

        // setNewData is handed the same list instance that the next render clears.
        listAdapter.setNewData(list);
    }

    @Override
    public void showError(int type, int code, String msg) {
        // The base class handles the error first; then the message is shown as a toast.
        super.showError(type, code, msg);
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showRefresh(int type) {
        // The type argument is ignored, so every load kind drives the same swipe spinner.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        match_swipeLayout.setRefreshing(false);
    }


}
