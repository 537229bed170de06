/*
 * Carries one titled block of match content whose body is HTML. It is made Parcelable by writing
 * the title and then the content, and reading them back in the same order through CREATOR.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One content block of a match project: a title and HTML content.
 */
public class MatchContentListBean implements Parcelable {

    private String title;
    /**
     * Raw HTML markup kept as a string; nothing here parses or escapes it.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title first, then content: the Parcel constructor depends on this order.
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public MatchContentListBean() {
    }

    protected MatchContentListBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Creator<MatchContentListBean> CREATOR = new Creator<MatchContentListBean>() {
        @Override
        public MatchContentListBean createFromParcel(Parcel source) {
            return new MatchContentListBean(source);
        }

        @Override
        public MatchContentListBean[] newArray(int size) {
            return new MatchContentListBean[size];
        }
    };
}
