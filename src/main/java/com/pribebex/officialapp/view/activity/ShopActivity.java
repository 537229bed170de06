/*
 * Runs the shop purchase flow as a series of fragments in one container, R.id.content_main.
 * initView picks the first step from the goodsType extra. getFragmentByTag turns a step tag into a
 * fragment that is created on first use and wired back to this activity. onNext and onSuccess
 * choose the next step from the type of the fragment that reports. The forward path runs list,
 * detail, exchange, pay way, pay, then a success or failure screen, and the exchange step can also
 * jump straight to success; each step gets the Bundle its predecessor reported.
 */
package com.pribebex.officialapp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.fragment.GoodsDetailFragment;
import com.pribebex.officialapp.view.fragment.GoodsExchangeFailFragment;
import com.pribebex.officialapp.view.fragment.GoodsExchangeFragment;
import com.pribebex.officialapp.view.fragment.GoodsExchangeSucFragment;
import com.pribebex.officialapp.view.fragment.GoodsListFragment;
import com.pribebex.officialapp.view.fragment.ShopPayFragment;
import com.pribebex.officialapp.view.fragment.ShopPayWayFragment;

public class ShopActivity extends BaseActivity {

    /**
     * Tags passed to showFragments and matched in getFragmentByTag, one per step of the flow; a
     * tag used in one place must be spelled the same in the other.
     */
    private static final String GOODS_LIST = "goods_list";//商品列表
    private static final String GOODS_DETAIL = "goods_detail";//商品详情
    private static final String GOODS_EXCHANGE = "goods_exchange";//兑换信息
    private static final String GOODS_PAY = "goods_pay";//订单付款
    private static final String GOODS_PAYWAY = "goods_payway";//选择支付方式
    private static final String GOODS_EXCHANGE_SUC = "goods_exchange_suc";//兑换成功
    private static final String GOODS_EXCHANGE_FAIL = "goods_exchange_fail";//兑换失败

    /**
     * One instance per step, created on the first lookup of its tag and reused on later visits to
     * that tag for the life of this activity.
     */
    private GoodsListFragment goodsListFragment;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsExchangeFragment goodsExchangeFragment;
    private ShopPayWayFragment shopPayWayFragment;
    private ShopPayFragment shopPayFragment;
    private GoodsExchangeSucFragment sucFragment;
    private GoodsExchangeFailFragment failFragment;


    /**
     * Read from the launch extras in initView: 0 opens the goods detail, 3 the pay-way step, and
     * any other value the goods list.
     */
    private int goodsType = 1;//商品类型

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initView();
    }

    private void initView() {
        // The launch extras double as the arguments of the first fragment shown.
        Bundle bundle = this.getIntent().getExtras();
        goodsType = bundle.getInt("goodsType", 1);
        if (goodsType == 0) {
            showFragments(R.id.content_main, GOODS_DETAIL, bundle, false);
        } else if (goodsType == 3) {
            showFragments(R.id.content_main, GOODS_PAYWAY, bundle, false);
        } else {
            // Writes the type back so the list always gets it explicitly, e.g. a launch with no
            // goodsType extra reads as 1 and the list receives goodsType 1.
            bundle.putInt("goodsType", goodsType);
            showFragments(R.id.content_main, GOODS_LIST, bundle, false);
        }

    }


    /**
     * Maps a step tag to its fragment. It creates the fragment only when the field is still null
     * and sets this activity as its click listener on every lookup, so a reused instance keeps the
     * same listener.
     */
    @Override
    protected Fragment getFragmentByTag(String tag) {
        BaseFragment baseFragment = null;
        switch (tag) {
            case GOODS_LIST:
                if (goodsListFragment == null) {
                    goodsListFragment = new GoodsListFragment();
                }
                goodsListFragment.setFragmentClickListener(this);
                baseFragment = goodsListFragment;
                break;
            case GOODS_DETAIL:
                if (goodsDetailFragment == null) {
                    goodsDetailFragment = new GoodsDetailFragment();
                }
                goodsDetailFragment.setFragmentClickListener(this);
                baseFragment = goodsDetailFragment;
                break;
            case GOODS_EXCHANGE:
                if (goodsExchangeFragment == null) {
                    goodsExchangeFragment = new GoodsExchangeFragment();
                }
                goodsExchangeFragment.setFragmentClickListener(this);
                baseFragment = goodsExchangeFragment;
                break;
            case GOODS_PAY:
                if (shopPayFragment == null) {
                    shopPayFragment = new ShopPayFragment();
                }
                shopPayFragment.setFragmentClickListener(this);
                baseFragment = shopPayFragment;
                break;
            case GOODS_PAYWAY:
                if (shopPayWayFragment == null) {
                    shopPayWayFragment = new ShopPayWayFragment();
                }
                shopPayWayFragment.setFragmentClickListener(this);
                baseFragment = shopPayWayFragment;
                break;
            case GOODS_EXCHANGE_SUC:
                if (sucFragment == null) {
                    sucFragment = new GoodsExchangeSucFragment();
                }
                sucFragment.setFragmentClickListener(this);
                baseFragment = sucFragment;
                break;
            case GOODS_EXCHANGE_FAIL:
                if (failFragment == null) {
                    failFragment = new GoodsExchangeFailFragment();
                }
                failFragment.setFragmentClickListener(this);
                baseFragment = failFragment;
                break;
        }
        // A tag outside the seven constants matches no case, so null is returned.
        return baseFragment;
    }


    /**
     * Forward routing for the browse steps: list goes to detail, detail to exchange and exchange
     * to pay way, each passing on the reported Bundle. Reports from any other fragment, or a null
     * fragment, change nothing here beyond the base handling.
     */
    @Override
    public void onNext(Fragment frament, Bundle tag) {
        super.onNext(frament, tag);
        if (frament != null) {
            if (frament instanceof GoodsDetailFragment) {
                showFragments(R.id.content_main, GOODS_EXCHANGE, tag, true);
            } else if (frament instanceof GoodsListFragment) {
                showFragments(R.id.content_main, GOODS_DETAIL, tag, true);
            } else if (frament instanceof GoodsExchangeFragment) {
                showFragments(R.id.content_main, GOODS_PAYWAY, tag, true);
            }
        }

    }

    /**
     * Result routing. Exchange goes to the success screen, pay way goes on to pay, and pay ends on
     * success or failure. The fragment's reported Bundle is handed on unchanged.
     */
    @Override
    public void onSuccess(Fragment frament, Bundle tag) {
        super.onSuccess(frament, tag);
        if (frament != null) {
            if (frament instanceof GoodsExchangeFragment) {
                showFragments(R.id.content_main, GOODS_EXCHANGE_SUC, tag, true);
            } else if (frament instanceof ShopPayWayFragment) {
                showFragments(R.id.content_main, GOODS_PAY, tag, true);

            } else if (frament instanceof ShopPayFragment) {
                // A missing status reads as 1, so the failure screen is the default; any other
                // value, e.g. 0 or 2, shows success.
                int status = tag.getInt("status", 1);
                if (status == 1) {
                    // Both pay result screens pass false as the last argument, like the first
                    // screen in initView, while every other transition here passes true.
                    showFragments(R.id.content_main, GOODS_EXCHANGE_FAIL, tag, false);
                } else {
                    showFragments(R.id.content_main, GOODS_EXCHANGE_SUC, tag, false);
                }

            }

        }

    }


}
