/*
 * Base for multi-type list entries; getAdapter returns null unless a subclass supplies its own
 * adapter.
 */
package com.pribebex.officialapp.view.model;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class AbsMultiItemEntity<T,K> implements MultiItemEntityInterface<T> {
    public BaseQuickAdapter<K,BaseViewHolder> getAdapter(){
        return null;
    }
}
