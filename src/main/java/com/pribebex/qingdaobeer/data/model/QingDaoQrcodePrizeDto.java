/*
 * Holds one QR scan's result as plain fields with accessors: the prize, if any, as a nested
 * name-and-image pair, plus two int counts. Unlike the prize-draw record it is not Parcelable, so
 * it cannot be put into an Intent or Bundle as it is.
 */
package com.pribebex.qingdaobeer.data.model;

/**
 * prise      本次扫码中的奖品，未中奖为 null
 * bearCount  获得的啤酒数
 * vipCount   VIP 额外获得数
 */
public class QingDaoQrcodePrizeDto {

    private PriseBean prise;
    private int bearCount;
    private int vipCount;

    public PriseBean getPrise() {
        return prise;
    }

    public void setPrise(PriseBean prise) {
        this.prise = prise;
    }

    public int getBearCount() {
        return bearCount;
    }

    public void setBearCount(int bearCount) {
        this.bearCount = bearCount;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public static class PriseBean {
        private String name;
        /**
         * The image field is named headSrc here, where the other records use headUrl or head.
         */
        private String headSrc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadSrc() {
            return headSrc;
        }

        public void setHeadSrc(String headSrc) {
            this.headSrc = headSrc;
        }
    }
}
