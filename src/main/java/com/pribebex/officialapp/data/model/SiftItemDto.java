/*
 * Holds one entry of the match list: names, image, a status code and four epoch-millisecond times.
 * It is a plain mutable bean with no logic and no Parcelable support, so nothing here keeps the
 * status consistent with the times.
 */
package com.pribebex.officialapp.data.model;

/**
 * One match of the match list. status: 1 not started, 2 sign-up open, 3 match not started,
 * 4 in match, 5 ended. Times are epoch milliseconds.
 */
public class SiftItemDto {

    private int id;
    private String matchName;
    private String siteName;
    private String imageUrl;
    /**
     * One of the codes 1 to 5 from the class comment; a fresh instance holds 0, which is none of
     * them.
     */
    private int status;
    /**
     * All four times are long because epoch milliseconds outgrow an int: an int tops out at
     * 2147483647 ms, about 24.8 days after the epoch.
     */
    private long signUpStartTime;
    private long showEndTime;
    private long matchStartTime;
    private long matchEndTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSignUpStartTime() {
        return signUpStartTime;
    }

    public void setSignUpStartTime(long signUpStartTime) {
        this.signUpStartTime = signUpStartTime;
    }

    public long getShowEndTime() {
        return showEndTime;
    }

    public void setShowEndTime(long showEndTime) {
        this.showEndTime = showEndTime;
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
}
