/*
 * Summary of one map location (id, name, image URL and two counts), made Parcelable so it can
 * travel between Android components.
 */
package com.pribebex.qingdaobeer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * addressId  地址id（详情接口 address/{addressId}）
 * beerCount  该地点啤酒总数
 * userCount  已被找到的数量
 */
public class QingDaoMapAddressDto implements Parcelable {

    private String addressId;
    private String name;
    private String headUrl;
    private int beerCount;
    private int userCount;

    public QingDaoMapAddressDto() {
    }

    /**
     * Reads three strings and then two ints, the exact order writeToParcel writes them; a mismatch
     * would read ints as strings or swap values.
     */
    protected QingDaoMapAddressDto(Parcel in) {
        addressId = in.readString();
        name = in.readString();
        headUrl = in.readString();
        beerCount = in.readInt();
        userCount = in.readInt();
    }

    /**
     * Android uses this to rebuild the object, or an array of it, from a Parcel.
     */
    public static final Creator<QingDaoMapAddressDto> CREATOR = new Creator<QingDaoMapAddressDto>() {
        @Override
        public QingDaoMapAddressDto createFromParcel(Parcel in) {
            return new QingDaoMapAddressDto(in);
        }

        @Override
        public QingDaoMapAddressDto[] newArray(int size) {
            return new QingDaoMapAddressDto[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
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

    public int getBeerCount() {
        return beerCount;
    }

    public void setBeerCount(int beerCount) {
        this.beerCount = beerCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    public int describeContents() {
        // Zero, because nothing here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored, so every field is written the same way each time.
        dest.writeString(addressId);
        dest.writeString(name);
        dest.writeString(headUrl);
        dest.writeInt(beerCount);
        dest.writeInt(userCount);
    }
}
