/*
 * Plain data holder with no logic: four string fields behind getters and setters, suited to
 * filling from JSON by property name. A field the reply leaves out stays null.
 */
package com.pribebex.officialapp.data.model;

/**
 * One downloadable game card: banner, logo, name and description.
 */
public class GameDownDto {

    private String name;
    private String description;
    /**
     * Holds the banner image's address as text; nothing here checks or loads it.
     */
    private String bannerUrl;
    private String logoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
