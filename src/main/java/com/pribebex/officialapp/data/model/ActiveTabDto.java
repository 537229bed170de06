package com.pribebex.officialapp.data.model;

/**
 * The active centre tab; only its icon is shown.
 */
public class ActiveTabDto {

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
