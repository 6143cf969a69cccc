/*
 * Holds a login result: the inherited result code and error, plus user name, display name, numeric
 * id, host password and an AIO server address kept as strings. formatFromXml hands this object to
 * LoginReturnContentHandler, which writes each field through the setters while parsing. It then
 * returns this same instance, so a caller can create and fill it in one chained expression.
 */
package com.tb.webservice.struct.im;

import com.tb.webservice.base.BaseResultDTO;

/** 网点登录IM结果返回DTO */
public class LoginReturnDTO extends BaseResultDTO
{	
	private static final long serialVersionUID = 7318707044398343930L;
	
	private static final String UserName_Tag = "UserName";
	
	private static final String AioServer_IP_TAG ="AIO_IP";
	
	private static final String AioServer_PORT_TAG ="AIO_PORT";
	
	private static final String UserDisplayName_Tag = "UserDisplayName";
	
	private static final String UserHostPwd_Tag = "UserHostPwd";
	
	private static final String AioServer_UserId_TAG ="UserId";
	
	private String mszUserName;
	
	private String mStrAioServerIp;
	
	private String mStrAioServerPort;
	
	private String userDisplayName;
	
	private int uid;
	
	private String mStrUserHostPwd;
	
	/**
	 * Builds a result with only the code and error set, leaving the login fields null and uid at
	 * 0.
	 */
	public LoginReturnDTO(int nResult , String error)
	{
		super.setResult(nResult);
		super.setError(error);
	}
	
	public LoginReturnDTO()
	{
		
	}

	//getter and setter function
	public String getUserName()
	{
		return mszUserName;
	}

	public void setUserName(String mszUserName)
	{
		this.mszUserName = mszUserName;
	}

	public String getUserDisplayName()
	{
		return userDisplayName;
	}

	public void setUserDisplayName(String userDisplayName)
	{
		this.userDisplayName = userDisplayName;
	}

	public int getUid()
	{
		return uid;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

	public String getAioServerIp()
	{
		return mStrAioServerIp;
	}

	public void setAioServerIp(String mStrAioServerIp)
	{
		this.mStrAioServerIp = mStrAioServerIp;
	}

	public String getAioServerPort()
	{
		return mStrAioServerPort;
	}
	
	public void setAioServerPort(String mStrAioServerPort)
	{
		this.mStrAioServerPort = mStrAioServerPort;
	}
	
	public String getUserHostPwd()
	{
		return mStrUserHostPwd;
	}

	public void setUserHostPwd_Tag(String mStrUserHostPwd)
	{
		this.mStrUserHostPwd = mStrUserHostPwd;
	}

	public LoginReturnDTO formatFromXml(String szXml)
	{
		// A false return from parse overwrites the code and error but keeps any fields the handler
		// already set.
		if(!new LoginReturnContentHandler(this).parse(szXml))
		{
			setResult(10002);
			// The raw XML is appended to the message, so input "<x" gives "parse xml fail,xml =
			// <x".
			setError("parse xml fail,xml = " + szXml);
		}
		return this;
	}
}
