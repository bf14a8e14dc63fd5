package com.meltavan.domain.model;

/**
 * What to share. type 1 QQ, 2 WeChat chat, 3 WeChat timeline, 0 or less lets the user choose.
 * With no url the image itself is shared.
 */
public class ShareInfo {
    private Integer type;
    private String title;
    private String description;
    private String image;
    private String url;
    private String thumbnail;

    public ShareInfo(Integer type, String title, String description, String image, String url, String thumbnail) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.image = image;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
