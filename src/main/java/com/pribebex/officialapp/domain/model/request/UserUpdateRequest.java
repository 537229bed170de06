/*
 * Holds the profile fields to change as plain fields, which are read through getters. The Strings
 * start null, and sex and birthdate start 0 until set.
 */
package com.pribebex.officialapp.domain.model.request;

/**
 * Profile change. sex: 1 male, 2 female; birthdate in millis.
 */
public class UserUpdateRequest {

    private String userId;
    private String nickName;
    private String address;
    private int sex;
    /**
     * A long, because millisecond timestamps do not fit in an int. 0 if never set.
     */
    private long birthdate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }
}
