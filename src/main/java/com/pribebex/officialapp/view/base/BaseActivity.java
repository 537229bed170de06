/*
 * Activity base that adds goLogin, which starts UserAccountActivity on top of the current activity
 * without finishing it.
 */
package com.pribebex.officialapp.view.base;

import android.content.Intent;

import com.pribebex.officialapp.view.activity.UserAccountActivity;

/**
 * 基础页面，提供登录等公共接口
 */
public class BaseActivity extends SuperBaseActivity {

    /**
     * 跳转到登陆页面
     */
    public void goLogin() {
        Intent intent = new Intent(this, UserAccountActivity.class);
        startActivity(intent);
    }
}
