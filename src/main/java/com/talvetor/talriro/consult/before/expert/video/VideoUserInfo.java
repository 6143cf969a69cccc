/*
 * Serializable pair of a user id and a user type, exposed through getters only; nothing in this
 * class assigns either value.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

public class VideoUserInfo implements Serializable{
	
	private static final long serialVersionUID = -23969238461975948L;
	
	private long userId;
	private int userType;//用户类型
	
	public long getUserId() {
		return userId;
	}
	public int getUserType() {
		return userType;
	}

	

}
