/*
 * Holds one feedback message as plain fields. Nothing here checks them, and the Strings stay null
 * until set.
 */
package com.pribebex.officialapp.domain.model.request;

/**
 * User feedback: its type, a way to contact the user and the text.
 */
public class FeedBackRequest {

    private String userId;
    /**
     * A plain int with no range check, so any value set is kept as it is. It is 0 if never set.
     */
    private int type;
    private String contactWay;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
