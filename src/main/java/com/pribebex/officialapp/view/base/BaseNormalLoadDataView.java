package com.pribebex.officialapp.view.base;

/**
 * Interface for render view
 */

public interface BaseNormalLoadDataView<T> extends BaseLoadDataView {
    /**
     * Called with each successful result, whichever request produced it.
     */
    void renderView(T data);
}
