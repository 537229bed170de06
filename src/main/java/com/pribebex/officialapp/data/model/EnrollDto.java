/*
 * Carries one sign-up record as a Parcelable, with its match and order details, the entrant's
 * personal details and three match time points. The parcel format is positional: writeToParcel
 * writes fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order. A mismatch does not fail where it happens; a field read with the wrong type
 * or out of place shifts every later value. Adding, removing or reordering a field means editing
 * both methods together.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sign-up record. It can be cancelled while the time is before cancelEndTime.
 */
public class EnrollDto implements Parcelable {

    private String id;
    private String userId;
    private String matchInfoId;
    private String matchName;
    private String gameName;
    private String orderNo;
    /**
     * amount is text, written and read as a string like the ids.
     */
    private String amount;
    private long submitTime;
    private String realName;
    private String mobile;
    private int sex;
    private String idCard;
    private long matchStartTime;
    private long matchEndTime;
    private long cancelEndTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMatchInfoId() {
        return matchInfoId;
    }

    public void setMatchInfoId(String matchInfoId) {
        this.matchInfoId = matchInfoId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public long getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(long matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public long getMatchEndTime() {
        return matchEndTime;
    }

    public void setMatchEndTime(long matchEndTime) {
        this.matchEndTime = matchEndTime;
    }

    public long getCancelEndTime() {
        return cancelEndTime;
    }

    public void setCancelEndTime(long cancelEndTime) {
        this.cancelEndTime = cancelEndTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors; every field is a string or a primitive.
        return 0;
    }

    /**
     * Write order is the format; the parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, because writeString marks them and readString gives
        // null back.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.matchInfoId);
        dest.writeString(this.matchName);
        dest.writeString(this.gameName);
        dest.writeString(this.orderNo);
        dest.writeString(this.amount);
        // submitTime is the first long, so readLong has to come at the same position in the
        // constructor.
        dest.writeLong(this.submitTime);
        dest.writeString(this.realName);
        dest.writeString(this.mobile);
        // sex pairs with readInt. Reading it as a long would consume the wrong number of bytes and
        // misalign everything after it.
        dest.writeInt(this.sex);
        dest.writeString(this.idCard);
        dest.writeLong(this.matchStartTime);
        dest.writeLong(this.matchEndTime);
        // cancelEndTime is written last, so it must also be read last.
        dest.writeLong(this.cancelEndTime);
    }

    /**
     * Leaves every field null or 0, for code that fills the record through setters.
     */
    public EnrollDto() {
    }

    /**
     * Reads in exactly the write order above. Outside the package and its subclasses, only CREATOR
     * builds from a parcel.
     */
    protected EnrollDto(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.matchInfoId = in.readString();
        this.matchName = in.readString();
        this.gameName = in.readString();
        this.orderNo = in.readString();
        this.amount = in.readString();
        this.submitTime = in.readLong();
        this.realName = in.readString();
        this.mobile = in.readString();
        this.sex = in.readInt();
        this.idCard = in.readString();
        this.matchStartTime = in.readLong();
        this.matchEndTime = in.readLong();
        this.cancelEndTime = in.readLong();
    }

    /**
     * The framework looks up this field by the name CREATOR when unparcelling, so renaming it
     * breaks reading.
     */
    public static final Creator<EnrollDto> CREATOR = new Creator<EnrollDto>() {
        @Override
        public EnrollDto createFromParcel(Parcel source) {
            return new EnrollDto(source);
        }

        @Override
        public EnrollDto[] newArray(int size) {
            // The array's entries start null; the caller fills them.
            return new EnrollDto[size];
        }
    };
}
