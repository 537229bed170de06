/*
 * Maps integer account verification types to constants that carry a display name. getByType scans
 * values() in order and returns SDK_UNKNOW for any unmatched code, so it never returns null.
 */
package com.pribebex.officialapp.domain.model.request;

public enum AccountEnum {

    /*** 注册账号*/
    SDK_REGISTE(1, "注册账号"),
    /*** 重置密码*/
    SDK_RESET_PASS(2, "忘记密码"),

    /*** 登录验证码*/
    SDK_LOGIN_CODE(3, "登录验证码"),

    /*** 修改电话验证码*/
    SDK_CHANGE_CODE(4, "更改手机号验证码"),


    /*** 未知类型状态*/
    SDK_UNKNOW(-1, "未知类型");


    private int type;

    private String name;

    AccountEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * The setter changes the shared enum constant for the whole process, and getByType then
     * matches against the new value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Returns the first constant whose type equals the argument. For example, 3 gives
     * SDK_LOGIN_CODE, while 0 or 7 give SDK_UNKNOW.
     */
    public static AccountEnum getByType(int type) {
        AccountEnum[] accountEnums = AccountEnum.values();
        for (AccountEnum accountEnum : accountEnums) {
            if (accountEnum.getType() == type) {
                return accountEnum;
            }
        }
        return SDK_UNKNOW;
    }

}
