/*
 * Carries the sign-up form as plain fields that are read through getters. Every String starts null
 * and sex starts 0 until its setter runs, and nothing here checks the values.
 */
package com.pribebex.officialapp.domain.model.request;

/**
 * Sign-up form. sex: 1 male, 2 female. gameInfo is the JSON text of the filled game fields.
 */
public class EnrollRequest {

    private String userId;
    private String realName;
    private String mobile;
    private String idCard;
    private String qq;
    private String weixin;
    /**
     * Stays 0 if setSex is never called, which is neither of the two defined values.
     */
    private int sex;
    /**
     * Kept as a String, so the game fields arrive here already encoded. Nothing in this class
     * checks that the text is valid JSON.
     */
    private String gameInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }
}
