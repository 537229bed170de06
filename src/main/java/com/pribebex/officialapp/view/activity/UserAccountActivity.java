/*
 * Walks a user through a phone sign-in flow inside one container: login, code verification, user
 * info, game record choice, then IndexActivity. getFragmentByTag builds each step's fragment once,
 * keeps it in a field (loginFragment and verifyFragment come from BaseUserAccountActivity) and
 * registers this activity as its click listener. The fragments call back through onNext or
 * onSuccess. Both pick the next tag from the calling fragment's runtime class and hand that
 * fragment's Bundle to showFragments for the next step.
 */
package com.pribebex.officialapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.fragment.ChangeUserInfoFragment;
import com.pribebex.officialapp.view.fragment.GameRecordFragemt;
import com.pribebex.officialapp.view.fragment.PhoneLoginFragment;
import com.pribebex.officialapp.view.fragment.PhoneVerifyFragment;
import com.pribebex.officialapp.view.fragment.RegisterFragment;

public class UserAccountActivity extends BaseUserAccountActivity {

    /**
     * Tags that showFragments passes back to getFragmentByTag; the login and code steps use the
     * literal tags "login_tag" and "code_tag" instead.
     */
    public final static String GAME_RECORD_TAG = "game_record_tag";
    public final static String CHANGE_INFO_TAG = "change_info_tag";
    public final static String REGISTER_TAG = "register_tag";
    public final static String FORGOT_TAG = "forgot_tag";

    /**
     * Cached step fragments, so returning to a tag reuses the same instance and its state.
     */
    GameRecordFragemt gameRecordFragemt;
    ChangeUserInfoFragment userInfoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initView();
    }

    private void initView() {
        showFragments(R.id.content_main, "login_tag", null, false);
    }

    @Override
    protected Fragment getFragmentByTag(String tag) {
        // Stays null for any tag not matched below, REGISTER_TAG and FORGOT_TAG included, since
        // this override never consults the base lookup.
        Fragment frament = null;
        switch (tag) {
            case "login_tag":
                if (loginFragment == null) {
                    loginFragment = new PhoneLoginFragment();
                }
                // Set on each lookup, not only on creation, so a reused fragment still reports to
                // this activity.
                loginFragment.setFragmentClickListener(this);
                frament = loginFragment;
                break;
            case "code_tag":
                if (verifyFragment == null) {
                    verifyFragment = new PhoneVerifyFragment();
                }
                verifyFragment.setFragmentClickListener(this);
                frament = verifyFragment;
                break;
            case CHANGE_INFO_TAG:
                if (userInfoFragment == null) {
                    userInfoFragment = new ChangeUserInfoFragment();
                }
                userInfoFragment.setFragmentClickListener(this);
                frament = userInfoFragment;
                break;
            case GAME_RECORD_TAG:
                if (gameRecordFragemt == null) {
                    gameRecordFragemt = new GameRecordFragemt();
                }
                gameRecordFragemt.setFragmentClickListener(this);
                frament = gameRecordFragemt;
                break;
        }
        return frament;
    }

    @Override
    public void onNext(Fragment frament, Bundle tag) {
        // A null fragment or an unmatched class does nothing. The last step starts IndexActivity
        // and finishes this activity, so Back from there does not return to the flow.
        if (frament != null) {
            if (frament instanceof PhoneLoginFragment) {
                showFragments(R.id.content_main, "code_tag", tag, true);
            } else if (frament instanceof PhoneVerifyFragment) {
                showFragments(R.id.content_main, CHANGE_INFO_TAG, tag, false);
            } else if (frament instanceof ChangeUserInfoFragment) {
                showFragments(R.id.content_main, GAME_RECORD_TAG, tag, true);
            } else if (frament instanceof GameRecordFragemt) {
                startActivity(new Intent(UserAccountActivity.this, IndexActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onSuccess(Fragment frament, Bundle tag) {
        // The base handling runs first. A verified phone goes straight to IndexActivity, skipping
        // the info and record steps, while a finished registration returns through onBack with no
        // Bundle.
        super.onSuccess(frament, tag);
        if (frament instanceof RegisterFragment) {
            onBack(frament, null);
        } else if (frament instanceof ChangeUserInfoFragment) {
            showFragments(R.id.content_main, GAME_RECORD_TAG, tag, true);
        } else if (frament instanceof PhoneVerifyFragment) {
            startActivity(new Intent(UserAccountActivity.this, IndexActivity.class));
            finish();
        } else if (frament instanceof GameRecordFragemt) {
            startActivity(new Intent(UserAccountActivity.this, IndexActivity.class));
            finish();
        }
    }

}
