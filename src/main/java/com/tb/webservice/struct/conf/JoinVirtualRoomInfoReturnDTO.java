/*
 * Fills a conference result object from an XML reply about joining a virtual room. formatFromXml
 * masks bare ampersands, then passes the text to a SAX-style handler whose endElement copies each
 * known element's buffered text into the owner: result, error, sequence id, meeting id, meeting
 * password, user name and the host flag. If the handler reports failure, result becomes 10002 and
 * the error holds the masked XML.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.api.XMLBaseHandler;
import com.tb.webservice.base.ConfBaseResultDTO;

public class JoinVirtualRoomInfoReturnDTO extends ConfBaseResultDTO {

	private static final long serialVersionUID = -2224606878707929632L;
	
	/**
	 * Used as the start of a regular expression in formatFromXml, not as a literal replacement.
	 */
	private static final String AND_TAG_RESULT = "&";
	private static final String ISUSERHOST_TAG = "isUserHost";
	private static final String MEETINGID_TAG = "meetingId";
	private static final String MEETINGPWD_TAG = "meetingPwd";
	private static final String SEQUENCEID_TAG = "sequenceId";
	private static final String USERNAME_TAG = "userName";
	
	/**
	 * 主持人标示
	 */
	public boolean isUserHost;
	/**
	 * 会议ID
	 */
	public String meetingId;
	/**
	 * 序列ID
	 */
	public String sequenceId;
	
	public JoinVirtualRoomInfoReturnDTO(int result, String error) {
		this.setResult(result);
		this.setError(error);
	}
	
	public JoinVirtualRoomInfoReturnDTO() {
		
	}
	
	/**
	 * Each bare '&' (one not starting an entity reference) is rewritten to "^@" before parsing, so
	 * stored field values carry "^@" where the reply had a bare '&'. A null argument throws before
	 * parsing starts.
	 */
	public JoinVirtualRoomInfoReturnDTO formatFromXml(String xmlResult) {
		// 解析前先将&替换成^@，避免特殊字符导致解析失败
		xmlResult=xmlResult.replaceAll(AND_TAG_RESULT
			+ "(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "^@");

		JoinVirtualRoomInfoResultHandler handler = new JoinVirtualRoomInfoResultHandler(this);
		// A false return overrides whatever result and error the handler had already set before it
		// failed.
		if (!handler.parse(xmlResult)) {
			this.setResult(10002);
			this.setError("parse xml fail,xml = " +xmlResult);
		}
		return this;
	}
	
	
	
	
	
	
	
	/************************************ xml解析内部类 **************************************************/
	private class JoinVirtualRoomInfoResultHandler extends XMLBaseHandler {
		private final JoinVirtualRoomInfoReturnDTO owner;

		private JoinVirtualRoomInfoResultHandler(JoinVirtualRoomInfoReturnDTO owner) {
			this.owner = owner;
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if ("result".equals(qName)) {
				// Integer.parseInt throws NumberFormatException on empty or non-numeric text, such
				// as an empty result element.
				this.owner.setResult(Integer.parseInt(mstringBuilderParmxmlBuffer.toString()));
			} else if ("error".equals(qName)) {
				this.owner.setError(mstringBuilderParmxmlBuffer.toString());
			}else if(SEQUENCEID_TAG.equals(qName)){
				this.owner.sequenceId=mstringBuilderParmxmlBuffer.toString();
			}else if(MEETINGID_TAG.equals(qName)){
				this.owner.meetingId=mstringBuilderParmxmlBuffer.toString();
			}else if(MEETINGPWD_TAG.equals(qName)){
				this.owner.meetingPwd=mstringBuilderParmxmlBuffer.toString();
			}else if(ISUSERHOST_TAG.equals(qName)){
				// Only a value that parses to 1 makes the user host; "0" or "2" gives false.
				this.owner.isUserHost=1==Integer.parseInt(mstringBuilderParmxmlBuffer.toString())?true:false;
			}else if(USERNAME_TAG.equals(qName)){
				this.owner.userName=mstringBuilderParmxmlBuffer.toString();
			}
		}
	}
}
