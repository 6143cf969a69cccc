/*
 * Holds one row of the CASE_ALERT table; CaseAlertDao fills it through the full constructor and
 * the setters and writes it through the getters. Every field is a nullable wrapper with no
 * defaults, so a column stored as NULL comes back as null.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table CASE_ALERT.
 */
public class CaseAlert {

    /**
     * Null until inserted; CaseAlertDao then writes the SQLite row id back through setId.
     */
    private Long id;
    private String _alertId;
    /**
     * CaseAlertDao stores this as INTEGER 1 or 0 and reads back true for any nonzero value; null
     * stays null.
     */
    private Boolean _isDowloaded;
    private Integer _type;
    private String _context;
    private String _time;
    private String _dossierId;
    private String _action;
    private String _patientId;
    /**
     * The matching column has a UNIQUE constraint, so two saved alerts cannot share the same
     * non-null value.
     */
    private String _unique;

    public CaseAlert() {
    }

    public CaseAlert(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order CaseAlertDao uses when it builds an alert from a
     * cursor row.
     */
    public CaseAlert(Long id, String _alertId, Boolean _isDowloaded, Integer _type, String _context, String _time, String _dossierId, String _action, String _patientId, String _unique) {
        this.id = id;
        this._alertId = _alertId;
        this._isDowloaded = _isDowloaded;
        this._type = _type;
        this._context = _context;
        this._time = _time;
        this._dossierId = _dossierId;
        this._action = _action;
        this._patientId = _patientId;
        this._unique = _unique;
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

    public Boolean get_isDowloaded() {
        return _isDowloaded;
    }

    public void set_isDowloaded(Boolean _isDowloaded) {
        this._isDowloaded = _isDowloaded;
    }

    public Integer get_type() {
        return _type;
    }

    public void set_type(Integer _type) {
        this._type = _type;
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

    public String get_dossierId() {
        return _dossierId;
    }

    public void set_dossierId(String _dossierId) {
        this._dossierId = _dossierId;
    }

    public String get_action() {
        return _action;
    }

    public void set_action(String _action) {
        this._action = _action;
    }

    public String get_patientId() {
        return _patientId;
    }

    public void set_patientId(String _patientId) {
        this._patientId = _patientId;
    }

    public String get_unique() {
        return _unique;
    }

    public void set_unique(String _unique) {
        this._unique = _unique;
    }
}
