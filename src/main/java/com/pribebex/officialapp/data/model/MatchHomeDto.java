/*
 * Groups the four lists that make up the match home screen and defines their item types as nested
 * classes. Rolling news items implement TextInterface: getText supplies the title as a
 * SpannableStringBuilder and getObject returns the item itself, so a tapped line leads back to its
 * bean. Hot topics inherit title and content from MasterMatchContentListBean and add media fields.
 * None of these types is Parcelable, and with no constructor setting them, every list field starts
 * as null.
 */
package com.pribebex.officialapp.data.model;

import android.text.SpannableStringBuilder;
import com.pribebex.officialapp.view.model.TextInterface;
import java.util.List;

/**
 * Match home page: banners, rolling news, recent matches and hot topics.
 */
public class MatchHomeDto {

    /**
     * Each getter returns the same list object that was set, with no copy, so a caller that
     * changes it changes the stored list.
     */
    private List<BannerListBean> bannerList;
    private List<RollNewsListBean> rollNewsList;
    private List<RecentMatchListBean> recentMatchList;
    private List<HotTopicsBean> latestHotTopicsList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RollNewsListBean> getRollNewsList() {
        return rollNewsList;
    }

    public void setRollNewsList(List<RollNewsListBean> rollNewsList) {
        this.rollNewsList = rollNewsList;
    }

    public List<RecentMatchListBean> getRecentMatchList() {
        return recentMatchList;
    }

    public void setRecentMatchList(List<RecentMatchListBean> recentMatchList) {
        this.recentMatchList = recentMatchList;
    }

    public List<HotTopicsBean> getLatestHotTopicsList() {
        return latestHotTopicsList;
    }

    public void setLatestHotTopicsList(List<HotTopicsBean> latestHotTopicsList) {
        this.latestHotTopicsList = latestHotTopicsList;
    }

    /**
     * A home banner; only banners with isShow 1 are shown.
     */
    public static class BannerListBean extends BannerDto {
        /**
         * Plain int, so a fresh bean holds 0 rather than the shown value 1.
         */
        private int isShow;

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * One rolling news line; a tap opens the news item newsId.
     */
    public static class RollNewsListBean extends TextInterface {
        private String title;
        private String newsId;
        private long createDate;

        /**
         * The rolling text shows the title; a tap hands back this bean.
         */
        @Override
        public SpannableStringBuilder getText() {
            // Builds a fresh builder from title on each call, so spans a caller adds are not kept
            // in the bean.
            return new SpannableStringBuilder(title);
        }

        @Override
        public Object getObject() {
            // Returns the bean itself rather than a copy, so a tap handler can cast it back to
            // RollNewsListBean and read newsId.
            return this;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }

    /**
     * A recent match; id is the match id for its detail.
     */
    public static class RecentMatchListBean {
        /**
         * An int, unlike the String matchInfoId beside it; per the class comment this int id is
         * the one that opens the match detail.
         */
        private int id;
        private String matchInfoId;
        private String imageUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMatchInfoId() {
            return matchInfoId;
        }

        public void setMatchInfoId(String matchInfoId) {
            this.matchInfoId = matchInfoId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * A titled block with HTML content.
     */
    public static class MasterMatchContentListBean {
        /**
         * Base of HotTopicsBean, which inherits this title and content.
         */
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A hot topic. type: 1 news, 2 video. newsVideoId > 0 is the news item to open; duration is
     * shown as text.
     */
    public static class HotTopicsBean extends MasterMatchContentListBean {
        /**
         * 1 or 2 per the class comment; a fresh bean holds 0, which matches neither.
         */
        private int type;
        /**
         * Starts at 0 in a fresh bean, so the newsVideoId > 0 test from the class comment treats
         * an unset id as nothing to open.
         */
        private int newsVideoId;
        private String videoUrl;
        private String tabUrl;
        /**
         * Up to three news pictures kept in separate fields rather than a list; any of them may be
         * left null.
         */
        private String newsPicUrl1;
        private String newsPicUrl2;
        private String newsPicUrl3;
        private String videoPicUrl;
        private String duration;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNewsVideoId() {
            return newsVideoId;
        }

        public void setNewsVideoId(int newsVideoId) {
            this.newsVideoId = newsVideoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getTabUrl() {
            return tabUrl;
        }

        public void setTabUrl(String tabUrl) {
            this.tabUrl = tabUrl;
        }

        public String getNewsPicUrl1() {
            return newsPicUrl1;
        }

        public void setNewsPicUrl1(String newsPicUrl1) {
            this.newsPicUrl1 = newsPicUrl1;
        }

        public String getNewsPicUrl2() {
            return newsPicUrl2;
        }

        public void setNewsPicUrl2(String newsPicUrl2) {
            this.newsPicUrl2 = newsPicUrl2;
        }

        public String getNewsPicUrl3() {
            return newsPicUrl3;
        }

        public void setNewsPicUrl3(String newsPicUrl3) {
            this.newsPicUrl3 = newsPicUrl3;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
