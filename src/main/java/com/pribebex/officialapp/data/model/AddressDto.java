/*
 * Holds one address as id and name pairs for province, city and area, plus free street text and
 * the receiver's name and phone. getAddress builds display text from the name parts only; the ids
 * play no part in it. The getter and setter pairs let it be written to and read from JSON by
 * property name.
 */
package com.pribebex.officialapp.data.model;

/**
 * Receiver address kept locally in preferences as JSON. City and area ids are -1 when not chosen.
 */
public class AddressDto {

    private String userId;
    private String name;
    private String phone;
    private int provinceId;
    private String provinceName;
    /**
     * -1 marks no city chosen. getAddress looks only at cityName, not at this id.
     */
    private int cityId;
    private String cityName;
    /**
     * -1 marks no area chosen, and, as with the city, getAddress ignores the id.
     */
    private int areaId;
    private String areaName;
    private String street;

    /**
     * The whole address: province, city, area and street, skipping the parts not set.
     */
    public String getAddress() {
        StringBuilder builder = new StringBuilder();
        // The parts go in order from province to street with nothing between them. For example,
        // 江苏省, 南京市, 鼓楼区 and a street give 江苏省南京市鼓楼区 followed by the street.
        String[] parts = {provinceName, cityName, areaName, street};
        for (String part : parts) {
            // Only null parts are skipped, and an empty string adds nothing anyway. When all four
            // are null the result is an empty string.
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
