/*
 * Holds one quick-order message record and decodes the payload it carries. The accessors store and
 * return fields unchanged, and QuickOrderMessageDao fills the entity through the full constructor
 * or the setters. getDoctors and getGroup each Base64-decode _extraJson on their own, parse it as
 * JSON and copy chosen keys into the inner QuickOrderDoctor or QuickOrderGroup holders. They share
 * no state, so they can be called in any order, and every call parses the string again. A
 * JSONException is printed and ends parsing, and the method returns whatever it had filled in so
 * far.
 */
package com.talvetor.talriro.dao;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickOrderMessage {

	private static final long serialVersionUID = 4234162372286986949L;
	public static final int TYPE_CANCLE = 0; //快速预约取消订单
	public static final int TYPE_ACCEPT_DOCTOR = 1; //快速预约指定医生
	public static final int TYPE_ACCEPT_GROUP = 2; //快速预约指定团队
	public static final int TYPE_REFUSE = 3;//快速预约拒绝
	/**
	 * typeCount equals the number of TYPE_ constants above, which run from 0 to 3, so a type value
	 * v is one of them when 0 <= v < typeCount.
	 */
	public static final int typeCount = 4;

	private Long id;
	/**
	 * These five strings start empty only for the no-argument and id-only constructors. The full
	 * constructor overwrites them with its arguments, so entities read from rows with NULL columns
	 * hold null here.
	 */
	private String quickOrderId = "";
	private String _title = "";
	private String _content = "";
	private Integer _messageType;
	private String _time = "";
	private String _skipUrl = "";
	private Boolean _isDownload;
	private String _orderInfo;
	/**
	 * Holds Base64 text whose decoded form is a JSON object; getDoctors and getGroup treat null or
	 * an empty string as no data.
	 */
	private String _extraJson;
	private String _expColumn;
	private String _expColumn2;
	private String _unique;

	public QuickOrderMessage() {
	}

	public QuickOrderMessage(Long id) {
		this.id = id;
	}

	/**
	 * Parameters follow the column order that QuickOrderMessageDao.readEntity passes them in, so
	 * reordering them shifts values into the wrong fields.
	 */
	public QuickOrderMessage(Long id, String quickOrderId, String _title,
			String _content, Integer _messageType, String _time,
			String _skipUrl, Boolean _isDownload, String _orderInfo,
			String _extraJson, String _expColumn, String _expColumn2,
			String _unique) {
		this.id = id;
		this.quickOrderId = quickOrderId;
		this._title = _title;
		this._content = _content;
		this._messageType = _messageType;
		this._time = _time;
		this._skipUrl = _skipUrl;
		this._isDownload = _isDownload;
		this._orderInfo = _orderInfo;
		this._extraJson = _extraJson;
		this._expColumn = _expColumn;
		this._expColumn2 = _expColumn2;
		this._unique = _unique;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getQuickOrderId() {
		return quickOrderId;
	}

	public void setQuickOrderId(String quickOrderId) {
		this.quickOrderId = quickOrderId;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_content() {
		return _content;
	}

	public void set_content(String _content) {
		this._content = _content;
	}

	public Integer get_messageType() {
		return _messageType;
	}

	public void set_messageType(Integer messageType) {
		_messageType = messageType;
	}

	public String get_time() {
		return _time;
	}

	public void set_time(String _time) {
		this._time = _time;
	}

	public String get_skipUrl() {
		return _skipUrl;
	}

	public void set_skipUrl(String _skipUrl) {
		this._skipUrl = _skipUrl;
	}

	public Boolean get_isDownload() {
		return _isDownload;
	}

	public void set_isDownload(Boolean _isDownload) {
		this._isDownload = _isDownload;
	}

	public String get_orderInfo() {
		return _orderInfo;
	}

	public void set_orderInfo(String _orderInfo) {
		this._orderInfo = _orderInfo;
	}

	public String get_extraJson() {
		return _extraJson;
	}

	public void set_extraJson(String _extraJson) {
		this._extraJson = _extraJson;
	}

	public String get_expColumn() {
		return _expColumn;
	}

	public void set_expColumn(String _expColumn) {
		this._expColumn = _expColumn;
	}

	public String get_expColumn2() {
		return _expColumn2;
	}

	public void set_expColumn2(String _expColumn2) {
		this._expColumn2 = _expColumn2;
	}

	public String get_unique() {
		return _unique;
	}

	public void set_unique(String _unique) {
		this._unique = _unique;
	}
	
	/**
	 * Reads the recommended doctors from the Base64-encoded extra JSON.
	 */
	public List<QuickOrderDoctor> getDoctors(){
		// The list is created before parsing, so it comes back empty when _extraJson is null or
		// empty or the key is absent, and partial when a JSONException stops the loop.
		List<QuickOrderDoctor> doctorList = new ArrayList<QuickOrderDoctor>();
	    
	    try {
			if (null != _extraJson && _extraJson.length() > 0) {
			    // The decoded bytes are turned into text with the platform default charset.
			    String jsonStr = new String(Base64.decode(_extraJson, Base64.DEFAULT));
			    JSONObject obj = new JSONObject(jsonStr);
			    // isNull is true both for a missing key and for a JSON null value; either way the
			    // list stays empty.
			    if(!obj.isNull("recommentDocotr")) {
			    	JSONArray array = obj.optJSONArray("recommentDocotr");
			    	for(int i = 0; i < array.length(); i++) {
			    		// getJSONObject throws if an element is not an object, and the catch then
			    		// returns the doctors added before it; for example, an array of [object,
			    		// 5, object] yields one doctor.
			    		JSONObject doctorObj = array.getJSONObject(i);
			    		QuickOrderDoctor doctor = new QuickOrderDoctor();
			    		// optString with a "" fallback keeps each doctor field non-null when a key
			    		// is missing.
			    		doctor.doctorName = doctorObj.optString("name", "");
			    		doctor.hospitalName = doctorObj.optString("hospitalName", "");
			    		doctor.deptName = doctorObj.optString("hospitalDeptName", "");
			    		doctorList.add(doctor);
			    	}
			    }
			    
			}		
		} catch (JSONException e) {
	 		e.printStackTrace();
	    }
	    return doctorList;
	};
	
	
	public QuickOrderGroup getGroup(){
		// The group is returned even when nothing is parsed; in that case diseaseList is empty and
		// groupId, groupName and groupSkill are null.
		QuickOrderGroup group = new QuickOrderGroup();
	    
	    try {
			if (null != _extraJson && _extraJson.length() > 0) {
			    String jsonStr = new String(Base64.decode(_extraJson, Base64.DEFAULT));
			    JSONObject obj = new JSONObject(jsonStr);
			    if(!obj.isNull("recommentEteam")) {
			    	JSONArray arrays = obj.optJSONArray("recommentEteam");
			    	// Only the first team in the array is read; any later elements are ignored.
			    	if(arrays != null && arrays.length() > 0) {
			    		JSONObject element = arrays.getJSONObject(0);
			    		group.groupId = element.optString("id", "");
			    		group.groupName = element.optString("name", "");
			    		if(!element.isNull("diseaseList")) {
			    			JSONArray skills = element.optJSONArray("diseaseList");
			    			// groupSkill joins the names with commas while diseaseList keeps them
			    			// apart; for example, ["a","b","c"] gives "a,b,c" and a three-item
			    			// list, and an empty array leaves groupSkill null.
			    			for(int i = 0; i < skills.length(); i++) {
			    				if(i==0) {
			    					group.groupSkill = skills.optString(i, "");
			    				}else {
			    					group.groupSkill = group.groupSkill+","+skills.optString(i, "");
			    				}
			    				group.diseaseList.add(skills.optString(i, ""));
			    			}
			    		}
			    	}
			    }		    
			}		
		} catch (JSONException e) {
	 		e.printStackTrace();
	    }
	    return group;
	}
	
	/**
	 * A non-static inner class, so each instance keeps a reference to the QuickOrderMessage that
	 * built it. Its constructor sets every field to "".
	 */
	public class QuickOrderDoctor {

		 public String doctorName;
		 public String hospitalName;
		 public String deptName;
		 
		 public QuickOrderDoctor(){
			 doctorName = "";
			 hospitalName = "";
			 deptName = "";
		 }
	}
	
	/**
	 * Also a non-static inner class; only diseaseList is initialized, so the three strings stay
	 * null until getGroup assigns them.
	 */
	public class QuickOrderGroup {
		public String groupName;
		public String groupSkill;
		public String groupId;
		public List<String> diseaseList;
		
		public QuickOrderGroup(){
			diseaseList = new ArrayList<String>();
		}
	}
}
