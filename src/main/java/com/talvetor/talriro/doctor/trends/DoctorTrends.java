/*
 * Holds one doctor trends entry, built from server JSON by fromJson: a doctor's post with author
 * details, text and publish date. Plain getters and setters expose the fields, and publishDate
 * stays the string the server sent. contentType decides how DoctorTrendsAdapter shows the entry,
 * with 2 marking an article that is opened by its contentTypeId.
 */
package com.talvetor.talriro.doctor.trends;

import org.json.JSONObject;

public class DoctorTrends {

    private String expertId;
    private String doctorName;
    private String doctorPhoto;
    private String title;
    private String content;
    private Long publishId;
    private String publishDate;
    /**
     * A value of 2 means a web article in DoctorTrendsAdapter; any other value shows the content
     * as plain text.
     */
    private int contentType;
    private String contentTypeId;


    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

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

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentTypeId() {
        return contentTypeId;
    }

    public void setContentTypeId(String contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    /**
     * Every key is optional: a missing string becomes empty, and a missing or non-numeric
     * publishId or contentType becomes 0. For example, {"title":"Hi","contentType":2} gives title
     * "Hi", contentType 2, and an empty name, photo and contentTypeId.
     */
    public static DoctorTrends fromJson(JSONObject json) {
        DoctorTrends trends = new DoctorTrends();

        trends.setExpertId(json.optString("expertId", ""));
        trends.setDoctorName(json.optString("doctorName", ""));
        trends.setDoctorPhoto(json.optString("doctorPhoto", ""));
        trends.setTitle(json.optString("title", ""));
        trends.setContent(json.optString("content", ""));
        trends.setPublishId(json.optLong("publishId", 0));
        trends.setPublishDate(json.optString("publishDate", ""));
        trends.setContentType(json.optInt("contentType", 0));
        String contentTypeId = json.optString("contentTypeId", "");
        trends.setContentTypeId(contentTypeId);

        return trends;
    }
}
