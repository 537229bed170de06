/*
 * Holds the VIP status reply with the same fields that checkVipInfo's onSuccess entity lists. The
 * getter and setter pairs let a JSON library fill it by property name.
 */
package com.pribebex.clubcard.dto;

/**
 * isVip       1--会员，其他--非会员
 * startDate   会员开始日期
 * expireDate  会员到期日期
 * djbBalance  电竞币余额
 */
public class UserVipInfo {

    private String userId;
    /**
     * Only 1 means member. A missing field leaves the default 0, which reads as non-member.
     */
    private int isVip;
    private String startDate;
    /**
     * The expiry date is kept as the server's text and is not parsed here.
     */
    private String expireDate;
    private int djbBalance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getDjbBalance() {
        return djbBalance;
    }

    public void setDjbBalance(int djbBalance) {
        this.djbBalance = djbBalance;
    }
}
