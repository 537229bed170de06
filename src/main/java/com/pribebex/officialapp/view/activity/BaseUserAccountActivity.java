/*
 * Hosts a two-step phone account flow in one container. It opens on the login fragment and, when
 * that fragment reports onNext, swaps to the verification fragment with the Bundle it passed.
 * Fragments are created lazily by tag and cached in fields. Every lookup re-registers this
 * activity as their click listener.
 */
package com.pribebex.officialapp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pribebex.baseofficial.R;
import com.pribebex.officialapp.view.base.SuperBaseActivity;
import com.pribebex.officialapp.view.fragment.PhoneLoginFragment;
import com.pribebex.officialapp.view.fragment.PhoneVerifyFragment;

public class BaseUserAccountActivity extends SuperBaseActivity {


    final public static String LOGIN_TAG = "login_tag";
    final public static String CODE_TAG = "code_tag";

    PhoneLoginFragment loginFragment;
    PhoneVerifyFragment verifyFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initView();
    }


    private void initView(){
        showFragments(R.id.content_main, LOGIN_TAG, null, false);
    }


    @Override
    protected Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;
        // A tag other than LOGIN_TAG or CODE_TAG falls through and returns null.
        switch (tag){
            case LOGIN_TAG:
                if(loginFragment == null){
                    loginFragment = new PhoneLoginFragment();
                }
                loginFragment.setFragmentClickListener(this);
                fragment = loginFragment;
                break;
            case CODE_TAG:
                if(verifyFragment == null){
                    verifyFragment = new PhoneVerifyFragment();
                }
                verifyFragment.setFragmentClickListener(this);
                fragment = verifyFragment;
                break;
        }
        return fragment;
    }




    @Override
    public void onNext(Fragment frament, Bundle tag) {
        // Only the login fragment advances the flow. onNext from any other fragment, including the
        // verification one, is ignored and the base onNext is not called.
        if(frament!= null && frament instanceof PhoneLoginFragment){
            showFragments(R.id.content_main, CODE_TAG, tag, true);
        }
    }

    @Override
    public void onSuccess(Fragment frament, Bundle tag) {
        super.onSuccess(frament, tag);
    }
}
