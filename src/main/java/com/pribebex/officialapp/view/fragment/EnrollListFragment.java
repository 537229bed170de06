/*
 * Shows the match list screen: a banner header followed by one row per match, loaded through a
 * view model and reported to the host through IFragmentClickListener. onActivityCreated wires the
 * model's use case and starts the first load. The model then calls back into showRefresh,
 * hideRefresh, showError and renderView on this fragment. renderView rebuilds the rows each time,
 * with the banner header first. Row and banner taps log a Umeng uv event only the first time a
 * match name or banner title is seen in the shared UMUtils sets, then either hand a Bundle to the
 * host or open an activity.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.BannerDto;
import com.pribebex.officialapp.data.model.EnrollListDto;
import com.pribebex.officialapp.data.model.NewItemDto;
import com.pribebex.officialapp.data.model.SiftItemDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.UMUtils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.activity.NewsActivity;
import com.pribebex.officialapp.view.activity.WebDetialActivity;
import com.pribebex.officialapp.view.adpter.BannerAdapter;
import com.pribebex.officialapp.view.adpter.EnrollListAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.DataItemInfo;
import com.pribebex.officialapp.view.model.EnrollHomeHeadItemInfo;
import com.pribebex.officialapp.view.model.MatchDetial;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnrollListFragment extends BaseFragment  implements BaseNormalLoadDataView<EnrollListDto>,BaseQuickAdapter.OnItemClickListener, XBanner.OnItemClickListener {

    private SwipeRefreshLayout match_swipeLayout;
    private RecyclerView match_listview;
    private EnrollListAdapter enrollListAdapter;
    /**
     * Header row holding the banners. It is created on the first non-null render and then reused,
     * with only its banner data, adapter and click listener replaced.
     */
    EnrollHomeHeadItemInfo enrollHomeHeadItemInfo;
    private BaseNormalViewModel <EnrollListDto,Void> viewModel;
    /**
     * Rows handed to the adapter; every renderView call clears and refills this same list.
     */
    List<AbsMultiItemEntity> list=new ArrayList<>();
    private View      noDataView;
    /**
     * One banner adapter instance, given to the header on every render.
     */
    BannerAdapter bannerAdapter=new BannerAdapter();

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    /**
     * Host callback. It may be null, so every use in this class checks it first.
     */
    IFragmentClickListener fragmentClickListener;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View   view = inflater.inflate(R.layout.frag_enroll_list, container, false);
        // Logged each time the view is created, not only the first time the fragment is shown.
        MobclickAgent.onEvent(getContext(),"enter_matchesview");
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment instance outlives its view, a later call keeps the existing model and
        // use case instead of replacing them.
        if (viewModel==null){
            viewModel=new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase()==null){
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getEnrollListUseCase());
        }
        // Registers this fragment for results before the first load starts, so renderView and the
        // refresh callbacks reach this view.
        viewModel.setLoadDataView(this);
        // The model's request type is Void, so null is the only value it can take.
        viewModel.asyncLoadData(null);
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.bar_title_tv)).setText("赛事");
        view.findViewById(R.id.bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentClickListener != null)
                    fragmentClickListener.onBack(EnrollListFragment.this,null);
            }
        });
        match_swipeLayout=view.findViewById(R.id.match_swipeLayout);
        match_listview=view.findViewById(R.id.match_listview);
        match_swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        match_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through refreshData rather than asyncLoadData. It relies on
                // viewModel, which onActivityCreated sets after this view is built and before a
                // pull can happen.
                viewModel.refreshData(null);
            }
        });
        match_listview.setHasFixedSize(true);
        match_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter outlives a view rebuild; the new RecyclerView is attached to the existing
        // one.
        if (enrollListAdapter==null){
            enrollListAdapter =new EnrollListAdapter();
        }

        match_listview.setAdapter(enrollListAdapter);

        enrollListAdapter.setOnItemClickListener(this);


        // Inflated with the list's parent only for layout params (attach false). The adapter shows
        // it when it has no rows, and a tap on it retries the initial load.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) match_listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewModel.asyncLoadData(null);
            }
        });
        enrollListAdapter.setEmptyView(noDataView);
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
        // Only rows whose value is a SiftItemDto react. Taps on other rows, such as the header
        // holding the banner list, do nothing.
        Object data=adapter.getItem(position);
        if (data!=null&&data instanceof DataItemInfo){
            DataItemInfo dataItemInfo= (DataItemInfo) data;
            Object dataValue=dataItemInfo.getDataValue();
            if (dataValue!=null&&dataValue instanceof SiftItemDto){
                SiftItemDto item= (SiftItemDto) dataValue;
                // Logs the match name to the uv event only if the shared set does not hold it yet,
                // so repeat taps on one match count once.
                if (!UMUtils.enrollItemUV.contains(item.getMatchName())){
                    HashMap<String,String> map=new HashMap<>();
                    map.put("content",item.getMatchName());
                    MobclickAgent.onEvent(getContext(),"enroll_item_uv",map);
                    UMUtils.enrollItemUV.add(item.getMatchName());
                }
                Bundle bundle=new Bundle();
                MatchDetial matchDetial=new MatchDetial();
                // The numeric id becomes a String by concatenation; the detail goes to the host
                // under the "content" key.
                matchDetial.setId(item.getId()+"");
                matchDetial.setImageUrl(item.getImageUrl());
                bundle.putParcelable("content",matchDetial);
                if (fragmentClickListener!=null){
                    fragmentClickListener.onItemClick(this,bundle);
                }
            }

        }
    }

    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
        // Models that are not BannerDto are ignored.
        if (model instanceof BannerDto){
            BannerDto bannerDto = (BannerDto) model;
            // Uses the same count-once rule as rows, keyed by banner title; the click event below
            // fires on every tap.
            if (!UMUtils.enrollBannerUV.contains(bannerDto.getXBannerTitle())){
                HashMap<String,String> map=new HashMap<>();
                map.put("content",bannerDto.getXBannerTitle());
                MobclickAgent.onEvent(getContext(),"enroll_banner_uv",map);
                UMUtils.enrollBannerUV.add(bannerDto.getXBannerTitle());
            }

            MobclickAgent.onEvent(getContext(),"click_matchesbanner");
            // An action path wins and opens WebDetialActivity with path, title and TYPE 1.
            // Otherwise a news id opens NewsActivity in detail mode with a NewItemDto. A banner
            // with neither only records the events.
            if (!TextUtils.isEmpty(bannerDto.getActionUriPath())){
                Bundle bundle = new Bundle();
                bundle.putString("path", bannerDto.getActionUriPath());
                bundle.putString("title", bannerDto.getXBannerTitle());
                bundle.putInt("TYPE", 1);
                Intent it = new Intent(getActivity(), WebDetialActivity.class);
                it.putExtras(bundle);
                getActivity().startActivity(it);


            }else if (!TextUtils.isEmpty(bannerDto.getNewsId())){
                Intent intent = new Intent(getContext(), NewsActivity.class);
                intent.putExtra("TYPE","DETIAL_TYPE");
                NewItemDto newItemDto=new NewItemDto();
                newItemDto.setTitle(bannerDto.getTitle());
                newItemDto.setId(bannerDto.getNewsId());
                intent.putExtra("content",newItemDto);
                startActivity(intent);
            }
        }

    }

    @Override
    public void renderView(EnrollListDto matchItems) {
        // Emptied first, so a null result leaves no rows and the adapter falls back to the empty
        // view set in initView.
        list.clear();
        if (matchItems!=null){

            // The header object is kept across renders; only its data and hooks are refreshed
            // below.
            if (enrollHomeHeadItemInfo==null){
                enrollHomeHeadItemInfo = new EnrollHomeHeadItemInfo(matchItems.getBannerDtoList(), EnrollListAdapter.HEAD_VIEW_TYPE);
            }
            enrollHomeHeadItemInfo.setDataValue(matchItems.getBannerDtoList());
            enrollHomeHeadItemInfo.setxBannerAdapter(bannerAdapter);
            enrollHomeHeadItemInfo.setOnBannerItemClickListener(this);
            // Any non-null result adds the header row, even when its banner list is null or empty,
            // so it always sits at index 0 before the match rows.
            list.add(enrollHomeHeadItemInfo);
            if (matchItems.getSiftItemDtoList()!=null&&matchItems.getSiftItemDtoList().size()>0){
                for (SiftItemDto bean:matchItems.getSiftItemDtoList()){
                    // Each match becomes one row tagged with the list view type, in the order the
                    // result gives them.
                    DataItemInfo<SiftItemDto,Void> infoData=new DataItemInfo<>(bean,EnrollListAdapter.ENROLL_LIST_VIEW_TYPE);
                    list.add(infoData);
                }
            }
        }
        enrollListAdapter.setNewData(list);
    }

    @Override
    public void showError(int type, int code, String msg) {
        // Base handling runs first, then the message is shown as a toast.
        super.showError(type, code, msg);
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showRefresh(int type) {
        // The type argument is not used; the swipe spinner shows for every kind of load.
        match_swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        match_swipeLayout.setRefreshing(false);
    }
}
