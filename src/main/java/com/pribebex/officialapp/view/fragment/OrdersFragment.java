/*
 * Lists the logged-in user's goods orders for one status taken from the "status" argument, which
 * defaults to 0. initView sets up the RecyclerView with a GoodsOrderAdapter, 24px bottom spacing
 * and a tap handler. initData builds a GoodsOrdersRequest from the status and user id and loads it
 * asynchronously through a BaseNormalViewModel, which calls renderView with the list. renderView
 * keeps that list in goodsOrderDtos and gives it to the adapter, and taps read the same list to
 * open ShopOrderDetailActivity with the chosen order.
 */
package com.pribebex.officialapp.view.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.GoodsOrdersRequest;
import com.pribebex.officialapp.view.activity.ShopOrderDetailActivity;
import com.pribebex.officialapp.view.adpter.GoodsOrderAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragment extends BaseFragment implements BaseNormalLoadDataView<List<GoodsOrderDto>> {
    private RecyclerView order_listview;

    /**
     * Starts empty and is replaced wholesale by renderView; tap positions index into it.
     */
    private List<GoodsOrderDto> goodsOrderDtos = new ArrayList<>();
    private int status;
    private BaseNormalViewModel<List<GoodsOrderDto>, GoodsOrdersRequest> viewModel;
    private GoodsOrderAdapter orderAdapter;
    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_goods_orders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initData() {

        // Requires arguments to be set; a missing "status" key yields 0.
        status = getArguments().getInt("status", 0);
        if (viewModel == null) {
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGoodsOrdersUseCase());
        }
        viewModel.setLoadDataView(this);
        // The request expects a stored account here, since getUserId is called on it directly.
        UserAccountDto userAccountDto = LoginUseCase.getData(getContext());
        GoodsOrdersRequest request = new GoodsOrdersRequest();
        request.setStatus(status);
        request.setUserId(userAccountDto.getUserId());
        // The result arrives later through renderView on this fragment, registered just above.
        viewModel.asyncLoadData(request);
    }

    private void initView(View view) {
        order_listview = (RecyclerView) view.findViewById(R.id.order_listview);
        order_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        order_listview.addItemDecoration(new MyItemDecoration());
        order_listview.setAdapter(orderAdapter = new GoodsOrderAdapter());
         // BaseQuickAdapter's OnItemClickListener is an item touch listener, so it is added to the
         // RecyclerView rather than to the adapter.
         order_listview.addOnItemTouchListener(new OnItemClickListener() {

             @Override
             public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                 // Position matches this list because renderView gives the adapter and this field
                 // the same list object.
                 GoodsOrderDto goodsOrderDto =goodsOrderDtos.get(position);
                 Intent intent = new Intent(getActivity(), ShopOrderDetailActivity.class);
                 Bundle bundle = new Bundle();
                 // The detail activity reads the tapped order back under the "goodsOrderDto" key.
                 bundle.putParcelable("goodsOrderDto",goodsOrderDto);
                 intent.putExtras(bundle);
                 startActivity(intent);

             }
         });
    }

    @Override
    public void renderView(List<GoodsOrderDto> dtos) {
        // Kept in the field so tap handling reads the same list the adapter shows.
        this.goodsOrderDtos =dtos;
        orderAdapter.setNewData(goodsOrderDtos);

    }
     class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds 24 pixels below every item and nothing on the other sides.
            outRect.set(0, 0, 0, 24);
        }
    }

}
