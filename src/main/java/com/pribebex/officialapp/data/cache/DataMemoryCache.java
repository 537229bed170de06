/*
 * Keeps at most one object per class in a process-wide map, so any caller can put a model and
 * later fetch it by its class. Every access locks the same map, and keys come from the class's
 * canonical name, so put, get and remove must all use the exact runtime class.
 */
package com.pribebex.officialapp.data.cache;

import java.util.HashMap;

import timber.log.Timber;

public class DataMemoryCache {
    private static DataMemoryCache sInstance;
    private static final String DEFAULT_KEY = "com.wanjiatuan369.huosuapp.data.cache.DefaultKey";

    private final HashMap<String, Object> mMap = new HashMap<>();

    public static DataMemoryCache getInstance() {
        if (sInstance == null) {
            sInstance = new DataMemoryCache();
        }
        return sInstance;
    }

    /**
     * A new object of the same class replaces the earlier one; a null model is ignored.
     */
    public final void put(Object model) {
        if (model == null) {
            return;
        }
        synchronized (mMap) {
            mMap.put(this.getKey(model.getClass()), model);
            Timber.d("put key="+this.getKey(model.getClass())+",mMap.size="+mMap.size());
        }
    }

    /**
     * Storing a subclass instance and then asking for its superclass returns null, because the key
     * was made from the stored object's runtime class.
     */
    @SuppressWarnings("unchecked")
    public final <T> T get(Class<T> modelClass) {
        if (modelClass == null) {
            return null;
        }

        synchronized (mMap) {
            T model = (T) mMap.get(this.getKey(modelClass));
            if (model == null) {
                return null;
            }

            return model;
        }
    }

    public final void remove(Class modelClass) {
        if (modelClass == null) {
            return;
        }
        synchronized (mMap) {
            mMap.remove(this.getKey(modelClass));
            Timber.d("remove key="+this.getKey(modelClass)+",mMap.size="+mMap.size());
        }
    }

    public final void clear() {
        synchronized (mMap) {
            mMap.clear();
        }
    }

    /**
     * Local and anonymous classes have no canonical name, so put, get and remove throw for them
     * instead of sharing one key.
     */
    private String getKey(Class modelClass){
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be " + modelClass.getName());
        } else {
            return DEFAULT_KEY + ":" + canonicalName;
        }
    }
}
