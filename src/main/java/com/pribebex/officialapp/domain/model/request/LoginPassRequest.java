package com.pribebex.officialapp.domain.model.request;

/**
 * Login with either an SMS captcha or a password; the one not set is left out of the JSON.
 */
public class LoginPassRequest {

    private String mobile;
    private String captcha;
    private String passwd;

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

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
