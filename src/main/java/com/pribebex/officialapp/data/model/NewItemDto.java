/*
 * Represents one entry of a news list and lets Android pass it between components by writing its
 * five fields into a Parcel and rebuilding them through CREATOR. Its two dates differ in type:
 * publishDate is a String of digits and createDate is a long.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news item. publishDate is epoch milliseconds as a string of digits.
 */
public class NewItemDto implements Parcelable {

    private String id;
    private String title;
    private String icon;
    /**
     * Digits in a String, so turning it into a time needs Long.parseLong first; a null or
     * non-digit value makes that parse throw NumberFormatException.
     */
    private String publishDate;
    /**
     * A long, so it travels with writeLong and readLong while publishDate uses the string pair.
     */
    private long createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, title, icon, publishDate, createDate; the Parcel constructor reads in that
        // exact order.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.publishDate);
        dest.writeLong(this.createDate);
    }

    public NewItemDto() {
    }

    protected NewItemDto(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.publishDate = in.readString();
        this.createDate = in.readLong();
    }

    public static final Creator<NewItemDto> CREATOR = new Creator<NewItemDto>() {
        @Override
        public NewItemDto createFromParcel(Parcel source) {
            return new NewItemDto(source);
        }

        @Override
        public NewItemDto[] newArray(int size) {
            return new NewItemDto[size];
        }
    };
}
