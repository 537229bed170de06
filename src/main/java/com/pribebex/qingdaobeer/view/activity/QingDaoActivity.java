/*
 * Hosts a set of pages as fragments in the content_main container, starting with the home page and
 * switching pages as those fragments report clicks. getFragmentByTag maps each tag constant to one
 * lazily created, cached fragment and hands it the shared RxPermissions and this activity as its
 * click listener. onItemClick routes home banner actions and map address clicks. onNext routes
 * follow-up steps from the rank list, map and lottery pages. Each route calls showFragments with a
 * target tag and the incoming bundle.
 */
package com.pribebex.qingdaobeer.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribebex.officialapp.view.base.SuperBaseActivity;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.view.fragment.QingDaoExchangeAddressFragment;
import com.pribebex.qingdaobeer.view.fragment.QingDaoHomeFragment;
import com.pribebex.qingdaobeer.view.fragment.QingDaoLotteryFragment;
import com.pribebex.qingdaobeer.view.fragment.QingDaoMapAddressDetialFragment;
import com.pribebex.qingdaobeer.view.fragment.QingDaoMapAddressFragment;
import com.pribebex.qingdaobeer.view.fragment.QingDaoPrizedrawFragment;
import com.pribebex.qingdaobeer.view.fragment.QingDaoRankListFragment;
import com.pribebex.qingdaobeer.view.fragment.QingDaoRuleFragment;
import com.pribebex.qingdaobeer.view.fragment.QingDaoWelfareFragment;

public class QingDaoActivity extends SuperBaseActivity {
    /**
     * Each tag names a page: it is a case in getFragmentByTag and the value passed to
     * showFragments to choose that page.
     */
    protected static final String HOME_TAG = "home_tag";
    protected static final String FINDBEER_TAG = "findBeer_tag";
    protected static final String FINDBEER_ADDRESS_TAG = "findBeer_address_tag";
    protected static final String TOPLIST_TAG = "topList_tag";
    protected static final String PAYLIST_TAG = "payList_tag";
    protected static final String HOPS_TAG = "hops_tag";
    protected static final String WELFARE_TAG = "welfare_tag";
    protected static final String PRIZE_LIST_TAG = "prize_list_tag";
    protected static final String RULE_TAG = "rule_tag";
    /**
     * Built once per activity in onCreate and shared by every page fragment through
     * getFragmentByTag.
     */
    RxPermissions rxPermissions;
    /**
     * Each page has one cached instance, null until its tag is first requested and reused on every
     * later request.
     */
    QingDaoHomeFragment qingDaoHomeFragment;
    QingDaoMapAddressDetialFragment mapAddressDetialFragment;
    QingDaoMapAddressFragment qingDaoMapAddressFragment;
    QingDaoRankListFragment rankListFragment;
    QingDaoExchangeAddressFragment exchangeAddressFragment;
    QingDaoRuleFragment ruleFragment;
    QingDaoLotteryFragment lotteryFragment;
    QingDaoWelfareFragment welfareFragment;
    QingDaoPrizedrawFragment prizedrawFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before showFragments runs, so it is already set whenever getFragmentByTag
        // passes it on to a page.
        rxPermissions = new RxPermissions(this);
        setContentView(R.layout.activity_common);
        // The home page starts the flow and is the only page shown with false as the last
        // argument; every other showFragments call in this class passes true.
        showFragments(R.id.content_main, HOME_TAG, null, false);

    }

    /**
     * Resolves a tag to its page fragment and creates the fragment only on first use. Permissions
     * and listener are set again on every lookup, not just at creation, so a reused instance
     * always points at this activity's current objects. A tag that matches none of the nine
     * constants leaves fragment null, so null is returned. A null tag throws NullPointerException
     * from the string switch.
     */
    @Override
    protected Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;
        switch (tag) {
            case HOME_TAG:
                if (qingDaoHomeFragment == null) {
                    qingDaoHomeFragment = new QingDaoHomeFragment();
                }
                qingDaoHomeFragment.setRxPermissions(rxPermissions);
                qingDaoHomeFragment.setFragmentClickListener(this);
                fragment = qingDaoHomeFragment;
                break;
            case FINDBEER_TAG:
                if (qingDaoMapAddressFragment == null) {
                    qingDaoMapAddressFragment = new QingDaoMapAddressFragment();
                }
                qingDaoMapAddressFragment.setRxPermissions(rxPermissions);
                qingDaoMapAddressFragment.setFragmentClickListener(this);
                fragment = qingDaoMapAddressFragment;
                break;
            case FINDBEER_ADDRESS_TAG:
                if (mapAddressDetialFragment == null) {
                    mapAddressDetialFragment = new QingDaoMapAddressDetialFragment();
                }
                mapAddressDetialFragment.setRxPermissions(rxPermissions);
                mapAddressDetialFragment.setFragmentClickListener(this);
                fragment = mapAddressDetialFragment;
                break;
            case PAYLIST_TAG:
                if (exchangeAddressFragment == null) {
                    exchangeAddressFragment = new QingDaoExchangeAddressFragment();
                }
                exchangeAddressFragment.setRxPermissions(rxPermissions);
                exchangeAddressFragment.setFragmentClickListener(this);
                fragment = exchangeAddressFragment;
                break;
            case WELFARE_TAG:
                if (welfareFragment == null) {
                    welfareFragment = new QingDaoWelfareFragment();
                }
                welfareFragment.setRxPermissions(rxPermissions);
                welfareFragment.setFragmentClickListener(this);
                fragment = welfareFragment;
                break;
            case HOPS_TAG:
                if (lotteryFragment == null) {
                    lotteryFragment = new QingDaoLotteryFragment();
                }
                lotteryFragment.setRxPermissions(rxPermissions);
                lotteryFragment.setFragmentClickListener(this);
                fragment = lotteryFragment;
                break;
            case PRIZE_LIST_TAG:
                if (prizedrawFragment == null) {
                    prizedrawFragment = new QingDaoPrizedrawFragment();
                }
                prizedrawFragment.setRxPermissions(rxPermissions);
                prizedrawFragment.setFragmentClickListener(this);
                fragment = prizedrawFragment;
                break;
            case TOPLIST_TAG:
                if (rankListFragment == null) {
                    rankListFragment = new QingDaoRankListFragment();
                }
                rankListFragment.setRxPermissions(rxPermissions);
                rankListFragment.setFragmentClickListener(this);
                fragment = rankListFragment;
                break;
            case RULE_TAG:
                if (ruleFragment == null) {
                    ruleFragment = new QingDaoRuleFragment();
                }
                ruleFragment.setRxPermissions(rxPermissions);
                ruleFragment.setFragmentClickListener(this);
                fragment = ruleFragment;
                break;
        }
        return fragment;
    }

    /**
     * Calls the base handler first, then routes by which fragment sent the click.
     */
    @Override
    public void onItemClick(Fragment frament, Bundle tag) {
        super.onItemClick(frament, tag);
        if (frament instanceof QingDaoHomeFragment) {
            //主页的banner item点击回调
            if (tag != null) {
                // The banner is read from the "content" key; a missing banner or an empty action
                // leaves the current page in place.
                QingDaoSysSetsDto.BannersBean bean = tag.getParcelable("content");
                if (bean != null && !TextUtils.isEmpty(bean.getAction())) {
                    //寻啤地图
                    if ("findBeer".equalsIgnoreCase(bean.getAction())) {
                        showFragments(R.id.content_main, FINDBEER_TAG, tag, true);
                    }
                    //排行榜
                    else if ("topList".equalsIgnoreCase(bean.getAction())) {
                        showFragments(R.id.content_main, TOPLIST_TAG, tag, true);
                    }
                    //兑换地址
                    else if ("payList".equalsIgnoreCase(bean.getAction())) {
                        showFragments(R.id.content_main, PAYLIST_TAG, tag, true);
                    }
                    //开奖页面
                    else if ("hops".equalsIgnoreCase(bean.getAction())) {
                        showFragments(R.id.content_main, HOPS_TAG, tag, true);
                    }
                    //福利
                    else if ("welfare".equalsIgnoreCase(bean.getAction())) {
                        showFragments(R.id.content_main, WELFARE_TAG, tag, true);
                    }
                }
            }
        } else if (frament instanceof QingDaoMapAddressFragment) {
            //寻啤地图地址点击
            showFragments(R.id.content_main, FINDBEER_ADDRESS_TAG, tag, true);
        }
    }

    /**
     * Handles a page's request to move on. The rank list and the map page both lead to the rule
     * page. Unlike onItemClick, it does not call the base method.
     */
    @Override
    public void onNext(Fragment frament, Bundle tag) {
        if (frament instanceof QingDaoRankListFragment) {
            showFragments(R.id.content_main, RULE_TAG, tag, true);
        } else if (frament instanceof QingDaoMapAddressFragment) {
            showFragments(R.id.content_main, RULE_TAG, tag, true);
        } else if (frament instanceof QingDaoLotteryFragment) {
            //开花结果
            if (tag != null) {
                // TYPE is matched case-sensitively with equals, unlike the banner actions;
                // "my_goods" opens the prize list page with the same bundle.
                String type = tag.getString("TYPE");
                if ("my_goods".equals(type)) {
                    showFragments(R.id.content_main, PRIZE_LIST_TAG, tag, true);
                } else if ("goods".equals(type)) {

                }
            }
        }
    }
}
