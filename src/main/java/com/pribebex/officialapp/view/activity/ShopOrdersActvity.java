/*
 * Shows the user's shop orders in four swipeable tabs, one OrdersFragment per order status.
 * initView builds the fragments with their status arguments, hands them with the titles to an
 * OrdersPagerAdapter, and binds the tab bar to the pager so tabs and pages move together.
 */
package com.pribebex.officialapp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.adpter.OrdersPagerAdapter;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.fragment.OrdersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的宝贝订单
 */

public class ShopOrdersActvity extends BaseActivity {

    private XTabLayout order_tab;
    private ViewPager order_pager;
    private OrdersFragment allOrders;
    private OrdersFragment payOrders;
    private OrdersFragment sendOrders;
    private OrdersFragment overOrders;
    /**
     * Tab titles in page order. Each title must sit at the same index as its fragment in
     * fragments, since both go to the adapter as parallel sequences.
     */
    private String[] titles = {"全部", "待付款", "待发货", "已发货"};
    /**
     * Filled once in initView; a second call would append four more pages.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_orders);
        initView();
    }


    private void initView() {
        findViewById(R.id.bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView bar_title = ((TextView) findViewById(R.id.bar_title_tv));
        bar_title.setText("我的订单");
        // Each page is an OrdersFragment whose filter comes from its status argument: 0 for the
        // first tab, and 1, 2 and 3 for the following tabs in order.
        if (allOrders == null) {
            allOrders = new OrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 0);
            allOrders.setArguments(bundle);
        }
        if (payOrders == null) {
            payOrders = new OrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 1);
            payOrders.setArguments(bundle);
        }
        if (sendOrders == null) {
            sendOrders = new OrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 2);
            sendOrders.setArguments(bundle);
        }
        if (overOrders == null) {
            overOrders = new OrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 3);
            overOrders.setArguments(bundle);
        }
        fragments.add(allOrders);
        fragments.add(payOrders);
        fragments.add(sendOrders);
        fragments.add(overOrders);
        order_tab = (XTabLayout) findViewById(R.id.order_tab);
        order_pager = (ViewPager) findViewById(R.id.order_pager);
        OrdersPagerAdapter ordersPagerAdapter = new OrdersPagerAdapter(getSupportFragmentManager(), fragments, titles);
        order_pager.setAdapter(ordersPagerAdapter);
        // A limit of 4 keeps all four pages alive while switching tabs, so none is rebuilt when it
        // comes back into view.
        order_pager.setOffscreenPageLimit(4);
        order_tab.setupWithViewPager(order_pager);
        order_tab.setupWithViewPager(order_pager);
    }

}
