/*
 * Holds one consult alert as a plain Serializable bean: a Long id plus fourteen other fields, all
 * of wrapper or String type. The getters and setters store and return values unchanged, with no
 * defaults or checks, so any field may be null. The TYPE_ constants define sixteen int codes,
 * numbered 0 through 15 in declaration order.
 */
package com.talvetor.talriro.dao;

import java.io.Serializable;

public class ConsultAlert implements Serializable {

    /**
     * A fixed serialVersionUID keeps alerts serialized earlier readable after compatible changes.
     * Changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6212963795565157089L;

    /**
     * The codes are consecutive ints starting at 0. Because they are compile-time constants, the
     * compiler inlines their values into callers, so renumbering requires callers to be
     * recompiled.
     */
    public final static int TYPE_VIDEO = 0;
    public final static int TYPE_COMMIT = 1;
    public final static int TYPE_VIDEO_EXPERT_ONLINE = 2;
    public final static int TYPE_VIDEO_CONSULT_TIMEOVER = 3;
    public final static int TYPE_EXPERT_CONSULT_TIMEOVER = 4;
    public final static int TYPE_CONSULT_REFUND = 5;
    public final static int TYPE_CONSULT_PHONE_REFUND = 6;
    public final static int TYPE_CONSULT_PHONE_APPRAISE = 7;
    public final static int TYPE_CONSULT_IMAGE_REPLY = 8;
    public final static int TYPE_CONSULT_UNSUBSCRIBE = 9;
    public final static int TYPE_ONLINE_CONSULT_OPEN = 10;
    public final static int TYPE_ONLINE_CONSULT_UNSUBSCRIBE = 11;
    public final static int TYPE_ONLINE_CONSULT_APPRAISE = 12;
    public final static int TYPE_ONLINE_CONSULT_FINISH = 13;
    public final static int TYPE_ONLINE_CONSULT_REFUND = 14;
    public final static int TYPE_ONLINE_CONSULT_CANCLE = 15;

    /**
     * Every field uses a wrapper type, so each can be null. Unboxing one into a primitive, for
     * example _isDowloaded into boolean, throws NullPointerException when it is unset.
     */
    private Long id;
    private String _alertId;
    private Boolean _isDowloaded;
    private String _context;
    private String _time;
    private String _depertment;
    private String _doctor;
    private String _headImageUrl;
    private String _consultDate;
    /**
     * _consultType and _consultState are plain Integers, and no code in this class links them to
     * the TYPE_ codes above.
     */
    private Integer _consultType;
    private Integer _consultState;
    private String _consultId;
    private Long _orderId;
    private String _consultPrice;
    private String _consultName;

    /**
     * Leaves every field null, including id.
     */
    public ConsultAlert() {
    }

    public ConsultAlert(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned to fields in declaration order, so callers must pass them in exactly
     * this order. Many adjacent parameters are Strings, so swapping two of them compiles but
     * stores data in the wrong fields.
     */
    public ConsultAlert(Long id, String _alertId, Boolean _isDowloaded, String _context, String _time, String _depertment, String _doctor, String _headImageUrl, String _consultDate, Integer _consultType, Integer _consultState, String _consultId, Long _orderId, String _consultPrice, String _consultName) {
        this.id = id;
        this._alertId = _alertId;
        this._isDowloaded = _isDowloaded;
        this._context = _context;
        this._time = _time;
        this._depertment = _depertment;
        this._doctor = _doctor;
        this._headImageUrl = _headImageUrl;
        this._consultDate = _consultDate;
        this._consultType = _consultType;
        this._consultState = _consultState;
        this._consultId = _consultId;
        this._orderId = _orderId;
        this._consultPrice = _consultPrice;
        this._consultName = _consultName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_alertId() {
        return _alertId;
    }

    public void set_alertId(String _alertId) {
        this._alertId = _alertId;
    }

    /**
     * Returns the stored Boolean unchanged, so callers must handle null as a third state besides
     * true and false.
     */
    public Boolean get_isDowloaded() {
        return _isDowloaded;
    }

    public void set_isDowloaded(Boolean _isDowloaded) {
        this._isDowloaded = _isDowloaded;
    }

    public String get_context() {
        return _context;
    }

    public void set_context(String _context) {
        this._context = _context;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public String get_depertment() {
        return _depertment;
    }

    public void set_depertment(String _depertment) {
        this._depertment = _depertment;
    }

    public String get_doctor() {
        return _doctor;
    }

    public void set_doctor(String _doctor) {
        this._doctor = _doctor;
    }

    public String get_headImageUrl() {
        return _headImageUrl;
    }

    public void set_headImageUrl(String _headImageUrl) {
        this._headImageUrl = _headImageUrl;
    }

    public String get_consultDate() {
        return _consultDate;
    }

    public void set_consultDate(String _consultDate) {
        this._consultDate = _consultDate;
    }

    public Integer get_consultType() {
        return _consultType;
    }

    public void set_consultType(Integer _consultType) {
        this._consultType = _consultType;
    }

    public Integer get_consultState() {
        return _consultState;
    }

    public void set_consultState(Integer _consultState) {
        this._consultState = _consultState;
    }

    public String get_consultId() {
        return _consultId;
    }

    public void set_consultId(String _consultId) {
        this._consultId = _consultId;
    }

    public Long get_orderId() {
        return _orderId;
    }

    public void set_orderId(Long _orderId) {
        this._orderId = _orderId;
    }

    public String get_consultPrice() {
        return _consultPrice;
    }

    public void set_consultPrice(String _consultPrice) {
        this._consultPrice = _consultPrice;
    }

    public String get_consultName() {
        return _consultName;
    }

    public void set_consultName(String _consultName) {
        this._consultName = _consultName;
    }

}
