/*
 * Shows the videos of one match group passed in under the "content" argument as a Parcelable
 * MatchVideoListBean. onViewCreated checks the argument, builds a DataViewModel with the
 * video-more use case and loads with a MatchIdRequest made from the group's id. renderView hands
 * the returned list straight to VideoMoreAdapter. Pull-to-refresh and empty-view taps build the
 * same request again. Row taps and the back button do not navigate here; they go to an
 * IFragmentClickListener set by the host, as onNext with a detail bundle or as onBack.
 */
package com.pribebex.officialapp.view.fragment;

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
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.model.request.MatchIdRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.adpter.VideoMoreAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

import java.util.List;

public class VideoMoreListFragment extends BaseFragment
        implements BaseNormalLoadDataView<List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean>>,
BaseQuickAdapter.OnItemClickListener,View.OnClickListener{
    private View back_btn;
    private TextView bar_title_tv;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView listview;
    private VideoMoreAdapter mAdapter;
    private View noDataView;
    /**
     * Declared with the base view model type, but onViewCreated assigns a DataViewModel.
     */
    private BaseNormalViewModel<List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean>, MatchIdRequest> viewModel;
    /**
     * Set from the arguments in onViewCreated; the refresh and empty-view listeners read its id
     * each time they fire.
     */
    VideoListDto.MatchVideoListBean matchVideoListBean;
    /**
     * May be null; every use checks it first, and without it row taps and the back button do
     * nothing.
     */
    IFragmentClickListener fragmentClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frag_common layout supplies the title bar, back button, swipe layout and list.
        View view = inflater.inflate(R.layout.frag_common, container, false);
        initView(view);
        return view;
    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments, or a missing group under "content", finish the host activity instead
        // of loading.
        if (bundle == null) {
            getActivity().finish();
        } else {
            matchVideoListBean = (VideoListDto.MatchVideoListBean) bundle.getParcelable("content");
            if (matchVideoListBean == null) {
                getActivity().finish();
                return;
            }

            if(viewModel == null){
                viewModel = new DataViewModel<>(getActivity().getApplication());
            }

            if (viewModel.getUseCase() == null) {
                viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getVideoMoreListUseCase());
            }

            viewModel.setLoadDataView(this);
            MatchIdRequest request = new MatchIdRequest();
            // The numeric id is turned into a string by concatenating it with an empty string; an
            // id of 42 becomes "42".
            request.setMatchId("" + matchVideoListBean.getId());
            viewModel.asyncLoadData(request);

        }
    }
    private void initView(View view) {

        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        // The back button is always shown in this screen.
        back_btn.setVisibility(View.VISIBLE);

        bar_title_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        bar_title_tv.setText(R.string.match_videos);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        listview = (RecyclerView) view.findViewById(R.id.recycle_list);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh builds a fresh request carrying the same group id.
                MatchIdRequest request = new MatchIdRequest();
                request.setMatchId(""+ matchVideoListBean.getId());
                viewModel.refreshData(request);
            }
        });
        listview.setHasFixedSize(true);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mAdapter == null) {
            mAdapter = new VideoMoreAdapter();
        }
        listview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Inflated with the list's parent for layout parameters but not attached; the adapter
        // shows it when it has no rows.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchIdRequest request = new MatchIdRequest();
                request.setMatchId(""+ matchVideoListBean.getId());
                // Tapping the empty view retries the first load with the group id.
                viewModel.asyncLoadData(request);
            }
        });
        mAdapter.setEmptyView(noDataView);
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
        // Rows here are the content beans themselves, not wrapped items, so the instanceof check
        // matches them directly.
        Object itemDto = adapter.getData().get(position);
        if (itemDto != null && itemDto instanceof VideoListDto.MatchVideoListBean.MatchVideoContentListBean) {
            VideoListDto.MatchVideoListBean.MatchVideoContentListBean videoBean = (VideoListDto.MatchVideoListBean.MatchVideoContentListBean) itemDto;
            if(fragmentClickListener != null){
                Bundle bundle = new Bundle();
                // Uses the same TYPE and content keys as the detail bundle in VideoListFragment,
                // and the host decides where onNext leads.
                bundle.putString("TYPE", "DETIAL_TYPE");
                bundle.putString("content", videoBean.getUrl());
                fragmentClickListener.onNext(this, bundle);
            }
        }

    }

    @Override
    public void renderView(List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean> videos) {

        // The result list from the use case goes to the adapter as it is, with no extra rows.
        mAdapter.setNewData(videos);

    }

    @Override
    public void showError(int type, int code, String msg) {
        super.showError(type, code, msg);
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled.
        switch (v.getId()){
            case R.id.bar_back_btn:
                if(fragmentClickListener != null){
                    // Back carries no bundle.
                    fragmentClickListener.onBack(this,null);
                }
                break;
        }
    }

    @Override
    public void showRefresh(int type) {
        // The type argument is ignored; every load type uses the same swipe spinner.
        swipeLayout.setRefreshing(true);

    }
    @Override
    public void hideRefresh(int type) {
        swipeLayout.setRefreshing(false);
    }
}
