/*
 * Holds one game the user can choose, with its id, name, picture URL and selection flag, as a
 * mutable bean. Parcelable lets Android flatten it into a Parcel and rebuild it through CREATOR,
 * so a game can be passed whole between components.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game of the user's game choice; isSelect 1 means chosen.
 */
public class GameRecordDto implements Parcelable {

    private String gameId;
    private String gameName;
    private String picUrl;
    /**
     * Plain int, so a new instance starts at 0 rather than the chosen value 1.
     */
    private int isSelect;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the fixed order gameId, gameName, picUrl, isSelect; the Parcel
        // constructor must read them back in the same order and types, or values land in the wrong
        // fields.
        dest.writeString(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.picUrl);
        dest.writeInt(this.isSelect);
    }

    public GameRecordDto() {
    }

    /**
     * Counterpart of writeToParcel; it is protected, so outside code rebuilds instances through
     * CREATOR.
     */
    protected GameRecordDto(Parcel in) {
        this.gameId = in.readString();
        this.gameName = in.readString();
        this.picUrl = in.readString();
        this.isSelect = in.readInt();
    }

    /**
     * Android looks up this static field by name to unparcel the type; newArray only allocates an
     * array of null slots.
     */
    public static final Creator<GameRecordDto> CREATOR = new Creator<GameRecordDto>() {
        @Override
        public GameRecordDto createFromParcel(Parcel source) {
            return new GameRecordDto(source);
        }

        @Override
        public GameRecordDto[] newArray(int size) {
            return new GameRecordDto[size];
        }
    };
}
