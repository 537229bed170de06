package com.pribebex.clubcard;

import android.content.Context;
import android.content.Intent;

import com.pribebex.clubcard.net.IBusinessCallBack;
import com.pribebex.clubcard.utils.Constant;
import com.pribebex.clubcard.utils.HttpUtil;
import com.pribebex.clubcard.view.ClubCardActivity;

/**
 * Club card entry point. init holds the app's key, secret and the logged-in user; the other calls
 * act for that user.
 */
public class TTDJClubCard {

    private static TTDJClubCard instance;

    private String userId;
    private String token;

    public static synchronized TTDJClubCard getInstance() {
        if (instance == null) {
            instance = new TTDJClubCard();
        }
        return instance;
    }

    public void init(Context app, String appKey, String appSecret, String userId, String token) {
        Constant.APP_KEY = appKey;
        Constant.APP_SECRET = appSecret;
        this.userId = userId;
        this.token = token;
    }

    /**
     * entity of onSuccess: {userId, isVip, startDate, expireDate, djbBalance}.
     */
    public void checkVipInfo(IBusinessCallBack cb) {
        HttpUtil.doRequest("user/queryUserVip", cb);
    }

    public void gotoClubCard(Context context) {
        context.startActivity(new Intent(context, ClubCardActivity.class));
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
