/*
 * Shows a pull-to-refresh list of downloadable games built from GameDownDto items. The views and
 * adapter are set up in onCreateView. The view model is attached and the first load started in
 * onActivityCreated, and results come back through renderView, showRefresh, hideRefresh and
 * showError. Each result is wrapped in DataItemInfo rows typed for the multi-type adapter. The
 * child-click and banner-click handlers log analytics events and open VideosListActivity when the
 * clicked item carries a video bean.
 */
package com.pribebex.officialapp.view.fragment;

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
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GameDownDto;
import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.UMUtils;
import com.pribebex.officialapp.view.activity.VideosListActivity;
import com.pribebex.officialapp.view.adpter.BaseMutiAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.DataItemInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDownListFragment extends BaseFragment implements
        BaseNormalLoadDataView<List<GameDownDto>>, BaseQuickAdapter.OnItemClickListener,
        XBanner.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private BaseNormalViewModel<List<GameDownDto>, Void> viewModel;
    private BaseMutiAdapter gameListAdapter;
    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;
    private View noDataView;
    TextView title_name_tv;
    /**
     * One list instance is cleared and refilled on every result and then handed to the adapter
     * again.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_game_down_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (viewModel == null) {
            viewModel = new BaseNormalViewModel(getActivity().getApplication());
        }

        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGameDownListUseCase());
        }

        viewModel.setLoadDataView(this);
        // The use case takes no parameters here, so null is passed; the refresh and empty-view
        // paths below do the same.
        viewModel.asyncLoadData(null);
    }

    private void initView(View view) {
        View bar_back_btn = view.findViewById(R.id.bar_back_btn);
        bar_back_btn.setVisibility(View.GONE);
        title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText(getString(R.string.boutique_games));
        match_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.match_swipeLayout);
        match_listview = (RecyclerView) view.findViewById(R.id.match_listview);
        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes through refreshData rather than asyncLoadData; the spinner is then
                // driven by showRefresh and hideRefresh.
                viewModel.refreshData(null);
            }
        });
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        if (gameListAdapter == null) {
            gameListAdapter = new BaseMutiAdapter();
        }
        match_listview.setAdapter(gameListAdapter);
        gameListAdapter.setOnItemClickListener(this);
        gameListAdapter.setOnItemChildClickListener(this);
        // The empty view is inflated against the list's parent for layout params but not attached.
        // The adapter shows it when it has no items, and tapping it retries the first load.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.asyncLoadData(null);
            }
        });
        gameListAdapter.setEmptyView(noDataView);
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

    /**
     * The "click_video" event is logged for every child tap, before the id or item type is
     * checked.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(getContext(), "click_video");
        switch (view.getId()) {
            case R.id.txt_2:
                Object object = adapter.getItem(position);
                // Navigation only happens for a txt_2 tap on a DataItemInfo whose value is a
                // MatchVideoListBean; any other item is ignored after the event is logged.
                if (object instanceof DataItemInfo) {
                    DataItemInfo dataItemInfo = (DataItemInfo) object;
                    Object dataValue = dataItemInfo.getDataValue();
                    if (dataValue instanceof VideoListDto.MatchVideoListBean) {
                        VideoListDto.MatchVideoListBean matchVideoListBean = (VideoListDto.MatchVideoListBean) dataValue;
                        // UMUtils.videoUV records names already reported, so "video_uv" is sent at
                        // most once per name while that collection keeps it.
                        if (!UMUtils.videoUV.contains(matchVideoListBean.getName())) {
                            HashMap map = new HashMap();
                            map.put("content", matchVideoListBean.getName());
                            MobclickAgent.onEvent(getContext(), "video_uv", map);
                            UMUtils.videoUV.add(matchVideoListBean.getName());
                        }
                        Intent intent = new Intent(getContext(), VideosListActivity.class);
                        Bundle bundle = new Bundle();
                        // "LIST_TYPE" opens the activity in list mode with the whole bean passed
                        // as a Parcelable under "content".
                        bundle.putString("TYPE", "LIST_TYPE");
                        bundle.putParcelable("content", matchVideoListBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;

        }
    }

    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
        MobclickAgent.onEvent(getContext(), "click_video");
        // Banner taps open the same activity with "DETIAL_TYPE" and pass only the bean's URL as
        // "content", unlike the list path.
        if (model instanceof VideoListDto.BannerVideoListBean) {
            //跳转视频详情页面
            VideoListDto.BannerVideoListBean videoListBean = (VideoListDto.BannerVideoListBean) model;
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "DETIAL_TYPE");
            bundle.putString("content", videoListBean.getUrl());
            Intent intent = new Intent(getActivity(), VideosListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void renderView(List<GameDownDto> data) {
        // A null or empty result leaves the list empty, so setNewData clears the rows and the
        // empty view appears.
        list.clear();
        if (data != null && data.size() > 0) {
            for (GameDownDto bean : data) {
                // Each game becomes one row with GAME_DOWN_VIEW_TYPE, which tells the adapter
                // which layout to use.
                DataItemInfo<GameDownDto, Void> infoData = new DataItemInfo(bean, BaseMutiAdapter.GAME_DOWN_VIEW_TYPE);
                list.add(infoData);
            }
        }
        gameListAdapter.setNewData(list);
    }

    @Override
    public void showError(int type, int errorCode, String errorMsg) {
        // The base handling runs first, then the message text is shown as a toast.
        super.showError(type, errorCode, errorMsg);
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void showRefresh(int type) {
        // The type argument is ignored; every load type drives the same swipe spinner.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        match_swipeLayout.setRefreshing(false);
    }
}
