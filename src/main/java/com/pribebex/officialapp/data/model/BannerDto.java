/*
 * Fills BannerCommon's image, action path and action getters from its own fields. newsId and title
 * are extra fields for this banner type.
 */
package com.pribebex.officialapp.data.model;

/**
 * One banner. A tap opens actionUriPath in a web page when set, otherwise the news item newsId.
 */
public class BannerDto extends BannerCommon {

    private String imgUri;
    private String actionUriPath;
    /**
     * action is passed through unchanged; this class gives its values no meaning.
     */
    private int action;
    private String newsId;
    private String title;

    /**
     * Returns the same title as getTitle, under the name the banner base type uses.
     */
    public String getXBannerTitle() {
        return title;
    }

    @Override
    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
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

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
