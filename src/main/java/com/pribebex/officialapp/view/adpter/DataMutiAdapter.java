/*
 * Base for the multi-type adapters: starts with no data and calls the initlayout hook so
 * subclasses register item types.
 */
package com.pribebex.officialapp.view.adpter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;

/**
 * 描述：数据和布局的多类型adpter
 */

public class DataMutiAdapter<T, K> extends BaseMultiItemQuickAdapter<AbsMultiItemEntity<T, K>, BaseViewHolder> {

    public DataMutiAdapter() {
        super(null);
        // Runs inside the subclass's super call, before its field initializers, so overrides must
        // not rely on subclass fields.
        initlayout();
    }

    /**
     * 初始化布局类型
     */
    protected void initlayout() {
    }

    /**
     * 数据和布局的多类型
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper,
                           AbsMultiItemEntity<T, K> item) {
    }

}
