/*
 * Holds a class list for the education system, filled from either a JSON or an XML reply.
 * json2Object keeps the raw reply text and reads result and error; for result 0 it turns each
 * meetingList item into a ConfInfo appended to the list, copying the item's values through the
 * scalar fields on the way. formatFromXml fills only the scalar fields, through a handler that
 * stores each known element's text, and never touches the list.
 */
package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.api.XMLBaseHandler;
import com.tb.webservice.base.BaseResultDTO;
import com.tb.webservice.struct.conf.ConfInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育系统 获取课程信息响应结果对象
 */
public class EduGetClassInfoReturnDTO extends BaseResultDTO {
	private static final long serialVersionUID = 612010432992521938L;

	// 会议ID
	private static final String MeetingID_TAG = "meetingId";
	// 会议Topic
	private static final String Meeting_Topic_TAG = "meetingTopic";
	// 会议状态
	private static final String Meeting_State_TAG = "meetingState";
	// 会议时长
	private static final String Meeting_Duration_TAG = "meetingDuration";
	// 会议密码
	private static final String Meeting_Pwd_TAG = "meetingPwd";
	// 会议开始时间
	private static final String Meeting_StartTime_TAG = "meetingStartTime";
	// 主持人名称
	private static final String Meeting_DisplayName_TAG = "hostDisplayName";

	private String meetingId;
	private String meetingTopic;
	private String meetingState;
	private String meetingDuration;
	private String meetingPwd;
	private String meetingStartTime;
	private String hostDisplayName;
	/**
	 * Never cleared, so each successful json2Object call on the same object appends to what
	 * earlier calls added.
	 */
	private List<ConfInfo> mClassInfoLists = new ArrayList<ConfInfo>();
	/**
	 * Set by json2Object to the raw reply text whenever that text is not null; formatFromXml
	 * leaves it unchanged.
	 */
	private String mszConfListXml;

	public EduGetClassInfoReturnDTO() {

	}

	public EduGetClassInfoReturnDTO(int result, String error) {
		this.setError(error);
		this.setResult(result);
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getMeetingTopic() {
		return meetingTopic;
	}

	public void setMeetingTopic(String meetingTopic) {
		this.meetingTopic = meetingTopic;
	}

	public String getMeetingState() {
		return meetingState;
	}

	public void setMeetingState(String meetingState) {
		this.meetingState = meetingState;
	}

	public String getMeetingDuration() {
		return meetingDuration;
	}

	public void setMeetingDuration(String meetingDuration) {
		this.meetingDuration = meetingDuration;
	}

	public String getMeetingPwd() {
		return meetingPwd;
	}

	public void setMeetingPwd(String meetingPwd) {
		this.meetingPwd = meetingPwd;
	}

	public String getMeetingStartTime() {
		return meetingStartTime;
	}

	public void setMeetingStartTime(String meetingStartTime) {
		this.meetingStartTime = meetingStartTime;
	}

	public String getHostDisplayName() {
		return hostDisplayName;
	}

	public void setHostDisplayName(String hostDisplayName) {
		this.hostDisplayName = hostDisplayName;
	}

	public List<ConfInfo> getClassInfoList() {
		return this.mClassInfoLists;
	}

	public String getConfListXml()
	{
		return mszConfListXml;
	}
	public EduGetClassInfoReturnDTO json2Object(String jsonString) {

		if (jsonString != null)
			this.mszConfListXml = jsonString;
		try {
			if (jsonString == null)
				throw new JSONException("json string is null");
			JSONObject jsonObj = new JSONObject(jsonString);
			// Getting JSON Array node
			if (jsonObj.getInt("result") == 0) {
				JSONArray list = jsonObj.getJSONArray("meetingList");

				// getString throws when the error key is absent, so a reply with result 0 but no
				// error field ends as 10002.
				this.setResult(jsonObj.getInt("result"));
				this.setError(jsonObj.getString("error"));

				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					// After the loop these fields hold the last item's values; with three items,
					// meetingId is the third item's id, and with an empty list the fields keep
					// their earlier values.
					this.meetingId = item.getString("meetingId");
					this.meetingTopic = item.getString("meetingTopic");
					this.meetingState = item.getString("meetingState");
					this.meetingDuration = item.getString("meetingDuration");
					this.meetingPwd = item.getString("meetingPwd");
					this.meetingStartTime = item.getString("meetingStartTime");
					this.hostDisplayName = item.getString("hostDisplayName");
					//将返回的结果保存到单个会议信息中

					ConfInfo info=new ConfInfo();
					info.meetingId=this.meetingId;
					info.meetingTopic=this.meetingTopic;
					info.meetingState=this.meetingState;
					info.meetingDuration=this.meetingDuration;
					info.meetingPwd=this.meetingPwd;
					info.meetingStartTime=this.meetingStartTime;
					info.hostDisplayName=this.hostDisplayName;

					// If a later item lacks a key, the items added so far stay in the list while
					// result becomes 10002.
					this.mClassInfoLists.add(info);
				}
			} else {
				this.setResult(jsonObj.getInt("result"));
				this.setError(jsonObj.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.setResult(10002);
			this.setError("parse json fail,json = " + jsonString);
		}
		return this;
	}

	public EduGetClassInfoReturnDTO formatFromXml(String xmlResult) {
		EduGetClassInfoResultHandler handler = new EduGetClassInfoResultHandler(
				this);
		// A false return from parse overrides the result with 10002, even if a result element was
		// already read.
		if (!handler.parse(xmlResult)) {
			this.setResult(10002);
			this.setError("parse xml fail,xml = " + xmlResult);
		}
		return this;
	}

	private class EduGetClassInfoResultHandler extends XMLBaseHandler {
		private final EduGetClassInfoReturnDTO owner;

		private EduGetClassInfoResultHandler(
				EduGetClassInfoReturnDTO owner) {
			this.owner = owner;
		}

		public void endElement(String uri, String localName, String qName) {
			// 缓冲区有内容时按当前标签保存
			if (mstringBuilderParmxmlBuffer != null
					&& mstringBuilderParmxmlBuffer.length() > 0) {
				String value = mstringBuilderParmxmlBuffer.toString();
				if ("result".equals(getTagName())) {
					// Integer.parseInt throws NumberFormatException for non-numeric text.
					this.owner.setResult(Integer.parseInt(value));
				} else if ("error".equals(getTagName())) {
					this.owner.setError(value);
				} else if ("result".equals(getTagName())) {
					this.owner.setResult(Integer.parseInt(value));
				} else if (MeetingID_TAG.equals(getTagName())) {
					this.owner.setMeetingId(value);
				} else if (Meeting_Topic_TAG.equals(getTagName())) {
					this.owner.setMeetingTopic(value);
				} else if (Meeting_State_TAG.equals(getTagName())) {
					this.owner.setMeetingState(value);
				} else if (Meeting_Duration_TAG.equals(getTagName())) {
					this.owner.setMeetingDuration(value);
				} else if (Meeting_Pwd_TAG.equals(getTagName())) {
					this.owner.setMeetingPwd(value);
				} else if (Meeting_StartTime_TAG.equals(getTagName())) {
					this.owner.setMeetingStartTime(value);
				} else if (Meeting_DisplayName_TAG.equals(getTagName())) {
					this.owner.setHostDisplayName(value);
				}
			}
			// Called only after this element's buffer has been read.
			super.endElement(uri, localName, qName);
		}
	}
}
