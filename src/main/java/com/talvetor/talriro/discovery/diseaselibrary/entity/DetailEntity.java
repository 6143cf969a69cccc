/*
 * Plain data holder for one disease detail entry, with a title, text content and an image URL, all
 * Strings that stay null until their setters are called.
 */
package com.talvetor.talriro.discovery.diseaselibrary.entity;

/** 疾病详情Entity类 */
public class DetailEntity {
    private String title;
    private String content;
    private String imageUrl;

    /** 获取疾病标题 */
    public String getTitle() {
        return title;
    }

    /** 设置疾病标题 */
    public void setTitle(String title) {
        this.title = title;
    }

    /** 获取疾病的具体内容 */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 设置疾病的图片 */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
