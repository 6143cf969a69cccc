/*
 * Turns a JSON reply with a returnCode field into this object's result and error, mapping parse
 * failures to result 10002.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  老会议号录制返回实体
 */
public class LogRecordReturnDTO extends BaseResultDTO {

	private static final long serialVersionUID = 1L;

	public LogRecordReturnDTO() {

	}
	
	public LogRecordReturnDTO(int result,String error) {
		this.setResult(result);
		this.setError(error);
	}

	public LogRecordReturnDTO json2Object(String jsonString) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// A returnCode other than 0 or 4001 leaves result and error as they were before the
			// call.
			if(jsonObj.getInt("returnCode") == 0){
				this.setResult(0);
			} else if(jsonObj.getInt("returnCode") == 4001){
				this.setError(jsonObj.getString("returnMessage"));
				this.setResult(4001);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Also reached when returnCode is absent, because getInt throws in that case.
			this.setResult(10002);
			this.setError("parse xml fail,xml = " + jsonString);
		}
		return this;
	}
}
