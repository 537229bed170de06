/*
 * Runs a QR code scanner for one scan purpose given by the int extra TYPE, and closes at once when
 * that extra is missing or -1. onCreate sets up the data view model, places a zxing
 * CaptureFragment in fl_zxing_container and shows an intro dialog. For the FIND_BEER type, a
 * decoded code's MD5 string and the logged-in user id go to the view model. Its result arrives in
 * renderView and is shown in a prize dialog. Closing that dialog, or an error reported for action
 * 1, restarts preview decoding so another code can be read.
 */
package com.pribebex.qingdaobeer.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pribebex.officialapp.data.Utils.Utils;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.SuperBaseActivity;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.QingDaoQrcodePrizeDto;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.CodeUserIdRequest;
import com.pribebex.qingdaobeer.view.dialog.QingDaoDialogFragment;
import com.pribebex.qingdaobeer.view.dialog.QingDaoPrizeDialogFragment;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QingDaoCaptureActivity extends SuperBaseActivity implements View.OnClickListener, BaseNormalLoadDataView<QingDaoQrcodePrizeDto>, DialogInterface.OnDismissListener {
    CaptureFragment captureFragment;
    private View back_btn;
    private DataViewModel<QingDaoQrcodePrizeDto, CodeUserIdRequest> viewModel;
    QingDaoPrizeDialogFragment prizeDialogFragment;
    /** A result that came while the state was saved, shown when the screen resumes. */
    private QingDaoQrcodePrizeDto pendingPrize;
    QingDaoDialogFragment qingDaoDialogFragment;
    /**
     * Scan purpose taken from the intent; it stays -1 only until onCreate accepts a TYPE, and is
     * later compared against FIND_BEER.
     */
    private int current_type = -1;
    public static final Integer COST_BEER = 1;
    /**
     * The comparison with the int current_type unboxes this value, so the check is by value: a
     * TYPE extra of 2 selects the scan-and-load path.
     */
    public static final Integer FIND_BEER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // getInt's default of -1 doubles as the absent marker, so an explicit TYPE of -1 is
        // treated like no extra and the activity finishes without building any views.
        if (bundle != null && bundle.getInt("TYPE", -1) != -1) {
            current_type = bundle.getInt("TYPE", -1);
            setContentView(R.layout.activity_camera);
            // The view model is set up before the camera can decode anything, and the layout is
            // set before initView looks up the back button.
            initData();
            initCamera();
            initView();
            showFirstDialog();
        } else {
            finish();
        }
    }

    /**
     * Reuses an existing view model and use case, but registers this activity as the load view on
     * every call so that results reach renderView and showError.
     */
    void initData() {
        if (viewModel == null) {
            viewModel = new DataViewModel<>(getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getApplicationContext()).getQingDaoQrcodePrizeUseCase());
        }
        viewModel.setLoadDataView(this);
    }

    private void initView() {
        back_btn = findViewById(R.id.bar_back_btn);
        setBackVisiable(true);
        back_btn.setOnClickListener(this);
    }

    /**
     * Does nothing until initView has found the button.
     */
    public void setBackVisiable(boolean visiable) {
        if (back_btn != null) {
            if (visiable) {
                back_btn.setVisibility(View.VISIBLE);
            } else {
                back_btn.setVisibility(View.GONE);
            }
        }
    }

    private void showFirstDialog() {
        if (qingDaoDialogFragment == null) {
            qingDaoDialogFragment = new QingDaoDialogFragment();
        }
        qingDaoDialogFragment.show(getSupportFragmentManager(), "first");
    }

    private void showPrizeDialog(QingDaoQrcodePrizeDto dto) {
        if (dto != null) {
            if (prizeDialogFragment == null) {
                prizeDialogFragment = new QingDaoPrizeDialogFragment();
            }
            prizeDialogFragment.setQrcodePrizeDto(dto);
            prizeDialogFragment.setOnDismissListener(this);
            // DialogFragment.show commits a transaction, which throws IllegalStateException once
            // state is saved, so the result is held in pendingPrize instead. The dto and listener
            // are set first so the reused dialog already holds them.
            if (getSupportFragmentManager().isStateSaved()) {
                pendingPrize = dto;
                return;
            }
            prizeDialogFragment.show(getSupportFragmentManager(), "prize");
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (pendingPrize != null) {
            QingDaoQrcodePrizeDto dto = pendingPrize;
            // Cleared before showing again: if state is saved again, showPrizeDialog stores the
            // result afresh instead of having it wiped by a later clear.
            pendingPrize = null;
            showPrizeDialog(dto);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (captureFragment != null) {
            // Restarts decoding once the prize dialog closes, so the next code can be scanned.
            captureFragment.restartPreviewAndDecode();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bar_back_btn) {
            onBack(null, null);
        }
    }

    @Override
    public void renderView(QingDaoQrcodePrizeDto bean) {
        showPrizeDialog(bean);
    }

    @Override
    public void showError(int action, int code, String msg) {
        super.showError(action, code, msg);
        // Only errors for action 1 restart scanning, and only while the activity is alive and the
        // camera fragment exists.
        if (action == 1) {
            if (!isDestroyed()) {
                if (captureFragment != null) {
                    captureFragment.restartPreviewAndDecode();
                }
            }
        }
    }

    private void initCamera() {
        captureFragment = new CaptureFragment();
        /**
         * 图像识别结果回调
         */
        captureFragment.setAnalyzeCallback(analyzeCallback);

        // analyzeCallback is a field initializer, so it is already non-null when set above. commit
        // is asynchronous, so the fragment is attached after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                onCameraInitCallBack(e);
            }
        });
    }

    /**
     * If the camera fails to start, the screen ends with RESULT_OK, result_type 2 and an empty
     * result_string for the caller. A null exception means the camera started, and nothing
     * happens.
     */
    protected void onCameraInitCallBack(Exception e) {
        if (e != null) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            onActivityAnalyzeSuccess(mBitmap, result);
        }

        @Override
        public void onAnalyzeFailed() {
            onActivityAnalyzeFailed();
        }
    };

    protected void onActivityAnalyzeSuccess(Bitmap mBitmap, String result) {
        // Any other type ignores the decoded text.
        if (current_type == FIND_BEER) {//寻啤
            CodeUserIdRequest request = new CodeUserIdRequest();
            UserAccountDto dto = BaseLoginUseCase.getData(this.getApplicationContext());
            // Without stored login data, the request goes out with no user id.
            if (dto != null) {
                request.setUserId(dto.getUserId());
            }
            // getMd5Code upper-cases and this step lower-cases, so the code sent is lower case. An
            // empty hash, from a failed encode, leaves the code unset.
            String result_md5 = getMd5Code(result);
            if (!TextUtils.isEmpty(result_md5)) {
                request.setCode(result_md5.toLowerCase());
            }
            viewModel.asyncLoadData(request);
        }
    }

    public void onActivityAnalyzeFailed() {

    }

    /**
     * Returns the upper-cased result of Utils.md5Encode, or an empty string if it throws. A null
     * from md5Encode also ends as empty, because toUpperCase then throws a NullPointerException
     * that is caught below.
     */
    String getMd5Code(String text) {
        String result = "";
        try {
            result = Utils.md5Encode(text).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
