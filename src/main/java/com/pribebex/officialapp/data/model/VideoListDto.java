/*
 * Holds the video page data parsed into two lists: banner videos and match groups, where each
 * group carries its own videos. Banner items extend BannerCommon and report their url as the
 * action path, with action 0. Match groups are Parcelable but write only their id and name, so a
 * group rebuilt from a Parcel has a null video list. Content items extend the group type, so they
 * inherit its id, name and Parcel methods.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Video page: banner videos and the videos grouped by match.
 */
public class VideoListDto {

    /**
     * Null until setBannerVideoList runs. The getter hands back the stored list itself, so changes
     * made through it show here.
     */
    private List<BannerVideoListBean> bannerVideoList;
    private List<MatchVideoListBean> matchVideoList;

    public List<BannerVideoListBean> getBannerVideoList() {
        return bannerVideoList;
    }

    public void setBannerVideoList(List<BannerVideoListBean> bannerVideoList) {
        this.bannerVideoList = bannerVideoList;
    }

    public List<MatchVideoListBean> getMatchVideoList() {
        return matchVideoList;
    }

    public void setMatchVideoList(List<MatchVideoListBean> matchVideoList) {
        this.matchVideoList = matchVideoList;
    }

    /**
     * A video banner: its picture, title and the video url.
     */
    public static class BannerVideoListBean extends BannerCommon {
        private String imgUri;
        private String title;
        private String url;

        /**
         * A video banner opens its url.
         */
        @Override
        public String getActionUriPath() {
            // Gives the same value as getUrl, so the url set on the banner is the one its action
            // opens.
            return url;
        }

        @Override
        public int getAction() {
            // Every video banner reports action 0, whatever its url holds.
            return 0;
        }

        public String getImgUri() {
            return imgUri;
        }

        public void setImgUri(String imgUri) {
            this.imgUri = imgUri;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The videos of one match; id is the match id for the full list.
     */
    public static class MatchVideoListBean implements Parcelable {
        private int id;
        private String name;
        /**
         * Not written to the Parcel, so it is null on any copy made through CREATOR.
         */
        private List<MatchVideoContentListBean> matchVideoContentList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<MatchVideoContentListBean> getMatchVideoContentList() {
            return matchVideoContentList;
        }

        public void setMatchVideoContentList(List<MatchVideoContentListBean> matchVideoContentList) {
            this.matchVideoContentList = matchVideoContentList;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0 is the value to report.
            return 0;
        }

        /**
         * The videos stay behind: the receiver only needs the match id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id then name must match the reads in the Parcel constructor. A new
            // parcelled field has to be added at the same place in both.
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public MatchVideoListBean() {
        }

        /**
         * Reads back in the order written: the int id, then the name string.
         */
        protected MatchVideoListBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        /**
         * Android needs this static field to rebuild the object from a Parcel. It always builds a
         * MatchVideoListBean, even for a subclass instance.
         */
        public static final Creator<MatchVideoListBean> CREATOR = new Creator<MatchVideoListBean>() {
            @Override
            public MatchVideoListBean createFromParcel(Parcel source) {
                return new MatchVideoListBean(source);
            }

            @Override
            public MatchVideoListBean[] newArray(int size) {
                return new MatchVideoListBean[size];
            }
        };

        /**
         * One video. publishDate is epoch milliseconds as a string of digits. It extends
         * MatchVideoListBean because the video list rows hold both kinds as that type.
         */
        public static class MatchVideoContentListBean extends MatchVideoListBean {
            /**
             * These four fields are not in the inherited writeToParcel, so parcelling a content
             * item carries only its inherited id and name.
             */
            private String title;
            private String url;
            private String icon;
            private String publishDate;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }
        }
    }
}
