/*
 * Holds one value and an item type for an entry of a multi-type list. The value is read and
 * replaced through the data-value accessors, and the adapter library reads getItemType to tell
 * entries apart.
 */
package com.pribebex.officialapp.view.model;

public class DataItemInfo<T,K> extends AbsMultiItemEntity<T,K> {
    T bean;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Stays 0 when the value-only constructor is used.
     */
    int itemType = 0;
    public DataItemInfo(int itemType) {
        this.itemType = itemType;
    }

    public DataItemInfo(T bean) {
        this.bean = bean;
    }

    public DataItemInfo(T bean, int itemType) {
        this.bean = bean;
        this.itemType = itemType;
    }

    @Override
    public void setDataValue(T value){
        bean = value;
    }

    @Override
    public T getDataValue(){
        return bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
