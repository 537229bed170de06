package com.pribebex.officialapp.data.model;

/**
 * News detail: HTML content, title and publishDate (epoch milliseconds as a string of digits).
 */
public class NewsDetialDto {

    private String content;
    private String title;
    private String publishDate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
}
