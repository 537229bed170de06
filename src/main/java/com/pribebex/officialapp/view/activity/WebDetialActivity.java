/*
 * Hosts one web detail fragment, shown under the tag "detial" with the launching intent's extras,
 * and defers every other tag to BaseActivity's lookup.
 */
package com.pribebex.officialapp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.fragment.WebDetialFragment;

public class WebDetialActivity  extends BaseActivity {

    WebDetialFragment detialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        showFragments(R.id.content_main,"detial",getIntent().getExtras(),false);
    }

    @Override
    protected Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;
        switch (tag) {
            case "detial":
                if (detialFragment == null) {
                    detialFragment = new WebDetialFragment();
                }
                // Listener and back control are set on each lookup, so the reused instance keeps
                // both whichever path reached it.
                detialFragment.setFragmentClickListener(this);
                detialFragment.setBackVisiable(true);
                fragment = detialFragment;
                break;
            default:
                // Tags this activity does not own resolve through the base class.
                fragment = super.getFragmentByTag(tag);
                break;
        }
        return fragment;
    }
}
