/*
 * Shows the shop home screen: a banner and two product grids, loaded through a BaseNormalViewModel
 * whose result comes back in renderView. initView wires the views each time the view is created.
 * onActivityCreated then attaches the use case and starts the first load, and pull-to-refresh asks
 * the view model to refresh. renderView keeps the two lists it receives in fields, and the grid
 * click handlers index those same lists, so a tapped position maps to the item on screen. Each tap
 * or "more" button opens ShopActivity with a goodsType of 0, 1 or 2, and the chosen item is added
 * only for 0.
 */
package com.pribebex.officialapp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.stx.xhb.xbanner.XBanner;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.BannerDto;
import com.pribebex.officialapp.data.model.GoodsDto;
import com.pribebex.officialapp.data.model.GoodsHomeDto;
import com.pribebex.officialapp.data.model.GoodsHomeUIDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.view.activity.ShopActivity;
import com.pribebex.officialapp.view.adpter.BannerAdapter;
import com.pribebex.officialapp.view.adpter.ShopExchangeAdapter;
import com.pribebex.officialapp.view.adpter.ShopHotAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseNormalLoadDataView<GoodsHomeUIDto> {

    /**
     * Created once and kept if the fragment's view is recreated; its input type is Void, so every
     * load passes null.
     */
    private BaseNormalViewModel<GoodsHomeUIDto, Void> viewModel;

    private SwipeRefreshLayout shop_swipeLayout;
    private XBanner shop_banner;

    private LinearLayout shop_exchange_ll;
    private TextView exchange_more_btn;
    private RecyclerView shop_exchange_listview;
    private ShopExchangeAdapter exchangeAdapter;

    private LinearLayout shop_hot_ll;
    private TextView shop_more_btn;
    private RecyclerView shop_hot_listview;
    private ShopHotAdapter hotAdapter;

    /**
     * Both start empty and are replaced, not filled, by renderView; the click handlers read
     * whichever list is current when the tap happens.
     */
    private List<GoodsDto> hotList = new ArrayList<>();
    private List<GoodsDto> exchangeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views that renderView touches exist before the first
        // load starts. The null checks keep an existing view model and use case across repeated
        // calls.
        if (viewModel == null) {
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGoodsHomeUseCase());
        }
        // The view is attached before asyncLoadData so the loaded result has a receiver.
        viewModel.setLoadDataView(this);
        viewModel.asyncLoadData(null);
    }

    private void initView(View view) {
        // INVISIBLE rather than GONE keeps the button's space in the bar, so the title does not
        // shift.
        view.findViewById(R.id.bar_back_btn).setVisibility(View.INVISIBLE);
        TextView titleTv = (TextView) view.findViewById(R.id.bar_title_tv);
        titleTv.setText("商城");
        shop_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.shop_swipeLayout);
        shop_banner = (XBanner) view.findViewById(R.id.shop_banner);
        shop_exchange_ll = (LinearLayout) view.findViewById(R.id.shop_exchange_ll);
        exchange_more_btn = (TextView) view.findViewById(R.id.exchange_more_btn);
        shop_exchange_listview = (RecyclerView) view.findViewById(R.id.shop_exchange_listview);
        // Four columns. Vertical scrolling is switched off so the grid does not scroll by itself
        // and leaves scrolling to its parent layout.
        shop_exchange_listview.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        shop_exchange_listview.setItemAnimator(new DefaultItemAnimator());
        exchangeAdapter = new ShopExchangeAdapter();
        shop_exchange_listview.setAdapter(exchangeAdapter);
        shop_exchange_listview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // goodsType 0 marks a single item. The item comes from exchangeList at this
                // position, and that is the same list given to exchangeAdapter, so the positions
                // line up.
                Intent it = new Intent(getActivity(), ShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goodsType",0);
                bundle.putParcelable("goodsDto",exchangeList.get(position));
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        shop_hot_ll = (LinearLayout) view.findViewById(R.id.shop_hot_ll);
        shop_more_btn = (TextView) view.findViewById(R.id.shop_more_btn);
        shop_hot_listview = (RecyclerView) view.findViewById(R.id.shop_hot_listview);
        // Two columns, with the same rule that leaves vertical scrolling to the parent.
        shop_hot_listview.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        shop_hot_listview.setItemAnimator(new DefaultItemAnimator());
        hotAdapter = new ShopHotAdapter();
        shop_hot_listview.setAdapter(hotAdapter);
        shop_hot_listview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(getActivity(), ShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goodsType",0);
                // Same lookup as the exchange grid, but from hotList, the list handed to
                // hotAdapter.
                bundle.putParcelable("goodsDto",hotList.get(position));
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        shop_swipeLayout.setOnRefreshListener(this);
        exchange_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), ShopActivity.class);
                Bundle bundle = new Bundle();
                // goodsType 1 with no item opens the full exchange listing; the hot section's
                // button below uses 2.
                bundle.putInt("goodsType",1);
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        shop_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), ShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goodsType",2);
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }



    @Override
    public void onRefresh() {
        // Reloads with no input; renderView turns the spinner off once data arrives.
        viewModel.refreshData(null);
    }

    @Override
    public void renderView(GoodsHomeUIDto homeUIDto) {
        // Stops the pull-to-refresh spinner, whether this result comes from the first load or from
        // a refresh.
        shop_swipeLayout.setRefreshing(false);
        List<BannerDto> bannerDtos = homeUIDto.getBannerDtos();
        shop_banner.setBannerData(bannerDtos);
        shop_banner.loadImage(new BannerAdapter());

        GoodsHomeDto goodsHomeDto = homeUIDto.getGoodsHomeDto();
        // Both fields are replaced by the new lists, and either may be null.
        exchangeList = goodsHomeDto.getGoodsList1();
        hotList = goodsHomeDto.getGoodsList2();
        // A section is shown only when its list holds at least one item; a null or empty list
        // hides its whole container and leaves the adapter untouched.
        if(exchangeList !=null && exchangeList.size()>0){
            exchangeAdapter.setNewData(exchangeList);
            shop_exchange_ll.setVisibility(View.VISIBLE);
        }else{
            shop_exchange_ll.setVisibility(View.GONE);
        }
        if(hotList !=null && hotList.size()>0){
            hotAdapter.setNewData(hotList);
            shop_hot_ll.setVisibility(View.VISIBLE);
        }else{
            shop_hot_ll.setVisibility(View.GONE);
        }
    }

}
