/*
 * Holds a flag, a message and a consult id read from JSON by parseJson. Missing keys give flag 1,
 * an empty message and consultId 0; before parsing, the getters return 0, null and 0.
 */
package com.talvetor.talriro.common.entity;

import org.json.JSONObject;

public class DoctorIsBuyEntity {

	private int flag;
	private String message;
	private long consultId;
	
	public int getFlag() {
		return flag;
	}
	
	public String getMessage() {
		return message;
	}
	
	public long getConsultId() {
		return consultId;
	}
	
	public void parseJson(JSONObject json){
		this.flag = json.optInt("flag", 1);
		this.message = json.optString("message", "");
		this.consultId = json.optLong("consultId", 0);
	}
}
