/*
 * Adds a typed value getter and setter to the adapter library's multi-item entity contract.
 */
package com.pribebex.officialapp.view.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface MultiItemEntityInterface<T> extends MultiItemEntity {
    public void setDataValue(T value);
    public T getDataValue();
}
