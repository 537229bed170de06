/*
 * RxJava mapping function that holds a Context for subclasses; its own apply returns null, so
 * subclasses override it.
 */
package com.pribebex.officialapp.data.fun;

import android.content.Context;

import io.reactivex.functions.Function;

public class BaseCheckFunc<T,R> implements Function<T,R> {
    protected Context context;

    public BaseCheckFunc(Context context) {
        this.context = context;
    }

    @Override
    public R apply(T t) throws Exception {
        return null;
    }

}
