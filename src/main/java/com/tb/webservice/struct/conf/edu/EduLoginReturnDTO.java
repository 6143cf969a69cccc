/*
 * Fills login details for the education system from a JSON reply. With result 0, json2Object
 * copies the server address, user id, display name and user type before result and error; any
 * other result copies only result and error. Malformed JSON or a missing key sets result 10002 and
 * puts the raw text in the error.
 */
package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.base.BaseResultDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育系统 登录响应结果对象
 */
public class EduLoginReturnDTO extends BaseResultDTO {
	private static final long serialVersionUID = 2547351121304105025L;

	private String meetingWebServerIp;
	private String userId;
	private String userDisplayName;
	private String userType;

	public EduLoginReturnDTO() {
		
	}
	
	public EduLoginReturnDTO(int result,String error) {
		this.setError(error);
		this.setResult(result);
	}

	public String getMeetingWebServerIp() {
		return meetingWebServerIp;
	}

	public void setMeetingWebServerIp(String meetingWebServerIp) {
		this.meetingWebServerIp = meetingWebServerIp;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserDisplayName() {
		return userDisplayName;
	}

	public void setUserDisplayName(String userDisplayName) {
		this.userDisplayName = userDisplayName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	public EduLoginReturnDTO json2Object(String jsonString) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if(jsonObj.getInt("result") == 0){
				// These reads happen before setResult, so if a later key is missing the earlier
				// fields stay filled while result becomes 10002.
				this.meetingWebServerIp = jsonObj.getString("meetingWebServerIp");
				this.userId = jsonObj.getString("userId");
				this.userDisplayName = jsonObj.getString("userDisplayName");
				this.userType = jsonObj.getString("userType");
				
				this.setResult(jsonObj.getInt("result"));
				this.setError(jsonObj.getString("error"));
			} else {
				// Fields filled by an earlier successful call are not reset here.
				this.setResult(jsonObj.getInt("result"));
				this.setError(jsonObj.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.setResult(10002);
			this.setError("parse xml fail,xml = " + jsonString);
		}
		return this;
	}
}
