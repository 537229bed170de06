/*
 * Carries one prize-draw record (a name, a head image url, a display time text and an int status)
 * and can be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, three strings and then one int. Reordering or
 * adding a field on one side only shifts every later value when the object is read back. CREATOR
 * is what the framework calls to rebuild instances from a Parcel.
 */
package com.pribebex.qingdaobeer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * getDtm  获奖时间（显示用字符串）
 * status  0--未领取，其他--已领取
 */
public class QingDaoPrizedrawDto implements Parcelable {

    private String name;
    private String headUrl;
    private String getDtm;
    private int status;

    public QingDaoPrizedrawDto() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, headUrl, getDtm, then status. A null
     * string written there comes back as null.
     */
    protected QingDaoPrizedrawDto(Parcel in) {
        name = in.readString();
        headUrl = in.readString();
        getDtm = in.readString();
        status = in.readInt();
    }

    public static final Creator<QingDaoPrizedrawDto> CREATOR = new Creator<QingDaoPrizedrawDto>() {
        @Override
        public QingDaoPrizedrawDto createFromParcel(Parcel in) {
            return new QingDaoPrizedrawDto(in);
        }

        @Override
        public QingDaoPrizedrawDto[] newArray(int size) {
            return new QingDaoPrizedrawDto[size];
        }
    };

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

    public String getGetDtm() {
        return getDtm;
    }

    public void setGetDtm(String getDtm) {
        this.getDtm = getDtm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(headUrl);
        dest.writeString(getDtm);
        dest.writeInt(status);
    }
}
