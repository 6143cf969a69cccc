/*
 * Mutable holder for consult request parameters such as title, content, session id, paging, search
 * and image data, with no behaviour beyond its accessors.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

public class ConsultParams {

    private String title;

    private String content;

    private String sessionId;

    /**
     * payType, serviceType and channel have getters only, so they keep their starting values of 0,
     * 0 and 2.
     */
    private int payType = 0;

    private int serviceType = 0;

    private int channel = 2;

    private int duration;

    public int getStatus() {
        return status;
    }

    /**
     * status has a getter but no setter and, like fee and imageUrl, keeps its default of 0 or
     * null.
     */
    private int status;
    private int pageNo;

    /**
     * keyword, searchKey, tagText and extra start as empty strings, so they hold "" rather than
     * null before any setter runs; keyword has no accessor here and searchKey only a setter.
     */
    private String keyword = "";
    private String searchKey = "";

    private String photoUrl;

    private String imageUrl;

    private String tagText = "";

    private String extra = "";

    /**
     * remark is a public field, read and written directly rather than through accessors.
     */
    public String remark;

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getPayType() {
        return this.payType;
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public int getChannel() {
        return this.channel;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private int fee;

    public int getFee() {
        return fee;
    }
}
