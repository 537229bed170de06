/*
 * Runs the phone-code login screen: it reads the phone number from the arguments, requests an SMS
 * code, and logs in as soon as the code view reports a full code. The resend button stays locked
 * behind a 60-second countdown, which starts when the view is built and again on each resend. A
 * clipboard listener fills in any copied text that Utils.isVerifyNO accepts. The shared view model
 * sends the SMS request through sendData and the login through asyncLoadData, and reports back
 * through showError, renderView and renderDataView. Login success leads to onSuccess or onNext on
 * the host listener, depending on whether the account is new.
 */
package com.pribebex.officialapp.view.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.baseofficial.R;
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
import com.pribebex.officialapp.view.widget.NoticeDialog;
import com.pribebex.officialapp.view.widget.verifycode.VerifyCodeView;
import com.umeng.analytics.MobclickAgent;

public class PhoneVerifyFragment extends BaseFragment implements IDataViewInterface<UserAccountDto> {
    private ImageView back_btn;
    private TextView get_code_tv;
    private VerifyCodeView verify_code_et;

    /**
     * Read from the "phone" argument in initData and sent in both the SMS request and the login
     * request.
     */
    private String phone;
    /**
     * Holds the code typed into the view, or copied text that Utils.isVerifyNO accepted; onResume
     * writes it back into the input.
     */
    private String code;
    /**
     * Carries two use cases: the login use case (getUseCase) and the SMS use case
     * (getDataUseCase). With this fragment set as its load view, results arrive in the render and
     * error methods below.
     */
    DataViewModel viewModel;
    /**
     * Host navigation callback; while it is null, the back button and a successful login change
     * nothing beyond the toast.
     */
    IFragmentClickListener fragmentClickListener;

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_phone_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run before initData: initData starts the timer, whose ticks write to
        // get_code_tv. The listeners set in initView only touch viewModel when they fire, which is
        // after initData has created it.
        initView(view);
        initData();
        registerClipEvents();
    }

    private void initView(View view) {
        back_btn = (ImageView) view.findViewById(R.id.back_btn);
        verify_code_et = (VerifyCodeView) view.findViewById(R.id.verify_code_et);
        get_code_tv = (TextView) view.findViewById(R.id.get_code_tv);
        // Starts locked; only MyCountDownTimer.onFinish unlocks it once the wait is over.
        get_code_tv.setClickable(false);
        get_code_tv.setEnabled(false);
        get_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks for a new SMS code, then restarts the same timer from its full
                // length, locking the button again.
                viewModel.sendData(new SendSmsCodeRequest(phone, AccountEnum.SDK_LOGIN_CODE.getType()));

                if (countDownTimer == null) {
                    // At 60300 ms the first tick sees roughly 60300 ms left, and 60300 / 1000 =
                    // 60, so the label starts at "60s" rather than "59s".
                    countDownTimer = new MyCountDownTimer(60300, 1000);
                }
                countDownTimer.start();
            }
        });

        verify_code_et.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Fires when the code view holds a complete code: the code is stored in code and
                // sent with the phone number as a login request.
                LoginPassRequest request = new LoginPassRequest();
                request.setMobile(phone);
                code = verify_code_et.getEditContent();
                request.setCaptcha(code);
                viewModel.asyncLoadData(request);
            }

            @Override
            public void invalidContent() {

            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arguments are null because going back carries no data.
                if (fragmentClickListener != null)
                    fragmentClickListener.onBack(null, null);
            }
        });
    }

    private void initData() {
        // Requires arguments to be set; if "phone" is absent, phone is null and both requests
        // carry a null mobile.
        phone = getArguments().getString("phone");

        // The view model and each use case are created only if still missing, so a recreated view
        // reuses what the first view set up.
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

        // Runs on every view creation, so the resend button is always locked for the first minute
        // the screen is shown.
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(60300, 1000);
        }
        countDownTimer.start();
    }

    @Override
    public void showError(int type, int code, String msg) {
        // Recognised only by the server's wrong-code text in msg; the dialog's OK clears the code
        // view so the user can type again.
        if (msg.contains("验证码不正确")) {
            new NoticeDialog(getContext(), "验证码有误请重新输入！", new NoticeDialog.OnOkListener() {
                @Override
                public void onClick(Dialog dialog) {
                    verify_code_et.clear();
                    dialog.dismiss();
                }
            }).show();
        } else {
            // Any other error goes to BaseFragment's normal error handling.
            super.showError(type, code, msg);
        }
    }

    @Override
    public void renderDataView(Object result) {
        // Only the SMS request feeds this callback here, so any result counts as a sent code.
        ToastUtils.showMessage("发送短信验证码成功");
    }

    @Override
    public void renderView(UserAccountDto userAccountDto) {
        // A null account means no login happened, so no toast and no navigation.
        if (userAccountDto == null) {
            return;
        }
        ToastUtils.showMessage("登录成功");
        MobclickAgent.onProfileSignIn(userAccountDto.getUserId());
        if (fragmentClickListener != null) {
            // isNew 0 finishes through onSuccess; any other value, such as 1, goes to onNext with
            // the user id so the next screen knows the account.
            if (userAccountDto.getIsNew() == 0) {
                fragmentClickListener.onSuccess(this, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userAccountDto.getUserId());
                fragmentClickListener.onNext(this, bundle);
            }
        }
    }

    /**
     * Shared by initData and the resend click; it is built once and restarted with start().
     */
    MyCountDownTimer countDownTimer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks so they no longer update the label of a view that is going away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (viewModel != null) {
            viewModel.onDestory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard listener stores a code even while the app is in the background, where it
        // skips setText; this puts that code into the input once the fragment is resumed and
        // visible.
        if (Utils.isVerifyNO(code) && isVisible()) {
            verify_code_et.setText(code);
        }
    }

    /**
     * Kept as fields so onDestroy can remove exactly the listener that was added.
     */
    ClipboardManager mClipboardManager;
    ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    private void registerClipEvents() {
        // One listener serves every view of this fragment: it reads the current fields.
        if (mOnPrimaryClipChangedListener != null) {
            return;
        }
        mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Only the first item of the primary clip is read; an empty clip is skipped.
                if (mClipboardManager.hasPrimaryClip() && ((mClipboardManager.getPrimaryClip().getItemCount()) > 0)) {
                    //获取内容
                    CharSequence content = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
                    Log.d("TAG", "复制、剪切的内容已变化");
                    // getText is null for clips without text, and those are ignored; any other
                    // text must pass Utils.isVerifyNO.
                    if (content != null && Utils.isVerifyNO(content.toString())) {
                        code = content.toString();
                        // code is always updated, but the view is only written while the app is in
                        // the foreground; otherwise onResume applies it later.
                        if (Utils.isAppForeground()) {
                            verify_code_et.setText(code);
                        }
                    }
                }
            }
        };
        //添加监听
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is added on the first onViewCreated and removed only here, so it outlives
        // the view until the fragment is destroyed.
        if (mClipboardManager != null && mOnPrimaryClipChangedListener != null) {
            //remove监听
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
            // With the field cleared, the guard in registerClipEvents no longer sees a registered
            // listener.
            mOnPrimaryClipChangedListener = null;
        }
    }

    /**
     * Inner class, so it reaches the fragment's current get_code_tv; it keeps the button locked on
     * every tick and unlocks it when done.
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
                // Whole seconds left, for example 45900 ms gives "45s重新发送".
                get_code_tv.setText((millisUntilFinished / 1000) + "s重新发送");
            }
        }
    }
}
