/*
 * Shows the splash screen, runs the splash use case, and two seconds after its result either calls
 * goLogin or opens IndexActivity, then closes. The use case result arrives in renderView, which
 * posts a delayed message to the handler. handleMessage then checks LoginUseCase.isLogin to choose
 * the route.
 */
package com.pribebex.officialapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.base.BaseActivity;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

public class SplashActivity extends BaseActivity implements IDataViewInterface<String> {

    DataViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        haveFragment = false;
        initData();
    }

    private void initData() {
        if (viewModel == null) {
            viewModel = new DataViewModel<>(getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(this).getSplashUseCase());
        }
        viewModel.setLoadDataView(this);
        // The splash use case gets no input. Navigation waits for its result in renderView, so
        // without a result the splash stays open.
        viewModel.asyncLoadData(null);
    }

    /**
     * Routes on any message it receives and finishes the splash each time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!LoginUseCase.isLogin(SplashActivity.this)) {
                goLogin();
            } else {
                startActivity(new Intent(SplashActivity.this, IndexActivity.class));
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // A splash left during the delay routes nowhere.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void renderDataView(Object result) {

    }

    @Override
    public void renderView(String data) {
        // The 2,000 ms delay starts only after the use case answers, so the total splash time is
        // the load time plus two seconds.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * No loading indicator is shown on the splash.
     */
    @Override
    public void showLoading(int requestCode) {

    }

    @Override
    public void hideLoading(int requestCode) {

    }
}
