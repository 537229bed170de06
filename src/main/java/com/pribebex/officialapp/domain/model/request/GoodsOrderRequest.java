/*
 * Holds one purchase order and is Parcelable so it can be passed between Android components, for
 * example in an Intent. writeToParcel and the Parcel constructor must handle the same seven fields
 * in the same order. payType is a boxed Integer so that it can be null, and it travels through
 * writeValue and readValue, which keep that null.
 */
package com.pribebex.officialapp.domain.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Buys one item. payType (10 Alipay, 2 WeChat) is set only when money is paid, so it stays null
 * and is left out of the JSON otherwise.
 */
public class GoodsOrderRequest implements Parcelable {

    private String userId;
    private int goodsId;
    private String receiver;
    private String receiverMobile;
    private String receiverAddress;
    private String remark;
    /**
     * Boxed so that null can mean no payment type. With a plain int it would default to 0 and
     * could not be left out.
     */
    private Integer payType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.goodsId);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverMobile);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.remark);
        // writeValue records a type tag with the value, so a null payType survives the trip.
        // writeInt would fail on null when unboxing.
        dest.writeValue(this.payType);
    }

    public GoodsOrderRequest() {
    }

    /**
     * Reads in exactly the write order: userId, goodsId, receiver, receiverMobile,
     * receiverAddress, remark, payType. If the two orders ever differ, every later field is read
     * from the wrong bytes.
     */
    protected GoodsOrderRequest(Parcel in) {
        this.userId = in.readString();
        this.goodsId = in.readInt();
        this.receiver = in.readString();
        this.receiverMobile = in.readString();
        this.receiverAddress = in.readString();
        this.remark = in.readString();
        // readValue returns the tagged object, or null if null was written. The cast restores the
        // Integer.
        this.payType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android needs this static field to rebuild a GoodsOrderRequest from a Parcel. newArray only
     * allocates an empty array.
     */
    public static final Creator<GoodsOrderRequest> CREATOR = new Creator<GoodsOrderRequest>() {
        @Override
        public GoodsOrderRequest createFromParcel(Parcel source) {
            return new GoodsOrderRequest(source);
        }

        @Override
        public GoodsOrderRequest[] newArray(int size) {
            return new GoodsOrderRequest[size];
        }
    };
}
