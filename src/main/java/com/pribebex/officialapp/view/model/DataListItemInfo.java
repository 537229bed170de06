/*
 * Wraps a list of rows as one entry of an outer multi-type list, together with the adapter that
 * renders those rows. It overrides getAdapter, which returns null in the base, so the entry hands
 * that adapter out.
 */
package com.pribebex.officialapp.view.model;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The value type is List<T> and the adapter's row type is T, so the adapter and the wrapped list
 * share one element type.
 */
public class DataListItemInfo<T> extends DataItemInfo<List<T>,T> {
    BaseQuickAdapter<T,BaseViewHolder> adapter;

    public DataListItemInfo(List<T> bean, int itemType, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        super(bean, itemType);
        this.adapter = adapter;
    }

    public DataListItemInfo(int itemType, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        super(itemType);
        this.adapter = adapter;
    }

    public DataListItemInfo(List<T> bean, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        super(bean);
        this.adapter = adapter;
    }

    @Override
    public BaseQuickAdapter<T,BaseViewHolder> getAdapter() {
        return adapter;
    }
}
