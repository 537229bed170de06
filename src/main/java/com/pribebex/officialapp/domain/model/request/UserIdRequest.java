/*
 * Holds one mutable user id string, written and read through its two accessors.
 */
package com.pribebex.officialapp.domain.model.request;

/**
 * 查询用户信息请求类
 */
public class UserIdRequest {
    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
