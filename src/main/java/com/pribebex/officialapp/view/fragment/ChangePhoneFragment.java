/*
 * Screen for replacing the account's bound mobile number. When the view is created it fills the
 * old-number label from the stored account and wires a DataViewModel holding a change-phone use
 * case and an SMS-code use case. getCode validates the new number, starts a 60-second countdown on
 * the code button and sends the code request through sendData. changePhone validates number and
 * code and submits the change through asyncLoadData. The view model reports back through
 * renderDataView and renderView; renderView updates the stored account, posts a LoginEvent and
 * calls the host listener's onSuccess.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.BaseUseCaseFactory;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.AccountEnum;
import com.pribebex.officialapp.domain.model.request.ChangePhoneRequest;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.event.LoginEvent;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneFragment extends BaseFragment implements IDataViewInterface<String>, View.OnClickListener {


    private TextView old_phone_tv;
    private TextView get_code_tv;

    private EditText phone_et;
    private EditText code_et;

    private Button change_ok_btn;

    /**
     * Created once and reused when the view is recreated; initData only fills in whichever use
     * case is still missing.
     */
    DataViewModel viewModel;

    /**
     * The host callback is used without null checks, so setFragmentClickListener must be called
     * before a back click or a result arrives.
     */
    IFragmentClickListener fragmentClickListener;

    /**
     * Created on the first code request and started again on later ones.
     */
    MyCountDownTimer countDownTimer;

    private String userId;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_change_phone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initData() {
        if (viewModel == null) {
            viewModel = new DataViewModel(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getChangePhoneUseCase());
        }
        if (viewModel.getDataUseCase() == null) {
            viewModel.setDataUseCase(BaseUseCaseFactory.getInstance(getContext()).getSendSmsUseCase());
        }
        // Rebinding on every view creation points the view model's callbacks at this fragment.
        viewModel.setLoadDataView(this);

        // The stored account is used without a null check, so this screen expects one to exist.
        UserAccountDto accountDto = LoginUseCase.getData(getContext());
        old_phone_tv.setText("已绑定手机号：" + Utils.getSecretPhone(accountDto.getMobile()));

        // Kept so that changePhone can attach it to the change request.
        userId = accountDto.getUserId();
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.bar_title_tv)).setText("更改绑定手机号");

        view.findViewById(R.id.bar_back_btn).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bar_back_btn).setOnClickListener(this);

        old_phone_tv = (TextView) view.findViewById(R.id.old_phone_tv);

        get_code_tv = (TextView) view.findViewById(R.id.get_code_btn);

        phone_et = (EditText) view.findViewById(R.id.phone_et);
        code_et = (EditText) view.findViewById(R.id.code_et);

        change_ok_btn = (Button) view.findViewById(R.id.change_ok_btn);
        change_ok_btn.setOnClickListener(this);
        get_code_tv.setOnClickListener(this);
    }


    @Override
    public void renderDataView(Object o) {
        // Only confirms the send; the result object is not inspected.
        ToastUtils.showMessage("验证码发送成功");
    }

    /**
     * The last submitted change request; renderView reads its mobile to update the stored account.
     */
    ChangePhoneRequest request;

    @Override
    public void renderView(String data) {

        // With no submitted request the stored account is left alone, but the event and onSuccess
        // still fire.
        if (request != null) {
            UserAccountDto accountDto = LoginUseCase.getData(getContext());
            accountDto.setMobile(request.getMobile());
            LoginUseCase.saveUserAccount(accountDto, getContext());

            ToastUtils.showMessage("跟换手机号成功");
        }

        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGINED_UPDATE_STATUS));

        fragmentClickListener.onSuccess(this, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back_btn:
                fragmentClickListener.onBack(null, null);

                break;
            case R.id.change_ok_btn:

                changePhone();

                break;
            case R.id.get_code_btn:

                getCode();

                break;
        }
    }

    private void getCode() {
        String phone = phone_et.getText().toString().trim();

        // An invalid number only shows a toast, and no countdown or request starts.
        if (!Utils.isMobileNO(phone)) {
            ToastUtils.showMessage("请填写正确的手机号");
        } else {

            if (countDownTimer == null) {
                // With 60300 ms and 1000 ms ticks, the first tick sees about 60300 ms and shows
                // 60s; the extra 300 ms keeps that first reading from truncating to 59.
                countDownTimer = new MyCountDownTimer(60300, 1000);
            }

            // The button stays disabled from the first tick until onFinish, so a second request
            // has to wait out the countdown.
            countDownTimer.start();

            // The request carries the new number, not the old one, together with the
            // SDK_CHANGE_CODE type.
            viewModel.sendData(new SendSmsCodeRequest(phone, AccountEnum.SDK_CHANGE_CODE.getType()));
        }
    }

    private void changePhone() {
        if (checkInfo()) {
            String phone = phone_et.getText().toString().trim();
            String code = code_et.getText().toString().trim();

            // A new request is built on each confirmation and stored in the field, so renderView
            // reads the number that was actually submitted.
            request = new ChangePhoneRequest();
            request.setCaptcha(code);
            request.setMobile(phone);
            request.setUserId(userId);


            viewModel.asyncLoadData(request);
        }
    }

    /**
     * The number is checked before the code, so with a bad number and an empty code only the
     * phone-number toast appears.
     */
    private boolean checkInfo() {
        String phone = phone_et.getText().toString().trim();
        String code = code_et.getText().toString().trim();

        if (!Utils.isMobileNO(phone)) {
            ToastUtils.showMessage("请填写正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showMessage("请输入验证码");
            return false;
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown ends with the view it updates.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Declared as an inner class so its callbacks can update the fragment's get_code_tv.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            if (get_code_tv != null) {
                get_code_tv.setText(R.string.get_phone_code);
                get_code_tv.setClickable(true);
                get_code_tv.setEnabled(true);
            }

            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (get_code_tv != null) {
                get_code_tv.setClickable(false);
                get_code_tv.setEnabled(false);
                // Integer division truncates, so 59999 ms remaining shows as 59s.
                get_code_tv.setText(millisUntilFinished / 1000 + "s重新发送");
            }
        }
    }
}
