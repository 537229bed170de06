/*
 * Holds the detail of one map location as a plain tree of beans: banner items, a remark string and
 * a tbody wrapping a list of heading and HTML pairs. It has no logic beyond getters and setters,
 * so any field never set reads back as null.
 */
package com.pribebex.qingdaobeer.data.model;

import java.util.List;

/**
 * banners  顶部轮播图
 * remark   地点说明
 * tbody    特别推荐，list 中每项为标题与 HTML 内容
 */
public class QingDaoMapAddressDetialDto {

    private List<BannersBean> banners;
    private String remark;
    private TbodyBean tbody;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public TbodyBean getTbody() {
        return tbody;
    }

    public void setTbody(TbodyBean tbody) {
        this.tbody = tbody;
    }

    /**
     * Fills the BannerCommon getters from its own fields.
     */
    public static class BannersBean extends BannerCommon {
        private String imgUri;
        private String title;
        private String actionUriPath;
        private int action;

        @Override
        public String getImgUri() {
            return imgUri;
        }

        public void setImgUri(String imgUri) {
            this.imgUri = imgUri;
        }

        /**
         * title has no getter of its own; it is read only through getXBannerTitle.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String getActionUriPath() {
            return actionUriPath;
        }

        public void setActionUriPath(String actionUriPath) {
            this.actionUriPath = actionUriPath;
        }

        @Override
        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        @Override
        public String getXBannerTitle() {
            return title;
        }
    }

    /**
     * Only wraps the list, adding one level of nesting around the recommended entries.
     */
    public static class TbodyBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry: htitle is its heading and html its content as HTML.
         */
        public static class ListBean {
            private String htitle;
            private String html;

            public String getHtitle() {
                return htitle;
            }

            public void setHtitle(String htitle) {
                this.htitle = htitle;
            }

            public String getHtml() {
                return html;
            }

            public void setHtml(String html) {
                this.html = html;
            }
        }
    }
}
