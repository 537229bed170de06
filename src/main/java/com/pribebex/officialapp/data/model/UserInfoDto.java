/*
 * Bundles three parts of the user's data: the profile, the account figures with the coin balance,
 * and the list of sign-up records. Only the profile type UserInfoBean implements Parcelable. It
 * writes six fields and reads them back in the same order through CREATOR, so it alone can be put
 * into a Bundle; the outer class, UserBean and SignUpRecordBean cannot. Each sign-up record nests
 * an EnrollDto that this class only stores and returns.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The user's profile (userInfo), coin balance (user) and sign-up records.
 */
public class UserInfoDto {

    private UserInfoBean userInfo;
    private UserBean user;
    /**
     * Stored and returned as given, so a null or empty list reaches callers unchanged.
     */
    private List<SignUpRecordBean> signUpRecord;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<SignUpRecordBean> getSignUpRecord() {
        return signUpRecord;
    }

    public void setSignUpRecord(List<SignUpRecordBean> signUpRecord) {
        this.signUpRecord = signUpRecord;
    }

    /**
     * Profile. sex is "1" male or "2" female; ablum is the avatar URL; birthdate is epoch
     * milliseconds.
     */
    public static class UserInfoBean implements Parcelable {
        private String userId;
        private String nickName;
        private String ablum;
        /**
         * A String code, so comparisons must use equals with "1" or "2", not ==.
         */
        private String sex;
        /**
         * A fresh bean holds 0, the epoch itself, so an unset birthdate reads as a real instant
         * rather than as missing.
         */
        private long birthdate;
        private String address;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAblum() {
            return ablum;
        }

        public void setAblum(String ablum) {
            this.ablum = ablum;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public long getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(long birthdate) {
            this.birthdate = birthdate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is userId, nickName, ablum, sex, birthdate, address; the Parcel constructor
            // reads these six in the same order and types.
            dest.writeString(this.userId);
            dest.writeString(this.nickName);
            dest.writeString(this.ablum);
            dest.writeString(this.sex);
            dest.writeLong(this.birthdate);
            dest.writeString(this.address);
        }

        public UserInfoBean() {
        }

        /**
         * Mirrors writeToParcel. The long birthdate sits between strings, so reading it with
         * readInt would misalign address.
         */
        protected UserInfoBean(Parcel in) {
            this.userId = in.readString();
            this.nickName = in.readString();
            this.ablum = in.readString();
            this.sex = in.readString();
            this.birthdate = in.readLong();
            this.address = in.readString();
        }

        /**
         * Static factory Android requires to rebuild the profile from a Parcel.
         */
        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel source) {
                return new UserInfoBean(source);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }

    /**
     * Account figures; djbBalance is the coin balance.
     */
    public static class UserBean {
        /**
         * An int count of coins; a fresh bean holds 0.
         */
        private int djbBalance;

        public int getDjbBalance() {
            return djbBalance;
        }

        public void setDjbBalance(int djbBalance) {
            this.djbBalance = djbBalance;
        }
    }

    /**
     * One sign-up. status: 1 under review, 2 accepted, 3 refused, 4 ended.
     */
    public static class SignUpRecordBean {
        private String matchName;
        private String gameName;
        private String realName;
        private long matchStartTime;
        private long matchEndTime;
        /**
         * One of the codes 1 to 4 from the class comment; a fresh bean holds 0, which matches
         * none.
         */
        private int status;
        /**
         * A nested object with its own fields; the getter returns it without a copy, and it may be
         * null.
         */
        private EnrollDto enrollInfo;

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

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public EnrollDto getEnrollInfo() {
            return enrollInfo;
        }

        public void setEnrollInfo(EnrollDto enrollInfo) {
            this.enrollInfo = enrollInfo;
        }
    }
}
