/*
 * Runs the login screen, where a phone number plus either an SMS code or a password is sent
 * through a DataViewModel holding a login use case and a send-code use case. Both tabs share one
 * input field, phone_code, and onTabSelected reconfigures its hint, input type and length and the
 * controls beside it. A single onClick handles every button by view id. It validates the phone
 * number and the agreement box, then either requests a code and starts a countdown, or builds a
 * login request. Login results return through renderView and code results through renderDataView.
 */
package com.pribebex.officialapp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.BaseUseCaseFactory;
import com.pribebex.officialapp.domain.model.request.AccountEnum;
import com.pribebex.officialapp.domain.model.request.LoginPassRequest;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener, IDataViewInterface<UserAccountDto> {

    View rootView;
    CheckBox checkBox;
    IFragmentClickListener fragmentClickListener;
    DataViewModel viewModel;
    EditText phone;
    EditText phone_code;

    TextView forgot_pass_tx;

    TextView tv_code;

    ImageView img_visiable;

    /**
     * Whether the password is shown in clear text. It is kept across tab switches, so the password
     * tab restores the last choice.
     */
    private boolean showPass = false;

    TabLayout tabLayout;

    /**
     * Created on the first code request and reused for later ones.
     */
    MyCountDownTimer countDownTimer;


    /**
     * The empty updateDrawState drops the default link underline and link color. The span text
     * therefore keeps the orange from the ForegroundColorSpan set in initView.
     */
    ClickableSpan clickSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ToastUtils.showMessage("用户协议");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    ClickableSpan clickSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ToastUtils.showMessage("隐私政策");

        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initView(rootView);
        initData();
    }

    @Override
    public void renderView(UserAccountDto accountDto) {
        if (accountDto != null) {
            ToastUtils.showMessage("登录成功");

        }

        // onSuccess is called for any result, null included; only the toast depends on a non-null
        // account.
        if (fragmentClickListener != null) {
            fragmentClickListener.onSuccess(this, null);
        }
    }

    @Override
    public void renderDataView(Object result) {
        // Shows the same toast whatever the result holds.
        ToastUtils.showMessage("发送短信验证码成功");
    }

    @Override
    public void showError(int type, int code, String msg) {
        super.showError(type, code, msg);
    }

    private void initData() {
        // Runs after initView in onViewCreated. The null checks keep an existing view model and
        // both its use cases if this fragment instance is reused, and setLoadDataView points
        // results at the current instance.
        if (viewModel == null) {
            viewModel = new DataViewModel(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(BaseUseCaseFactory.getInstance(getContext()).getLoginUseCase());
        }
        if (viewModel.getDataUseCase() == null) {
            viewModel.setDataUseCase(BaseUseCaseFactory.getInstance(getContext()).getSendSmsUseCase());
        }
        viewModel.setLoadDataView(this);

    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is SMS-code login and 1 is password login; any other position leaves the
        // field as it was. onClick reads the same positions when it chooses the request type.
        switch (tab.getPosition()) {
            case 0:
                showPhoneCodeView();
                break;
            case 1:
                showPhonePassView();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Read before the switch because the code and login branches both validate it. phone is
        // assigned in initView before any listener is attached.
        String phoneStr = phone.getText().toString();
        switch (v.getId()) {
            case R.id.bar_back_btn:
                if (fragmentClickListener != null) {
                    fragmentClickListener.onBack(this, null);
                }
                break;
            case R.id.bar_right_tv:
                if (fragmentClickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "register_tag");
                    fragmentClickListener.onNext(this, bundle);
                }
                break;
            case R.id.dt_edit_right_tv:
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_phone_hint);
                } else if (!Utils.isMobileNO(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_correct_hint);
                } else {
                    // The countdown starts as soon as the request is sent, without waiting for a
                    // reply. Each tick disables tv_code, so it can't be tapped again until the
                    // countdown finishes.
                    viewModel.sendData(new SendSmsCodeRequest(phoneStr, AccountEnum.SDK_LOGIN_CODE.getType()));
                    if (countDownTimer == null) {
                        // 60300 ms in 1000 ms steps: the first tick shows 60300/1000 = 60s, then
                        // about 59s, 58s and so on down to 1s, after which onFinish restores the
                        // text. The extra 300 ms keeps the first value at 60 even if the first
                        // tick comes a few milliseconds late.
                        countDownTimer = new MyCountDownTimer(60300, 1000);
                    }
                    countDownTimer.start();
                }
                break;
            case R.id.dt_img_right_bt:
                // Each tap swaps the icon and switches between the visible and masked password
                // input types. This button is only visible on the password tab.
                showPass = !showPass;
                if (showPass) {
                    img_visiable.setImageResource(R.mipmap.show);
                    phone_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    img_visiable.setImageResource(R.mipmap.hidden);
                    phone_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                break;

            case R.id.forgot_pass_tx:
                if (fragmentClickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "forgot_tag");
                    fragmentClickListener.onNext(this, bundle);
                }
                break;
            case R.id.login_btn:
                // The agreement box must be checked before anything else. This break leaves the
                // outer switch, so no request is made.
                if (!checkBox.isChecked()) {
                    ToastUtils.showMessage("请先勾选同意本应用的《用户协议》和《隐私政策》");
                    break;
                }
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_phone_hint);
                } else if (!Utils.isMobileNO(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_correct_hint);
                } else {
                    String phone_code_str = phone_code.getText().toString();
                    // Both tabs send a LoginPassRequest with the mobile set. Tab 0 puts phone_code
                    // into the captcha, and tab 1 puts the same field into the password. The inner
                    // break on an empty field exits only this switch, which also ends the click.
                    switch (tabLayout.getSelectedTabPosition()) {
                        case 0:
                            if (TextUtils.isEmpty(phone_code_str)) {
                                ToastUtils.showMessage(R.string.input_sms_code_hint);
                                break;
                            }
                            LoginPassRequest request = new LoginPassRequest();
                            request.setMobile(phoneStr);
                            request.setCaptcha(phone_code_str);
                            viewModel.asyncLoadData(request);
                            break;
                        case 1:
                            if (TextUtils.isEmpty(phone_code_str)) {
                                ToastUtils.showMessage(R.string.input_login_pass_hint);
                                break;
                            }
                            LoginPassRequest loginPassRequest = new LoginPassRequest();
                            loginPassRequest.setMobile(phoneStr);
                            loginPassRequest.setPasswd(phone_code_str);
                            viewModel.asyncLoadData(loginPassRequest);
                            break;
                    }
                }
                break;
        }

    }


    private void initView(View view) {

        View back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);

        TextView title_text = (TextView) view.findViewById(R.id.bar_title_tv);
        title_text.setText(R.string.account_login_title);

        TextView tv_right_view = (TextView) view.findViewById(R.id.bar_right_tv);
        tv_right_view.setText(R.string.register_text);
        tv_right_view.setVisibility(View.VISIBLE);
        tv_right_view.setOnClickListener(this);

        forgot_pass_tx = (TextView) view.findViewById(R.id.forgot_pass_tx);
        forgot_pass_tx.setOnClickListener(this);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_ly);
        tabLayout.addOnTabSelectedListener(this);

        View ly_phone = view.findViewById(R.id.ly_phone);
        phone = (EditText) ly_phone.findViewById(R.id.dt_edit_user_text);
        phone.setHint(R.string.phone);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the number at 11 characters; Utils.isMobileNO still checks its format on click.
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});


        View ly_code = view.findViewById(R.id.ly_code);
        // Both input rows use the same child ids, so each field is looked up inside its own row
        // view.
        phone_code = (EditText) ly_code.findViewById(R.id.dt_edit_user_text);
        tv_code = (TextView) ly_code.findViewById(R.id.dt_edit_right_tv);
        tv_code.setText(R.string.get_phone_code);
        img_visiable = (ImageView) ly_code.findViewById(R.id.dt_img_right_bt);

        view.findViewById(R.id.login_btn).setOnClickListener(this);

        SpannableString spanText = new SpannableString(getString(R.string.agreement));
        // Offsets 7–13 and 14 to the end mark the two linked parts of the agreement string, so
        // changing that text requires new offsets. The click spans use the same ranges, and the
        // LinkMovementMethod set below is what lets them receive taps.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF912F")), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF912F")), 14, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanText.setSpan(clickSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanText.setSpan(clickSpan2, 14, spanText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);

        TextView agreement_tv = (TextView) view.findViewById(R.id.agreement_tv);
        agreement_tv.setText(spanText);
        agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());

        // Applies the layout for the tab that is already selected, because the listener added
        // above is not called for a tab selected before it was attached.
        onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
    }


    /**
     * Code mode accepts digits only, up to 8. It shows the get-code text and hides the eye icon
     * and the forgot-password link.
     */
    private void showPhoneCodeView() {
        phone_code.setHint(R.string.phone_code);
        phone_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        phone_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        tv_code.setVisibility(View.VISIBLE);
        tv_code.setOnClickListener(this);
        img_visiable.setVisibility(View.GONE);
        forgot_pass_tx.setVisibility(View.GONE);
    }

    /**
     * Password mode accepts up to 15 characters. It shows the eye icon and the forgot-password
     * link, hides the get-code text, and sets the input type from showPass.
     */
    private void showPhonePassView() {
        phone_code.setHint(R.string.password);
        phone_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        img_visiable.setImageResource(R.mipmap.hidden);
        img_visiable.setVisibility(View.VISIBLE);
        img_visiable.setOnClickListener(this);
        if (showPass) {
            img_visiable.setImageResource(R.mipmap.show);
            phone_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            img_visiable.setImageResource(R.mipmap.hidden);
            phone_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        tv_code.setVisibility(View.GONE);
        forgot_pass_tx.setVisibility(View.VISIBLE);
    }


    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            if (tv_code != null) {
                tv_code.setText(R.string.get_phone_code);
                tv_code.setClickable(true);
                tv_code.setEnabled(true);
            }
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_code != null) {
                tv_code.setClickable(false);
                tv_code.setEnabled(false);
                tv_code.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps later ticks from updating tv_code after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (viewModel != null) {
            viewModel.onDestory();
        }
    }
}
