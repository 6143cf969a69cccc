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
			// Result 4001 stores the message and reports success as 0. Any
			// other result is copied into the DTO together with its error text.
			if(jsonObj.getInt("result") == 4001){
				this.setError(jsonObj.getString("error"));
				this.setResult(0);
			} else {
				this.setResult(jsonObj.getInt("result"));
				this.setError(jsonObj.optString("error", null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.setResult(10002);
			this.setError("parse xml fail,xml = " + jsonString);
		}
		return this;
	}
}
