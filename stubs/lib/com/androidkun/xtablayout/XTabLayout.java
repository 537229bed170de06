// Stand-in for com.androidkun.xtablayout.XTabLayout: a strip of equal-width tabs with Tab objects
// (page title or custom view, tag, position), a selection listener and setupWithViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a LinearLayout, so the tabs neither scroll nor draw a selection indicator, unlike the
 * library's XTabLayout, a HorizontalScrollView that draws an indicator under the selected tab.
 */
public class XTabLayout extends LinearLayout {

    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final List<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private OnTabSelectedListener onTabSelectedListener;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null && tab != selectedTab) {
                tab.select();
            }
        }
    };

    public XTabLayout(Context context, AttributeSet attrs) {
        // The library's own tab attributes from XML, such as text colours, indicator and mode, are
        // not read here, whereas XTabLayout styles its tabs from them. Titles built in
        // setupWithViewPager take their colour from colorAccent instead.
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Tabs always share the width equally (MODE_FIXED, the one mode the app uses). */
    public void setTabMode(int mode) {
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.size(), tabs.isEmpty());
    }

    public void addTab(Tab tab, int position) {
        addTab(tab, position, tabs.isEmpty());
    }

    private void addTab(Tab tab, int position, boolean setSelected) {
        tabs.add(position, tab);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
        addView(tab.view, position, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            tab.select();
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /** One tab per page, titled by the adapter; a tab selection turns the pager and a page change selects the tab. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageChangeListener);
        removeAllViews();
        tabs.clear();
        selectedTab = null;
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{a.getColor(0, 0xFF3F51B5), 0xFF666666});
        a.recycle();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setSingleLine(true);
            title.setTextColor(colors);
            title.setText(adapter.getPageTitle(i));
            Tab tab = newTab();
            tab.view.addView(title);
            addTab(tab, i, false);
        }
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            current.select();
        }
    }

    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = selectedTab;
        selectedTab = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        if (onTabSelectedListener != null) {
            if (previous != null) {
                onTabSelectedListener.onTabUnselected(previous);
            }
            onTabSelectedListener.onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    public static class Tab {
        private final XTabLayout parent;
        private final LinearLayout view;
        private int position = -1;
        private Object tag;
        private View customView;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new LinearLayout(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setCustomView(int layoutResId) {
            customView = LayoutInflater.from(view.getContext()).inflate(layoutResId, view, false);
            view.addView(customView);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }
}
