/*
 * Plain data holder for one message record: fourteen private fields, each with a getter and setter
 * that store and return the value unchanged, plus seven int constants. No field has an
 * initializer, so every value is null until a constructor or setter assigns it, unlike
 * QuickOrderMessage, which starts several strings as empty.
 */
package com.talvetor.talriro.dao;

public class WeiYiMessage {

    /**
     * Seven codes, 0 through 6, one per constant. The class never checks _messageype against them,
     * so any Integer, or null, can be stored.
     */
    public static final int text = 0;
    public static final int image = 1;
    public static final int h5 = 2;
    public static final int register = 3;
    public static final int phone = 4;
    public static final int contact = 5;
    public static final int contact_verify_result = 6;

    private Long id;
    private String _title;
    private String _imageUrl;
    private String _content;
    /**
     * The boxed Integer and Boolean types let _messageype and _isDownload be null, which keeps an
     * unset value apart from 0 or false.
     */
    private Integer _messageype;
    private String _time;
    private String _skipUrl;
    private Boolean _isDownload;
    private String _unique;
    /**
     * The five consult fields are plain strings, including _consultTime and _consultPrice, so no
     * time parsing or price arithmetic happens here.
     */
    private String _consultDoctor;
    private String _consultTime;
    private String _consultPrice;
    private String _consultname;
    private String _consultId;

    public WeiYiMessage() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public WeiYiMessage(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned directly with no checks. Eleven of the fourteen parameters are
     * Strings, so swapping two of them still compiles and stores each value in the wrong field.
     */
    public WeiYiMessage(Long id, String _title, String _imageUrl, String _content,
            Integer _messageype, String _time, String _skipUrl, Boolean _isDownload,
            String _unique, String _consultDoctor, String _consultTime, String _consultPrice,
            String _consultname, String _consultId) {
        this.id = id;
        this._title = _title;
        this._imageUrl = _imageUrl;
        this._content = _content;
        this._messageype = _messageype;
        this._time = _time;
        this._skipUrl = _skipUrl;
        this._isDownload = _isDownload;
        this._unique = _unique;
        this._consultDoctor = _consultDoctor;
        this._consultTime = _consultTime;
        this._consultPrice = _consultPrice;
        this._consultname = _consultname;
        this._consultId = _consultId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_imageUrl() {
        return _imageUrl;
    }

    public void set_imageUrl(String _imageUrl) {
        this._imageUrl = _imageUrl;
    }

    public String get_content() {
        return _content;
    }

    public void set_content(String _content) {
        this._content = _content;
    }

    public Integer get_messageype() {
        return _messageype;
    }

    public void set_messageype(Integer _messageype) {
        this._messageype = _messageype;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public String get_skipUrl() {
        return _skipUrl;
    }

    public void set_skipUrl(String _skipUrl) {
        this._skipUrl = _skipUrl;
    }

    public Boolean get_isDownload() {
        return _isDownload;
    }

    public void set_isDownload(Boolean _isDownload) {
        this._isDownload = _isDownload;
    }

    public String get_unique() {
        return _unique;
    }

    public void set_unique(String _unique) {
        this._unique = _unique;
    }

    public String get_consultDoctor() {
        return _consultDoctor;
    }

    public void set_consultDoctor(String _consultDoctor) {
        this._consultDoctor = _consultDoctor;
    }

    public String get_consultTime() {
        return _consultTime;
    }

    public void set_consultTime(String _consultTime) {
        this._consultTime = _consultTime;
    }

    public String get_consultPrice() {
        return _consultPrice;
    }

    public void set_consultPrice(String _consultPrice) {
        this._consultPrice = _consultPrice;
    }

    public String get_consultname() {
        return _consultname;
    }

    public void set_consultname(String _consultname) {
        this._consultname = _consultname;
    }

    public String get_consultId() {
        return _consultId;
    }

    public void set_consultId(String _consultId) {
        this._consultId = _consultId;
    }
}
