/*
 * Parcelable holder of a project's description, number limit, sign-up count, status and list of
 * MatchContentListBean. It is filled by EnrollDetialDto.getProjectDetail or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: desc, then the three ints, then the list. The nested MatchProjectListBean is a separate
 * class from the one in EnrollDetialDto, with 13 fields and no game name, image, site, json or
 * picture URL, so a parcel of one cannot be read as the other.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetialDto implements Parcelable {

    private String desc;
    /**
     * The three ints are stored as given; nothing here relates signUpNumber to numberLimit.
     */
    private int numberLimit;
    private int signUpNumber;
    private int status;
    /**
     * Stays null until set when the object is built with the no-argument constructor.
     */
    private List<MatchContentListBean> matchContentList;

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
     * Returns the stored list reference; after unparceling this is never null.
     */
    public List<MatchContentListBean> getMatchContentList() {
        return matchContentList;
    }

    public void setMatchContentList(List<MatchContentListBean> matchContentList) {
        this.matchContentList = matchContentList;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(this.desc);
        dest.writeInt(this.numberLimit);
        dest.writeInt(this.signUpNumber);
        dest.writeInt(this.status);
        // writeList writes the size and then each element through Parcel.writeValue, so every
        // element must be a type Parcel can write; a null list is written as size -1.
        dest.writeList(this.matchContentList);
    }

    public ProjectDetialDto() {
    }

    protected ProjectDetialDto(Parcel in) {
        this.desc = in.readString();
        this.numberLimit = in.readInt();
        this.signUpNumber = in.readInt();
        this.status = in.readInt();
        // readList appends into the list it is given, so a fresh ArrayList is made first. The
        // element class loader lets Parcel find the element class when it recreates items. A list
        // written as null comes back as an empty list, not null.
        this.matchContentList = new ArrayList<MatchContentListBean>();
        in.readList(this.matchContentList, MatchContentListBean.class.getClassLoader());
    }

    /**
     * Android reads this static CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<ProjectDetialDto> CREATOR = new Parcelable.Creator<ProjectDetialDto>() {
        @Override
        public ProjectDetialDto createFromParcel(Parcel source) {
            return new ProjectDetialDto(source);
        }

        @Override
        public ProjectDetialDto[] newArray(int size) {
            return new ProjectDetialDto[size];
        }
    };

    /**
     * Parcelable record of one project's charge values, game id, match and sign-up times, status
     * and update date. Its parcel layout is its 13 fields in declaration order, and writeToParcel
     * and the Parcel constructor must list them identically or values shift into the wrong fields.
     */
    public static class MatchProjectListBean implements Parcelable {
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
         * createDate and the four times are longs while updateDate is a String, matching writeLong
         * and writeString in the parcel.
         */
        private long createDate;
        private int gameId;
        private int id;
        private long matchEndTime;
        private int matchInfoId;
        private long matchStartTime;
        private int numberLimit;
        private long signUpEndTime;
        private long signUpStartTime;
        private int status;
        private String updateDate;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must stay in step with the Parcel constructor below; an int written where
            // a long is read misaligns everything after it.
            dest.writeInt(this.chargeAmount);
            dest.writeInt(this.chargeType);
            dest.writeLong(this.createDate);
            dest.writeInt(this.gameId);
            dest.writeInt(this.id);
            dest.writeLong(this.matchEndTime);
            dest.writeInt(this.matchInfoId);
            dest.writeLong(this.matchStartTime);
            dest.writeInt(this.numberLimit);
            dest.writeLong(this.signUpEndTime);
            dest.writeLong(this.signUpStartTime);
            dest.writeInt(this.status);
            dest.writeString(this.updateDate);
        }

        /**
         * Leaves the numbers at 0 and updateDate null.
         */
        public MatchProjectListBean() {
        }

        /**
         * Reads the fields back in the same order writeToParcel wrote them.
         */
        protected MatchProjectListBean(Parcel in) {
            this.chargeAmount = in.readInt();
            this.chargeType = in.readInt();
            this.createDate = in.readLong();
            this.gameId = in.readInt();
            this.id = in.readInt();
            this.matchEndTime = in.readLong();
            this.matchInfoId = in.readInt();
            this.matchStartTime = in.readLong();
            this.numberLimit = in.readInt();
            this.signUpEndTime = in.readLong();
            this.signUpStartTime = in.readLong();
            this.status = in.readInt();
            this.updateDate = in.readString();
        }
    }
}
