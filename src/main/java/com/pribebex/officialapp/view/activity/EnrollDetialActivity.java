/*
 * Hosts the enrollment list, detail, form and success screens in one container, and the TYPE extra
 * picks the first screen. Clicking a list item shows the detail with that item's Bundle. onNext
 * from the detail launches EnrollActivity, and onNext from the form shows the success screen.
 * onSuccess from the success screen finishes the activity. Each fragment is created on first
 * request for its tag and reused after that.
 */
package com.pribebex.officialapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.fragment.EnrollDetialFragment;
import com.pribebex.officialapp.view.fragment.EnrollFragment;
import com.pribebex.officialapp.view.fragment.EnrollListFragment;
import com.pribebex.officialapp.view.fragment.EnrollSuccessFragment;

/**
 * 报名详情
 */
public class EnrollDetialActivity extends BaseActivity {

    EnrollDetialFragment enrollDetialFragment;

    EnrollListFragment enrollListFragment;

    EnrollFragment enrollFragment;

    EnrollSuccessFragment enrollSuccessFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        String type = getIntent().getStringExtra("TYPE");
        // MORE_TYPE opens the list. Any other value, including a missing TYPE extra (null), opens
        // the detail screen.
        if("MORE_TYPE".equals(type)){
            showFragments(R.id.content_main,"more",getIntent().getExtras(),false);
        }else{
            showFragments(R.id.content_main,"detial",getIntent().getExtras(),false);
        }

    }

    @Override
    protected Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;
        // Unknown tags return null. The strings here must match those passed to showFragments,
        // including the spellings detial and enroll_sucess.
        switch (tag){
            case "more":
                if(enrollListFragment == null){
                    enrollListFragment = new EnrollListFragment();
                    enrollListFragment.setFragmentClickListener(this);
                }
                fragment = enrollListFragment;
                break;
            case "detial":
                if(enrollDetialFragment == null){
                    enrollDetialFragment = new EnrollDetialFragment();
                    enrollDetialFragment.setFragmentClickListener(this);
                }
                fragment = enrollDetialFragment;
                break;
            case "enroll":
                 if(enrollFragment == null){
                     enrollFragment = new EnrollFragment();
                     enrollFragment.setFragmentClickListener(this);
                }
                fragment = enrollFragment;
                break;
            case "enroll_sucess":
                if(enrollSuccessFragment == null){
                    enrollSuccessFragment = new EnrollSuccessFragment();
                    enrollSuccessFragment.setFragmentClickListener(this);
                }
                fragment = enrollSuccessFragment;
                break;

        }
        return fragment;
    }

    @Override
    public void onSuccess(Fragment frament, Bundle tag) {
        super.onSuccess(frament, tag);
        if(frament!= null && frament instanceof EnrollSuccessFragment){
            finish();
        }
    }

    @Override
    public void onItemClick(Fragment frament, Bundle tag) {
        // Only clicks from the list fragment are handled. Others are ignored and the base
        // onItemClick is not called.
        if(frament instanceof EnrollListFragment){
            showFragments(R.id.content_main,"detial",tag,true);
        }
    }

    @Override
    public void onNext(Fragment frament, Bundle tag) {
        // Base handling runs first for every fragment.
        super.onNext(frament, tag);
        if(frament!= null && frament instanceof EnrollDetialFragment){
            // This activity stays open beneath EnrollActivity. EnrollActivity finishes
            // EnrollDetialActivity itself once its form reports onNext.
            Intent intent = new Intent(EnrollDetialActivity.this,EnrollActivity.class);
            intent.putExtras(tag);
            startActivity(intent);
        }else if(frament!= null && frament instanceof EnrollFragment){
            showFragments(R.id.content_main,"enroll_sucess",tag,false);
        }
    }
}
