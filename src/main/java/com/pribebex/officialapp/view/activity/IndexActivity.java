/*
 * Hosts the app's main screen: a bottom tab bar whose four tabs swap fragments in one container,
 * plus an optional centre button that opens QingDaoActivity. onCreate builds the tabs in initView,
 * then initData attaches the tab listener, starts an asynchronous version check that returns
 * through renderView, and loads VIP info. Only after that does initSelect show the saved or
 * default tab. currentIndex is shared by tab selection, onNewIntent and the saved-state methods,
 * so the open tab survives recreation. An update prompt may ask for storage permission, and the
 * download then starts either at once or from onRequestPermissionsResult.
 */
package com.pribebex.officialapp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pribebex.clubcard.TTDJClubCard;
import com.pribebex.clubcard.dto.UserVipInfo;
import com.pribebex.clubcard.net.IBusinessCallBack;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.ActiveTabDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.data.model.Version;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.ActiveTabUseCase;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.utils.AppUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.event.LoginEvent;
import com.pribebex.officialapp.view.fragment.GameDownListFragment;
import com.pribebex.officialapp.view.fragment.MatchHomeFragment;
import com.pribebex.officialapp.view.fragment.MyFragment;
import com.pribebex.officialapp.view.fragment.ShopFragment;
import com.pribebex.officialapp.view.fragment.VideoListFragment;
import com.pribebex.officialapp.view.service.DownLoadService;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.pribebex.officialapp.view.widget.NoticeDialog;
import com.pribebex.qingdaobeer.view.activity.QingDaoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页入口
 */
public class IndexActivity extends BaseActivity implements XTabLayout.OnTabSelectedListener, IDataViewInterface<Version>, View.OnClickListener {

	private XTabLayout mTabLayout;
	/**
	 * Icons and the titles below are paired by index, so both arrays must keep the same length;
	 * initView loops over this array's length.
	 */
	private final int[] mImageViewArray = {
			R.drawable.main_tab_1, R.drawable.main_tab_2,
			R.drawable.main_tab_3, R.drawable.main_tab_4
	};
	//标题
	private final int[] mTextviewArray = {
			R.string.match_text, R.string.shop_text,
			R.string.videos_text, R.string.my_text
	};
	/**
	 * Each fragment is created on its first lookup in getFragmentByTag and reused after that.
	 */
	MatchHomeFragment matchFragment;
	ShopFragment shopFragment;
	GameDownListFragment gameListFragment;
	VideoListFragment videoListFragment;
	MyFragment myFragment;
	/**
	 * Created on the first update prompt and reused; onDestroy dismisses it if it is still
	 * showing.
	 */
	NoticeDialog updateDialog;
	/**
	 * Last result passed to renderView; the OK button and the permission callback both download
	 * from this field, not from a parameter.
	 */
	Version mVersion ;
	/**
	 * Tab position, counting the centre placeholder when present; restored from saved state and
	 * from the "index" extra.
	 */
	int currentIndex = 0 ;
	private DataViewModel viewModel;

	/**
	 * Passed to requestPermissions in checkPermission and matched again in
	 * onRequestPermissionsResult.
	 */
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndex",0);
		}
		// Paired with the unregister call in onDestroy, so this screen receives LoginEvent only
		// while it exists.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_main);
		// Order matters: initView creates the tabs, initData attaches the selection listener, and
		// only then can initSelect pick a tab and show its fragment.
		initView();
		initData();
		initSelect(currentIndex);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A relaunch of the existing instance can name a tab through the "index" extra; without
		// that extra the first tab is shown.
		currentIndex = intent.getIntExtra("index",0);
		initSelect(currentIndex);
	}

	/***
	 * 选择
	 */
	private void initSelect(int index) {
		// The index must be an existing tab position, since getTabAt returns null otherwise.
		// Calling onTabSelected directly shows the fragment even when select() reports no new
		// selection, as when the tab was already selected.
		mTabLayout.getTabAt(index).select();
		onTabSelected(mTabLayout.getTabAt(index));
	}

	@Override
	public void onBackPressed() {
		// In landscape, back only turns the screen upright; in portrait it finishes this screen
		// and exits the whole app.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			super.onBackPressed();
			AppUtils.exitApp();
		}
	}

	/****
	 * 初始化数据
	 */
	private void initData() {
		mTabLayout.setOnTabSelectedListener(this);
		//初始化ViewModel
		if(viewModel == null){
			viewModel = new DataViewModel(getApplication());
		}
		//初始化UseCase
		if(viewModel.getUseCase() == null){
			viewModel.setUseCase(UseCaseFactory.getInstance(getApplicationContext()).getVersionUseCase());
		}
		viewModel.setLoadDataView(this);
		// Starts the version check; its result arrives later through renderView.
		viewModel.asyncLoadData(null);
		getVipInfo();
	}


	@Override
	public void onTabSelected(XTabLayout.Tab tab) {
		// The tag is the title string resource id set in initView. The fragment tag is that id as
		// decimal text, and getFragmentByTag matches on the same text. The centre placeholder tab
		// has no tag and shows nothing.
		if (tab.getTag() == null) {
			return;
		}
		// This is a tab position, not an index into the arrays: with the placeholder at position
		// 2, videos sits at position 3 and the my tab at 4.
		currentIndex = tab.getPosition();
		int id = (int) tab.getTag();
		if (id == mTextviewArray[0]) {
			Bundle bundle = new Bundle();
			bundle.putString("path","ttdj_h5/match");
			bundle.putString("title",getString(R.string.match_text));
			showFragments(R.id.frag_container, "" + mTextviewArray[0], bundle, false);
		} else if (id == mTextviewArray[1]) {
			Bundle bundle = new Bundle();
			bundle.putString("path","ttdj_h5/match");
			bundle.putString("title",getString(R.string.shop_text));
			showFragments(R.id.frag_container, "" + mTextviewArray[1], bundle, false);
		} else if (id == mTextviewArray[2]) {
			Bundle bundle = new Bundle();
			bundle.putString("path","ttdj_h5/games");
			bundle.putString("title",getString(R.string.videos_text));
			showFragments(R.id.frag_container, "" + mTextviewArray[2], bundle, false);
		} else if (id == mTextviewArray[3]) {
			// The my tab is shown without an arguments bundle.
			showFragments(R.id.frag_container, "" + mTextviewArray[3], null, false);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndex",0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if(outState == null) {
			outState = new Bundle();
		}
		// Written before super so the value goes into the saved bundle.
		outState.putInt("currentIndex", currentIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabUnselected(XTabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(XTabLayout.Tab tab) {

	}

	/**
	 * 获取fragment
	 */
	@Override
	protected Fragment getFragmentByTag(String tag) {
		BaseFragment frag = null;
		// Tags are compared as the decimal text of the title resource ids, the same text
		// onTabSelected passes to showFragments; any other tag returns null.
		if (("" + mTextviewArray[0]).equals(tag)) {
			if(matchFragment == null) {
				matchFragment = new MatchHomeFragment();
			}
			frag = matchFragment;
		} else if (("" + mTextviewArray[1]).equals(tag)) {
			if(shopFragment == null) {
				shopFragment = new ShopFragment();
			}
			frag = shopFragment;
		} else if (("" + mTextviewArray[2]).equals(tag)) {
			if(videoListFragment == null) {
				videoListFragment = new VideoListFragment();
			}
			frag = videoListFragment;
		} else if (("" + mTextviewArray[3]).equals(tag)) {
			if(myFragment == null) {
				myFragment = new MyFragment();
			}
			frag = myFragment;
		}
		return frag;
	}

	@Override
	public void renderDataView(Object data) {

	}

	@Override
	public void renderView(Version version) {
		// The version check finishes asynchronously, so this screen may already be gone, and a
		// dialog cannot be shown then.
		if(isDestroyed()){
			return;
		}
		this.mVersion = version;
		// A prompt appears only for status code 1 with data and a newer remote version: installed
		// code 12 against appversion 13 shows it, while 13 against 13 does not.
		if(mVersion == null || mVersion.getStatusCode() != 1){
			return;
		}
		Version.UpdateData data = mVersion.getData();
		if(data == null){
			return;
		}
		if(AppUtils.getAppVersionCode() >= data.getAppversion()){
			//不需要升级
			return;
		}
		showVersionDialog(mVersion);
	}

	protected void showVersionDialog(Version version){
		if(version.getData() == null){
			return;
		}
		if (updateDialog == null) {
			updateDialog = new NoticeDialog(this);
		}
		updateDialog.setContent(version.getData().getDescription());
		updateDialog.setNegativeButton(getString(R.string.update_later));
		updateDialog.setPositiveButton(getString(R.string.update_now));
		// Update type 1 hides the later button, leaving only the accept button; any other type
		// shows both.
		if(version.getData().getUpdateType() == 1){
			updateDialog.setVisiableCancel(View.GONE);
		}else{
			updateDialog.setVisiableCancel(View.VISIBLE);
		}
		updateDialog.setCancelListener(new NoticeDialog.OnCancelListener() {
			@Override
			public void onClick(Dialog dialog) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		updateDialog.setOkListener(new NoticeDialog.OnOkListener() {
			@Override
			public void onClick(Dialog dialog) {
				if (dialog != null) {
					// Without storage permission, checkPermission has just asked for it; the
					// dialog closes, and the download starts from onRequestPermissionsResult if
					// the user grants it.
					if(checkPermission(IndexActivity.this) == false){
						dialog.dismiss();
						return;
					}
					startDownload(mVersion);
					dialog.dismiss();
				}
			}
		});
		if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any denied result stops here, so nothing is downloaded.
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				return;
			}
		}
		switch (requestCode) {
			case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
				startDownload(mVersion);
				break;
		}
	}

	public static boolean checkPermission(Activity activity) {
		boolean result = true ;
		// Below Android 6.0 there are no runtime permissions and the method returns true;
		// otherwise a missing grant fires an asynchronous request and returns false at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
				result = false ;
			}
		}
		return result ;
	}

	private void startDownload(Version version){
		Intent intent = new Intent(this, DownLoadService.class);
		// The whole Version is handed to DownLoadService as the "content" extra.
		intent.putExtra("content",version);
		startService(intent);
	}

	private void initView(){
		mTabLayout = (XTabLayout) findViewById(R.id.bottom_bar);
		tab_main_center = (ImageView) findViewById(R.id.tab_main_center);
		// A stored active-tab entry decides whether the centre button and its placeholder tab
		// exist at all.
		ActiveTabDto dto = ActiveTabUseCase.getActiveTabDto(getApplicationContext());
		if(dto != null){
			tab_main_center.setVisibility(View.VISIBLE);
			tab_main_center.setOnClickListener(this);
			RequestOptions options =  new RequestOptions().placeholder(R.drawable.default_icon).centerCrop().encodeQuality(70) ;
			// Glide is given the application context rather than this activity.
			Glide.with(Utils.getApp()).load(dto.getIcon()).apply(options).into(tab_main_center);
		}else{
			tab_main_center.setEnabled(false);
			tab_main_center.setVisibility(View.GONE);
		}
		mTabLayout.setTabMode(XTabLayout.MODE_FIXED);

		int count = mImageViewArray.length;
		XTabLayout.Tab tab ;
		for (int i = 0; i < count; i++) {
			tab = mTabLayout.newTab();
			if (tab != null) {
				tab.setCustomView(R.layout.tab_item_view);
				ImageView imageview = (ImageView) tab.getCustomView().findViewById(R.id.imageview);
				imageview.setImageResource(mImageViewArray[i]);
				TextView textview = (TextView) tab.getCustomView().findViewById(R.id.textview);
				textview.setText(getResources().getString(mTextviewArray[i]));
				// onTabSelected and getFragmentByTag both rely on this tag, the title resource id.
				tab.setTag(mTextviewArray[i]);
			}
			mTabLayout.addTab(tab);
		}

		// Empty placeholder tab in the middle, under the center button
		if(dto != null){
			tab = mTabLayout.newTab();
			if (tab != null) {
				tab.setCustomView(R.layout.tab_item_view);
				ImageView imageview = (ImageView) tab.getCustomView().findViewById(R.id.imageview);
				imageview.setImageResource(android.R.color.transparent);
				TextView textview = (TextView) tab.getCustomView().findViewById(R.id.textview);
				textview.setText("");
			}
			// getTabCount() is 4 here, so 4 / 2 puts the placeholder at position 2, between shop
			// and videos, under the centre button; it gets no tag.
			mTabLayout.addTab(tab, mTabLayout.getTabCount() / 2);
		}
	}

	/**
	 * The centre image button; it is disabled and hidden when there is no active-tab entry.
	 */
	ImageView tab_main_center ;


	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// A dialog still showing is dismissed here so it does not outlive its window.
		if(updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_main_center :
				startActivity(new Intent(this, QingDaoActivity.class));
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginEvent event){
		// A logout with no stored login sends the user to login and closes this screen. A login or
		// an update reloads VIP info; OtherActivity and EnrollActivity post an update after an
		// enrolment succeeds.
		if(event.type == LoginEvent.LOGOUT_STATUS){
			if(LoginUseCase.getData(this) == null){
				goLogin();
				finish();
			}
		}else if(event.type == LoginEvent.LOGINED_STATUS || event.type == LoginEvent.LOGINED_UPDATE_STATUS){
			getVipInfo();
		}
	}

	private void getVipInfo() {
		UserAccountDto data = LoginUseCase.getData(this);
		// The club card SDK is set up again with the current user id and token on every call, so
		// the check runs for whoever is logged in now. With nobody logged in there is nothing to check.
		if (data == null) {
			return;
		}
		TTDJClubCard.getInstance().init(Utils.getApp(), "YOUR_CLUBCARD_APP_KEY", "YOUR_CLUBCARD_APP_SECRET"
				, data.getUserId(), data.getToken());
		TTDJClubCard.getInstance().checkVipInfo(new IBusinessCallBack() {
			@Override
			public void onSuccess(int loadId, String entity) {
				Log.i("Card", "onSuccess:"+entity);
				UserVipInfo userVipInfo = JSON.parseObject(entity
						, new TypeReference<UserVipInfo>() {});
				// Only a parsed result is cached and pushed to MyFragment, if that fragment has
				// been created; errors are only logged.
				if (userVipInfo != null) {
					DataMemoryCache.getInstance().put(userVipInfo);
					if(myFragment != null){
						myFragment.onRefresh();
					}
				}
			}
			@Override
			public void onError(int loadId, int errorCode, String message) {
				Log.e("Card", "onError:"+message);
			}
		});
	}

}
