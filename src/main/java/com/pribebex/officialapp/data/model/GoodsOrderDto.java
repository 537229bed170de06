/*
 * Models one shop order: what was bought, how it is paid in coins, fen and delivery fee, who
 * receives it, its status and payment countdown, and the pay-page link. Besides field access, its
 * only behaviour is Parcelable support. writeToParcel emits seventeen values, the protected
 * constructor reads them back in the same sequence, and CREATOR is the entry point Android uses to
 * rebuild an order, so an order can be handed whole to another screen.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shop order. status: 1 awaiting payment, 2 awaiting shipment, 3 shipped, 4 cancelled. rmb is
 * in fen; payParam is the URL of the pay page; remainderSeconds is the payment time left.
 */
public class GoodsOrderDto implements Parcelable {

    private String orderNo;
    private String userId;
    private int goodsId;
    private String goodsName;
    private String goodsIconUrl;
    private int amount;
    private int competitiveCurrency;
    /**
     * Integer fen, so 2500 means 25.00 yuan; an int keeps the amount exact with no floating-point
     * rounding.
     */
    private int rmb;
    private int expressFee;
    private String receiver;
    private String receiverMobile;
    private String receiverAddress;
    private String remark;
    /**
     * Holds one of the codes 1 to 4 from the class comment. The default 0 of a fresh instance is
     * none of them.
     */
    private int status;
    /**
     * A snapshot of the seconds left when the order was read. Nothing here counts it down, so a
     * countdown shown from it goes stale unless the caller subtracts the time that has passed.
     */
    private int remainderSeconds;
    /**
     * The only long field, so it is written with writeLong and read with readLong; using the int
     * pair here would shift every later value.
     */
    private long createTime;
    private String payParam;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsIconUrl() {
        return goodsIconUrl;
    }

    public void setGoodsIconUrl(String goodsIconUrl) {
        this.goodsIconUrl = goodsIconUrl;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCompetitiveCurrency() {
        return competitiveCurrency;
    }

    public void setCompetitiveCurrency(int competitiveCurrency) {
        this.competitiveCurrency = competitiveCurrency;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public int getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(int expressFee) {
        this.expressFee = expressFee;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRemainderSeconds() {
        return remainderSeconds;
    }

    public void setRemainderSeconds(int remainderSeconds) {
        this.remainderSeconds = remainderSeconds;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seventeen values in field order. Strings may be null, since writeString records null and
        // readString returns it.
        dest.writeString(this.orderNo);
        dest.writeString(this.userId);
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsIconUrl);
        dest.writeInt(this.amount);
        dest.writeInt(this.competitiveCurrency);
        dest.writeInt(this.rmb);
        dest.writeInt(this.expressFee);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverMobile);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.remark);
        dest.writeInt(this.status);
        dest.writeInt(this.remainderSeconds);
        dest.writeLong(this.createTime);
        dest.writeString(this.payParam);
    }

    public GoodsOrderDto() {
    }

    /**
     * Must mirror writeToParcel value for value. If a field is added in one place only, every read
     * after it takes the wrong bytes, and the order arrives corrupted or the read fails.
     */
    protected GoodsOrderDto(Parcel in) {
        this.orderNo = in.readString();
        this.userId = in.readString();
        this.goodsId = in.readInt();
        this.goodsName = in.readString();
        this.goodsIconUrl = in.readString();
        this.amount = in.readInt();
        this.competitiveCurrency = in.readInt();
        this.rmb = in.readInt();
        this.expressFee = in.readInt();
        this.receiver = in.readString();
        this.receiverMobile = in.readString();
        this.receiverAddress = in.readString();
        this.remark = in.readString();
        this.status = in.readInt();
        this.remainderSeconds = in.readInt();
        this.createTime = in.readLong();
        this.payParam = in.readString();
    }

    /**
     * Entry point the platform uses to rebuild orders; newArray gives an array of null slots.
     */
    public static final Creator<GoodsOrderDto> CREATOR = new Creator<GoodsOrderDto>() {
        @Override
        public GoodsOrderDto createFromParcel(Parcel source) {
            return new GoodsOrderDto(source);
        }

        @Override
        public GoodsOrderDto[] newArray(int size) {
            return new GoodsOrderDto[size];
        }
    };
}
