/*
 * Carries one exchange point's four strings and lets Android pass it between components as a
 * Parcel.
 */
package com.pribebex.qingdaobeer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * title    兑换点名称
 * name     坐标
 * headUrl  图片
 * remark   说明
 */
public class QingDaoExchangeAddressDto implements Parcelable {

    private String title;
    private String name;
    private String headUrl;
    private String remark;

    public QingDaoExchangeAddressDto() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them; changing the order on one side
     * only would swap field values.
     */
    protected QingDaoExchangeAddressDto(Parcel in) {
        title = in.readString();
        name = in.readString();
        headUrl = in.readString();
        remark = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<QingDaoExchangeAddressDto> CREATOR = new Creator<QingDaoExchangeAddressDto>() {
        @Override
        public QingDaoExchangeAddressDto createFromParcel(Parcel in) {
            return new QingDaoExchangeAddressDto(in);
        }

        @Override
        public QingDaoExchangeAddressDto[] newArray(int size) {
            return new QingDaoExchangeAddressDto[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract that the parcel constructor reads back.
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(headUrl);
        dest.writeString(remark);
    }
}
