/*
 * Runs a three-step membership purchase in one activity: the plan page, then the pay-method page,
 * then the web payment page, each a fragment shown inside R.id.content_main. Each fragment reports
 * through IFragListener; onNext moves forward by the sender's class, onBack pops the back stack or
 * finishes the activity, and onSuccess unwinds to the plan page and refreshes it. The three
 * fragment fields are created lazily and reused, and mLastFragmet tracks which one is visible so
 * the next switch can hide it.
 */
package com.pribebex.clubcard.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.pribebex.clubcard.R;
import com.pribebex.clubcard.utils.StatusBarUtil;
import com.pribebex.clubcard.view.fragment.ClubCardFragment;
import com.pribebex.clubcard.view.fragment.JumpFragment;
import com.pribebex.clubcard.view.fragment.PayWayFragment;
import com.pribebex.clubcard.view.viewinterface.IFragListener;

import java.util.List;

public class ClubCardActivity extends AppCompatActivity implements IFragListener {

    /**
     * Each tag is the fragment tag, the back-stack entry name and the key that getFragmentByTag
     * switches on.
     */
    public final static String                    CARD_TAG = "card_tag";
    public final static String                    WAY_TAG = "way_tag";
    public final static String                    JUMP_TAG = "jump_tag";

    ClubCardFragment                              clubCardFragment;
    PayWayFragment                                payWayFragment;
    JumpFragment                                  jumpFragment;
    /**
     * Updated by showFragments and onBack; when the next fragment is shown, the fragment held here
     * is the one that gets hidden.
     */
    Fragment                                      mLastFragmet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // The fixed colour is used only when setStatusBarDarkTheme returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        setContentView(R.layout.activity_club_card);
        // The plan page is added without a back-stack entry, so a back press on it finds an empty
        // stack and finishes the activity.
        showFragments(CARD_TAG,null,false);
    }

    @Override
    public void onBackPressed() {
        // System back follows the same pop-or-finish rule as the fragments' back buttons.
        onBack(null,null);
    }

    protected void showFragments(String tag, Bundle bundle,boolean needback) {
        Fragment frament = getFragmentByTag(tag);
        if (frament != null) {
            // Arguments are set only before the first add; a fragment that is already added keeps
            // the bundle it was first given.
            if (!frament.isAdded())
                frament.setArguments(bundle);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            // Asking for the fragment that is already current commits nothing.
            if (mLastFragmet != frament) {
                if (mLastFragmet != null)
                    trans.hide(mLastFragmet);
                if (frament.isAdded()) {
                    trans.show(frament);
                } else {
                    // The hide and the add go into one back-stack entry, so popping it removes the
                    // new page and shows the hidden one again.
                    if(needback) {
                        trans.add(R.id.content_main, frament, tag).addToBackStack(tag);
                    }else{
                        trans.add(R.id.content_main, frament, tag);
                    }
                }
                mLastFragmet = frament;
                trans.commit();
            }
        }
    }

    protected Fragment getFragmentByTag(String tag) {
        Fragment frament = null;
        // An unknown tag leaves frament null, and showFragments then does nothing.
        switch (tag) {
            case CARD_TAG:
                if (clubCardFragment == null) {
                    clubCardFragment = new ClubCardFragment();
                }
                // The listener is set again on every lookup, including for a reused instance.
                clubCardFragment.setFragListener(this);
                frament = clubCardFragment;
                break;
            case JUMP_TAG:
                if (jumpFragment == null) {
                    jumpFragment = new JumpFragment();
                }
                jumpFragment.setFragListener(this);
                frament = jumpFragment;
                break;
            case WAY_TAG:
                if (payWayFragment == null) {
                    payWayFragment = new PayWayFragment();
                }
                payWayFragment.setFragListener(this);
                frament = payWayFragment;
                break;
        }
        return frament;
    }


    @Override
    public void onNext(Fragment frament, Bundle tag) {
        // Order of pages: a ClubCardFragment sender moves to WAY_TAG and a PayWayFragment sender
        // moves to JUMP_TAG. Any other sender is ignored.
        if (frament != null) {
            if (frament instanceof ClubCardFragment){
                showFragments(WAY_TAG, tag, true);
            }else if(frament instanceof PayWayFragment){
                showFragments(JUMP_TAG, tag, true);
            }
        }
    }

    @Override
    public void onBack(Fragment frament, Bundle tag) {
        // Both arguments are ignored; only the back-stack depth decides whether to pop or finish.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if(count > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // The last entry in the manager's fragment list is taken as the page that is now
            // visible.
            mLastFragmet = fragments.get(fragments.size() - 1);
        }else{
           finish();
        }
    }

    @Override
    public void onSuccess(Fragment frament, Bundle tag) {
        // At this point the stack holds the pay-way and jump entries, so two pops go from jump to
        // pay-way to the plan page. The plan page then reloads the member state.
        if(frament != null && frament instanceof JumpFragment){
            onBack(frament,tag);
            onBack(frament,tag);
            clubCardFragment.paySuccess(tag);
        }
    }
}
