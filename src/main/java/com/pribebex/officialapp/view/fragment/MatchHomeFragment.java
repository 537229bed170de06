/*
 * Shows a match home screen built from one `MatchHomeDto`. After the activity is created, a view
 * model wired to the match home use case loads data asynchronously and reports back through
 * `renderView`, `showRefresh`, `hideRefresh` and `showError`. `renderView` flattens the DTO into
 * one list of typed rows for `MatchHomeAdapter`: a head with banner and rolling news, title rows,
 * a nested recent-match list, and news or video topics. Click callbacks from the adapters, the
 * banner and the rolling text log analytics events, send each `_uv` event once per key tracked in
 * static `UMUtils` fields, and open detail activities with extras.
 */
package com.pribebex.officialapp.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.MatchHomeDto;
import com.pribebex.officialapp.data.model.NewItemDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.UMUtils;
import com.pribebex.officialapp.view.activity.EnrollDetialActivity;
import com.pribebex.officialapp.view.activity.NewsActivity;
import com.pribebex.officialapp.view.activity.VideosListActivity;
import com.pribebex.officialapp.view.activity.WebDetialActivity;
import com.pribebex.officialapp.view.adpter.BannerAdapter;
import com.pribebex.officialapp.view.adpter.MatchCityAdapter;
import com.pribebex.officialapp.view.adpter.MatchHomeAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.DataItemInfo;
import com.pribebex.officialapp.view.model.DataListItemInfo;
import com.pribebex.officialapp.view.model.MatchDetial;
import com.pribebex.officialapp.view.model.MatchHomeHeadBean;
import com.pribebex.officialapp.view.model.MatchHomeHeadItemInfo;
import com.pribebex.officialapp.view.widget.autoscrolltextview.VerticalTextview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two `onItemClick` overloads come from the banner and rolling-text interfaces, and a third comes
 * from `BaseQuickAdapter`; each is told apart only by its parameter list.
 */
public class MatchHomeFragment extends BaseFragment implements BaseNormalLoadDataView<MatchHomeDto>,
        BaseQuickAdapter.OnItemChildClickListener, XBanner.OnItemClickListener, VerticalTextview.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in `onActivityCreated`, not in `onCreateView`, so the refresh and empty-view
     * listeners set in `initView` depend on that callback having run before the user can trigger
     * them.
     */
    private BaseNormalViewModel<MatchHomeDto, Void> viewModel;
    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;
    private MatchHomeAdapter matchAdapter;
    private View noDataView;
    /**
     * The same instance is cleared and refilled on every `renderView` and then handed to the
     * adapter again.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();
    /**
     * One banner adapter is created per fragment and re-attached to the head item on each render.
     */
    BannerAdapter bannerAdapter = new BannerAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_match, container, false);
        // Sent every time the view is inflated, including when the fragment's view is recreated.
        MobclickAgent.onEvent(getContext(), "enter_matchview");
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null checks keep the existing view model and use case when the fragment instance
        // outlives its view, so only the first pass builds them.
        if (viewModel == null) {
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getMatchHomeUseCase());
        }
        // The view is re-bound to this fragment before each load, so callbacks reach the current
        // view; a load is started on every activity creation.
        viewModel.setLoadDataView(this);
        viewModel.asyncLoadData(null);

    }

    private void initView(View view) {
        match_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.match_swipeLayout);
        match_listview = (RecyclerView) view.findViewById(R.id.match_listview);
        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through `refreshData` rather than `asyncLoadData`; the
                // spinner is stopped by `hideRefresh` when the view model calls it.
                viewModel.refreshData(null);
            }
        });
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter survives view recreation and is re-attached to the new `RecyclerView`,
        // keeping its previous data until the next render.
        if (matchAdapter == null) {
            matchAdapter = new MatchHomeAdapter();
        }
        match_listview.setAdapter(matchAdapter);
        matchAdapter.setOnItemChildClickListener(this);
        matchAdapter.setOnItemClickListener(this);
        // The parent is passed only so layout params resolve; the view is not attached here, and
        // the adapter shows it when its data is empty.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the initial load.
                viewModel.asyncLoadData(null);
            }
        });
        matchAdapter.setEmptyView(noDataView);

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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only these two child ids are handled; any other child click and the position are
        // ignored.
        switch (view.getId()) {
            case R.id.more_txt:
                Intent moreIntent = new Intent(getContext(), EnrollDetialActivity.class);
                moreIntent.putExtra("TYPE", "MORE_TYPE");
                startActivity(moreIntent);
                break;
            case R.id.txt_news:
                MobclickAgent.onEvent(getContext(), "click_newsbutton");
                // The static flag makes `newsbutton_uv` fire once for as long as the flag stays
                // set, while `click_newsbutton` fires on every tap.
                if (!UMUtils.newButtonFlag) {
                    UMUtils.newButtonFlag = true;
                    MobclickAgent.onEvent(getContext(), "newsbutton_uv");
                }
                Intent intent = new Intent(getContext(), NewsActivity.class);
                intent.putExtra("TYPE", "LIST_TYPE");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
        MobclickAgent.onEvent(getContext(), "click_banner");
        // Banner models of any other type only log `click_banner`.
        if (model instanceof MatchHomeDto.BannerListBean) {
            MatchHomeDto.BannerListBean bannerDto = (MatchHomeDto.BannerListBean) model;
            // Unique views are keyed by banner title, so two banners sharing a title count once.
            if (!UMUtils.matchBannerUV.contains(bannerDto.getXBannerTitle())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("content", bannerDto.getXBannerTitle());
                MobclickAgent.onEvent(getContext(), "match_banner_uv", map);
                UMUtils.matchBannerUV.add(bannerDto.getXBannerTitle());
            }
            // A web path takes priority over a news id; when both are empty, the click only logs
            // analytics.
            if (!TextUtils.isEmpty(bannerDto.getActionUriPath())) {
                Bundle bundle = new Bundle();
                bundle.putString("path", bannerDto.getActionUriPath());
                bundle.putString("title", bannerDto.getXBannerTitle());
                bundle.putInt("TYPE", 1);//1,banner广告
                Intent intent = new Intent(getActivity(), WebDetialActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            } else if (!TextUtils.isEmpty(bannerDto.getNewsId())) {
                Intent intent = new Intent(getContext(), NewsActivity.class);
                intent.putExtra("TYPE", "DETIAL_TYPE");
                NewItemDto newItemDto = new NewItemDto();
                // Unlike the rolling-news path, no creation date is passed here.
                newItemDto.setTitle(bannerDto.getTitle());
                newItemDto.setId(bannerDto.getNewsId());
                intent.putExtra("content", newItemDto);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onItemClick(int position, Object item) {
        MobclickAgent.onEvent(getContext(), "click_news");
        // A null or non-rolling-news item only logs `click_news`.
        if (item != null && item instanceof MatchHomeDto.RollNewsListBean) {
            MatchHomeDto.RollNewsListBean bean = (MatchHomeDto.RollNewsListBean) item;
            if (!UMUtils.matchNewsUV.contains(bean.getTitle())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("content", bean.getTitle());
                MobclickAgent.onEvent(getContext(), "match_news_uv", map);
                UMUtils.matchNewsUV.add(bean.getTitle());
            }
            // The detail request is the same shape as the banner news path, plus the creation
            // date.
            Intent intent = new Intent(getContext(), NewsActivity.class);
            intent.putExtra("TYPE", "DETIAL_TYPE");
            NewItemDto newItemDto = new NewItemDto();
            newItemDto.setTitle(bean.getTitle());
            newItemDto.setId(bean.getNewsId());
            newItemDto.setCreateDate(bean.getCreateDate());
            intent.putExtra("content", newItemDto);
            startActivity(intent);
        }
    }

    /**
     * Both the main adapter (set in `initView`) and each nested `MatchCityAdapter` (set in
     * `renderView`) report here, so `position` indexes whichever adapter fired, and the data type
     * decides the branch.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(getContext(), "click_recentmatches");
        Object data = adapter.getData().get(position);
        if (data != null && data instanceof MatchHomeDto.RecentMatchListBean) {
            MatchHomeDto.RecentMatchListBean item = (MatchHomeDto.RecentMatchListBean) data;
            // Unique views are keyed by `matchInfoId`, while the detail screen receives `getId()`;
            // the two may differ.
            if (!UMUtils.recentMatchUV.contains(item.getMatchInfoId())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("content", item.getMatchInfoId());
                MobclickAgent.onEvent(getContext(), "match_recent_uv", map);
                UMUtils.recentMatchUV.add(item.getMatchInfoId());
            }
            Bundle bundle = new Bundle();
            MatchDetial matchDetial = new MatchDetial();
            // The numeric id is turned into a string by concatenation, e.g. 42 becomes "42".
            matchDetial.setId(item.getId() + "");
            matchDetial.setImageUrl(item.getImageUrl());
            bundle.putParcelable("content", matchDetial);
            Intent detailIntent = new Intent(getContext(), EnrollDetialActivity.class);
            detailIntent.putExtras(bundle);
            getActivity().startActivity(detailIntent);
        } else if (data != null && data instanceof DataItemInfo && ((DataItemInfo) data).getDataValue() instanceof MatchHomeDto.HotTopicsBean) {
            MatchHomeDto.HotTopicsBean hotTopicsBean = (MatchHomeDto.HotTopicsBean) ((DataItemInfo) data).getDataValue();
            if (((DataItemInfo) data).getItemType() == MatchHomeAdapter.VIDEO_LIST_VIEW_TYPE) {
                // A video row with an empty URL does nothing beyond the analytics event.
                if (!TextUtils.isEmpty(hotTopicsBean.getVideoUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "DETIAL_TYPE");
                    bundle.putString("content", hotTopicsBean.getVideoUrl());
                    Intent intent = new Intent(getActivity(), VideosListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if (((DataItemInfo) data).getItemType() == MatchHomeAdapter.NEW_LIST_VIEW_TYPE && hotTopicsBean.getNewsVideoId() > 0) {
                Intent intent = new Intent(getContext(), NewsActivity.class);
                intent.putExtra("TYPE", "DETIAL_TYPE");
                NewItemDto newItemDto = new NewItemDto();
                newItemDto.setTitle(hotTopicsBean.getTitle());
                newItemDto.setId(hotTopicsBean.getNewsVideoId() + "");
                intent.putExtra("content", newItemDto);
                startActivity(intent);
            }
        }
    }

    /**
     * Created once and reused across renders, so the banner and rolling-news holder keeps its
     * identity while its bean's lists are replaced.
     */
    MatchHomeHeadItemInfo matchHomeHeadItemInfo;

    @Override
    public void renderView(MatchHomeDto matchItems) {
        // Cleared first, so a null DTO ends with an empty list and the adapter's empty view.
        list.clear();
        if (matchItems != null) {
            if (matchHomeHeadItemInfo == null) {
                matchHomeHeadItemInfo = new MatchHomeHeadItemInfo(new MatchHomeHeadBean(), MatchHomeAdapter.HEAD_VIEW_TYPE);
            }
            // The head bean is updated in place with the new banner and rolling-news lists on each
            // render.
            MatchHomeHeadBean homeHeadBean = matchHomeHeadItemInfo.getDataValue();
            homeHeadBean.setBannerList(matchItems.getBannerList());
            homeHeadBean.setRollNewsList(matchItems.getRollNewsList());
            // The listeners are set again each render because `onDestroy` clears them from this
            // shared head item.
            matchHomeHeadItemInfo.setxBannerAdapter(bannerAdapter);
            matchHomeHeadItemInfo.setOnBannerItemClickListener(this);
            matchHomeHeadItemInfo.setOnItemClickListener(this);
            list.add(matchHomeHeadItemInfo);
            // The row order is fixed: head, current-match title with a "more" link, recent-match
            // list, latest-topics title, then one row per topic.
            DataItemInfo<String, Void> currentMatchTitle = new DataItemInfo<>(getString(R.string.currentMatch), MatchHomeAdapter.MATCH_TITLE_MORE_VIEW_TYPE);
            list.add(currentMatchTitle);
            // A fresh nested adapter is built per render over the recent-match list, and its
            // clicks route back to this fragment.
            MatchCityAdapter matchCityAdapter = new MatchCityAdapter(matchItems.getRecentMatchList());
            matchCityAdapter.setOnItemClickListener(this);
            DataListItemInfo<MatchHomeDto.RecentMatchListBean> dataListItemInfo = new DataListItemInfo<>(matchItems.getRecentMatchList(), MatchHomeAdapter.MATCH_LIST_VIEW_TYPE, matchCityAdapter);
            list.add(dataListItemInfo);
            DataItemInfo<String, Void> lastTopiceTitle = new DataItemInfo<>(getString(R.string.last_topice), MatchHomeAdapter.MATCH_TITLE_VIEW_TYPE);
            list.add(lastTopiceTitle);
            // Topics whose type is neither 1 nor 2 are skipped, and a null or empty topic list
            // leaves only the fixed rows.
            if (matchItems.getLatestHotTopicsList() != null && matchItems.getLatestHotTopicsList().size() > 0) {
                for (MatchHomeDto.HotTopicsBean hotTopicsBean : matchItems.getLatestHotTopicsList()) {
                    if (hotTopicsBean.getType() == 1) {//新闻
                        DataItemInfo<MatchHomeDto.MasterMatchContentListBean, Void> infoData = new DataItemInfo<>(hotTopicsBean, MatchHomeAdapter.NEW_LIST_VIEW_TYPE);
                        list.add(infoData);
                    } else if (hotTopicsBean.getType() == 2) {//视频
                        DataItemInfo<MatchHomeDto.MasterMatchContentListBean, Void> infoData = new DataItemInfo<>(hotTopicsBean, MatchHomeAdapter.VIDEO_LIST_VIEW_TYPE);
                        list.add(infoData);
                    }
                }
            }

        }
        // Called on every render, even when the DTO was null, so stale rows are replaced.
        matchAdapter.setNewData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the head item's references to the banner adapter and this fragment once the
        // fragment is destroyed.
        if (matchHomeHeadItemInfo != null) {
            matchHomeHeadItemInfo.setxBannerAdapter(null);
            matchHomeHeadItemInfo.setOnItemClickListener(null);
            matchHomeHeadItemInfo.setOnBannerItemClickListener(null);
        }

    }

    /**
     * Keeps the superclass error handling and also shows the message as a toast.
     */
    @Override
    public void showError(int type, int code, String msg) {
        super.showError(type, code, msg);
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showRefresh(int type) {
        // The spinner is shown whatever the load type is.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        // Stops the spinner for both initial loads and pull-to-refresh.
        match_swipeLayout.setRefreshing(false);
    }


}
