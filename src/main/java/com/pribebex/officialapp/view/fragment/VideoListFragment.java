/*
 * Shows a home video list that loads data through a view model and fills a multi-type RecyclerView
 * adapter. onActivityCreated builds or reuses a BaseNormalViewModel, gives it the video list use
 * case, registers this fragment as the result receiver and starts a load with no request. The
 * result arrives in renderView, which flattens the VideoListDto into one row list: a banner head
 * row, then for each match group a title row followed by that group's video rows. Row taps, taps
 * on a title row's txt_2 child and banner taps log analytics events and open VideosListActivity
 * with a TYPE extra and a content extra. Pull-to-refresh and taps on the empty view load again
 * through the same view model, and showRefresh and hideRefresh drive the swipe spinner.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.UMUtils;
import com.pribebex.officialapp.view.activity.VideosListActivity;
import com.pribebex.officialapp.view.adpter.VideoBannerAdapter;
import com.pribebex.officialapp.view.adpter.VideoListAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.DataItemInfo;
import com.pribebex.officialapp.view.model.VideoHomeHeadItemInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the load-data view for the view model, and as the click listener for both the list
 * adapter and the banner.
 */
public class VideoListFragment extends BaseFragment implements BaseNormalLoadDataView<VideoListDto>
        , BaseQuickAdapter.OnItemClickListener, XBanner.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;

    private View noDataView;
    private VideoListAdapter videoListAdapter;
    /**
     * Created in onActivityCreated, which runs after initView has registered the refresh and
     * empty-view listeners that call it.
     */
    private BaseNormalViewModel<VideoListDto,Void> viewModel;
    /**
     * Backing rows for the adapter; renderView clears and refills this same list and passes it to
     * setNewData each time.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();
    VideoBannerAdapter bannerAdapter = new VideoBannerAdapter();
    /**
     * Banner head row, created on the first non-null result and updated in place on later renders,
     * so every render reuses the same object.
     */
    VideoHomeHeadItemInfo videoHomeHeadItemInfo ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_video_list, container, false);
        // Views are looked up and listeners wired before the view is returned, so they exist
        // before onActivityCreated starts the load.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The null checks keep any view model and use case that already exist when
        // onActivityCreated runs again on the same instance.
        if(viewModel == null){
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }

        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getVideoListUseCase());
        }

        // Registers this fragment as the receiver of results and refresh state before the load
        // starts.
        viewModel.setLoadDataView(this);
        // The request is null because the view model's request type is Void.
        viewModel.asyncLoadData(null);

    }

    private void initView(View view) {

        match_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.match_swipeLayout);
        match_listview = (RecyclerView) view.findViewById(R.id.match_listview);
        // Sets the colour of the pull-to-refresh spinner.
        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through refreshData; the first load and the empty-view
                // retry use asyncLoadData.
                viewModel.refreshData(null);
            }
        });
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created once per fragment instance and reattached if the view is built
        // again.
        if(videoListAdapter == null){
            videoListAdapter =  new VideoListAdapter();
        }
        match_listview.setAdapter(videoListAdapter);
        videoListAdapter.setOnItemClickListener(this);
        videoListAdapter.setOnItemChildClickListener(this);
        // Inflated with the list's parent for layout parameters but not attached; the adapter
        // shows it when it has no rows.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view,(ViewGroup)match_listview.getParent(),false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the first load.
                viewModel.asyncLoadData(null);
            }
        });
        videoListAdapter.setEmptyView(noDataView);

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
        // The position indexes the adapter's data, which is the row list built in renderView.
        Object itemDto = adapter.getData().get(position);
        // click_video is logged for every row tap, head and title rows included, before the row
        // type is checked.
        MobclickAgent.onEvent(getContext(),"click_video");
        // Only video rows navigate; renderView builds them with a MatchVideoContentListBean as
        // their value, so the cast below matches that type.
        if (itemDto != null && itemDto instanceof DataItemInfo && ((DataItemInfo)itemDto).getItemType() == VideoListAdapter.VIDEO_LIST_VIEW_TYPE) {
            VideoListDto.MatchVideoListBean.MatchVideoContentListBean dto =
                    (VideoListDto.MatchVideoListBean.MatchVideoContentListBean) ((DataItemInfo)itemDto).getDataValue();
            // UMUtils.videoUV holds the titles already reported, so video_uv is sent only once for
            // each title held in that collection.
            if(!UMUtils.videoUV.contains(dto.getTitle())){
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("content",dto.getTitle());
                MobclickAgent.onEvent(getContext(),"video_uv",map);
                UMUtils.videoUV.add(dto.getTitle());
            }
            Bundle bundle = new Bundle();
            // Sends the same TYPE and content pair that a banner tap sends: the detail type and
            // the video's URL.
            bundle.putString("TYPE", "DETIAL_TYPE");
            bundle.putString("content", dto.getUrl());

            Intent intent = new Intent(getActivity(), VideosListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(getContext(),"click_video");
        // Only the txt_2 child is handled; taps on other child ids log click_video and do nothing
        // else.
        switch (view.getId()){
            case R.id.txt_2:
                Object object = adapter.getItem(position);
                if(object instanceof DataItemInfo){
                    DataItemInfo dataItemInfo = (DataItemInfo) object;
                    Object dataValue = dataItemInfo.getDataValue();
                    // Title rows carry the whole MatchVideoListBean, which is passed as a
                    // Parcelable under "content", the key and type VideoMoreListFragment reads
                    // from its arguments.
                    if(dataValue instanceof VideoListDto.MatchVideoListBean){
                        VideoListDto.MatchVideoListBean matchVideoListBean = (VideoListDto.MatchVideoListBean) dataValue;
                        // The unique-view check here is keyed by group name in the same collection
                        // that row taps key by video title.
                        if(!UMUtils.videoUV.contains(matchVideoListBean.getName())){
                            HashMap<String,String> map = new HashMap<String,String>();
                            map.put("content",matchVideoListBean.getName());
                            MobclickAgent.onEvent(getContext(),"video_uv",map);
                            UMUtils.videoUV.add(matchVideoListBean.getName());
                        }
                        Intent intent = new Intent(getContext(), VideosListActivity.class);
                        Bundle bundle = new Bundle();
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
        // Banner taps log click_video but send no video_uv event.
        MobclickAgent.onEvent(getContext(),"click_video");
        if (model instanceof VideoListDto.BannerVideoListBean) {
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
    public void renderView(VideoListDto matchItems) {
        // The list is cleared first, so a null result renders no rows and the adapter falls back
        // to the empty view.
        list.clear();
        if(matchItems != null){
            // Example: one group with three videos and one group with none gives six rows: head,
            // title, three videos, title.
            if(videoHomeHeadItemInfo == null){
                videoHomeHeadItemInfo = new VideoHomeHeadItemInfo(matchItems.getBannerVideoList(),VideoListAdapter.HEAD_VIEW_TYPE);
            }
            videoHomeHeadItemInfo.setDataValue(matchItems.getBannerVideoList());
            // The layout, banner adapter and click listener are set again on every render,
            // including when the head row is reused.
            videoHomeHeadItemInfo.setLayoutId(R.layout.item_banner_video);
            videoHomeHeadItemInfo.setxBannerAdapter(bannerAdapter);
            videoHomeHeadItemInfo.setOnBannerItemClickListener(this);
            list.add(videoHomeHeadItemInfo);
            // A null or empty group list leaves only the banner head row.
            if(matchItems.getMatchVideoList() != null
                    && matchItems.getMatchVideoList().size() > 0){
                for(VideoListDto.MatchVideoListBean bean : matchItems.getMatchVideoList()){
                    DataItemInfo<VideoListDto.MatchVideoListBean,Void> infoData = new DataItemInfo<>(bean,VideoListAdapter.VIDEO_TITLE_VIEW_TYPE);
                    list.add(infoData);
                    if(bean.getMatchVideoContentList()!= null
                            && bean.getMatchVideoContentList().size() > 0){
                        for(VideoListDto.MatchVideoListBean.MatchVideoContentListBean videoBean : bean.getMatchVideoContentList()){
                            DataItemInfo<VideoListDto.MatchVideoListBean,Void> videoData = new DataItemInfo<>(videoBean,VideoListAdapter.VIDEO_LIST_VIEW_TYPE);
                            list.add(videoData);
                        }
                    }
                }
            }

        }

        // Passing the list gives the adapter the rows just built.
        videoListAdapter.setNewData(list);

    }

    @Override
    public void showError(int type, int code, String msg) {
        super.showError(type, code, msg);
        // The base class handles the error first, and then the message is shown as a toast.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showRefresh(int type) {
        // The type argument is ignored; every load type uses the same swipe spinner.
        match_swipeLayout.setRefreshing(true);

    }
    @Override
    public void hideRefresh(int type) {
        match_swipeLayout.setRefreshing(false);
    }


}
