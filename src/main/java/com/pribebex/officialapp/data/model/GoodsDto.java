/*
 * Describes one shop item with its prices, stock, images and VIP flag, and lets Android pass it
 * between components by writing its ten fields into a Parcel and reading them back through
 * CREATOR. The getters and setters are plain field access. All the logic sits in the matching
 * write and read pair, whose field order is the only contract between them.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shop item. rmb is in fen; competitiveCurrency is whole coins; bannerUrls is comma-separated.
 */
public class GoodsDto implements Parcelable {

    private int id;
    private String name;
    private String iconUrl;
    private String imageUrl;
    /**
     * Kept as one comma-separated string as received; any splitting into separate URLs is left to
     * callers.
     */
    private String bannerUrls;
    private int currentStock;
    /**
     * Unlike the int prices this is a String, so it travels with writeString and may be null.
     */
    private String originalCost;
    private int competitiveCurrency;
    /**
     * Integer fen, so 1999 stands for 19.99 yuan once divided by 100.
     */
    private int rmb;
    private int isVip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBannerUrls() {
        return bannerUrls;
    }

    public void setBannerUrls(String bannerUrls) {
        this.bannerUrls = bannerUrls;
    }

    public int getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(int currentStock) {
        this.currentStock = currentStock;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(String originalCost) {
        this.originalCost = originalCost;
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

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values in order: id, name, iconUrl, imageUrl, bannerUrls, currentStock,
        // originalCost, competitiveCurrency, rmb, isVip. A new field has to be added at the same
        // position here and in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.bannerUrls);
        dest.writeInt(this.currentStock);
        dest.writeString(this.originalCost);
        dest.writeInt(this.competitiveCurrency);
        dest.writeInt(this.rmb);
        dest.writeInt(this.isVip);
    }

    public GoodsDto() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two int reads such as rmb and
     * competitiveCurrency would not fail; it would silently exchange the two prices.
     */
    protected GoodsDto(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.iconUrl = in.readString();
        this.imageUrl = in.readString();
        this.bannerUrls = in.readString();
        this.currentStock = in.readInt();
        this.originalCost = in.readString();
        this.competitiveCurrency = in.readInt();
        this.rmb = in.readInt();
        this.isVip = in.readInt();
    }

    /**
     * Required static factory the platform uses to recreate a GoodsDto from a Parcel.
     */
    public static final Creator<GoodsDto> CREATOR = new Creator<GoodsDto>() {
        @Override
        public GoodsDto createFromParcel(Parcel source) {
            return new GoodsDto(source);
        }

        @Override
        public GoodsDto[] newArray(int size) {
            return new GoodsDto[size];
        }
    };
}
