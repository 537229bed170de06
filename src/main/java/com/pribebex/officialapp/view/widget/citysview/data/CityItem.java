package com.pribebex.officialapp.view.widget.citysview.data;

import com.pribebex.officialapp.view.widget.citysview.widget.ContactItemInterface;

/**
 * A row of the city list: the Chinese name (nickName) and its pinyin (fullName), which the list
 * is sorted and indexed by.
 */
public class CityItem implements ContactItemInterface {
    private int cityId;
    private String nickName;
    private String fullName;

    public CityItem(int cityId, String nickName, String fullName) {
        this.cityId = cityId;
        this.nickName = nickName;
        this.fullName = fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public String getDisplayInfo() {
        return nickName;
    }

    @Override
    public String getItemForIndex() {
        return fullName;
    }

    @Override
    public int getCityId() {
        return cityId;
    }
}
