/*
 * Holds the rule page's data: a remark text and a list of prizes, each with a name, an image field
 * named head and an int order. All are plain fields with accessors, and an unset list reads as
 * null.
 */
package com.pribebex.qingdaobeer.data.model;

import java.util.List;

/**
 * remark     规则说明（HTML）
 * priseList  奖品列表，order 1-3 显示奖牌
 */
public class QingDaoRuleDto {

    private String remark;
    private List<PriseListBean> priseList;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so a caller that sorts or trims it changes this object.
     */
    public List<PriseListBean> getPriseList() {
        return priseList;
    }

    public void setPriseList(List<PriseListBean> priseList) {
        this.priseList = priseList;
    }

    public static class PriseListBean {
        private String name;
        private String head;
        private int order;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
