/*
 * Holds a single user id string that is sent as request data for an interface call.
 */
package com.pribebex.qingdaobeer.domain.model.request;

public class UserIdRequest {//接口请求数据
    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
