/*
 * Plain bean for the user-info payload; PreferenceDataUtils caches it as fastjson text, so an
 * added field needs a getter and setter to survive the cache.
 */
package com.pribebex.qingdaobeer.data.model;

/**
 * beerCount  啤酒来了已完成订单
 * isHave     是否持有啤酒来了会员，1--已持有会员，0--未持有会员（即无有效年会员）
 * isVip      是否为会员（领过3次或购买能资格）
 * paySum     消耗总抽奖数或领取奖品X数量
 */

public class QingDaoUserDto {

    private int beerCount;
    /**
     * isHave and isVip are int flags, not booleans. Per the comment above, isHave is 1 when held
     * and 0 when not.
     */
    private int isHave;
    private int isVip;
    private int paySum;
    private int todayCount;
    public int getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }
    public int getBeerCount() {
        return beerCount;
    }

    public void setBeerCount(int beerCount) {
        this.beerCount = beerCount;
    }

    public int getIsHave() {
        return isHave;
    }

    public void setIsHave(int isHave) {
        this.isHave = isHave;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getPaySum() {
        return paySum;
    }

    public void setPaySum(int paySum) {
        this.paySum = paySum;
    }
}
