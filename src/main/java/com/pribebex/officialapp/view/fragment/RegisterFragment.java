/*
 * Collects a phone number, an SMS code and a password typed twice, checks them in order, and
 * submits a registration request through a DataViewModel. The view model holds two use cases. The
 * SMS one is driven by sendData when the code button is tapped, and the registration one by
 * asyncLoadData when the register button is tapped. A result delivered to renderDataView hands
 * control to the IFragmentClickListener. A countdown timer locks the code button for about a
 * minute after each send, and the two password fields switch between hidden and visible together.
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
import com.pribebex.officialapp.domain.model.request.RegisteRequest;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

/**
 * 注册 fragment
 */

public class RegisterFragment extends BaseFragment implements View.OnClickListener
        ,IDataViewInterface<String>{

    /**
     * Receives navigation callbacks: onBack from the back button and onSuccess after a result
     * arrives. Every use is null-checked, so without a listener those taps and results do nothing.
     */
    IFragmentClickListener fragmentClickListener;
    /**
     * Each of these is the same-id edit text found inside a different row layout; see initView.
     */
    EditText pass,pass2,phone,phone_code;
    TextView tv_code;
    Button  register_btn;
    ImageView img_visiable;
    DataViewModel viewModel;
    /**
     * Kept on the fragment rather than on the view, so initView re-applies the current state when
     * the view is rebuilt; it starts as hidden.
     */
    private boolean showPass=false;
    /**
     * Created lazily on the first code request and then reused; calling start() on the same
     * instance restarts the countdown from the full duration.
     */
    MyCountDownTimer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, so the fields that onClick and the timer read are set before the
        // view model is told to report to this fragment.
        initView(view);
        initData();
    }

    /**
     * The view model and each use case are created only when missing, so a view rebuild keeps the
     * existing ones. Only the view callback is re-pointed at this fragment every time.
     */
    private void initData() {
        if(viewModel==null){
            viewModel=new DataViewModel(getActivity().getApplication());
        }
        if(viewModel.getUseCase()==null){
            // The main use case is the registration one, run by asyncLoadData from the register
            // button.
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getRegisterUseCase());
        }

        if(viewModel.getDataUseCase()==null){
            // The data use case sends the SMS code and is run by sendData from the code button; it
            // comes from BaseUseCaseFactory rather than UseCaseFactory.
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
        // Read once for all branches; the back and visibility branches ignore it.
        String phoneStr = phone.getText().toString();
        switch (v.getId()) {
            case R.id.bar_back_btn:
                if(fragmentClickListener!=null){
                    fragmentClickListener.onBack(this,null);
                }
                break;
            case R.id.dt_edit_right_tv:
                // An empty number and then a bad format are rejected before any request is made;
                // each failure shows a toast and breaks out of the switch.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_phone_hint);
                    break;
                }
                if (!Utils.isMobileNO(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_correct_hint);
                    break;
                }
                // The countdown starts right after the send call and does not depend on the send's
                // outcome.
                viewModel.sendData(new SendSmsCodeRequest(phoneStr, AccountEnum.SDK_REGISTE.getType()));
                if(countDownTimer==null){
                    // 60300 ms with 1000 ms steps: the first tick reports about 60300 ms, which
                    // onTick shows as 60300/1000 = "60s", and the label then drops by one each
                    // second.
                    countDownTimer=new MyCountDownTimer(60300, 1000);
                }
                countDownTimer.start();

                break;
            case R.id.dt_img_right_bt:
                // Both password fields follow one flag, so they are always shown or hidden
                // together.
                showPass=!showPass;
                if(showPass){
                    img_visiable.setImageResource(R.mipmap.show);
                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    img_visiable.setImageResource(R.mipmap.hidden);
                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.register_btn:
                // Checks run in a fixed order: phone, phone format, SMS code, password,
                // confirmation, then match. Only the first failure's toast is shown.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_phone_hint);
                    break;
                }
                if (!Utils.isMobileNO(phoneStr)) {
                    ToastUtils.showMessage(R.string.input_correct_hint);
                    break;
                }
                String phone_code_str = phone_code.getText().toString();
                if (TextUtils.isEmpty(phone_code_str)) {
                    ToastUtils.showMessage(R.string.input_sms_code_hint);
                    break;
                }
                String pass_str = pass.getText().toString();
                if (TextUtils.isEmpty(pass_str)) {
                    ToastUtils.showMessage(R.string.input_login_pass_hint);
                    break;
                }
                String pass2_str = pass2.getText().toString();
                if (TextUtils.isEmpty(pass2_str)) {
                    ToastUtils.showMessage(R.string.input_login_pass2_hint);
                    break;
                }
                // This is an exact string comparison, so a difference in case or spaces counts as
                // a mismatch.
                if (!pass_str.equals(pass2_str)) {
                    ToastUtils.showMessage(R.string.two_diff_pass_hint);
                    break;
                }
                // Only the first password goes into the request; the confirmation serves only the
                // match check above.
                RegisteRequest request = new RegisteRequest();
                request.setMobile(phoneStr);
                request.setCaptcha(phone_code_str);
                request.setPasswd(pass_str);
                viewModel.asyncLoadData(request);

                break;
            default:
                break;
        }
    }

    @Override
    public void renderDataView(Object result) {
        // The result object is never read; any delivery here is passed on to the listener's
        // onSuccess.
        if(fragmentClickListener!=null){
            fragmentClickListener.onSuccess(this,null);
        }
    }

    @Override
    public void renderView(String o) {

    }

    private void initView(View view) {
        // The back button is made visible and routed to onClick, and the right-hand bar text is
        // hidden.
        View back_btn=view.findViewById(R.id.bar_back_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);

        TextView bar_title_tv=(TextView) view.findViewById(R.id.bar_title_tv);
        bar_title_tv.setText(R.string.account_register_title);

        TextView bar_right_tv=(TextView) view.findViewById(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.GONE);

        // Every input row uses the same inner ids (dt_edit_user_text, dt_edit_right_tv,
        // dt_img_right_bt), so each lookup is scoped to its row view to get the right widget.
        View ly_phone=view.findViewById(R.id.ly_phone);
        phone=(EditText) ly_phone.findViewById(R.id.dt_edit_user_text);
        phone.setHint(R.string.phone);
        // Caps input at 11 characters; whether the number is valid is still decided by
        // Utils.isMobileNO in onClick.
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phone.setInputType(InputType.TYPE_CLASS_PHONE);

        View ly_code=view.findViewById(R.id.ly_code);
        phone_code=(EditText) ly_code.findViewById(R.id.dt_edit_user_text);
        phone_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phone_code.setHint(R.string.phone_code);
        phone_code.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The code row's right-side text acts as the send-code button, and MyCountDownTimer
        // rewrites its text while counting.
        tv_code=(TextView) ly_code.findViewById(R.id.dt_edit_right_tv);
        tv_code.setVisibility(View.VISIBLE);
        tv_code.setText(R.string.get_phone_code);
        tv_code.setOnClickListener(this);

        View ly_pass=view.findViewById(R.id.ly_pass);
        pass=(EditText) ly_pass.findViewById(R.id.dt_edit_user_text);
        pass.setHint(R.string.password);
        pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // The eye icon sits in the first password row but toggles both password fields.
        img_visiable=(ImageView) ly_pass.findViewById(R.id.dt_img_right_bt);
        img_visiable.setImageResource(R.mipmap.hidden);
        img_visiable.setVisibility(View.VISIBLE);
        img_visiable.setOnClickListener(this);

        View ly_pass2=view.findViewById(R.id.ly_pass2);
        pass2=(EditText) ly_pass2.findViewById(R.id.dt_edit_user_text);
        pass2.setHint(R.string.confirm_pass);
        pass2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        register_btn=(Button)view.findViewById(R.id.register_btn);
        register_btn.setOnClickListener(this);

        // Offsets 7–13 and 14 to the end of the agreement string get a colour and a click handler.
        // setSpan throws IndexOutOfBoundsException if the string is shorter than 14 characters, so
        // any translation must keep these positions.
        SpannableString spanText = new SpannableString(getString(R.string.agreement));
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF912F")), 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF912F")), 14, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colour and click spans cover the same ranges, so the coloured text is exactly the
        // tappable text.
        spanText.setSpan(clickSpan1,7,13,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(clickSpan2,14,spanText.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CheckBox checkbox=(CheckBox) view.findViewById(R.id.checkbox);
        TextView agreement_tv=(TextView)view.findViewById(R.id.agreement_tv);
        agreement_tv.setText(spanText);
        // Without LinkMovementMethod the TextView does not dispatch taps to its ClickableSpans.
        agreement_tv.setMovementMethod (LinkMovementMethod.getInstance());

        // This block sets the final input type of both fields from showPass, replacing the types
        // assigned to pass and pass2 above.
        if(showPass){
            img_visiable.setImageResource(R.mipmap.show);
            pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            img_visiable.setImageResource(R.mipmap.hidden);
            pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * updateDrawState is left empty so the span adds no underline or link colour, and the
     * ForegroundColorSpan supplies the colour instead. A tap only shows a toast.
     */
    ClickableSpan clickSpan1=new ClickableSpan()
    {

        @Override
        public void updateDrawState(TextPaint ds) {}

        @Override
        public void onClick(View widget) {
            ToastUtils.showMessage("用户协议");
        }
    };

    /**
     * Works like clickSpan1, for the second range of the agreement text.
     */
    ClickableSpan clickSpan2=new ClickableSpan()
    {

        @Override
        public void updateDrawState(TextPaint ds) {}

        @Override
        public void onClick(View widget) {
            ToastUtils.showMessage("隐私政策");
        }
    };

    @Override
    public void onDestroyView() {
        // Cancelling the countdown stops its callbacks from changing tv_code once the view is
        // gone. The timer and view model stay on the fragment and are reused if the view is
        // rebuilt.
        super.onDestroyView();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        if(viewModel!=null){
            viewModel.onDestory();
        }
    }


    /**
     * Inner rather than static, so each callback reaches the fragment's current tv_code field;
     * updates are skipped while that field is null.
     */
    class MyCountDownTimer extends CountDownTimer{

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if(tv_code!=null){
                tv_code.setText(R.string.get_phone_code);
                tv_code.setClickable(true);
                tv_code.setEnabled(true);
            }
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(tv_code!=null){
                tv_code.setClickable(false);
                tv_code.setEnabled(false);
                tv_code.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }
}
