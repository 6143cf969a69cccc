/*
 * Holds one queue entry parsed from a JSON object, keeping every field as a string: department,
 * name, own and current sequence, state, predicted time, waiting count and room address.
 */
package com.talvetor.talriro.hospital.wait;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitingDocEntity {
	/**
	 * Fields are filled only by the constructor or the public setters, and no value is checked for
	 * format.
	 */
	private String deptName;
	private String mySeq;
	private String name;
	private String currentSeq;
	private String state;
	private String predictTime;
	private String waitingNum;
	private String waitingRoomAddress;
	
	/**
	 * JSONObject.getString throws JSONException when any of the eight keys is missing, so the
	 * constructor either fills every field or fails.
	 */
	public WaitingDocEntity(JSONObject json) throws JSONException {
		setMySeq(json.getString("mySeq"));
		setName(json.getString("name"));
		setCurrentSeq(json.getString("currentSeq"));
		setState(json.getString("state"));
		setPredictTime(json.getString("predictTime"));
		setWaitingNum(json.getString("waitingNum"));
		setWaitingRoomAddress(json.getString("waitingRoomAddress"));
		setDeptName(json.getString("deptName"));
	}
	
	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getMySeq() {
		return mySeq;
	}
	public void setMySeq(String mySeq) {
		this.mySeq = mySeq;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCurrentSeq() {
		return currentSeq;
	}
	public void setCurrentSeq(String currentSeq) {
		this.currentSeq = currentSeq;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPredictTime() {
		return predictTime;
	}
	public void setPredictTime(String predictTime) {
		this.predictTime = predictTime;
	}
	public String getWaitingNum() {
		return waitingNum;
	}
	public String getWaitingRoomAddress() {
		return waitingRoomAddress;
	}
	public void setWaitingNum(String waitingNum) {
		this.waitingNum = waitingNum;
	}
	public void setWaitingRoomAddress(String waitingRoomAddress) {
		this.waitingRoomAddress = waitingRoomAddress;
	}

	
}
