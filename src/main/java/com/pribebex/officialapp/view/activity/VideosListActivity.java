/*
 * Routes on the "TYPE" extra. "LIST_TYPE" shows the video list fragment with the intent's extras,
 * "DETIAL_TYPE" forwards the extras to VideoDetialActivity and closes itself, and any other value
 * just closes. A choice reported by the list through onNext opens the detail screen with the
 * fragment's Bundle while the list stays underneath.
 */
package com.pribebex.officialapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.aliyun.vodplayerview.activity.VideoDetialActivity;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.fragment.VideoMoreListFragment;

public class VideosListActivity extends BaseActivity {

    VideoMoreListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        String type = getIntent().getStringExtra("TYPE");
        // The extra must be present, since switching on a null String throws NullPointerException.
        switch (type) {
            case "LIST_TYPE":
                showFragments(R.id.content_main, "list", getIntent().getExtras(), false);
                break;
            case "DETIAL_TYPE":
                StartVideoDetial(getIntent().getExtras());
                finish();
                break;
            default:
                finish();
                break;
        }

    }

    @Override
    protected Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;
        switch (tag) {
            case "list":
                if (listFragment == null) {
                    listFragment = new VideoMoreListFragment();
                    // The listener is set only when the fragment is first built; the cached
                    // instance keeps it.
                    listFragment.setFragmentClickListener(this);
                }
                fragment = listFragment;
                break;
        }
        return fragment;
    }

    @Override
    public void onNext(Fragment frament, Bundle tag) {
        super.onNext(frament, tag);
        if (frament != null) {
            if (frament instanceof VideoMoreListFragment) {
                StartVideoDetial(tag);
            }
        }
    }

    private void StartVideoDetial(Bundle bundle) {
        Intent intent = new Intent(VideosListActivity.this, VideoDetialActivity.class);
        // Copies every extra from the given Bundle into the new intent.
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
