/*
 * Serves a fixed list of fragments to a ViewPager and names each tab from the parallel titles
 * array. FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is asked
 * only for pages not yet created.
 */
package com.pribebex.officialapp.view.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of order lists; titles[i] is the tab title of fragments.get(i).
 */
public class OrdersPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public OrdersPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or asking for a title throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
