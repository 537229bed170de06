/*
 * Carries the welfare page's data: one nested item with an image url, and a list of users, each
 * with an image url, a name and a string uid. Its UserListBean shares its simple name with the
 * leaderboard's nested type but has different fields, so code using both must name the outer class
 * to get the right one.
 */
package com.pribebex.qingdaobeer.data.model;

import java.util.List;

/**
 * welfareInfo  福利领取地点图片
 * userList     已领取福利的用户
 */
public class QingDaoWelfareDto {

    private WelfareInfoBean welfareInfo;
    private List<UserListBean> userList;

    public WelfareInfoBean getWelfareInfo() {
        return welfareInfo;
    }

    public void setWelfareInfo(WelfareInfoBean welfareInfo) {
        this.welfareInfo = welfareInfo;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class WelfareInfoBean {
        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }

    public static class UserListBean {
        private String headUrl;
        private String name;
        private String uid;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
