/*
 * Shows a form for a user's avatar, nickname, sex, birthday and city, and serves two modes:
 * filling in a profile after sign-up, when the arguments hold no "content" parcel, and editing an
 * existing profile passed in as a UserInfoBean under "content". initView binds the widgets and
 * sets infoFlag whenever the user touches a field. initData then sets up a DataViewModel with an
 * info-update use case and an upload use case, and fills the form. The OK button either moves
 * straight on, when nothing was touched, or sends a UserUpdateRequest; picking a photo uploads it
 * at once through sendData. The view model calls back into renderView and renderDataView, which
 * write the bean into the cached UserInfoDto and post a LoginEvent.
 */
package com.pribebex.officialapp.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.model.request.UploadRequest;
import com.pribebex.officialapp.domain.model.request.UserUpdateRequest;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.activity.CitysActivity;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.event.LoginEvent;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.pribebex.officialapp.view.widget.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives view-model callbacks typed as String in renderView and as Object in renderDataView, and
 * handles every click through the single onClick switch.
 */
public class ChangeUserInfoFragment extends BaseFragment implements View.OnClickListener, IDataViewInterface<String> {

    /**
     * Hidden in profile-completion mode, where bar_right_tv (a skip action) is shown instead.
     */
    View bar_back_btn;
    private TextView bar_right_tv;
    private TextView titleTv;
    IFragmentClickListener fragmentClickListener;
    /**
     * Starts empty and is replaced by the "content" parcel in edit mode. renderView and
     * renderDataView write edits into it before caching it, so in completion mode the cached bean
     * carries only the fields set by this screen.
     */
    UserInfoDto.UserInfoBean userInfoBean = new UserInfoDto.UserInfoBean();

    private EditText nick_name_et;
    private RadioGroup sex_rg;
    private RadioButton man_rb;
    private RadioButton feman_rb;
    private TextView birth_tv;
    private TextView address_tv;
    private Button change_ok_btn;
    private ImageView change_head_img;
    /**
     * Request code for the city picker. The photo picker uses 21, and the two must differ so that
     * onActivityResult can tell the results apart.
     */
    private static final int REQ_LOCAL = 105;
    private String userId;
    private String nickName;
    /**
     * Birth date in milliseconds, taken from the loaded bean or the picker. birthday() also uses
     * it to set the picker's starting position.
     */
    private long birthday;
    /**
     * 2 goes with feman_rb and 1 with man_rb. A loaded sex of anything other than "2" is treated
     * as 1.
     */
    private int sex = 1;
    /**
     * Set by touching the nickname, changing the sex, opening the city picker or scrolling the
     * birthday wheels, and cleared only in renderView. modifyUserInfo reads it to choose between
     * sending an update and moving on.
     */
    private boolean infoFlag = false;
    DataViewModel viewModel;

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_change_userinfo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * The view model is created only once, and each use case is set only when missing, so a
     * recreated view reuses them. This must run after initView because it writes to the widgets,
     * and it requires an arguments bundle.
     */
    private void initData() {
        if (viewModel == null) {
            viewModel = new DataViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getUseUpInfoCase());
        }
        if (viewModel.getDataUseCase() == null) {
            viewModel.setDataUseCase(UseCaseFactory.getInstance(getContext()).getUploadUseCase());
        }
        viewModel.setLoadDataView(this);
        Bundle bundle = getArguments();
        // The presence of a "content" parcel selects the mode. modifyUserInfo checks the button
        // text set here, and renderView checks the title, so a text changed here must also be
        // changed there.
        if (bundle.getParcelable("content") == null) {
            userId = bundle.getString("userId");
            titleTv.setText("完善个人资料");
            bar_back_btn.setVisibility(View.GONE);
            bar_right_tv.setVisibility(View.VISIBLE);
            // 下一步
            change_ok_btn.setText("下一步");
            MobclickAgent.onEvent(getContext(), "enter_infoview");
        } else {
            titleTv.setText("修改资料");
            bar_back_btn.setVisibility(View.VISIBLE);
            userInfoBean = bundle.getParcelable("content");
            userId = userInfoBean.getUserId();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.camera);
            requestOptions.transform(new GlideCircleTransform(getContext()));

            // The stored avatar is shown cropped to a circle, with the camera drawable as a
            // placeholder while it loads.
            Glide.with(Utils.getApp()).load(userInfoBean.getAblum()).apply(requestOptions).into(change_head_img);
            nick_name_et.setText(userInfoBean.getNickName());
            if (userInfoBean.getSex().equals("2")) {
                sex = 2;
                feman_rb.setChecked(true);
            } else {
                sex = 1;
                man_rb.setChecked(true);
            }
            // The date label is built from the same millisecond value that birthday() later uses
            // to set the picker.
            birthday = userInfoBean.getBirthdate();
            birth_tv.setText(TimeUtils.getBirthDayStr(birthday));
            address_tv.setText(userInfoBean.getAddress());
        }

    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.bar_title_tv);
        bar_back_btn = view.findViewById(R.id.bar_back_btn);
        bar_right_tv = view.findViewById(R.id.bar_right_tv);
        change_head_img = view.findViewById(R.id.change_head_img);
        nick_name_et = view.findViewById(R.id.nick_name_et);
        sex_rg = view.findViewById(R.id.sex_rg);
        man_rb = view.findViewById(R.id.man_rb);
        feman_rb = view.findViewById(R.id.feman_rb);
        birth_tv = view.findViewById(R.id.birth_tv);
        address_tv = view.findViewById(R.id.address_tv);
        change_ok_btn = view.findViewById(R.id.change_ok_btn);

        bar_back_btn.setOnClickListener(this);
        bar_right_tv.setOnClickListener(this);
        change_head_img.setOnClickListener(this);
        birth_tv.setOnClickListener(this);
        address_tv.setOnClickListener(this);
        change_ok_btn.setOnClickListener(this);

        // Any change to the radio selection marks the form as edited, even when it returns to the
        // original value.
        sex_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                infoFlag = true;
                switch (checkedId) {
                    case R.id.feman_rb:
                        sex = 2;
                        break;
                    case R.id.man_rb:
                        sex = 1;
                        break;
                    default:
                        break;
                }

            }
        });

        // Returns false so the EditText still handles the touch, for focus and cursor placement. A
        // touch alone counts as an edit, even if the text stays the same.
        nick_name_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                infoFlag = true;
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back_btn:
                if (fragmentClickListener != null)
                    fragmentClickListener.onBack(this, null);
                break;
            // Skips without saving and passes only userId to the next step, exactly as
            // modifyUserInfo does when nothing was touched.
            case R.id.bar_right_tv:
                MobclickAgent.onEvent(getContext(), "click_jump");
                if (fragmentClickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    fragmentClickListener.onNext(this, bundle);
                }
                break;
            case R.id.change_head_img:
                changeHeader();
                break;
            case R.id.birth_tv:
                birthday();
                break;
            case R.id.address_tv:
                address();
                break;
            case R.id.change_ok_btn:
                modifyUserInfo();
                break;
        }
    }

    /**
     * The flag is set before a city is chosen, so a cancelled city pick still counts as an edit.
     */
    private void address() {
        infoFlag = true;
        Intent intent = new Intent(getActivity(), CitysActivity.class);
        startActivityForResult(intent, REQ_LOCAL);
    }

    /**
     * With no edits, this forwards userId the same way the skip action does. Otherwise it builds
     * the request from the current widget values. nickName is kept in a field so that renderView
     * can copy the same trimmed value into the bean.
     */
    private void modifyUserInfo() {
        if (change_ok_btn.getText().toString().equals("下一步")) {
            MobclickAgent.onEvent(getContext(), "click_next");
        }
        if (!infoFlag) {
            if (fragmentClickListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                fragmentClickListener.onNext(this, bundle);
            }
        } else {
            UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
            nickName = nick_name_et.getText().toString().trim();
            userUpdateRequest.setUserId(userId);
            userUpdateRequest.setNickName(nickName);
            // The address sent is whatever the label shows: a city name returned by CitysActivity,
            // or the loaded address.
            userUpdateRequest.setAddress(address_tv.getText().toString());
            userUpdateRequest.setSex(sex);
            userUpdateRequest.setBirthdate(birthday);
            viewModel.asyncLoadData(userUpdateRequest);
        }

    }

    /**
     * Does nothing for a null or empty path, and shows a toast and stops if the file is gone.
     * Otherwise it sends the file as multipart part "file". The part's filename is the current
     * time in milliseconds, so each upload gets a new name.
     */
    private void uploadHeadImg(String headImgPath) {
        if (!TextUtils.isEmpty(headImgPath)) {
            File file = new File(headImgPath);
            if (!file.exists()) {
                ToastUtils.showMessage("图片不存在，请重新选择");
                return;
            }
            // 为file建立RequestBody实例
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // 将RequestBody封装成MultipartBody.Part类型实例
            MultipartBody.Part uploadPart = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + "", requestFile);
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.setUserId(userId);
            uploadRequest.setRequestBody(uploadPart);
            viewModel.sendData(uploadRequest);
        }
    }


    /**
     * The request code 21 passed here must match the check in onActivityResult.
     */
    private void changeHeader() {
        PictureSelector.create(this, 21).selectPicture(true, 200, 200, 1, 1);
    }

    /**
     * Only successful results that carry data are handled. A cancelled photo or city pick leaves
     * the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == 21) {
                String picturePath = data.getStringExtra("image_Path");
                Log.e("CHangeUser", "picturePath:" + picturePath);
                RequestOptions userAvatarOptions = new RequestOptions();
                userAvatarOptions.placeholder(R.drawable.camera);
                // A signature based on the current time makes Glide skip any cached image for the
                // same path, so a reselected file at an old path still refreshes. The new avatar
                // appears locally before the upload result arrives.
                userAvatarOptions.signature(new ObjectKey(System.currentTimeMillis()));
                userAvatarOptions.transform(new GlideCircleTransform(getContext()));
                userAvatarOptions.encodeQuality(70);
                Glide.with(Utils.getApp()).load(picturePath).apply(userAvatarOptions).into(change_head_img);
                uploadHeadImg(picturePath);
            } else if (requestCode == REQ_LOCAL) {
                // The city label is overwritten with the returned name; a result without
                // "cityName" sets it to null.
                String cityName = data.getStringExtra("cityName");
                data.getIntExtra("cityId", 0);
                address_tv.setText(cityName);
            }
        }
    }

    /**
     * 选生日
     */
    TimePickerView pvTime;

    /**
     * Builds the date picker once and reuses it on later calls. Each call sets the picker to the
     * current birthday first, so reopening shows the last confirmed date rather than the last
     * wheel position.
     */
    private void birthday() {
        if (pvTime == null) {
            Calendar startDate = Calendar.getInstance();
            // These bound the wheels. Calendar's month argument is zero-based.
            startDate.set(1930, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2019, 3, 22);
            // Confirming a date stores it as milliseconds and updates the label. The edit flag is
            // set by the change listener below, which fires on wheel scrolls.
            pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    //这里回调过来的v,就是show()方法里面所添加的 View 参数，如果show的时候没有添加参数，v则为null
                    birthday = TimeUtils.date2Millis(date);
                    birth_tv.setText(TimeUtils.getBirthDayStr(date));
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    infoFlag = true;
                    Log.i("pvTime", "onTimeSelectChanged");
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .build();

            // The dialog is reshaped as a full-width sheet at the bottom of the screen, with a
            // slide animation and a light dim. Both getDialog and getWindow are null-checked
            // before use.
            Dialog dialog = pvTime.getDialog();
            if (dialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);
                }
            }

        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date(birthday));
        pvTime.setDate(selectedDate);
        pvTime.show(birth_tv);
    }

    /**
     * The upload result is cast to String and stored as the avatar. The cache and the LOGINED_UPDATE_STATUS LoginEvent
     * are only touched when a UserInfoDto is already cached.
     */
    @Override
    public void renderDataView(Object result) {
        Log.i("Head", "Head result:" + result);
        userInfoBean.setAblum((String) result);
        UserInfoDto userInfoDto = DataMemoryCache.getInstance().get(UserInfoDto.class);
        if (userInfoDto != null) {
            userInfoDto.setUserInfo(userInfoBean);
            DataMemoryCache.getInstance().put(userInfoDto);
            EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGINED_UPDATE_STATUS));
        }

    }

    /**
     * Clears the edit flag so a second press with no new edits just moves on. The remaining work
     * runs only when a listener is set: it copies the form into the bean, updates the cached
     * UserInfoDto if one exists, and then calls onSuccess with userId.
     */
    @Override
    public void renderView(String responseCode) {
        infoFlag = false;
        if (fragmentClickListener != null) {
            Bundle bundle = new Bundle();
            userInfoBean.setNickName(nickName);
            userInfoBean.setAddress(address_tv.getText().toString());
            userInfoBean.setSex(sex + "");
            userInfoBean.setBirthdate(birthday);
            bundle.putString("userId", userId);
            UserInfoDto userInfoDto = DataMemoryCache.getInstance().get(UserInfoDto.class);
            if (userInfoDto != null) {
                userInfoDto.setUserInfo(userInfoBean);
                DataMemoryCache.getInstance().put(userInfoDto);
                EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGINED_UPDATE_STATUS));
            }
            // The sign-up analytics event fires only in completion mode, which is recognised by
            // the title text set in initData.
            if (titleTv.getText().toString().equals("完善个人资料")) {
                MobclickAgent.onEvent(getContext(), "register_info");
            }
            fragmentClickListener.onSuccess(ChangeUserInfoFragment.this, bundle);
        }
    }
}
