/*
 * Describes one purchasable VIP plan. PayListView shows each plan as a row and hands the tapped
 * one back, so its orderType can be used when ordering.
 */
package com.pribebex.clubcard.dto;

/**
 * orderType   套餐类型（下单参数）
 * days        套餐天数
 * orderPrice  价格，单位分
 */
public class VipDto {

    private int orderType;
    private String name;
    private int days;
    /**
     * The price is in fen, so 1990 shows as 19.9元 after PayListView divides it by 100.0.
     */
    private int orderPrice;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }
}
