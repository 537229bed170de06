/*
 * Holds the Application given at construction and returns it cast to whichever Application subtype
 * the caller expects; onCleared and onDestory are empty hooks for subclasses.
 */
package com.pribebex.officialapp.view.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;

public abstract class ViewModel {

    @SuppressLint("StaticFieldLeak")
    private Application mApplication;

    public ViewModel(@NonNull Application application) {
        mApplication = application;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public <T extends Application> T getApplication() {
        return (T) mApplication;
    }

    public void onCleared() {

    }

    public void onDestory() {
    }

}
