/*
 * Holds one chat message row of the BEFORE_CONSULT_HISTORY_MESSAGE table and adapts it to the
 * ChatItemEntity contract. Each column lives in a nullable wrapper field with a plain getter and
 * setter. A few getters substitute defaults for null, and the overridden getContent, isMe,
 * getState and isRead read through them, so a row stored with gaps still answers the contract
 * without unboxing a null. getContent chooses which payload to return from getType(), inherited
 * from ChatItemEntity. The class implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.talvetor.talriro.dao;

import com.talvetor.talriro.consult.base.ChatItemEntity;

import java.io.Serializable;

/**
 * Entity mapped to table BEFORE_CONSULT_HISTORY_MESSAGE.
 */
public class BeforeConsultHistoryMessage extends ChatItemEntity implements Serializable {

    /**
     * Stays null after the no-argument constructor until a caller sets it.
     */
    private Long id;
    private String _userId;
    /**
     * Read by isMe: only the exact value 0 makes it true, and null makes it false.
     */
    private Integer _userType;
    private String _image;
    private String _audio;
    private String _text;
    private String _date;
    /**
     * May hold null; get_state and getState both report that case as 0.
     */
    private Integer _state;
    private Integer _firstConsult;
    private Long _messageId;
    private String _patientId;
    private String _sessionId;
    /**
     * May hold null; get_audioState reports that as 1, which isRead treats as read.
     */
    private Integer _audioState;
    private Integer _orderStatus;
    private Integer _age;
    private Integer _sex;
    private String _patientMobile;
    private String _areaName;
    private Integer _extBizType;
    private String _extBizId;
    private Integer _messageType;
    private String _unique;
    private String _expColumn;
    private String _expColumn2;
    private String _extBizDesc;

    /**
     * A fixed ID keeps serialized instances readable after compatible field changes, instead of
     * depending on a computed class hash.
     */
    private static final long serialVersionUID = 5177033869325541098L;

    public BeforeConsultHistoryMessage() {
    }

    public BeforeConsultHistoryMessage(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order, id first, and stores each value as given, nulls
     * included; no getter defaults are applied at this point.
     */
    public BeforeConsultHistoryMessage(Long id, String _userId, Integer _userType, String _image, String _audio, String _text, String _date, Integer _state, Integer _firstConsult, Long _messageId, String _patientId, String _sessionId, Integer _audioState, Integer _orderStatus, Integer _age, Integer _sex, String _patientMobile, String _areaName, Integer _extBizType, String _extBizId, Integer _messageType, String _unique, String _expColumn, String _expColumn2, String _extBizDesc) {
        this.id = id;
        this._userId = _userId;
        this._userType = _userType;
        this._image = _image;
        this._audio = _audio;
        this._text = _text;
        this._date = _date;
        this._state = _state;
        this._firstConsult = _firstConsult;
        this._messageId = _messageId;
        this._patientId = _patientId;
        this._sessionId = _sessionId;
        this._audioState = _audioState;
        this._orderStatus = _orderStatus;
        this._age = _age;
        this._sex = _sex;
        this._patientMobile = _patientMobile;
        this._areaName = _areaName;
        this._extBizType = _extBizType;
        this._extBizId = _extBizId;
        this._messageType = _messageType;
        this._unique = _unique;
        this._expColumn = _expColumn;
        this._expColumn2 = _expColumn2;
        this._extBizDesc = _extBizDesc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_userId() {
        return _userId;
    }

    public void set_userId(String _userId) {
        this._userId = _userId;
    }

    public Integer get_userType() {
        return _userType;
    }

    public void set_userType(Integer _userType) {
        this._userType = _userType;
    }

    public String get_image() {
        return _image;
    }

    public void set_image(String _image) {
        this._image = _image;
    }

    public String get_audio() {
        return _audio;
    }

    public void set_audio(String _audio) {
        this._audio = _audio;
    }

    public String get_text() {
        return _text;
    }

    public void set_text(String _text) {
        this._text = _text;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public Integer get_state() {
        // Null maps to 0 so callers, including the int-returning getState, can unbox safely; the
        // stored field itself stays null.
        return _state == null ? 0 : _state;
    }

    public void set_state(Integer _state) {
        this._state = _state;
    }

    public Integer get_firstConsult() {
        // Same null-to-0 rule as get_state: a stored null reads as 0, and set_firstConsult(null)
        // brings that reading back.
        return _firstConsult == null ? 0 : _firstConsult;
    }

    public void set_firstConsult(Integer _firstConsult) {
        this._firstConsult = _firstConsult;
    }

    public Long get_messageId() {
        return _messageId;
    }

    public void set_messageId(Long _messageId) {
        this._messageId = _messageId;
    }

    public String get_patientId() {
        return _patientId;
    }

    public void set_patientId(String _patientId) {
        this._patientId = _patientId;
    }

    public String get_sessionId() {
        return _sessionId;
    }

    public void set_sessionId(String _sessionId) {
        this._sessionId = _sessionId;
    }

    public Integer get_audioState() {
        // Null maps to 1, not 0, so a message whose audio state was never stored counts as read in
        // isRead.
        return _audioState == null ? 1 : _audioState;
    }

    public void set_audioState(Integer _audioState) {
        this._audioState = _audioState;
    }

    public Integer get_orderStatus() {
        return _orderStatus;
    }

    public void set_orderStatus(Integer _orderStatus) {
        this._orderStatus = _orderStatus;
    }

    public Integer get_age() {
        return _age;
    }

    public void set_age(Integer _age) {
        this._age = _age;
    }

    public Integer get_sex() {
        return _sex;
    }

    public void set_sex(Integer _sex) {
        this._sex = _sex;
    }

    public String get_patientMobile() {
        return _patientMobile;
    }

    public void set_patientMobile(String _patientMobile) {
        this._patientMobile = _patientMobile;
    }

    public String get_areaName() {
        return _areaName;
    }

    public void set_areaName(String _areaName) {
        this._areaName = _areaName;
    }

    public Integer get_extBizType() {
        return _extBizType;
    }

    public void set_extBizType(Integer _extBizType) {
        this._extBizType = _extBizType;
    }

    public String get_extBizId() {
        return _extBizId;
    }

    public void set_extBizId(String _extBizId) {
        this._extBizId = _extBizId;
    }

    public Integer get_messageType() {
        return _messageType;
    }

    public void set_messageType(Integer _messageType) {
        this._messageType = _messageType;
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

    public String get_extBizDesc() {
        return _extBizDesc;
    }

    public void set_extBizDesc(String _extBizDesc) {
        this._extBizDesc = _extBizDesc;
    }
    @Override
    public Object getContent() {
        // The type code comes from the inherited getType, not from a field of this class. Code 2
        // returns _image and code 3 returns _audio. Every other code, including unknown ones such
        // as 5, falls back to _text. The result can be null if the chosen field was never set.
        switch (getType()) {
            case 2:
                return _image;
            case 3:
                return _audio;
            default:
                return _text;
        }
    }

    @Override
    public boolean isMe() {
        // The null check comes first because comparing a null Integer with 0 would unbox it and
        // throw, so a null _userType gives false.
        return _userType != null && _userType == 0;
    }

    @Override
    public int getState() {
        // Goes through get_state so a null stored state comes back as 0 instead of throwing when
        // unboxed to int.
        return get_state();
    }

    @Override
    public boolean isRead() {
        // Uses the defaulted getter, so a null audio state reads as 1 and counts as read; any
        // stored value other than 1, such as 0 or 2, counts as unread.
        return get_audioState() == 1;
    }
}
