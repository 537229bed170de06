package com.pribebex.officialapp.domain.model.request;

/**
 * Asks for an SMS captcha for a mobile. type is an AccountEnum type: 1 register, 2 reset
 * password, 3 login, 4 change phone.
 */
public class SendSmsCodeRequest {

    private String mobile;
    private int type;

    public SendSmsCodeRequest(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
