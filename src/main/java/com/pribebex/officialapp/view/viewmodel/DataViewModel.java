/*
 * Runs a use-case request for each sendData call and sends the result to the attached view, but
 * only when a network is present. Each call checks the network type name and shows a loading state
 * tagged DATA_TYPE. It then wraps three callbacks in a fresh LambdaSubscriber and hands it, with
 * the request, to the use case. Items reach renderDataView on the view given to setLoadDataView,
 * and failures go to showError with a code and message from BaseViewModel. setDataUseCase must be
 * called before sendData, since the use case is dereferenced without a check.
 */
package com.pribebex.officialapp.view.viewmodel;

import android.app.Application;

import com.pribebex.baseofficial.R;
import com.pribebex.officialapp.domain.interactor.BaseUseCase;
import com.pribebex.officialapp.utils.NetWorkUtils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.base.BaseViewModel;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;

public class DataViewModel<T, K> extends BaseNormalViewModel<T, K> {

    /**
     * Tag passed with every loading and error call made here.
     */
    private static final int DATA_TYPE = 4;

    /**
     * Same object handed to the base class; kept here so results can be delivered through
     * renderDataView.
     */
    IDataViewInterface dataViewInterface;

    private BaseUseCase dataUseCase;

    private LambdaSubscriber dataSubscriber;

    public void setLoadDataView(IDataViewInterface dataView) {
        super.setLoadDataView(dataView);
        this.dataViewInterface = dataView;
    }

    public BaseUseCase getDataUseCase() {
        return dataUseCase;
    }

    public void setDataUseCase(BaseUseCase dataUseCase) {
        this.dataUseCase = dataUseCase;
    }

    public DataViewModel(Application application) {
        super(application);
    }

    public void sendData(Object req){
        String network = NetWorkUtils.getNetworkTypeName(getApplication());
        // Either name counts as offline: no loading is shown, and the error goes out at once with
        // code -1 and the no_network string.
        if(!"unknown".equals(network)&&!"disconnect".equals(network)) {
            showLoading(DATA_TYPE);

            // Replaced on every call. RequestMax makes it ask for an unbounded number of items as
            // soon as it subscribes.
            dataSubscriber= new LambdaSubscriber<K>(
                    onDataNext(),
                    onDataError(),
                    onDataComplete(),
                    FlowableInternalHelper.RequestMax.INSTANCE);

            dataUseCase.execute(dataSubscriber,req);

        }else{
            showError(DATA_TYPE,-1,getApplication().getResources().getString(R.string.no_network));
        }
    }

    /**
     * Same flow as sendData(Object), with the controller string passed on to the use case's
     * three-argument execute.
     */
    public void sendData(Object req,String controller){
        String network = NetWorkUtils.getNetworkTypeName(getApplication());
        if(!"unknown".equals(network)&&!"disconnect".equals(network)) {
            showLoading(DATA_TYPE);

            dataSubscriber= new LambdaSubscriber<K>(
                    onDataNext(),
                    onDataError(),
                    onDataComplete(),
                    FlowableInternalHelper.RequestMax.INSTANCE);

            dataUseCase.execute(dataSubscriber,req,controller);

        }else{
            showError(DATA_TYPE,-1,getApplication().getResources().getString(R.string.no_network));
        }
    }



    private Consumer<? super Object> onDataNext() {
        return new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Without a view the item is dropped and the loading state is left as it is.
                if(dataViewInterface!=null) {
                    hideLoading(DATA_TYPE);
                    dataViewInterface.renderDataView(o);
                }
            }
        };
    }

    private Consumer<? super Throwable> onDataError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error is reported before the loading state is hidden.
                showError(DATA_TYPE,BaseViewModel.getErrorCode(throwable),BaseViewModel.getErrorMessage(throwable));
                hideLoading(DATA_TYPE);
            }
        };
    }

    /**
     * Completion does nothing, so loading is hidden only by an item or by an error.
     */
    private Action onDataComplete() {
        return new Action() {
            @Override
            public void run() throws Exception {

            }
        };
    }

}
