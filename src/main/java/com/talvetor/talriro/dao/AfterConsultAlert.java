/*
 * Holds one row of AFTER_CONSULT_ALERT for AfterConsultAlertDao: fifteen nullable fields, each
 * with a getter and setter and no logic. Every field uses a wrapper or String type, so a SQL NULL
 * column stays null here instead of turning into 0. The DAO fills new instances through the full
 * constructor and writes them back field by field.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table AFTER_CONSULT_ALERT.
 */
public class AfterConsultAlert {

    /**
     * Null until the row is inserted; the DAO then sets it to the row id, which is the table's
     * primary key.
     */
    private Long id;
    private String _doctorId;
    private String _userName;
    /**
     * Integer, not int, so a missing value is kept apart from 0; it is stored in an INTEGER
     * column.
     */
    private Integer _type;
    private String _photo;
    private String _content;
    private String _patientId;
    /**
     * Also an Integer for the same reason: a NULL column reads back as null here.
     */
    private Integer _state;
    /**
     * Both date fields are kept as text exactly as stored; nothing here parses them.
     */
    private String _httpDate;
    private String _date;
    private String _expertId;
    private String _sessionId;
    /**
     * Its column is UNIQUE, so inserting a second row with the same non-null value fails; null
     * values do not clash.
     */
    private String _unique;
    private String _expColumn;
    private String _expColumn2;

    /**
     * Leaves every field null, including id, so an insert gets a fresh row id.
     */
    public AfterConsultAlert() {
    }

    public AfterConsultAlert(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column order 0 to 14 that the DAO's readEntity passes in;
     * changing one order without the other mixes up the fields.
     */
    public AfterConsultAlert(Long id, String _doctorId, String _userName, Integer _type, String _photo, String _content, String _patientId, Integer _state, String _httpDate, String _date, String _expertId, String _sessionId, String _unique, String _expColumn, String _expColumn2) {
        this.id = id;
        this._doctorId = _doctorId;
        this._userName = _userName;
        this._type = _type;
        this._photo = _photo;
        this._content = _content;
        this._patientId = _patientId;
        this._state = _state;
        this._httpDate = _httpDate;
        this._date = _date;
        this._expertId = _expertId;
        this._sessionId = _sessionId;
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

    public String get_doctorId() {
        return _doctorId;
    }

    public void set_doctorId(String _doctorId) {
        this._doctorId = _doctorId;
    }

    public String get_userName() {
        return _userName;
    }

    public void set_userName(String _userName) {
        this._userName = _userName;
    }

    public Integer get_type() {
        return _type;
    }

    public void set_type(Integer _type) {
        this._type = _type;
    }

    public String get_photo() {
        return _photo;
    }

    public void set_photo(String _photo) {
        this._photo = _photo;
    }

    public String get_content() {
        return _content;
    }

    public void set_content(String _content) {
        this._content = _content;
    }

    public String get_patientId() {
        return _patientId;
    }

    public void set_patientId(String _patientId) {
        this._patientId = _patientId;
    }

    public Integer get_state() {
        return _state;
    }

    public void set_state(Integer _state) {
        this._state = _state;
    }

    public String get_httpDate() {
        return _httpDate;
    }

    public void set_httpDate(String _httpDate) {
        this._httpDate = _httpDate;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_expertId() {
        return _expertId;
    }

    public void set_expertId(String _expertId) {
        this._expertId = _expertId;
    }

    public String get_sessionId() {
        return _sessionId;
    }

    public void set_sessionId(String _sessionId) {
        this._sessionId = _sessionId;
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
}
