/*
 * Hosts one of four single-purpose screens chosen by the "type" extra: feedback, entered matches,
 * enrolment status or coin history. Picking an entry on the matches screen opens the status screen
 * with the same bundle. A next action on the status screen opens EnrollDetialActivity. Success
 * there posts an update event and closes this screen.
 */
package com.pribebex.officialapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.event.LoginEvent;
import com.pribebex.officialapp.view.fragment.ESMHistoryFragment;
import com.pribebex.officialapp.view.fragment.EnrollResultsFragment;
import com.pribebex.officialapp.view.fragment.EnrollSuccessFragment;
import com.pribebex.officialapp.view.fragment.FeedBackFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 其他界面的实现类
 */

public class OtherActivity extends BaseActivity {


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		initView();
	}

	private void initView() {
		String type = getIntent().getStringExtra("type");
		// The first fragment starts without arguments; a "type" that matches no case in
		// getFragmentByTag yields no fragment.
		showFragments(R.id.content_main,type,null,false);
	}
	FeedBackFragment feedBackFragment ;
	EnrollResultsFragment resultsFragment ;
	EnrollSuccessFragment enrollSuccessFragment ;
	ESMHistoryFragment esmHistoryFragment ;

	@Override
	protected Fragment getFragmentByTag(String tag) {
		BaseFragment fragment = null ;
		switch (tag) {
			case "feedback" :
				if(feedBackFragment == null){
					feedBackFragment = new FeedBackFragment();
				}
				// Unlike the fragment, which is created only once, the click listener is set again
				// on every lookup.
				feedBackFragment.setFragmentClickListener(this);
				fragment = feedBackFragment ;
				break ;
			case "matches" : //报名赛事
				if(resultsFragment == null){
					resultsFragment = new EnrollResultsFragment();
				}
				resultsFragment.setFragmentClickListener(this);
				fragment = resultsFragment ;
				break ;
			case "enroll_sucess": //报名状态
				if(enrollSuccessFragment == null){
					enrollSuccessFragment = new EnrollSuccessFragment();
				}
				enrollSuccessFragment.setFragmentClickListener(this);
				fragment = enrollSuccessFragment ;
				break ;
			case "coin_record" :
				if(esmHistoryFragment == null){
					esmHistoryFragment = new ESMHistoryFragment();
				}
				esmHistoryFragment.setFragmentClickListener(this);
				fragment = esmHistoryFragment;
				break ;
		}
		return fragment;
	}

	@Override
	public void onNext(Fragment frament, Bundle tag) {
		super.onNext(frament, tag);
		if(frament != null){
			if(frament instanceof EnrollResultsFragment) {
				showFragments(R.id.content_main, "enroll_sucess", tag , true);
			}else if(frament instanceof EnrollSuccessFragment){
				Intent it = new Intent(this,EnrollDetialActivity.class);
				it.putExtras(tag);
				startActivity(it);
			}
		}
	}

	@Override
	public void onSuccess(Fragment frament, Bundle tag) {
		super.onSuccess(frament, tag);
		if(frament != null && frament instanceof EnrollSuccessFragment){
			// IndexActivity reloads VIP info on this event, so the new enrolment is reflected
			// there once this screen closes.
			EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGINED_UPDATE_STATUS));
			finish();
		}
	}

}
