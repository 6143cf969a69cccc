/*
 * Plain holder for one advertisement's image URL, which AdGalleryAdapter displays, and its link
 * URL; both stay null until set.
 */
package com.talvetor.talriro.consult.after.followupvisit;

/**
 * 广告实体类
 */
public class AdvertisementEntity {
    private String imageUrl;
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

}
