/*
 * Keeps two static city lists for the whole process: a flat list that getSampleContactList turns
 * into index items, and a tree list that is only stored and returned. Call setAllCityList before
 * getSampleContactList, or the result is empty.
 */
package com.pribebex.officialapp.view.widget.citysview.data;

import com.pribebex.officialapp.view.widget.citysview.pinyin.PinYin;
import com.pribebex.officialapp.view.widget.citysview.widget.ContactItemInterface;

import java.util.ArrayList;
import java.util.List;

public class CityData {
    static List<CityDto> allCityList = new ArrayList<>();//所有城市数据
    static List<CityDto> treeCityList = new ArrayList<>();//省市区树结构

    public static void setAllCityList(List<CityDto> allCityList) {
        CityData.allCityList = allCityList;
    }

    public static List<CityDto> getTreeCityList() {
        return treeCityList;
    }

    public static void setTreeCityList(List<CityDto> treeCityList) {
        CityData.treeCityList = treeCityList;
    }

    public static List<ContactItemInterface> getSampleContactList() {
        List<ContactItemInterface> list = new ArrayList<>();
        for (CityDto city : allCityList) {
            // Each item keeps the city's id and name and uses the name's pinyin as its index text.
            // The result follows allCityList order and is not sorted.
            list.add(new CityItem(city.getId(), city.getName(), PinYin.getPinYin(city.getName())));
        }
        return list;
    }

}
