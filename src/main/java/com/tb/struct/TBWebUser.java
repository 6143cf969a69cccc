/*
 * Plain mutable holder for a user's web login data, with one getter and setter per field and no
 * validation. The no-argument constructor fills defaults through initData. The three-argument
 * constructor sets only username, password and regID, leaving displayName and hostPassword null.
 */
package com.tb.struct;

/**************************************************
 * @file title:    TBWebUser.java
 * @brief     描述: webservice上传的用户信息的结构体
 **************************************************/

public class TBWebUser {

	private String username;//用户名，用于登录WEB

	private String password;

	private String displayName;
	
	/**
	 * Neither constructor nor initData touches this field, so it stays null until setHostPassword
	 * is called.
	 */
	private String hostPassword;

	/**
	 * Stored as a long, although the three-argument constructor takes an int, which widens without
	 * loss.
	 */
	private long regID;
	
	public TBWebUser(){
		initData();
	}
	/**
	 * Does not call initData, so displayName keeps Java's default null rather than the empty
	 * string.
	 */
	public TBWebUser(String username, String password, int regID) {
		this.username = username;
		this.password = password;
		this.regID = regID;
	}
	/**************************************************
	 * @brief 功能：getUsername-get方法
	 * 函数名: getUsername
	 **************************************************/
	public String getUsername() {
		return username;
	}
	/**************************************************
	 * @brief 功能：setUsername-set方法
	 * 函数名: setUsername
	 **************************************************/
	public void setUsername(String username) {
		this.username = username;
	}
	/**************************************************
	 * @brief 功能：getPassword-get方法
	 * 函数名: getPassword
	 **************************************************/
	public String getPassword() {
		return password;
	}
	/**************************************************
	 * @brief 功能：setPassword-set方法
	 * 函数名: setPassword
	 **************************************************/
	public void setPassword(String password) {
		this.password = password;
	}
	/**************************************************
	 * @brief 功能：getRegId-get方法
	 * 函数名: getRegId
	 **************************************************/
	public long getRegId() {
		return regID;
	}
	/**************************************************
	 * @brief 功能：setRegId-set方法
	 * 函数名: setRegId
	 **************************************************/
	public void setRegId(long regid) {
		this.regID = regid;
	}
/**************************************************
 * @brief 功能：getDisplayName-get方法
 * 函数名: getDisplayName
 **************************************************/
	public String getDisplayName() {
		return displayName;
	}
	/**************************************************
	 * @brief 功能：setDisplayName-set方法
	 * 函数名: setDisplayName
	 **************************************************/
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	/**************************************************
	 * @brief 功能：setHostPassword-set方法
	 * 函数名: setHostPassword
	 **************************************************/
	public void setHostPassword(String HostPassword) {
		this.hostPassword = HostPassword;
	}
	/**************************************************
	 * @brief 功能：getHostPassword-get方法
	 * 函数名: getHostPassword
	 **************************************************/
	public String getHostPassword() {
		return hostPassword;
	}
	/**************************************************
	 * @brief 功能：初始化
	 * 函数名: initData
	 **************************************************/
	public void initData() {
		this.username = "";
		this.password = "";
		// The default registration ID is 1, not 0. hostPassword is not reset here, so calling
		// initData on a used object keeps the old host password.
		this.regID = 1;
		this.displayName = "";
	}

}
