/*
 * Carries one LOGISTICS_MESSAGE row as a nullable Long key plus text fields and an optional
 * integer type, all nullable so that SQL NULLs survive a load.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table LOGISTICS_MESSAGE.
 */
public class LogisticsMessage {

    private Long id;
    private String orderId;
    private String title;
    private String content;
    private String caption;
    /**
     * A boxed Integer rather than int, so a NULL MESSAGE_TYPE column reads back as null rather
     * than 0.
     */
    private Integer messageType;
    /**
     * Kept as text exactly as stored in the TIME column; no parsing happens here.
     */
    private String time;

    public LogisticsMessage() {
    }

    /**
     * Leaves every field except id null.
     */
    public LogisticsMessage(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the table's column order, which LogisticsMessageDao.readEntity
     * relies on when it passes the cursor values positionally.
     */
    public LogisticsMessage(Long id, String orderId, String title, String content, String caption, Integer messageType, String time) {
        this.id = id;
        this.orderId = orderId;
        this.title = title;
        this.content = content;
        this.caption = caption;
        this.messageType = messageType;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
