/*
 * Holds a list of CityDto entries and the current province, city and district selections. Apart
 * from the constructors, every method is a plain getter or setter, so nothing here parses,
 * validates or links the three selections to the list or to each other.
 */
package com.pribebex.officialapp.view.widget.citysview;

import com.pribebex.officialapp.view.widget.citysview.data.CityDto;

import java.util.List;

public class CityParseHelper{
    /**
     * Set by the list constructor or the setter, and stored as the reference passed in. It stays
     * null after the no-argument constructor until setProvinceBeanArrayList is called.
     */
    private List<CityDto> mProvinceBeanArrayList;

    /**
     * Each selection starts null and changes only through its setter.
     */
    private CityDto mProvinceBean;
    private CityDto mCityBean;
    private CityDto mDistrictBean;

    public CityParseHelper(List<CityDto> list) {
        mProvinceBeanArrayList = list;
    }
    public CityParseHelper() {
    }

    public List<CityDto> getProvinceBeanArrayList() {
        return mProvinceBeanArrayList;
    }

    public void setProvinceBeanArrayList(List<CityDto> mProvinceBeanArrayList) {
        this.mProvinceBeanArrayList = mProvinceBeanArrayList;
    }

    public CityDto getProvinceBean() {
        return mProvinceBean;
    }

    public void setProvinceBean(CityDto mProvinceBean) {
        this.mProvinceBean = mProvinceBean;
    }

    public CityDto getCityBean() {
        return mCityBean;
    }

    public void setCityBean(CityDto mCityBean) {
        this.mCityBean = mCityBean;
    }

    public CityDto getDistrictBean() {
        return mDistrictBean;
    }

    public void setDistrictBean(CityDto mDistrictBean) {
        this.mDistrictBean = mDistrictBean;
    }
}
