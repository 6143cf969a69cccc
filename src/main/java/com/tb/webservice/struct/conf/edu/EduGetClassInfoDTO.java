/*
 * Request for class information: user id, user type and meeting start time. All three are final
 * and given together with the service URL at construction, and the start time is kept as an
 * unparsed string.
 */
package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.struct.yl.BaseDTO;

public class EduGetClassInfoDTO extends BaseDTO {
	private final String userId;
	private final int userType;
	private final String meetingStartTime;

	public EduGetClassInfoDTO(String webServiceUrl, String userId, int userType, String meetingStartTime) {
		super(webServiceUrl);
		this.userId = userId;
		this.userType = userType;
		this.meetingStartTime = meetingStartTime;
	}

	public String getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public String getMeetingStartTime() {
		return meetingStartTime;
	}
}
