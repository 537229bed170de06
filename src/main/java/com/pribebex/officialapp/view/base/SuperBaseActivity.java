/*
 * Base activity that sets a translucent status bar on create, reports analytics on resume and
 * pause, shows one lazily created loading dialog and toasts error messages. Fragments go into a
 * container one at a time through showFragments, which hides the fragment recorded in mLastFragmet
 * before showing or adding the next. Back presses and fragment back requests both go through
 * onBack, which pops the fragment back stack and recomputes mLastFragmet, or finishes the activity
 * when the stack is empty. Subclasses that host no fragments set haveFragment to false so the
 * activity itself is reported as a page.
 */
package com.pribebex.officialapp.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.pribebex.officialapp.utils.StatusBarUtil;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SuperBaseActivity extends AppCompatActivity implements BaseLoadDataView, IFragmentClickListener {

    /**
     * The fragment currently shown; showFragments hides it before showing another, and onBack
     * resets it after a pop.
     */
    Fragment mLastFragmet;

    private LoadingDialog progressDialog;

    /**
     * When false, onResume and onPause also report page start and end under the activity's simple
     * class name; when true only the session resume and pause are reported.
     */
    protected boolean haveFragment = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // If the dark status bar theme cannot be applied, the status bar falls back to a
        // translucent black colour.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press follows the same pop-or-finish path as a fragment's back request, with no
        // fragment or tag.
        onBack(null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!haveFragment) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
        MobclickAgent.onResume(this);

        Log.i("UM", "onResume:" + this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!haveFragment) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }

        MobclickAgent.onPause(this);

        Log.i("UM", "onPause:" + this.getClass().getSimpleName());
    }

    @Override
    public void showLoading(int type) {
        // One dialog is created on first use and reused afterwards; the type argument plays no
        // part.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }

        // The isShowing check lets repeated showLoading calls leave a single visible dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading(int type) {
        // A hideLoading before any showLoading does nothing, since the dialog is still null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showRefresh(int type) {

    }

    @Override
    public void hideRefresh(int type) {

    }

    @Override
    public void showLoadMore(int type) {

    }

    @Override
    public void hideLoadMore(int type) {

    }

    @Override
    public void showError(int type, int code, String msg) {
        // Only the message is shown; type and code are ignored.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onItemClick(Fragment frament, Bundle tag) {

    }

    @Override
    public void onNext(Fragment frament, Bundle tag) {

    }

    @Override
    public void onBack(Fragment frament, Bundle tag) {
        // The pop is immediate so that getFragments already reflects the popped state. The last
        // entry then becomes mLastFragmet, which the next showFragments hides; none is left when
        // the first fragment was the one popped. With an empty back stack the activity finishes.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            mLastFragmet = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess(Fragment frament, Bundle tag) {

    }

    protected void showFragments(int layoutId, String tag, Bundle bundle, boolean needback) {
        Fragment frament = getFragmentByTag(tag);
        if (frament != null) {
            // A fragment that is already added keeps its earlier arguments, so the bundle is
            // dropped for it.
            if (!frament.isAdded()) {
                frament.setArguments(bundle);
            }

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            // Asking for the fragment that is already current commits no transaction at all.
            if (mLastFragmet != frament) {
                if (mLastFragmet != null)
                    trans.hide(mLastFragmet);

                // An added fragment is only shown again, while a new one is added to layoutId
                // under tag so getFragmentByTag finds it next time; with needback the transaction
                // goes on the back stack so onBack can undo it.
                if (frament.isAdded()) {
                    if (needback) {
                        trans.show(frament).addToBackStack(tag);
                    } else {
                        trans.show(frament);
                    }
                } else {
                    if (needback) {
                        trans.add(layoutId, frament, tag).addToBackStack(tag);
                    } else {
                        trans.add(layoutId, frament, tag);
                    }
                }
                // Recorded before commit, which runs asynchronously, so the field leads the
                // fragment manager's state.
                mLastFragmet = frament;
                trans.commit();
            }
        }
    }

    protected Fragment getFragmentByTag(String tag) {
        // A fragment already added under this tag is reused; otherwise reflection creates one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Because the tag is passed to Fragment.instantiate as a class name, it must be the fully
        // qualified name of a Fragment subclass with a public no-argument constructor.
        return fragment != null ? fragment : Fragment.instantiate(this, tag);
    }
}
