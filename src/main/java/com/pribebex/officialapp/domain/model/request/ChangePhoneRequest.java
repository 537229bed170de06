package com.pribebex.officialapp.domain.model.request;

/**
 * Changes the user's mobile to the new one, proven by the SMS captcha.
 */
public class ChangePhoneRequest {

    private String userId;
    private String mobile;
    private String captcha;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
