/*
 * Lists beer map addresses. onActivityCreated sets up a view model with the address use case and
 * loads using only the logged-in user's id. renderView puts image and title rows for every
 * "hopsPage" banner from the stored system settings ahead of one row per address. A tap on an
 * address row sends it to the host listener as a Parcelable under "content", and a tap on a banner
 * image row opens it in an ImageDialogFragment. The scan button requests the camera permission and
 * then starts QingDaoCaptureActivity from the activity. The second button asks the host for the
 * "qrcode_rule" page through onNext.
 */
package com.pribebex.qingdaobeer.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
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
import com.pribebex.officialapp.view.widget.CommonShapeButton;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDto;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.utils.PreferenceDataUtils;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;
import com.pribebex.qingdaobeer.view.activity.QingDaoCaptureActivity;
import com.pribebex.qingdaobeer.view.adpter.BaseMutiAdapter;
import com.pribebex.qingdaobeer.view.dialog.ImageDialogFragment;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class QingDaoMapAddressFragment extends BaseFragment implements BaseNormalLoadDataView<List<QingDaoMapAddressDto>>, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;
    private BaseMutiAdapter listAdapter;
    /**
     * Created once and kept; onActivityCreated adds the use case only if none is set yet.
     */
    private BaseNormalViewModel<List<QingDaoMapAddressDto>, UserIdRequest> viewModel;
    private View noDataView;
    private View back_btn;
    TextView title_name_tv;
    View rootView;
    List<AbsMultiItemEntity> list = new ArrayList<>();
    /**
     * Must be supplied by the host before the scan button is tapped; while it is null, the tap
     * does nothing.
     */
    RxPermissions rxPermissions;
    IFragmentClickListener fragmentClickListener;
    CommonShapeButton commonShapeButton;
    CommonShapeButton commonShapeButton1;
    /**
     * Created on the first banner tap and reused for later ones.
     */
    ImageDialogFragment imageDialogFragment;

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
     * Has an effect only after initView has found the button; earlier calls are dropped.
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
        // Dispatches on the clicked view's id across the three buttons that initView registered
        // with this fragment.
        if (v.getId() == R.id.bar_back_btn) {
            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
            }
        } else if (v.getId() == R.id.commonShapeButton) {
            if (rxPermissions != null) {
                // The subscription receives true once the camera permission is granted and false
                // if it is refused.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(getContext(), QingDaoCaptureActivity.class);
                            intent.putExtra("TYPE", QingDaoCaptureActivity.FIND_BEER);
                            // Started through the activity with request code 0, so the result goes
                            // to the activity's onActivityResult, not to this fragment.
                            getActivity().startActivityForResult(intent, 0);
                        } else {
                            // On refusal only a toast is shown, and the scanner is not opened.
                            ToastUtils.showMessage(R.string.camera_request);
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.commonShapeButton1) {
            if (fragmentClickListener != null) {
                Bundle bundle = new Bundle();
                // The host decides which page the "qrcode_rule" type opens.
                bundle.putString("TYPE", "qrcode_rule");
                fragmentClickListener.onNext(this, bundle);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, but initView runs again on each call, re-finding views and
        // re-setting listeners.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.frag_address_list, container, false);
        initView(rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (viewModel == null)
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoMapAddressUseCase());
        }
        // Points a possibly reused view model at the current fragment instance before loading.
        viewModel.setLoadDataView(this);
        UserIdRequest request = new UserIdRequest();
        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
        if (userAccountDto != null) {
            request.setUserId(userAccountDto.getUserId());
        }
        // This load takes no address id, unlike the detail screen; the request alone selects the
        // list.
        viewModel.asyncLoadData(request);
    }

    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText(getString(R.string.findBeer));
        match_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.match_swipeLayout);
        match_listview = (RecyclerView) view.findViewById(R.id.match_listview);
        commonShapeButton = (CommonShapeButton) view.findViewById(R.id.commonShapeButton);
        commonShapeButton1 = (CommonShapeButton) view.findViewById(R.id.commonShapeButton1);
        // The text starts with two spaces. The span below replaces only the first space (index 0
        // to 1) with the icon, and the second space leaves a gap before the words.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("  扫码得“啤酒花”");
        Drawable drawable = getResources().getDrawable(R.mipmap.sao);
        drawable.setBounds(0, 0, 50, 50);// 设置显示大小
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The icon is drawn at the 50 by 50 bounds set above and aligned to the text baseline.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        commonShapeButton.setText(spannableString);
        commonShapeButton.setOnClickListener(this);
        commonShapeButton1.setOnClickListener(this);
        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if (userAccountDto != null) {
                    request.setUserId(userAccountDto.getUserId());
                }
                // Pull-to-refresh sends the same request as the first load through refreshData.
                viewModel.refreshData(request);
            }
        });
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        if (listAdapter == null)
            listAdapter = new BaseMutiAdapter();
        match_listview.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // Inflated with the list's parent for layout params only; setEmptyView below decides where
        // it is shown.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
                if (userAccountDto != null) {
                    request.setUserId(userAccountDto.getUserId());
                }
                // Tapping the empty view repeats the full first load.
                viewModel.asyncLoadData(request);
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
        // The analytics event is logged before the row type is known, so every item tap counts.
        MobclickAgent.onEvent(getContext(), "click_address onItemClick");
        Object object = adapter.getItem(position);
        Object dataValue = null;
        if (object instanceof DataItemInfo) {
            DataItemInfo dataItemInfo = (DataItemInfo) object;
            dataValue = dataItemInfo.getDataValue();
        }
        // Only DataItemInfo rows with a value can act. Tip rows hold a String and match neither
        // branch, so tapping them does nothing beyond the event.
        if (dataValue != null) {
            if (dataValue != null && dataValue instanceof QingDaoMapAddressDto) {
                QingDaoMapAddressDto addressDto = (QingDaoMapAddressDto) dataValue;
                if (fragmentClickListener != null) {
                    Bundle bundle = new Bundle();
                    // Sent under the same "content" key that the detail fragment reads from its
                    // arguments.
                    bundle.putParcelable("content", addressDto);
                    fragmentClickListener.onItemClick(this, bundle);
                }
            } else if (dataValue != null && dataValue instanceof QingDaoSysSetsDto.BannersBean) {
                QingDaoSysSetsDto.BannersBean bannersBean = (QingDaoSysSetsDto.BannersBean) dataValue;
                if (imageDialogFragment == null)
                    imageDialogFragment = new ImageDialogFragment();
                // The isAdded check keeps a second fast tap from showing the same dialog instance
                // twice.
                if (!imageDialogFragment.isAdded()) {
                    // The dialog gets the banner's src and is shown with the tag "touchImg".
                    imageDialogFragment.setImgUrl(bannersBean.getSrc());
                    imageDialogFragment.show(getFragmentManager(), "touchImg");
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the analytics event has an effect here; the extracted value is not used afterwards.
        MobclickAgent.onEvent(getContext(), "click_address onItemChildClick");
        Object object = adapter.getItem(position);
        Object dataValue = null;
        if (object instanceof DataItemInfo) {
            DataItemInfo dataItemInfo = (DataItemInfo) object;
            dataValue = dataItemInfo.getDataValue();
        }
    }

    @Override
    public void renderView(List<QingDaoMapAddressDto> addressDtos) {
        list.clear();
        // A null or empty address list also skips the banners, so the list stays empty and the
        // empty view shows.
        if (addressDtos != null && addressDtos.size() > 0) {
            // The system settings come from stored preferences and may be null, in which case no
            // banner rows are added.
            QingDaoSysSetsDto qingDaoSysSetsDto = PreferenceDataUtils.getSysSets(getContext());
            if (qingDaoSysSetsDto != null && qingDaoSysSetsDto.getBanners() != null) {

                for (QingDaoSysSetsDto.BannersBean bannersBean : qingDaoSysSetsDto.getBanners()) {
                    // The page code is matched ignoring case, and each match adds two rows.
                    // Example: banners [hopsPage A, home B, HOPSPAGE C] with 4 addresses give A
                    // image, A tip, C image, C tip and 4 address rows, so 8 rows.
                    if ("hopsPage".equalsIgnoreCase(bannersBean.getPageCode())) {
                        DataItemInfo<QingDaoSysSetsDto.BannersBean, Void> infoData = new DataItemInfo<>(bannersBean, BaseMutiAdapter.QINGDAO_MAP_IMG_TYPE);
                        list.add(infoData);
                        DataItemInfo<String, Void> tipData = new DataItemInfo<>(bannersBean.getTitle(), BaseMutiAdapter.QINGDAO_TIPS_TYPE);
                        list.add(tipData);
                    }
                }

            }
            // Address rows follow the banners in the order the response lists them.
            for (QingDaoMapAddressDto bean : addressDtos) {
                DataItemInfo<QingDaoMapAddressDto, Void> infoData = new DataItemInfo<>(bean, BaseMutiAdapter.QINGDAO_MAP_ADDRESS_TYPE);
                list.add(infoData);
            }
        }

        // The adapter receives the same list instance that the next render clears.
        listAdapter.setNewData(list);
    }

    @Override
    public void showError(int type, int code, String msg) {
        // After the base class's error handling, the server message is shown as a toast.
        super.showError(type, code, msg);
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showRefresh(int type) {
        // The load type is ignored; every load shows the swipe spinner.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        match_swipeLayout.setRefreshing(false);
    }
}
