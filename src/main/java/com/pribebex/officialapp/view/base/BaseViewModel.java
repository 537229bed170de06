/*
 * Connects a use case to a view for three kinds of request: the initial load, a refresh and a
 * load-more. Each request method checks the network and shows its indicator. It then builds a
 * LambdaSubscriber whose next, error and complete callbacks go to the matching overridable hooks,
 * and hands it to useCase.execute. The hooks reach the view through the BaseLoadDataView methods
 * here, which forward to loadDataView and do nothing while it is null. setUseCase and
 * setLoadDataView must be called before any request; onDestory detaches the view and disposes the
 * live subscribers.
 */
package com.pribebex.officialapp.view.base;

import android.app.Application;

import com.pribebex.baseofficial.R;
import com.pribebex.officialapp.data.exception.BaseException;
import com.pribebex.officialapp.domain.interactor.BaseUseCase;
import com.pribebex.officialapp.utils.NetWorkUtils;
import com.pribebex.officialapp.utils.ResUtil;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Base class that implements the communication between views and use cases
 */
public abstract class BaseViewModel<T, K> extends ViewModel implements BaseNormalLoadDataView<T> {

    /**
     * Request-type tags passed with every view call, so the view can tell which indicator or error
     * slot a call is for.
     */
    public static final int ASYNC_TYPE = 0x01;
    public static final int REFRESH_TYPE = 0x02;
    public static final int LOAD_MORE_TYPE = 0x03;
    final String TAG = getClass().getSimpleName();
    /**
     * Null until setLoadDataView is called and again after onDestory; every forwarding method
     * checks for null.
     */
    BaseNormalLoadDataView loadDataView;
    /**
     * Must be set before a request runs, because each request method calls execute on it without a
     * null check once the network check passes.
     */
    BaseUseCase<T, K> useCase;
    /**
     * Each field holds the subscriber of the latest request of its kind and is replaced on every
     * new request; onDestory disposes whichever ones are still live.
     */
    LambdaSubscriber<T> asyncSubscriber;
    LambdaSubscriber<T> refreshSubscriber;
    LambdaSubscriber<T> loadMoreSubscriber;

    public BaseViewModel(Application application) {
        super(application);
    }

    public BaseUseCase<T, K> getUseCase() {
        return useCase;
    }

    /**
     * Takes a raw BaseUseCase, so the compiler does not check that its type arguments match T and
     * K.
     */
    public void setUseCase(BaseUseCase useCase) {
        this.useCase = useCase;
    }

    public BaseLoadDataView getLoadDataView() {
        return loadDataView;
    }

    public void setLoadDataView(BaseNormalLoadDataView loadDataView) {
        this.loadDataView = loadDataView;
    }

    protected abstract void onSyncNext(T t);

    protected abstract void onSyncError(Throwable throwable);

    protected abstract void onSyncCompleteAction();

    /**
     * Refresh and load-more hooks hide their indicator on a result, on an error and again on
     * completion, so it is hidden whether the stream ends with data, an error or only completion.
     */
    protected void onRefreshNext(T t) {
        hideRefresh(REFRESH_TYPE);
    }

    protected void onRefreshError(Throwable throwable) {
        hideRefresh(REFRESH_TYPE);
        // An error hides the indicator first, then sends the request type, the code from
        // getErrorCode and the text from getErrorMessage.
        showError(REFRESH_TYPE, getErrorCode(throwable), getErrorMessage(throwable));
    }

    protected void onRefreshCompleteAction() {
        hideRefresh(REFRESH_TYPE);
    }

    protected void onLoadMoreNext(T t) {
        hideLoadMore(LOAD_MORE_TYPE);
    }

    protected void onLoadMoreError(Throwable throwable) {
        hideLoadMore(LOAD_MORE_TYPE);
        showError(LOAD_MORE_TYPE, getErrorCode(throwable), getErrorMessage(throwable));
    }

    protected void onLoadMoreCompleteAction() {
        hideLoadMore(LOAD_MORE_TYPE);
    }

    /**
     * These factories wrap the overridable hooks as RxJava Consumer and Action objects, one new
     * instance per request; each calls the hook by name, so subclass overrides take effect.
     */
    private Consumer<? super T> onSyncNext() {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                onSyncNext(t);
            }
        };
    }

    private Consumer<? super Throwable> onSyncError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onSyncError(throwable);
            }
        };
    }

    private Action onSyncComplete() {
        return new Action() {
            @Override
            public void run() throws Exception {
                onSyncCompleteAction();
            }
        };
    }

    private Consumer<? super T> onRefreshNext() {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                onRefreshNext(t);
            }
        };
    }

    private Consumer<? super Throwable> onRefreshError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onRefreshError(throwable);
            }
        };
    }

    private Action onRefreshComplete() {
        return new Action() {
            @Override
            public void run() throws Exception {
                onRefreshCompleteAction();
            }
        };
    }

    private Consumer<? super T> onLoadMoreNext() {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                onLoadMoreNext(t);
            }
        };
    }

    private Consumer<? super Throwable> onLoadMoreError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onLoadMoreError(throwable);
            }
        };
    }

    private Action onLoadMoreComplete() {
        return new Action() {
            @Override
            public void run() throws Exception {
                onLoadMoreCompleteAction();
            }
        };
    }

    /**
     * 异步加载数据
     *
     * @param model
     */
    public void asyncLoadData(K model) {
        // A network type of unknown or disconnect counts as offline; any other name lets the
        // request go ahead.
        String type = NetWorkUtils.getNetworkTypeName(getApplication());
        if (!"unknown".equals(type) && !"disconnect".equals(type)) {
            showLoading(ASYNC_TYPE);
            // RequestMax as the subscription callback requests an unbounded number of items, so
            // the use case's Flowable can emit without waiting for further requests.
            asyncSubscriber = new LambdaSubscriber<T>(onSyncNext(),
                    onSyncError(), onSyncComplete(), FlowableInternalHelper.RequestMax.INSTANCE);
            useCase.execute(asyncSubscriber, model);
        } else {
            // When offline, nothing is executed and no indicator is shown; the view gets an error
            // with code -1 and the no_network text under the same request type.
            showError(ASYNC_TYPE, -1, getApplication().getResources().getString(R.string.no_network));
        }
    }

    /**
     * Same as the one-argument form, but passes field to the use case along with the model.
     */
    public void asyncLoadData(K model, String field) {
        String type = NetWorkUtils.getNetworkTypeName(getApplication());
        if (!"unknown".equals(type) && !"disconnect".equals(type)) {
            showLoading(ASYNC_TYPE);
            asyncSubscriber = new LambdaSubscriber<T>(onSyncNext(),
                    onSyncError(), onSyncComplete(), FlowableInternalHelper.RequestMax.INSTANCE);
            useCase.execute(asyncSubscriber, model, field);
        } else {
            showError(ASYNC_TYPE, -1, getApplication().getResources().getString(R.string.no_network));
        }
    }

    /**
     * 刷新数据
     *
     * @param model
     */
    public void refreshData(K model, String field) {
        String type = NetWorkUtils.getNetworkTypeName(getApplication());
        if (!"unknown".equals(type) && !"disconnect".equals(type)) {
            showRefresh(REFRESH_TYPE);
            refreshSubscriber = new LambdaSubscriber<T>(onRefreshNext(),
                    onRefreshError(), onRefreshComplete(), FlowableInternalHelper.RequestMax.INSTANCE);
            // Refresh differs from the initial load only in the indicator it shows and in sending
            // results to the refresh hooks.
            useCase.execute(refreshSubscriber, model, field);
        } else {
            showError(REFRESH_TYPE, -1, getApplication().getResources().getString(R.string.no_network));
        }

    }

    public void refreshData(K model) {
        String type = NetWorkUtils.getNetworkTypeName(getApplication());
        if (!"unknown".equals(type) && !"disconnect".equals(type)) {
            showRefresh(REFRESH_TYPE);
            refreshSubscriber = new LambdaSubscriber<T>(onRefreshNext(),
                    onRefreshError(), onRefreshComplete(), FlowableInternalHelper.RequestMax.INSTANCE);
            useCase.execute(refreshSubscriber, model);
        } else {
            showError(REFRESH_TYPE, -1, getApplication().getResources().getString(R.string.no_network));
        }

    }


    /**
     * 加载更多数据
     *
     * @param model
     * @param field
     */
    public void loadMoreData(K model, String field) {
        // Load-more has its own indicator, hooks and subscriber field, separate from those of
        // refresh and the initial load.
        String type = NetWorkUtils.getNetworkTypeName(getApplication());
        if (!"unknown".equals(type) && !"disconnect".equals(type)) {
            showLoadMore(LOAD_MORE_TYPE);
            loadMoreSubscriber = new LambdaSubscriber<T>(onLoadMoreNext(),
                    onLoadMoreError(), onLoadMoreComplete(), FlowableInternalHelper.RequestMax.INSTANCE);
            useCase.execute(loadMoreSubscriber, model, field);
        } else {
            showError(LOAD_MORE_TYPE, -1, getApplication().getResources().getString(R.string.no_network));
        }

    }

    public void loadMoreData(K model) {
        String type = NetWorkUtils.getNetworkTypeName(getApplication());
        if (!"unknown".equals(type) && !"disconnect".equals(type)) {
            showLoadMore(LOAD_MORE_TYPE);
            loadMoreSubscriber = new LambdaSubscriber<T>(onLoadMoreNext(),
                    onLoadMoreError(), onLoadMoreComplete(), FlowableInternalHelper.RequestMax.INSTANCE);
            useCase.execute(loadMoreSubscriber, model);
        } else {
            showError(LOAD_MORE_TYPE, -1, getApplication().getResources().getString(R.string.no_network));
        }

    }

    @Override
    public void renderView(T data) {
        // Each view call is dropped when no view is attached, so results that arrive after
        // onDestory are ignored.
        if (loadDataView != null) {
            loadDataView.renderView(data);
        }
    }

    @Override
    public void showLoading(int type) {
        if (loadDataView != null) {
            loadDataView.showLoading(type);
        }
    }

    @Override
    public void hideLoading(int type) {
        if (loadDataView != null) {
            loadDataView.hideLoading(type);
        }
    }

    @Override
    public void showRefresh(int type) {
        if (loadDataView != null) {
            loadDataView.showRefresh(type);
        }
    }

    @Override
    public void hideRefresh(int type) {
        if (loadDataView != null) {
            loadDataView.hideRefresh(type);
        }
    }

    @Override
    public void showLoadMore(int type) {
        if (loadDataView != null) {
            loadDataView.showLoadMore(type);
        }
    }

    @Override
    public void hideLoadMore(int type) {
        if (loadDataView != null) {
            loadDataView.hideLoadMore(type);
        }
    }

    @Override
    public void showError(int type, int code, String msg) {
        if (loadDataView != null) {
            loadDataView.showError(type, code, msg);
        }
    }

    /**
     * Picks the text by exception class: getMsg from a BaseException, the HTTP status message from
     * an HttpException, the no_network string for an UnknownHostException, and otherwise
     * getMessage, which may be null. The throwable must not be null, because the last branch calls
     * a method on it.
     */
    public static String getErrorMessage(Throwable throwable) {
        String message = "";
        if (throwable instanceof BaseException) {
            BaseException baseException = (BaseException) throwable;
            message = baseException.getMsg();
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            message = httpException.message();
        } else if (throwable instanceof UnknownHostException) {
            message = ResUtil.getResString(R.string.no_network);
        } else {
            message = throwable.getMessage();
        }

        return message;
    }

    /**
     * Only a BaseException supplies its own code; HttpException, UnknownHostException and every
     * other type return -1, the same code the offline check uses.
     */
    public static int getErrorCode(Throwable throwable) {
        int code = -1;
        if (throwable instanceof BaseException) {
            BaseException baseException = (BaseException) throwable;
            code = baseException.getCode();
        } else if (throwable instanceof HttpException) {
        } else if (throwable instanceof UnknownHostException) {

        } else {

        }

        return code;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // The view is dropped first, so any callback still in flight finds no view.
        loadDataView = null;
        // A subscriber is disposed only if it exists and is not yet disposed, which cancels its
        // use-case stream; one whose request never started is still null and is skipped.
        if (asyncSubscriber != null && !asyncSubscriber.isDisposed())
            asyncSubscriber.dispose();
        if (refreshSubscriber != null && !refreshSubscriber.isDisposed())
            refreshSubscriber.dispose();
        if (loadMoreSubscriber != null && !loadMoreSubscriber.isDisposed())
            loadMoreSubscriber.dispose();
    }
}
