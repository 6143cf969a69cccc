/*
 * Builds a site conference list from an XML reply. formatFromXml unescapes backslash sequences,
 * then a SAX-style handler walks the elements. Each opening meeting element creates a ConfInfo
 * that is appended to the list at once and receives the meeting fields that follow, while result,
 * error, isUser and userDisplayName go to this object. FindByMeetingId later searches the filled
 * list. A failed parse sets result 10002 and puts the unescaped XML in the error.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.api.XMLBaseHandler;
import com.tb.webservice.base.BaseResultDTO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 获取会议列表返回实体
*/
public class SiteConfReturnDTO extends BaseResultDTO {
	private static final long serialVersionUID = -2592797653763845683L;
	/**
	 * As Java literals these are two backslashes and one backslash; String.replace treats them
	 * literally, not as regular expressions.
	 */
	private static final String BACKSLASH_TAG_RESULT = "\\\\";
	private static final String BACKSLASH_TAG_REPALCE_RESULT = "\\";
	/**
	 * A backslash followed by an apostrophe, which is replaced by a plain apostrophe.
	 */
	private static final String BACKSLASH_TAG_DOT = "\\'";
	private static final String BACKSLASH_TAG_DOT_REPALCE_RESULT = "'";
	/**
	 * 是否是站点用户
	 */
	private static final String ISUSER_TAG = "isUser";
	/**
	 * 返回XML的会议列表项名称
	 */
	private static final String MEETINGITEM_TAG = "meeting";
	/**
	 * 用户显示名称
	 */
	private static final String USERDISPLAYNAME_TAG = "userDisplayName";
	/**
	 * 会议ID  xml单个会议
	 */
	private static final String MEETINGID_TAG = "meetingId";
	/**
	 * 会议密码 xml单个会议
	 */
	private static final String MEETINGPWD_TAG = "meetingPwd";
	/**
	 * 会议标题 xml单个会议
	 */
	private static final String MEETINGTOPIC_TAG = "meetingTopic";
	/**
	 * 会议开始时间 xml单个会议
	 */
	private static final String MEETINGSTARTTIME_TAG = "meetingStartTime";
	/**
	 * 主持人名称 xml单个会议
	 */
	private static final String HOSTDISPLAYNAME_TAG = "hostDisplayName";
	/**
	 * 会议状态 xml单个会议
	 */
	private static final String MEETINGSTATE_TAG = "meetingState";
	/**
	 * 会议备注 xml单个会议
	 */
	private static final String MEETINGREMARK_TAG = "meetingRemark";
	/**
	 * 会议开放标志 xml单个会议
	 */
	private static final String MEETINGOPENFLAG_TAG = "meetingOpenFlag";
	/**
	 * 会议持续时间 xml单个会议
	 */
	private static final String MEETINGDURATION_TAG = "meetingDuration";
	/**
	 * 会议时区 xml单个会议
	 */
	private static final String MEETINGTIMEZONE_TAG = "MeetingTimeZone";	
	/**
	 * 是否是VOIP
	 */
	private static final String ISVOIP_TAG = "isVoip";
	/**
	 * 会议服务器
	 */
	private static final String MSERVERIP_TAG = "mserverIp";
	
	private int isUser;// 是否是站点用户
	private String userDisplayerName;// 用户显示名称
	/**
	 * Starts empty rather than null, but setConfernceList can store null, which addConfernce then
	 * repairs.
	 */
	private List<ConfInfo> confernceList = new ArrayList<ConfInfo>();// 会议列表

	public SiteConfReturnDTO() {

	}

	public SiteConfReturnDTO(int result, String error) {
		this.setResult(result);
		this.setError(error);
	}

	/**
	 * The argument is ignored, so the object matches one made by the no-argument constructor.
	 */
	public SiteConfReturnDTO(String localMeetingId) {

	}

	public int getIsSiteUser() {
		return isUser;
	}

	public void setIsSiteUser(int isUser) {
		this.isUser = isUser;
	}

	public String getUserDisplayerName() {
		return userDisplayerName;
	}

	public void setUserDisplayerName(String userDisplayerName) {
		this.userDisplayerName = userDisplayerName;
	}

	public List<ConfInfo> getConfernceList() {
		return confernceList;
	}
	// 根据会议的ID获取到会议的ConfInfo对象
	public ConfInfo FindByMeetingId(String meetingId){
		if(confernceList==null||confernceList.isEmpty())
		{
			return null;
		} 
		for(ConfInfo dto:confernceList)
		{
			if(meetingId == null ? dto.meetingId != null : !meetingId.equals(dto.meetingId))
				continue;
			return dto;
		}
		
		return null;
	}
	
	public void setConfernceList(List<ConfInfo> confernceList) {
		this.confernceList = confernceList;
	}

	public void addConfernce(ConfInfo ConferenceUniDispDTO) {
		if (this.confernceList == null) {
			confernceList = new ArrayList<ConfInfo>();
		}
		confernceList.add(ConferenceUniDispDTO);
	}

	public SiteConfReturnDTO formatFromXml(String xmlStr) {
		SiteConfResultHandler handler = new SiteConfResultHandler(this);
		if(xmlStr != null)
		{
			// Order matters: for the text backslash, backslash, apostrophe, the first step leaves
			// backslash, apostrophe, and the second step leaves a lone apostrophe.
			xmlStr = xmlStr.replace(BACKSLASH_TAG_RESULT, BACKSLASH_TAG_REPALCE_RESULT);
			xmlStr = xmlStr.replace(BACKSLASH_TAG_DOT, BACKSLASH_TAG_DOT_REPALCE_RESULT);
		}
		if (!handler.parse(xmlStr)) {
			this.setResult(10002);
			this.setError("parse xml fail,xml = " + xmlStr);
		}
		return this;
	}

	private class SiteConfResultHandler extends XMLBaseHandler {

		private final SiteConfReturnDTO owner;
		/**
		 * Holds the meeting most recently opened and stays null until the first meeting element,
		 * so a meeting field before that element throws NullPointerException; fields after a
		 * closing meeting tag still land on the last meeting.
		 */
		private ConfInfo infoDTO = null;

		private SiteConfResultHandler(SiteConfReturnDTO owner) {
			this.owner = owner;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			super.startElement(uri, localName, qName, attributes);
			if (MEETINGITEM_TAG.equals(qName)) {
				this.infoDTO = new ConfInfo();
				// Added before its fields are parsed, so a parse that fails part-way leaves a
				// partly filled meeting in the list.
				this.owner.addConfernce(this.infoDTO);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			super.endElement(uri, localName, qName);
			// Elements with no text are skipped, so an empty element leaves the earlier value, or
			// null, in place.
			if (mstringBuilderParmxmlBuffer != null
					&& mstringBuilderParmxmlBuffer.length() > 0) {
				String value = mstringBuilderParmxmlBuffer.toString();
				if ("result".equals(qName)) {
					this.owner.setResult(Integer.parseInt(value));
				} else if ("error".equals(qName)) {
					this.owner.setError(value);
				} else if (ISUSER_TAG.equals(qName)) {
					this.owner.setIsSiteUser(Integer.parseInt(value));
				} else if (MEETINGID_TAG.equals(qName)) {
					this.infoDTO.meetingId = value;
				} else if (MEETINGPWD_TAG.equals(qName)) {
					this.infoDTO.meetingPwd = value;
				} else if (MEETINGTOPIC_TAG.equals(qName)) {
					this.infoDTO.meetingTopic = value;
				} else if (MEETINGSTARTTIME_TAG.equals(qName)) {
					this.infoDTO.meetingStartTime = value;
				} else if (HOSTDISPLAYNAME_TAG.equals(qName)) {
					this.infoDTO.hostDisplayName = value;
				} else if (MEETINGSTATE_TAG.equals(qName)) {
					this.infoDTO.meetingState = value;
				} else if (MEETINGREMARK_TAG.equals(qName)) {
					this.infoDTO.meetingRemark = value;
				} else if (MEETINGDURATION_TAG.equals(qName)) {
					this.infoDTO.meetingDuration = value;
				} else if (MEETINGTIMEZONE_TAG.equals(qName)) {
					this.infoDTO.meetingTimeZone = value;
				} else if (MEETINGOPENFLAG_TAG.equals(qName)) {
					this.infoDTO.meetingOpenFlag = value;
				} else if (ISVOIP_TAG.equals(qName)) {
					this.infoDTO.isVoip = value;
				} else if (MSERVERIP_TAG.equals(qName)) {
					infoDTO.serverIp = value;
				} else if (USERDISPLAYNAME_TAG.equals(qName)) {
					this.owner.setUserDisplayerName(value);
				}

			}
		}
	}
}
