/*
 * Drives a password-reset screen that reuses the registration layout, relabelling its title and
 * button and wiring its own input rows. A "get code" tap validates the phone number, sends an SMS
 * request through the view model and starts a 60-second countdown that disables the code button.
 * The submit tap checks phone, code and both password entries in a fixed order before building a
 * ResetPassRequest. The view model is given two use cases, one for sending the SMS code and one
 * for the reset itself. A successful reset is reported through renderView, and the host is then
 * told via onSuccess.
 */
package com.pribebex.officialapp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.domain.factory.BaseUseCaseFactory;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.model.request.AccountEnum;
import com.pribebex.officialapp.domain.model.request.ResetPassRequest;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

public class ForgotPassFragment extends BaseFragment implements View.OnClickListener, IDataViewInterface<String> {

    EditText phone;
    EditText phone_code;
    EditText pass;
    EditText pass2;
    Button register_btn;
    TextView tv_code;
    ImageView img_visiable;
    DataViewModel viewModel;
    /**
     * Created on the first successful code request and reused for every later one. It is cancelled
     * in onDestroyView so it stops updating tv_code after the view is gone.
     */
    MyCountDownTimer countDownTimer;
    IFragmentClickListener fragmentClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Two use cases are attached: the main one, run by asyncLoadData for the reset, and a data use
     * case for the SMS code, run by sendData. Each is set only if missing, so a view model that
     * survives view recreation keeps its existing use cases.
     */
    private void initData() {
        if (viewModel == null) {
            viewModel = new DataViewModel(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getForgotPassUseCase());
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
    public void onClick(View v) {
        // The phone text is read before the switch, so every branch sees the same value, including
        // branches that do not use it.
        String phoneStr = phone.getText().toString();
        switch (v.getId()) {
            case R.id.bar_back_btn:
                if (fragmentClickListener != null) {
                    fragmentClickListener.onBack(this, null);
                }
                break;
            case R.id.dt_edit_right_tv:

                // The code request requires a non-empty number that passes Utils.isMobileNO. Each
                // failure shows its own string resource and returns before any request or timer
                // start.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_phone_hint);
                } else {
                    if (!Utils.isMobileNO(phoneStr)) {
                        ToastUtils.showMessage(R.string.input_correct_hint);
                    } else {
                        // The countdown starts right after the request is handed off and does not
                        // wait for any reply, so the button is disabled even if sending later
                        // fails.
                        viewModel.sendData(new SendSmsCodeRequest(phoneStr, AccountEnum.SDK_RESET_PASS.getType()));
                        if (countDownTimer == null) {
                            countDownTimer = new MyCountDownTimer(60300, 1000);
                        }
                        // start() on the reused timer begins a fresh 60300 ms run.
                        countDownTimer.start();
                    }
                }
                break;
            case R.id.dt_img_right_bt:
                // Flips the shared flag and applies it to the icon and both password fields at
                // once, so the two entries are always shown or hidden together.
                showPass = !showPass;
                if (showPass) {
                    img_visiable.setImageResource(R.mipmap.show);
                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    img_visiable.setImageResource(R.mipmap.hidden);
                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.register_btn:
                // Checks phone presence, phone format, code, first password, second password, then
                // equality, each with its own message. The request is only built when all six
                // pass.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_phone_hint);
                } else {
                    if (!Utils.isMobileNO(phoneStr)) {
                        ToastUtils.showMessage(R.string.input_correct_hint);
                    } else {
                        String phone_code_str = phone_code.getText().toString();
                        if (TextUtils.isEmpty(phone_code_str)) {
                            ToastUtils.showMessage(R.string.input_sms_code_hint);
                        } else {
                            String pass_str = pass.getText().toString();
                            if (TextUtils.isEmpty(pass_str)) {
                                ToastUtils.showMessage(R.string.input_forgot_pass_hint);
                            } else {
                                String pass2_str = pass2.getText().toString();
                                if (TextUtils.isEmpty(pass2_str)) {
                                    ToastUtils.showMessage(R.string.input_forgot_pass2_hint);
                                } else {
                                    // The comparison is exact, so a trailing space in one field
                                    // makes them differ.
                                    if (!pass_str.equals(pass2_str)) {
                                        ToastUtils.showMessage(R.string.two_diff_pass_hint);
                                    } else {
                                        // Only the first password is sent; the second exists just
                                        // for the equality check above.
                                        ResetPassRequest request = new ResetPassRequest();
                                        request.setMobile(phoneStr);
                                        request.setCaptcha(phone_code_str);
                                        request.setPasswd(pass_str);
                                        viewModel.asyncLoadData(request);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void renderDataView(Object data) {
    }

    /**
     * The returned string is ignored. Any result reaching here counts as success and is forwarded
     * to the host without a toast.
     */
    @Override
    public void renderView(String data) {
        if (fragmentClickListener != null) {
            fragmentClickListener.onSuccess(this, null);
        }
    }

    /**
     * Kept on the fragment rather than the view, so it outlives view recreation and initView can
     * restore the same visibility state.
     */
    private boolean showPass = false;

    /**
     * Each input row is a shared include; fields are found inside their row container because
     * every row uses the same inner ids, such as dt_edit_user_text.
     */
    private void initView(View view) {
        View back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.bar_title_tv);
        tv_title.setText(R.string.account_forgot_pass_title);
        View tv_right=view.findViewById(R.id.bar_right_tv);
        tv_right.setVisibility(View.GONE);
        View ly_phone = view.findViewById(R.id.ly_phone);
        phone = (EditText) ly_phone.findViewById(R.id.dt_edit_user_text);
        phone.setHint(R.string.phone);
        // The phone, code and both password fields are all capped at 11 characters by the same
        // LengthFilter.
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        View ly_code = view.findViewById(R.id.ly_code);
        phone_code = (EditText) ly_code.findViewById(R.id.dt_edit_user_text);
        phone_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phone_code.setHint(R.string.phone_code);
        phone_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_code = (TextView) ly_code.findViewById(R.id.dt_edit_right_tv);
        tv_code.setVisibility(View.VISIBLE);
        tv_code.setText(R.string.get_phone_code);
        tv_code.setOnClickListener(this);

        View ly_pass = view.findViewById(R.id.ly_pass);
        pass = (EditText) ly_pass.findViewById(R.id.dt_edit_user_text);
        pass.setHint(R.string.input_forgot_pass_hint);
        pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // This input type is replaced by the showPass block at the end of initView, which sets
        // both fields' final type.
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        img_visiable = (ImageView) ly_pass.findViewById(R.id.dt_img_right_bt);
        img_visiable.setImageResource(R.mipmap.hidden);
        img_visiable.setVisibility(View.VISIBLE);
        img_visiable.setOnClickListener(this);

        View ly_pass2 = view.findViewById(R.id.ly_pass2);
        pass2 = (EditText) ly_pass2.findViewById(R.id.dt_edit_user_text);
        pass2.setHint(R.string.input_forgot_pass2_hint);
        pass2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        register_btn = (Button) view.findViewById(R.id.register_btn);
        register_btn.setText(R.string.account_forgot_pass);
        register_btn.setOnClickListener(this);
        // Characters 7 up to 13 and 14 to the end of the agreement text are coloured, and the same
        // ranges get the two clickable spans. The text must therefore have at least 14 characters,
        // or setSpan will throw.
        SpannableString spanText = new SpannableString(getString(R.string.agreement));
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF912F")), 7,
                13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF912F")), 14,
                spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(clickSpan1, 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(clickSpan2, 14, spanText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
        TextView agreement_tv = (TextView) view.findViewById(R.id.agreement_tv);
        agreement_tv.setText(spanText);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Brings the icon and both password fields into line with showPass, both for a first build
        // (hidden) and after the view is rebuilt with the flag already set.
        if (showPass) {
            img_visiable.setImageResource(R.mipmap.show);
            pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            img_visiable.setImageResource(R.mipmap.hidden);
            pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * updateDrawState is overridden empty, so the default link styling is not applied and only the
     * ForegroundColorSpan colour shows. A tap only shows a toast.
     */
    ClickableSpan clickSpan1 = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            ToastUtils.showMessage("用户协议");
        }
    };
    ClickableSpan clickSpan2 = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            ToastUtils.showMessage("隐私政策");
        }
    };

    /**
     * Drives the resend label on tv_code: disabled and showing whole seconds left while running,
     * then re-enabled with its normal text when done.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以“millisInFuture毫秒”为从“start（）”方法被调用到“onFinish（）”方法被调用的时间间隔
         * @param countDownInterval 表示以“countDownInterval毫秒”为间隔来调用“onTick （long）”方法
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null check guards against callbacks arriving before initView has assigned
            // tv_code.
            if (tv_code != null) {
                tv_code.setText(R.string.get_phone_code);
                tv_code.setClickable(true);
                tv_code.setEnabled(true);
            }
            // Calling cancel() after finishing has no effect on a later start(), so the reused
            // timer can be started again.
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks keep re-disabling the label, so it stays locked for the whole run.
            if (tv_code != null) {
                tv_code.setClickable(false);
                tv_code.setEnabled(false);
                // The seconds are rounded down: with 60300 ms, the first tick shows "60s", and
                // about 59300 ms later it shows "59s".
                tv_code.setText((millisUntilFinished / 1000) + "s");
            }
        }
    }

    /**
     * Stops the countdown and releases the view model when the view goes away, so no callback
     * touches the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (viewModel != null) {
            viewModel.onDestory();
        }
    }
}
