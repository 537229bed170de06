/*
 * Event object carrying one of three status codes; ChangePhoneFragment posts LOGINED_UPDATE_STATUS
 * through EventBus.
 */
package com.pribebex.officialapp.view.event;

public class LoginEvent {
    public static final int LOGINED_UPDATE_STATUS = 1;
    public static final int LOGINED_STATUS = 2;
    public static final int LOGOUT_STATUS = 20001;

    public int type = LOGINED_UPDATE_STATUS;

    public LoginEvent(int type) {
        this.type = type;
    }
}
