/*
 * Shows a news list in a RecyclerView, with pull-to-refresh, an empty-state view and a back button
 * in the title bar. onCreateView binds the views, and onActivityCreated connects a
 * BaseNormalViewModel to the news-list use case and starts the first load. Each load, refresh or
 * empty-view tap builds a UserIdRequest from the stored account, using an empty user id when there
 * is none, so the list loads without login. renderView replaces the adapter's data. Item taps and
 * back taps are forwarded to the host's IFragmentClickListener, and they do nothing when no
 * listener is set.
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
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.NewItemDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.adpter.NewsAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;

import java.util.List;

public class NewListFragment extends BaseFragment implements BaseNormalLoadDataView<List<NewItemDto>>,
                                        BaseQuickAdapter.OnItemClickListener, XBanner.OnItemClickListener, View.OnClickListener {
    private View back_btn;
    private TextView bar_title_tv;
    private RecyclerView listview;
    private SwipeRefreshLayout swipeLayout;
    private NewsAdapter newsAdapter;
    /**
     * Set by the host through setFragmentClickListener; it is null-checked before each use.
     */
    IFragmentClickListener fragmentClickListener;
    /**
     * Empty-state view given to the adapter; tapping it starts a fresh load.
     */
    private View noDataView;

    /**
     * Created once per fragment instance in onActivityCreated; its use case is assigned only while
     * it has none.
     */
    private BaseNormalViewModel<List<NewItemDto>, UserIdRequest> viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.frag_common, container, false);
        // Views are bound here, before onActivityCreated starts loading, so renderView and the
        // refresh callbacks always find them set.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (viewModel == null){
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null){
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getNewListUseCase());
        }
        viewModel.setLoadDataView(this);
        // A guest user sends "" as the user id instead of skipping the request.
        UserIdRequest request = new UserIdRequest();
        UserAccountDto userAccountDto = LoginUseCase.getData(getContext());
        if (userAccountDto!=null){
            request.setUserId(userAccountDto.getUserId());
        } else {
            request.setUserId("");
        }
        viewModel.asyncLoadData(request);
    }

    private void initView(View view){
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        back_btn.setVisibility(View.VISIBLE);
        bar_title_tv = (TextView)view.findViewById(R.id.bar_title_tv);
        bar_title_tv.setText(R.string.match_news_2);
        swipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeLayout);
        listview = (RecyclerView)view.findViewById(R.id.recycle_list);
        // Sets the colour of the refresh spinner.
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Swipe refresh calls refreshData, while the empty view calls asyncLoadData with the same
        // request.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = LoginUseCase.getData(getContext());
                if (userAccountDto!=null){
                    request.setUserId(userAccountDto.getUserId());
                } else {
                    request.setUserId("");
                }
                viewModel.refreshData(request);
            }
        });
        // Declares that the RecyclerView's size does not depend on the adapter contents.
        listview.setHasFixedSize(true);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is kept when the fragment instance survives view recreation, and the new
        // list view is attached to the same adapter.
        if (newsAdapter == null){
            newsAdapter = new NewsAdapter();
        }
        listview.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(this);

        // Inflated with the list's parent for layout parameters but not attached; the adapter
        // shows it only while its data is empty.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) listview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIdRequest request = new UserIdRequest();
                UserAccountDto userAccountDto = LoginUseCase.getData(getContext());
                if (userAccountDto!=null){
                    request.setUserId(userAccountDto.getUserId());
                } else {
                    request.setUserId("");
                }
                viewModel.asyncLoadData(request);
            }
        });

        newsAdapter.setEmptyView(noDataView);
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
        // The position indexes adapter.getData(); entries that are not NewItemDto are ignored. The
        // item is passed to the host as a Parcelable under "content".
        Object data = adapter.getData().get(position);
        if (data != null && data instanceof NewItemDto){
            NewItemDto newItemDto = (NewItemDto)data;
            if (fragmentClickListener!=null){
                Bundle bundle = new Bundle();
                bundle.putParcelable("content",newItemDto);
                fragmentClickListener.onNext(this,bundle);
            }
        }
    }

    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
    }

    @Override
    public void renderView(List<NewItemDto> newsItems) {
        // setNewData replaces the whole list, so an empty list brings back noDataView.
        newsAdapter.setNewData(newsItems);
    }

    @Override
    public void showError(int type, int code, String msg) {
        // Runs the base error handling, then shows the message as a toast.
        super.showError(type, code, msg);
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_back_btn:
                if (fragmentClickListener != null){
                    fragmentClickListener.onBack(this,null);
                }
                break;
        }
    }

    @Override
    public void showRefresh(int type) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh(int type) {
        swipeLayout.setRefreshing(false);
    }

}
