/*
 * Represents one stored chat message of a consult session and adapts it to ChatItemEntity. Plain
 * getters and setters hold a Long id plus twenty nullable fields, with two exceptions: get_state
 * turns a null state into 0 and get_audioState turns a null audio state into 1. The overrides
 * build on those getters. getState returns get_state, isRead compares get_audioState with 1, isMe
 * checks _userType, and getContent picks the _text, _image or _audio field by the superclass's
 * getType.
 */
package com.talvetor.talriro.dao;

import com.talvetor.talriro.consult.base.ChatItemEntity;

import java.io.Serializable;

public class ConsultHistoryMessage extends ChatItemEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized messages readable across compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 3902775563893855764L;

    private Long id;
    private String _userId;
    private Integer _userType;
    private String _image;
    private String _audio;
    private String _text;
    private String _date;
    private Integer _state;
    private Long _messageId;
    private String _patientPhoto;
    private String _patientId;
    private String _patientSex;
    private String _patientName;
    private String _patientAge;
    private String _sessionId;
    private Integer _audioState;
    private String _areaName;
    private String _doctorName;
    private String _doctorPhoto;
    private String _expColumn;
    private String _expColumn2;

    public ConsultHistoryMessage() {
    }

    public ConsultHistoryMessage(Long id) {
        this.id = id;
    }

    /**
     * Arguments fill the fields in declaration order. Many neighbouring parameters are Strings, so
     * a swapped pair compiles but stores data in the wrong fields.
     */
    public ConsultHistoryMessage(Long id, String _userId, Integer _userType, String _image, String _audio, String _text, String _date, Integer _state, Long _messageId, String _patientPhoto, String _patientId, String _patientSex, String _patientName, String _patientAge, String _sessionId, Integer _audioState, String _areaName, String _doctorName, String _doctorPhoto, String _expColumn, String _expColumn2) {
        this.id = id;
        this._userId = _userId;
        this._userType = _userType;
        this._image = _image;
        this._audio = _audio;
        this._text = _text;
        this._date = _date;
        this._state = _state;
        this._messageId = _messageId;
        this._patientPhoto = _patientPhoto;
        this._patientId = _patientId;
        this._patientSex = _patientSex;
        this._patientName = _patientName;
        this._patientAge = _patientAge;
        this._sessionId = _sessionId;
        this._audioState = _audioState;
        this._areaName = _areaName;
        this._doctorName = _doctorName;
        this._doctorPhoto = _doctorPhoto;
        this._expColumn = _expColumn;
        this._expColumn2 = _expColumn2;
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

    /**
     * A null state reads as 0, so callers never unbox null. The field itself stays null until it
     * is set.
     */
    public Integer get_state() {
        return _state == null ? 0 : _state;
    }

    public void set_state(Integer _state) {
        this._state = _state;
    }

    public Long get_messageId() {
        return _messageId;
    }

    public void set_messageId(Long _messageId) {
        this._messageId = _messageId;
    }

    public String get_patientPhoto() {
        return _patientPhoto;
    }

    public void set_patientPhoto(String _patientPhoto) {
        this._patientPhoto = _patientPhoto;
    }

    public String get_patientId() {
        return _patientId;
    }

    public void set_patientId(String _patientId) {
        this._patientId = _patientId;
    }

    public String get_patientSex() {
        return _patientSex;
    }

    public void set_patientSex(String _patientSex) {
        this._patientSex = _patientSex;
    }

    public String get_patientName() {
        return _patientName;
    }

    public void set_patientName(String _patientName) {
        this._patientName = _patientName;
    }

    public String get_patientAge() {
        return _patientAge;
    }

    public void set_patientAge(String _patientAge) {
        this._patientAge = _patientAge;
    }

    public String get_sessionId() {
        return _sessionId;
    }

    public void set_sessionId(String _sessionId) {
        this._sessionId = _sessionId;
    }

    /**
     * A null audio state reads as 1, which isRead treats as read. For example, a message built
     * with the id-only constructor reports isRead() as true.
     */
    public Integer get_audioState() {
        return _audioState == null ? 1 : _audioState;
    }

    public void set_audioState(Integer _audioState) {
        this._audioState = _audioState;
    }

    public String get_areaName() {
        return _areaName;
    }

    public void set_areaName(String _areaName) {
        this._areaName = _areaName;
    }

    public String get_doctorName() {
        return _doctorName;
    }

    public void set_doctorName(String _doctorName) {
        this._doctorName = _doctorName;
    }

    public String get_doctorPhoto() {
        return _doctorPhoto;
    }

    public void set_doctorPhoto(String _doctorPhoto) {
        this._doctorPhoto = _doctorPhoto;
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

    @Override
    public Object getContent() {
        // getType comes from ChatItemEntity, and its value picks the field. Type 2 gives _image
        // and type 3 gives _audio. Types 1, 4, 5 and any other value give _text, so an
        // unrecognised type still returns the text, which may be null.
        Object object;

        switch (getType()) {
            case 1:
                object = _text;
                break;
            case 2:
                object = _image;
                break;
            case 3:
                object = _audio;
                break;
            case 4:
                object = _text;
                break;
            case 5:
                object = _text;
                break;
            default:
                object = _text;
                break;
        }
        return object;
    }

    @Override
    public boolean isMe() {
        // A null _userType is treated as not sent by this user; only 0 counts as sent by this user.
        return _userType != null && _userType == 0 ? true : false;
    }

    @Override
    public int getState() {
        // Goes through get_state, so a null state is reported as 0 instead of throwing when
        // unboxed into int.
        return get_state();
    }

    @Override
    public boolean isRead() {
        // Uses the defaulting getter, so only a stored value other than 1 counts as unread; null
        // counts as read.
        return get_audioState() == 1 ? true : false;
    }
}
