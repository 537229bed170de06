/*
 * Holds the enrollment detail for a match: a description, a number limit, a sign-up count, a
 * status code, a list of MatchContentListBean and a list of MatchProjectListBean. getProjectDetail
 * copies the first five values into a new ProjectDetialDto, which is Parcelable while this class
 * is not. The nested MatchProjectListBean carries one project's charge, game, site, timing and
 * status values and writes them to a Parcel itself.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EnrollDetialDto {

    private String desc;
    /**
     * numberLimit, signUpNumber and status are plain ints that getProjectDetail copies unchanged;
     * nothing in this class checks signUpNumber against numberLimit.
     */
    private int numberLimit;
    private int signUpNumber;
    private int status;
    /**
     * Both list fields stay null until set, and getProjectDetail passes a null matchContentList on
     * as null.
     */
    private List<MatchContentListBean> matchContentList;
    private List<MatchProjectListBean> matchProjectList;


    /**
     * Builds a ProjectDetialDto from five of this object's fields, leaving out matchProjectList.
     * The content list is passed as the same reference, not copied, so adding to or removing from
     * it later shows in both objects. Each call returns a new instance.
     */
    public ProjectDetialDto getProjectDetail(){

        ProjectDetialDto projectDetialDto = new ProjectDetialDto();
        projectDetialDto.setDesc(desc);
        projectDetialDto.setMatchContentList(matchContentList);
        projectDetialDto.setNumberLimit(numberLimit);
        projectDetialDto.setSignUpNumber(signUpNumber);
        projectDetialDto.setStatus(status);

        return projectDetialDto;
    }
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNumberLimit() {
        return numberLimit;
    }

    public void setNumberLimit(int numberLimit) {
        this.numberLimit = numberLimit;
    }

    public int getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(int signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changes made through the
     * returned list alter this object.
     */
    public List<MatchContentListBean> getMatchContentList() {
        return matchContentList;
    }

    /**
     * Keeps the caller's list by reference, and getProjectDetail hands out this same list.
     */
    public void setMatchContentList(List<MatchContentListBean> matchContentList) {
        this.matchContentList = matchContentList;
    }

    public List<MatchProjectListBean> getMatchProjectList() {
        return matchProjectList;
    }

    public void setMatchProjectList(List<MatchProjectListBean> matchProjectList) {
        this.matchProjectList = matchProjectList;
    }

    /**
     * Parcelable record for one project entry. Its parcel layout is its 18 fields in declaration
     * order, written by writeToParcel and read by the Parcel constructor. A new field must go in
     * both places at the same position, or every later value is read into the wrong field.
     */
    public static class MatchProjectListBean implements Parcelable {
        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
         * lets Parcel allocate typed arrays of the given size.
         */
        public static final Creator<MatchProjectListBean> CREATOR = new Creator<MatchProjectListBean>() {
            @Override
            public MatchProjectListBean createFromParcel(Parcel source) {
                return new MatchProjectListBean(source);
            }

            @Override
            public MatchProjectListBean[] newArray(int size) {
                return new MatchProjectListBean[size];
            }
        };
        private int chargeAmount;
        private int chargeType;
        /**
         * createDate and the four sign-up and match times are longs while updateDate is a String,
         * and the parcel writes each with the matching writeLong or writeString.
         */
        private long createDate;
        private int gameId;
        private String gameName;
        private String imageUrl;
        private String siteName;
        /**
         * json is carried as a plain string; nothing here parses it.
         */
        private String json;
        private int id;
        private long matchEndTime;
        private int matchInfoId;
        private long matchStartTime;
        private int numberLimit;
        private long signUpEndTime;
        private long signUpStartTime;
        private int status;
        private String updateDate;
        private String picUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public int getChargeAmount() {
            return chargeAmount;
        }

        public void setChargeAmount(int chargeAmount) {
            this.chargeAmount = chargeAmount;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getMatchEndTime() {
            return matchEndTime;
        }

        public void setMatchEndTime(long matchEndTime) {
            this.matchEndTime = matchEndTime;
        }

        public int getMatchInfoId() {
            return matchInfoId;
        }

        public void setMatchInfoId(int matchInfoId) {
            this.matchInfoId = matchInfoId;
        }

        public long getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(long matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

        public int getNumberLimit() {
            return numberLimit;
        }

        public void setNumberLimit(int numberLimit) {
            this.numberLimit = numberLimit;
        }

        public long getSignUpEndTime() {
            return signUpEndTime;
        }

        public void setSignUpEndTime(long signUpEndTime) {
            this.signUpEndTime = signUpEndTime;
        }

        public long getSignUpStartTime() {
            return signUpStartTime;
        }

        public void setSignUpStartTime(long signUpStartTime) {
            this.signUpStartTime = signUpStartTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        /**
         * Zero means the parceled data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // String fields may be null: writeString records that, and readString returns null for
            // them.
            dest.writeInt(this.chargeAmount);
            dest.writeInt(this.chargeType);
            dest.writeLong(this.createDate);
            dest.writeInt(this.gameId);
            dest.writeString(this.gameName);
            dest.writeString(this.imageUrl);
            dest.writeString(this.siteName);
            dest.writeString(this.json);
            dest.writeInt(this.id);
            dest.writeLong(this.matchEndTime);
            dest.writeInt(this.matchInfoId);
            dest.writeLong(this.matchStartTime);
            dest.writeInt(this.numberLimit);
            dest.writeLong(this.signUpEndTime);
            dest.writeLong(this.signUpStartTime);
            dest.writeInt(this.status);
            dest.writeString(this.updateDate);
            dest.writeString(this.picUrl);
        }

        /**
         * Leaves the ints and longs at 0 and the strings null.
         */
        public MatchProjectListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote, an int where an int was written and a
         * long where a long was, because a mismatch shifts every following field.
         */
        protected MatchProjectListBean(Parcel in) {
            this.chargeAmount = in.readInt();
            this.chargeType = in.readInt();
            this.createDate = in.readLong();
            this.gameId = in.readInt();
            this.gameName = in.readString();
            this.imageUrl = in.readString();
            this.siteName = in.readString();
            this.json = in.readString();
            this.id = in.readInt();
            this.matchEndTime = in.readLong();
            this.matchInfoId = in.readInt();
            this.matchStartTime = in.readLong();
            this.numberLimit = in.readInt();
            this.signUpEndTime = in.readLong();
            this.signUpStartTime = in.readLong();
            this.status = in.readInt();
            this.updateDate = in.readString();
            this.picUrl = in.readString();
        }
    }
}
