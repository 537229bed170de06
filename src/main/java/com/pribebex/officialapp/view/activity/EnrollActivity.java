/*
 * Hosts the enrollment form and then its success screen in one container, starting from the form
 * with the launching intent's extras. onNext from the success fragment opens a new
 * EnrollDetialActivity with the passed Bundle and closes this activity, while onSuccess from that
 * fragment only closes it. Fragments are created once per tag and cached.
 */
package com.pribebex.officialapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.utils.ActivityUtils;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.event.LoginEvent;
import com.pribebex.officialapp.view.fragment.EnrollFragment;
import com.pribebex.officialapp.view.fragment.EnrollSuccessFragment;

import org.greenrobot.eventbus.EventBus;

public class EnrollActivity extends BaseActivity {

    EnrollFragment enrollFragment;

    EnrollSuccessFragment enrollSuccessFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Passes the intent extras unchanged, so the form receives whatever the caller put in the
        // intent.
        showFragments(R.id.content_main,"enroll",getIntent().getExtras(),false);

    }

    @Override
    protected Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;
        switch (tag){
            case "enroll":
                // The listener is set only when the fragment is first created, unlike
                // BaseUserAccountActivity, which sets it on every lookup.
                if(enrollFragment == null){
                    enrollFragment = new EnrollFragment();
                    enrollFragment.setFragmentClickListener(this);
                }
                fragment = enrollFragment;
                break;
            // This tag string must match the one used in onNext exactly, spelling included.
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
    public void onNext(Fragment frament, Bundle tag) {
        // The base handler runs first for every fragment, before the type checks below.
        super.onNext(frament, tag);
        if(frament!= null && frament instanceof EnrollFragment){
            // After enrolling, closes any open EnrollDetialActivity, posts a LOGINED_UPDATE_STATUS LoginEvent, and then
            // shows the success screen in place with the same Bundle.
            ActivityUtils.finishActivity(EnrollDetialActivity.class);
            EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGINED_UPDATE_STATUS));
            showFragments(R.id.content_main,"enroll_sucess",tag,false);


        }else if(frament!= null && frament instanceof EnrollSuccessFragment){
            Intent it = new Intent(EnrollActivity.this,EnrollDetialActivity.class);
            // The success fragment's Bundle becomes the new detail screen's extras. finish() then
            // removes this activity, so going back does not return to the success screen.
            it.putExtras(tag);
            startActivity(it);
            finish();
        }
    }

    @Override
    public void onSuccess(Fragment frament, Bundle tag) {
        super.onSuccess(frament, tag);
        if(frament!= null && frament instanceof EnrollSuccessFragment){
            finish();
        }
    }
}
