/*
 * Tracks when a fragment is actually on screen by combining three signals: its resumed state, the
 * user-visible hint that pagers set, and show/hide changes. Each signal goes to
 * tryToChangeVisibility, which calls onFragmentResume or onFragmentPause only when the state
 * flips, and those hooks report page start and end to Umeng under the class's simple name. The
 * BaseLoadDataView calls are forwarded to the host activity.
 */
package com.pribebex.officialapp.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements BaseLoadDataView {

    /**
     * Subclasses set this to false to skip the Umeng page reports; the resume and pause hooks
     * still fire.
     */
    protected boolean needMc = true;
    /**
     * isLastVisible is the last reported state, so repeated signals in one direction do nothing.
     * isFirst stays true until the first resume is reported. isViewDestroyed stays true after
     * onDestroyView until onCreate resets it, so onFragmentResume can tell the view was rebuilt.
     */
    private boolean isLastVisible = false;
    private boolean hidden = false;
    private boolean isFirst = true;
    private boolean isResuming = false;
    private boolean isViewDestroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLastVisible = false;
        hidden = false;
        isFirst = true;
        isViewDestroyed = false;
    }

    /**
     * 只有在fragment真正对用户可见的时候，此函数才会被调用
     *
     * @param isFirst 是否为第一次显示
     */
    protected void onFragmentResume(boolean isFirst, boolean isViewDestroyed) {
        if (needMc) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
            Log.w("UM", "onFragmentResume:" + this.getClass().getSimpleName());
        }
    }

    /**
     * 只有在fragment真正对用户不可见的时候，此函数才会被调用
     */
    protected void onFragmentPause() {
        if (needMc) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
            Log.w("UM", "onFragmentPause:" + this.getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the check so that isFragmentVisible already counts the fragment
        // as resumed.
        isResuming = true;
        tryToChangeVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first so the check sees the fragment as not visible and reports the pause.
        isResuming = false;
        tryToChangeVisibility(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryToChangeVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        tryToChangeVisibility(!hidden);
    }

    private void tryToChangeVisibility(boolean tryToShow) {
        if (isLastVisible) {
            // Showing needs a request to show while resumed, hinted visible and not hidden. A
            // hidden fragment that gets setUserVisibleHint(true) stays unreported until
            // onHiddenChanged(false) arrives.
            if (!tryToShow && !isFragmentVisible()) {
                onFragmentPause();
                isLastVisible = false;
            }
        } else {
            if (tryToShow && isFragmentVisible()) {
                onFragmentResume(isFirst, isViewDestroyed);
                isLastVisible = true;
                isFirst = false;
            }
        }
    }

    @Override
    public void showLoading(int type) {
        // The host activity must be a SuperBaseActivity or the cast throws; while the fragment is
        // detached, the call is dropped.
        if (getActivity() != null) {
            ((SuperBaseActivity) getActivity()).showLoading(type);
        }
    }

    @Override
    public void hideLoading(int type) {
        if (getActivity() != null) {
            ((SuperBaseActivity) getActivity()).hideLoading(type);
        }
    }

    @Override
    public void showRefresh(int type) {
        if (getActivity() != null) {
            ((SuperBaseActivity) getActivity()).showRefresh(type);
        }
    }

    @Override
    public void hideRefresh(int type) {
        if (getActivity() != null) {
            ((SuperBaseActivity) getActivity()).hideRefresh(type);
        }
    }

    @Override
    public void showLoadMore(int type) {
        if (getActivity() != null) {
            ((SuperBaseActivity) getActivity()).showLoadMore(type);
        }
    }

    @Override
    public void hideLoadMore(int type) {
        if (getActivity() != null) {
            ((SuperBaseActivity) getActivity()).hideLoadMore(type);
        }
    }

    @Override
    public void showError(int type, int code, String msg) {
        if (getActivity() != null) {
            ((SuperBaseActivity) getActivity()).showError(type, code, msg);
        }
    }

    public boolean isFragmentVisible() {
        return isResuming() && getUserVisibleHint() && !hidden;
    }

    private boolean isResuming() {
        return isResuming;
    }
}
