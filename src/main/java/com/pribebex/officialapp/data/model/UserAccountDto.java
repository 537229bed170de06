/*
 * Holds the logged-in user's id, token, new-user flag and mobile number as a plain mutable bean
 * with no logic of its own; nothing in this class encrypts or stores it.
 */
package com.pribebex.officialapp.data.model;

/**
 * The logged-in account, stored encrypted in preferences. isNew 0 means an existing user.
 */
public class UserAccountDto {

    private String userId;
    private String token;
    /**
     * Only 0 is given a meaning, an existing user; a fresh instance also holds 0.
     */
    private int isNew;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
