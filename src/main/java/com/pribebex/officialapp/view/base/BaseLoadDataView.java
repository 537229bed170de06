/*
 * Callbacks a view implements for loading, refresh and load-more indicators and for errors, each
 * tagged with its request type.
 */
package com.pribebex.officialapp.view.base;

/**
 * Interface for render view
 */

public interface BaseLoadDataView {
    void showLoading(int type);

    void hideLoading(int type);

    void showRefresh(int type);

    void hideRefresh(int type);

    void showLoadMore(int type);

    void hideLoadMore(int type);

    void showError(int type, int code, String msg);
}
