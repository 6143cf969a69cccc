/*
 * Holds one row of BASE_MESSAGE for BaseMessageDao, plus a tag that is never stored. Seventeen
 * fields are stored; the six int fields are primitives that default to 0 and sit in NOT NULL
 * columns, while id and the String fields may be null. The class implements Serializable, so a
 * message can be passed on as one object; the DAO builds instances through the full constructor
 * and writes them back through the getters.
 */
package com.talvetor.talriro.dao;

import java.io.Serializable;

/**
 * Entity mapped to table BASE_MESSAGE.
 */
public class BaseMessage implements Serializable {

    /**
     * Null until insert; the DAO then sets it to the new row id.
     */
    private Long id;
    /**
     * A primitive int, so it cannot be null; it defaults to 0 and its column is NOT NULL.
     */
    private int transferType;
    private int formatType;
    /**
     * Despite its name, this is a String stored in the CONTEXT text column, not an Android
     * Context.
     */
    private String context;
    private String username;
    private String fromId;
    private String toId;
    /**
     * The date is kept as text exactly as stored; nothing here parses or checks its format.
     */
    private String date;
    /**
     * Like the other int fields, this has no null state, so 0 is also what an unset value reads
     * as.
     */
    private int stateId;
    private String sessionId;
    private String headImageUrl;
    private int _audioState;
    private int _num;
    private String _caption;
    /**
     * Its column is UNIQUE, so two stored messages cannot share the same non-null value.
     */
    private String _unique;
    private String _expColumn;
    private String _expColumn2;
    /** Not stored: set by MessageManager to the record a push produced, read when it is shown. */
    private Object tag;

    /**
     * A fixed value keeps serialized objects readable when the class changes in compatible ways;
     * changing it makes objects serialized with the old value unreadable.
     */
    private static final long serialVersionUID = 3618364101273952815L;

    /**
     * Leaves the ints at 0 and the references at null, so a save stores 0 in every NOT NULL
     * column.
     */
    public BaseMessage() {
    }

    public BaseMessage(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column order 0 to 16 used by the DAO's readEntity, and the
     * tag is not a parameter.
     */
    public BaseMessage(Long id, int transferType, int formatType, String context, String username, String fromId, String toId, String date, int stateId, String sessionId, String headImageUrl, int _audioState, int _num, String _caption, String _unique, String _expColumn, String _expColumn2) {
        this.id = id;
        this.transferType = transferType;
        this.formatType = formatType;
        this.context = context;
        this.username = username;
        this.fromId = fromId;
        this.toId = toId;
        this.date = date;
        this.stateId = stateId;
        this.sessionId = sessionId;
        this.headImageUrl = headImageUrl;
        this._audioState = _audioState;
        this._num = _num;
        this._caption = _caption;
        this._unique = _unique;
        this._expColumn = _expColumn;
        this._expColumn2 = _expColumn2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public int getFormatType() {
        return formatType;
    }

    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int get_audioState() {
        return _audioState;
    }

    public void set_audioState(int _audioState) {
        this._audioState = _audioState;
    }

    public int get_num() {
        return _num;
    }

    public void set_num(int _num) {
        this._num = _num;
    }

    public String get_caption() {
        return _caption;
    }

    public void set_caption(String _caption) {
        this._caption = _caption;
    }

    public String get_unique() {
        return _unique;
    }

    public void set_unique(String _unique) {
        this._unique = _unique;
    }

    public String get_expColumn() {
        return _expColumn;
    }

    public void set_expColumn(String _expColumn) {
        this._expColumn = _expColumn;
    }

    public String get_expColumn2() {
        return _expColumn2;
    }

    public void set_expColumn2(String _expColumn2) {
        this._expColumn2 = _expColumn2;
    }
    /**
     * The tag is in neither the constructor nor the DAO, so a message reloaded from the database
     * has a null tag.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
