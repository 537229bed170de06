/*
 * Hosts the settings area. It opens on the settings or edit-profile fragment, each given the user
 * info from the launch intent, and then moves between settings, profile editing, match records and
 * phone change as fragments report next or success. The settings fragment picks the next screen
 * through a "TYPE" string in its bundle. Profile editing and match records step back with onBack,
 * while settings and phone change close the activity on success.
 */
package com.pribebex.officialapp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.fragment.ChangePhoneFragment;
import com.pribebex.officialapp.view.fragment.ChangeUserInfoFragment;
import com.pribebex.officialapp.view.fragment.GameRecordFragemt;
import com.pribebex.officialapp.view.fragment.SetFragment;

public class SetActivity extends BaseActivity {
    /**
     * Read from the "content" extra and passed on, under the same key, in the first fragment's
     * arguments; it is null when that extra is missing.
     */
    private UserInfoDto.UserInfoBean userInfoBean;

    /**
     * Each tag names a fragment in getFragmentByTag and is also a value of the "TYPE" key that the
     * settings fragment sends to onNext.
     */
    public static final String SET_TAG = "set_tag";
    public static final String CHANGE_INFO_TAG = "change_info_tag";
    public static final String GAME_RECORD_TAG = "game_record_tag";
    public static final String CHANGE_PHONE_TAG = "chaneg_phone_tag";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initData();
        initView();
    }

    private void initData() {
        userInfoBean = getIntent().getParcelableExtra("content");
    }

    private void initView() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("content", userInfoBean);
        // getExtras() must be non-null, so the intent needs at least one extra; a missing or
        // unknown "type" falls back to settings.
        String type = getIntent().getExtras().getString("type","");
        switch (type) {
            case SET_TAG://设置
                showFragments(R.id.content_main,SET_TAG,bundle,false);
                break;
            case CHANGE_INFO_TAG://修改数据
                showFragments(R.id.content_main,CHANGE_INFO_TAG,bundle,false);
                break;
            default://设置
                showFragments(R.id.content_main,SET_TAG,bundle,false);
                break;
        }
    }
    SetFragment setFragment;
    ChangeUserInfoFragment changeUserInfoFragment;
    GameRecordFragemt gameRecordFragemt;
    ChangePhoneFragment changePhoneFragment;
    @Override
    protected Fragment getFragmentByTag(String tag) {
        BaseFragment fragment = null;
        switch (tag) {
            case SET_TAG://设置
                if (setFragment == null)
                    setFragment = new SetFragment();
                setFragment.setFragmentClickListener(this);
                fragment = setFragment;
                break;
            case CHANGE_INFO_TAG://修改数据
                if (changeUserInfoFragment == null)
                    changeUserInfoFragment = new ChangeUserInfoFragment();
                changeUserInfoFragment.setFragmentClickListener(this);
                fragment = changeUserInfoFragment;
                break;
            case GAME_RECORD_TAG:
                if (gameRecordFragemt == null)
                    gameRecordFragemt = new GameRecordFragemt();
                gameRecordFragemt.setFragmentClickListener(this);
                fragment = gameRecordFragemt;
                break;
            case CHANGE_PHONE_TAG:
                if (changePhoneFragment == null)
                    changePhoneFragment = new ChangePhoneFragment();
                changePhoneFragment.setFragmentClickListener(this);
                fragment = changePhoneFragment;
                break;
        }
        return fragment;
    }

    @Override
    public void onNext(Fragment frament, Bundle tag) {
        if (frament != null ){
            if (frament instanceof SetFragment){
                if (tag != null) {
                    // The bundle must hold a "TYPE" string, since a switch on null throws; unknown
                    // values are ignored. This same bundle becomes the next fragment's arguments,
                    // not the user-info bundle built in initView.
                    switch (tag.getString("TYPE")) {
                        case CHANGE_INFO_TAG://修改数据
                            showFragments(R.id.content_main,CHANGE_INFO_TAG,tag,true);
                            break;
                        case GAME_RECORD_TAG://比赛记录
                            showFragments(R.id.content_main,GAME_RECORD_TAG,tag,true);
                            break;
                        case CHANGE_PHONE_TAG://更换手机号
                            showFragments(R.id.content_main,CHANGE_PHONE_TAG,tag,true);
                            break;
                            default:
                                break;
                    }
                }
            }else if (frament instanceof ChangeUserInfoFragment){
                // From profile editing or match records, next steps back just as success does.
                onBack(frament,tag);
            }else if (frament instanceof GameRecordFragemt){
                onBack(frament,tag);
            }
        }
    }

    @Override
    public void onSuccess(Fragment frament, Bundle tag) {
        super.onSuccess(frament, tag);
        // Settings and phone change close the whole activity, while profile editing and match
        // records only step back to the previous fragment.
        if (frament instanceof  SetFragment){
            finish();
        }else if (frament instanceof ChangeUserInfoFragment){
            onBack(frament,tag);
        }else if (frament instanceof GameRecordFragemt){
            onBack(frament,tag);
        }else if (frament instanceof ChangePhoneFragment){
            finish();
        }
    }
}
