/*
 * Carries a match id and image URL between screens in a Parcel. Android rebuilds the object
 * through CREATOR, which calls the Parcel constructor.
 */
package com.pribebex.officialapp.view.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The match a detail screen opens, passed in a Bundle under "content".
 */
public class MatchDetial implements Parcelable {

    private String id;
    private String imageUrl;

    public MatchDetial() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in MatchDetial(Parcel), id first and then imageUrl.
        // A new field has to be added at the same position in both places.
        dest.writeString(this.id);
        dest.writeString(this.imageUrl);
    }

    protected MatchDetial(Parcel in) {
        this.id = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<MatchDetial> CREATOR = new Parcelable.Creator<MatchDetial>() {
        @Override
        public MatchDetial createFromParcel(Parcel source) {
            return new MatchDetial(source);
        }

        @Override
        public MatchDetial[] newArray(int size) {
            return new MatchDetial[size];
        }
    };
}
