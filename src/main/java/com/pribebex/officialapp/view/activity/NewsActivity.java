/*
 * Shows one news fragment, list or detail, chosen by the "TYPE" extra and given all launch extras
 * as its arguments, and opens the detail when the list reports a click.
 */
package com.pribebex.officialapp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.fragment.NewListFragment;
import com.pribebex.officialapp.view.fragment.NewsDetialFragment;

public class NewsActivity extends BaseActivity {

	NewsDetialFragment detialFragment ;
	NewListFragment newListFragment ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);

		String type = getIntent().getStringExtra("TYPE");
		// The "TYPE" extra must be present, since a switch on a null String throws
		// NullPointerException; any other value closes the screen.
		switch (type) {
			case "LIST_TYPE" : //列表
				showFragments(R.id.content_main, "list", getIntent().getExtras(), false);
				break;
			case "DETIAL_TYPE" : //详情
				showFragments(R.id.content_main, "detial", getIntent().getExtras(), false);
				break;
			default: finish();
		}
	}

	/**
	 * 获取fragment
	 */
	@Override
	protected Fragment getFragmentByTag(String tag) {
		BaseFragment frament = null ;
		switch (tag) {
			case "list":
				// The click listener is set only when the fragment is first created.
				if(newListFragment == null){
					newListFragment = new NewListFragment();
					newListFragment.setFragmentClickListener(this);
				}
				frament = newListFragment ;
				break;
			case "detial":
				if(detialFragment == null){
					detialFragment = new NewsDetialFragment();
					detialFragment.setFragmentClickListener(this);
				}
				frament = detialFragment;
				break ;
		}
		return frament;
	}

	@Override
	public void onNext(Fragment frament, Bundle tag) {
		super.onNext(frament, tag);
		if(frament != null && frament instanceof NewListFragment) {
			// The bundle from the list click becomes the detail fragment's arguments.
			showFragments(R.id.content_main, "detial", tag , true);
		}
	}
}
