/*
 * Carries a leaderboard: the caller's own rank, today's found count, days left and time used, plus
 * a list of ranked users. Each listed user has its own order, count and time used. All values are
 * plain fields with getters and setters, with no checks or defaults beyond Java's zero and null,
 * so an unset list reads as null.
 */
package com.pribebex.qingdaobeer.data.model;

import java.util.List;

/**
 * myRanking  我的排名
 * dayCount   今日找到数量
 * hadDays    活动剩余天数
 * usedtm     用时，毫秒
 * userList   排行榜用户
 */
public class QingDaoRankListDto {

    private int myRanking;
    private int dayCount;
    private int hadDays;
    /**
     * A long, because a millisecond count passes the int limit of 2,147,483,647 after about 24.9
     * days.
     */
    private long usedtm;
    private List<UserListBean> userList;

    public int getMyRanking() {
        return myRanking;
    }

    public void setMyRanking(int myRanking) {
        this.myRanking = myRanking;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getHadDays() {
        return hadDays;
    }

    public void setHadDays(int hadDays) {
        this.hadDays = hadDays;
    }

    public long getUsedtm() {
        return usedtm;
    }

    public void setUsedtm(long usedtm) {
        this.usedtm = usedtm;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object.
     */
    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class UserListBean {
        private String headUrl;
        private String name;
        private int order;
        private int count;
        private long usedtm;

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

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getUsedtm() {
            return usedtm;
        }

        public void setUsedtm(long usedtm) {
            this.usedtm = usedtm;
        }
    }
}
