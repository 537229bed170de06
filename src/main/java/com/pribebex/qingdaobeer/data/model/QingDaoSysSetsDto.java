/*
 * Carries system settings: a target count and one list of banners for all pages. Only the nested
 * banner type is Parcelable, which is what the android.os imports serve. A single banner or a
 * banner list can therefore go into an Intent or Bundle, but the whole settings object cannot.
 * Each banner is four strings, written and read in the same order: pageCode, action, src, title.
 */
package com.pribebex.qingdaobeer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * beerSum  寻啤目标总数
 * banners  各页面图片，pageCode 为 indexPage/hopsPage/payPage/prizePage/welfarePage
 */
public class QingDaoSysSetsDto {

    private int beerSum;
    private List<BannersBean> banners;

    public int getBeerSum() {
        return beerSum;
    }

    public void setBeerSum(int beerSum) {
        this.beerSum = beerSum;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    /**
     * action is one of findBeer, topList, payList, hops, welfare (indexPage banners only).
     */
    public static class BannersBean implements Parcelable {
        private String pageCode;
        private String action;
        private String src;
        private String title;

        public BannersBean() {
        }

        /**
         * Must read in the order writeToParcel writes. All four fields are strings, so swapping
         * two lines here would silently trade their values instead of failing.
         */
        protected BannersBean(Parcel in) {
            pageCode = in.readString();
            action = in.readString();
            src = in.readString();
            title = in.readString();
        }

        /**
         * Android looks up a public static field with exactly this name to rebuild banners,
         * including arrays of them through newArray.
         */
        public static final Creator<BannersBean> CREATOR = new Creator<BannersBean>() {
            @Override
            public BannersBean createFromParcel(Parcel in) {
                return new BannersBean(in);
            }

            @Override
            public BannersBean[] newArray(int size) {
                return new BannersBean[size];
            }
        };

        public String getPageCode() {
            return pageCode;
        }

        public void setPageCode(String pageCode) {
            this.pageCode = pageCode;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            // Zero, since the four string fields hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pageCode);
            dest.writeString(action);
            dest.writeString(src);
            dest.writeString(title);
        }
    }
}
