/*
 * Holds the server's reply to a submitted phone consult: consult id, order number, payment flag
 * and fee. fromJsonObject fills each field with opt reads, so a missing key causes no exception
 * and a missing numeric key yields 0.
 */
package com.talvetor.talriro.doctor.apply.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import org.json.JSONObject;

public class SubmitePhoneConsultResultEntity implements BaseEntityInterface {

	private long consultId;
	private String orderNo;
	private int isPay;
	private int fee;

	public long getConsultId() {
		return consultId;
	}

	public void setConsultId(long consultId) {
		this.consultId = consultId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getIsPay() {
		return isPay;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}
	
	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	@Override
	public BaseEntityInterface fromJsonObject(JSONObject jo) {
		setConsultId(jo.optLong("consultId"));
		setOrderNo(jo.optString("orderNo"));
		setIsPay(jo.optInt("isPay"));
		setFee(jo.optInt("fee"));
		return this;
	}
}
