/*
 * Plain bean for the lottery-count payload that IRestApi.getLottery returns; the class comment
 * below lists what each field means. All six counts are ints, so any field never set reads as 0
 * rather than null.
 */
package com.pribebex.qingdaobeer.data.model;

/**
 * haveSum    持有抽奖次数
 * paySum     已消耗抽奖次数
 * payment    购买一次花费的积分数
 * times      累计领奖次数
 * usedCount  总共消耗抽奖次数
 * vipCount   VIP领奖次数
 */

public class QingDaoLotteryDto {
    /**
     * paySum and usedCount both count consumed draws; the code keeps them separate and never
     * derives one from the other.
     */
    private int haveSum;
    private int paySum;
    private int payment;
    private int times;
    private int usedCount;
    private int vipCount;

    public int getHaveSum() {
        return haveSum;
    }

    public void setHaveSum(int haveSum) {
        this.haveSum = haveSum;
    }

    public int getPaySum() {
        return paySum;
    }

    public void setPaySum(int paySum) {
        this.paySum = paySum;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }
}
