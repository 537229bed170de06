/*
 * Base type for use cases. A subclass builds a Flowable for a parameter, or for a parameter plus
 * an id, and execute or delayExcute attach schedulers and subscribe the given Subscriber. The
 * repository constructor leaves both schedulers null, which selects subscription on the io
 * scheduler and delivery on the Android main thread. The package-private scheduler constructor
 * uses the given pair instead and leaves the repository unset until setmRepository is called.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IBaseUserRepository;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

public abstract class BaseUseCase <T,K> {


    /**
     * Set both schedulers or neither. If only one is null, the code takes the else branch and
     * hands a null scheduler to RxJava.
     */
    private final Scheduler threadExecutor;
    private final Scheduler postExecutionThread;
    private IBaseUserRepository mRepository;

    public BaseUseCase(IBaseUserRepository iUserRepository)
    {
        this.threadExecutor = null;
        this.postExecutionThread =  null;
         this.mRepository = iUserRepository ;
    }

    BaseUseCase(Scheduler threadExecutor, Scheduler postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    public IBaseUserRepository getmRepository()
    {
        return mRepository;
    }

    /**
     * 设置数据仓库
     */
    public void setmRepository(IBaseUserRepository mRepository) {
        this.mRepository = mRepository;
    }

    public abstract Flowable<T> buildUseCaseObservable(K params);

    /**
     * A null subscriber throws NullPointerException before anything is built. Each call builds a
     * fresh Flowable and starts its own subscription.
     */
    public void execute(Subscriber<T> observe, K params) {
        if (observe == null) {
            throw new NullPointerException();
        }


        Flowable<T> observable = this.buildUseCaseObservable(params);
        if(threadExecutor == null && postExecutionThread == null ) {
            observable = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }else{
            observable = observable.subscribeOn(threadExecutor).observeOn(postExecutionThread);
        }
        observable.subscribe(observe);
    }

    /**
     * This default returns null. Use cases that need an id override it and are run through the
     * three-argument execute.
     */
    protected Flowable<T> buildUseCaseObservable(K params,String id){
        return null;
    }
    /**
     * Scheduling is the same as in execute, but the Flowable comes from the id variant of
     * buildUseCaseObservable.
     */
    public void execute(Subscriber<T> observe, K params,String id) {
        if (observe == null) {
            throw new NullPointerException();
        }

        Flowable<T> observable = this.buildUseCaseObservable(params,id);
        if(threadExecutor == null && postExecutionThread == null ) {
            observable = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }else{
            observable = observable.subscribeOn(threadExecutor).observeOn(postExecutionThread);
        }

        observable.subscribe(observe);
    }

    /**
     * 延迟响应
     */
    public void delayExcute(Subscriber<T> observe,long time, K params) {
        if (observe == null) {
            throw new NullPointerException();
        }


        Flowable<T> observable = this.buildUseCaseObservable(params);
        if(threadExecutor == null && postExecutionThread == null ) {
            observable = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }else{
            observable = observable.subscribeOn(threadExecutor).observeOn(postExecutionThread);
        }
        // The delay comes after the schedulers, so nothing upstream starts until time milliseconds
        // have passed. For example, time 500 starts the request half a second after this call.
        observable.delaySubscription(time, TimeUnit.MILLISECONDS).subscribe(observe);
    }

    public abstract T getData();

    public Scheduler getThreadExecutor() {
        return threadExecutor;
    }

    public Scheduler getPostExecutionThread() {
        return postExecutionThread;
    }
}
