/*
 * Default view model for all three request kinds: it hides the matching indicator and passes each
 * result to renderView. A failed initial load is logged and shown as an error.
 */
package com.pribebex.officialapp.view.base;

import android.app.Application;
import android.util.Log;

public class BaseNormalViewModel<T, K> extends BaseViewModel<T, K> {

    protected String TAG = getClass().getSimpleName();

    public BaseNormalViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onSyncNext(T t) {
        // Loading is hidden before rendering, so the indicator is already gone when the view draws
        // the data.
        hideLoading(ASYNC_TYPE);
        renderView(t);
    }

    @Override
    protected void onSyncError(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
        hideLoading(ASYNC_TYPE);
        showError(ASYNC_TYPE, getErrorCode(throwable), getErrorMessage(throwable));
    }

    /**
     * Nothing is needed on completion, because onSyncNext and onSyncError already hide the loading
     * indicator.
     */
    @Override
    protected void onSyncCompleteAction() {
    }

    @Override
    protected void onRefreshNext(T t) {
        super.onRefreshNext(t);
        renderView(t);
    }

    @Override
    protected void onRefreshError(Throwable throwable) {
        super.onRefreshError(throwable);
    }

    @Override
    protected void onRefreshCompleteAction() {
        super.onRefreshCompleteAction();
    }

    @Override
    protected void onLoadMoreNext(T t) {
        super.onLoadMoreNext(t);
        renderView(t);
    }

    @Override
    protected void onLoadMoreError(Throwable throwable) {
        super.onLoadMoreError(throwable);
    }

    @Override
    protected void onLoadMoreCompleteAction() {
        super.onLoadMoreCompleteAction();
    }
}
