package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.base.BaseResultDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育系统 站点控制响应结果对象
 */
public class EduSiteControlReturnDTO extends BaseResultDTO {
	private static final long serialVersionUID = -5807307308303681297L;

	public EduSiteControlReturnDTO(int result, String error) {
		this.setResult(result);
		this.setError(error);
	}

	public EduSiteControlReturnDTO() {
		
	}

	public EduSiteControlReturnDTO json2Object(String jsonString) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// Only result 4001 is handled: it stores the message and reports success as 0. Any
			// other result leaves the DTO unchanged.
			if(jsonObj.getInt("result") == 4001){
				this.setError(jsonObj.getString("error"));
				this.setResult(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.setResult(10002);
			this.setError("parse xml fail,xml = " + jsonString);
		}
		return this;
	}
}
