package com.pribebex.clubcard.utils;

public class Constant {

    /**
     * Set by TTDJClubCard.init from the values the app passes in.
     */
    public static String APP_KEY;
    public static String APP_SECRET;

    public static final String BASE_URL = "http://api.esports.example/";

    public static final String KEY_ORDER_TYPE = "orderType";
    public static final String KEY_PAY_TYPE = "payType";
}
