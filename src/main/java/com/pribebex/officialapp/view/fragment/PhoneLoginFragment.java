/*
 * First step of a phone-code login. The user types a phone number, and the button is enabled only
 * at 11 characters. A tap validates the number and asks the send-SMS use case to send a login code
 * through a DataViewModel. On success renderView hands "code_tag" as TYPE and the number in
 * sentPhoneNum to the IFragmentClickListener's onNext, so the host can switch to the code step.
 * Each view creation also logs an analytics event, and the agreement link opens a page through an
 * implicit intent.
 */
package com.pribebex.officialapp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribebex.baseofficial.R;
import com.pribebex.officialapp.domain.factory.BaseUseCaseFactory;
import com.pribebex.officialapp.domain.model.request.AccountEnum;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.umeng.analytics.MobclickAgent;

public class PhoneLoginFragment extends BaseFragment implements IDataViewInterface<String> {
    //    下一步fragment的切换
    IFragmentClickListener fragmentClickListener;
    /**
     * Raw DataViewModel; kept across view recreation and only created when null in initData.
     */
    DataViewModel viewModel;
    private EditText phone_et;
    private Button get_code_btn;
    private TextView login_agreement_tv;
    /** The number the last code was sent to. */
    private String sentPhoneNum;

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_phone_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Logs the "enter_loginview" event each time this view is created.
        MobclickAgent.onEvent(Utils.getApp(), "enter_loginview");
        initView(view);
        initData();
    }

    private void initData() {
        if (viewModel == null) {
            viewModel = new DataViewModel<>(getActivity().getApplication());
        }
        // Attached only once, so a reused view model keeps the send-SMS use case it was first
        // given.
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(BaseUseCaseFactory.getInstance(getContext()).getSendSmsUseCase());
        }
        viewModel.setLoadDataView(this);
    }

    private void initView(View view) {
        phone_et = (EditText) view.findViewById(R.id.phone_et);
        get_code_btn = (Button) view.findViewById(R.id.get_code_btn);
        login_agreement_tv = (TextView) view.findViewById(R.id.login_agreement_tv);
        // Starts disabled; only the text watcher below turns it on.
        get_code_btn.setEnabled(false);
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = s.toString();
                // Counts raw characters, spaces included, so it is only a gate; the click handler
                // does the real check.
                if (phoneNum.length() == 11) {
                    get_code_btn.setEnabled(true);
                } else {
                    get_code_btn.setEnabled(false);
                }
            }
        });
        get_code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed here but not in the watcher, so ten digits plus a trailing
                // space enable the button yet fail the isMobileNO check below.
                String phoneNum = phone_et.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showMessage(R.string.input_phone_hint);
                    return;
                }
                if (!Utils.isMobileNO(phoneNum)) {
                    ToastUtils.showMessage(R.string.input_correct_hint);
                    return;
                }
                // Recorded before sending so renderView reports the number the code went to, even
                // if the field is edited while the request runs.
                sentPhoneNum = phoneNum;
                // SDK_LOGIN_CODE's type tells the SMS request which kind of code to send.
                viewModel.asyncLoadData(new SendSmsCodeRequest(phoneNum, AccountEnum.SDK_LOGIN_CODE.getType()));

            }
        });
        login_agreement_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved by action string, so whichever activity declares this action receives
                // the "path" and "TYPE" extras.
                Intent intent = new Intent("com.pribebex.WEB_URL");

                Bundle bundle = new Bundle();
                bundle.putString("path", "http://static.example/resource/beer/rp.html");
                bundle.putInt("TYPE", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void renderDataView(Object result) {
    }

    @Override
    public void renderView(String result) {
        // The next step gets TYPE "code_tag" and the phone number the code was sent to.
        ToastUtils.showMessage("发送短信验证码成功");
        // Without a listener the user only sees the toast and stays on this step.
        if (fragmentClickListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "code_tag");
            bundle.putString("phone", sentPhoneNum);
            fragmentClickListener.onNext(this, bundle);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            // Shuts the view model down through onDestory when the view goes away, after the base
            // class has torn the view down.
            viewModel.onDestory();
        }
    }
}
