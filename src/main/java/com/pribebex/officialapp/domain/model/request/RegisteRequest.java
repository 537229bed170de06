/*
 * Holds the three values for registering, which are read through getters. Each field stays null
 * until its setter runs, and nothing here checks the captcha or the password.
 */
package com.pribebex.officialapp.domain.model.request;

/**
 * Registers a mobile with its SMS captcha and a password.
 */
public class RegisteRequest {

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
