/*
 * Shows a one-page list of goods for a category, loaded through a view model, with pull-to-refresh
 * and taps that pass the chosen item to a host listener. After the layout is inflated, initView
 * reads the category from the arguments and wires the list. onActivityCreated runs after that, so
 * the request it builds already has the category. The first load and every refresh both end in
 * renderView, which stores the returned list in goodsDtoList. The adapter and the item-click
 * handler read that same list, so tapped positions match the stored items.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsDto;
import com.pribebex.officialapp.data.model.GoodsListDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.model.request.GoodsRequest;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.adpter.GoodsAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;

import java.util.List;

public class GoodsListFragment extends BaseFragment implements BaseNormalLoadDataView<GoodsListDto>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Category sent with every request. It stays 1 unless the arguments carry a goodsType, and it
     * also picks the title: 1 gets one text, any other value the other.
     */
    private int goodsType = 1;
    private RecyclerView shop_listview;
    private SwipeRefreshLayout refresh_layout;

    private BaseNormalViewModel<List<GoodsDto>, GoodsRequest> viewModel;

    /**
     * Fixed paging values: every request, first load and refresh alike, asks for page 1 with up to
     * 50 items.
     */
    int page=1;
    int pageSize=50;

    private GoodsAdapter goodsAdapter;

    IFragmentClickListener fragmentClickListener;

    /**
     * Last list received in renderView; null until the first result arrives.
     */
    private List<GoodsDto> goodsDtoList;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shop_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null checks let a fragment instance that outlives its view keep its view model and
        // use case. The view is re-registered each time so results reach the current instance.
        if (viewModel == null) {
            viewModel = new BaseNormalViewModel(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGoodsUseCase());
        }
        viewModel.setLoadDataView(this);

        GoodsRequest request = new GoodsRequest();
        request.setCategory(goodsType);
        request.setPage(page);
        request.setPageSize(pageSize);
        viewModel.asyncLoadData(request);
    }

    private void initView(View view) {
        Bundle b = getArguments();
        if (b != null) {
            goodsType = b.getInt("goodsType", 1);
        }
        View back_view = view.findViewById(R.id.bar_back_btn);
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.onBack(GoodsListFragment.this, null);
            }
        });

        TextView titleTv = (TextView) view.findViewById(R.id.bar_title_tv);
        if (goodsType == 1) {
            titleTv.setText("免费兑换");
        } else {
            titleTv.setText("热门兑换");
        }


        refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        shop_listview = (RecyclerView) view.findViewById(R.id.shop_listview);

        shop_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        if(goodsAdapter==null)
        {
            goodsAdapter=new GoodsAdapter();
        }
        shop_listview.setAdapter(goodsAdapter);
        shop_listview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The next screen receives category 0 and the tapped item, looked up by adapter
                // position in the list last handed to the adapter.
                bundle.putInt("goodsType",0);
                bundle.putParcelable("goodsDto",goodsDtoList.get(position));
                fragmentClickListener.onNext(GoodsListFragment.this,bundle);
            }
        });

        refresh_layout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        GoodsRequest request = new GoodsRequest();
        request.setCategory(goodsType);
        request.setPage(page);
        request.setPageSize(pageSize);
        // Goes through refreshData rather than asyncLoadData, but the result still arrives in
        // renderView.
        viewModel.refreshData(request);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void renderView(GoodsListDto listDto) {
        goodsDtoList=listDto.getList();
        // Replaces the whole adapter content, then stops the refresh spinner. This covers both a
        // pull-to-refresh and the first load.
        goodsAdapter.setNewData(goodsDtoList);
        refresh_layout.setRefreshing(false);
    }
}
