/*
 * Holds one alert record as a plain serializable object. It has a nullable Long id, text fields
 * for description, time, hospital, department, doctor, doctor date, order number and unique key, a
 * Boolean viewed flag and an Integer type code. Each field is read and written through its getter
 * and setter without checks, and the TYPE_ constants declare the type codes 1 to 6.
 */
package com.talvetor.talriro.dao;

import java.io.Serializable;

public class TalriroAlert implements Serializable{
	/**默认*/
	public static final int TYPE_ALERT = 1;
	/**分享*/
	public static final int TYPE_SHARE = 2;
	/**支付*/
	public static final int TYPE_PAY = 3;
	/**检查结果*/
	public static final int TYPE_RESULT = 4;
	/**挂号前提醒*/
	public static final int TYPE_BEFORE_PLUS = 5;
	/**离院后*/
	public static final int TYPE_AFTER_PLUS = 6;

	/**
	 * Fixed so that objects serialized earlier still deserialize after compatible edits; changing
	 * the value makes those saved forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8314337556477400852L;

	private Long id;
	private String _alertId; // id
	/**
	 * A Boolean wrapper, so it stays null until set, and any caller that unboxes it must handle
	 * that case.
	 */
	private Boolean _isDowloaded; // 是否已查看
	/**
	 * A nullable Integer; the TYPE_ constants above declare codes 1 to 6, more than the three
	 * listed in this comment.
	 */
	private Integer _type; // 1:默认 2:分享 6:离院后
	private String _context; // 描述
	private String _time; // 时间
	private String _hospital; // 医院
	private String _depertment; // 科室
	private String _doctor; // 医生
	private String _doctorDate; // 医生日期
	private String _orderNo; // 预约单号
	private String _unique;

	/**
	 * Leaves every field null.
	 */
	public TalriroAlert() {
	}

	/**
	 * Sets only the id; all other fields stay null.
	 */
	public TalriroAlert(Long id) {
		this.id = id;
	}

	/**
	 * Assigns the twelve arguments one-to-one to the fields in declaration order. Passing the
	 * string arguments in a different order silently swaps their values, because they share one
	 * type.
	 */
	public TalriroAlert(Long id, String _alertId, Boolean _isDowloaded,
			Integer _type, String _context, String _time, String _hospital,
			String _depertment, String _doctor, String _doctorDate,
			String _orderNo, String _unique) {
		this.id = id;
		this._alertId = _alertId;
		this._isDowloaded = _isDowloaded;
		this._type = _type;
		this._context = _context;
		this._time = _time;
		this._hospital = _hospital;
		this._depertment = _depertment;
		this._doctor = _doctor;
		this._doctorDate = _doctorDate;
		this._orderNo = _orderNo;
		this._unique = _unique;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String get_alertId() {
		return this._alertId;
	}

	public void set_alertId(String _alertId) {
		this._alertId = _alertId;
	}

	public Boolean get_isDowloaded() {
		return this._isDowloaded;
	}

	public void set_isDowloaded(Boolean _isDowloaded) {
		this._isDowloaded = _isDowloaded;
	}

	public Integer get_type() {
		return this._type;
	}

	public void set_type(Integer _type) {
		this._type = _type;
	}

	public String get_context() {
		return this._context;
	}

	public void set_context(String _context) {
		this._context = _context;
	}

	public String get_time() {
		return this._time;
	}

	public void set_time(String _time) {
		this._time = _time;
	}

	public String get_hospital() {
		return this._hospital;
	}

	public void set_hospital(String _hospital) {
		this._hospital = _hospital;
	}

	public String get_depertment() {
		return this._depertment;
	}

	public void set_depertment(String _depertment) {
		this._depertment = _depertment;
	}

	public String get_doctor() {
		return this._doctor;
	}

	public void set_doctor(String _doctor) {
		this._doctor = _doctor;
	}

	public String get_doctorDate() {
		return this._doctorDate;
	}

	public void set_doctorDate(String _doctorDate) {
		this._doctorDate = _doctorDate;
	}

	public String get_orderNo() {
		return _orderNo;
	}

	public void set_orderNo(String _orderNo) {
		this._orderNo = _orderNo;
	}

	public String get_unique() {
		return _unique;
	}

	public void set_unique(String _unique) {
		this._unique = _unique;
	}

}
