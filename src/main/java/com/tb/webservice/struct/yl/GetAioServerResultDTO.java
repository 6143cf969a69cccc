/*
 * Server-lookup result holding the inherited code and error plus the AIO server IP and port as
 * strings. formatFromXml fills it through GetAioServerResultContentHandler and returns this
 * instance.
 */
package com.tb.webservice.struct.yl;

import com.tb.webservice.base.BaseResultDTO;

/**
 *  获取AIO服务器 返回类
 */
public class GetAioServerResultDTO extends BaseResultDTO{

	private static final long serialVersionUID = 7318707044398343930L;
	
	private static final String AioServer_IP_TAG ="AIO_IP";
	
	private static final String AioServer_PORT_TAG ="AIO_PORT";
	
	/**
	 * Null until an AIO_IP element with text is parsed.
	 */
	private String mStrAioServerIp;
	
	private String mStrAioServerPort;
	
	public GetAioServerResultDTO(int nResult , String error){
		super.setResult(nResult);
		super.setError(error);
	}
	
	public GetAioServerResultDTO(){
		
	}

	public String getAioServerIp() {
		return mStrAioServerIp;
	}

	public void setAioServerIp(String mStrAioServerIp) {
		this.mStrAioServerIp = mStrAioServerIp;
	}

	public String getAioServerPort() {
		return mStrAioServerPort;
	}
	
	public void setAioServerPort(String mStrAioServerPort) {
		this.mStrAioServerPort = mStrAioServerPort;
	}
	
	public GetAioServerResultDTO formatFromXml(String szXml){
		if( ! new GetAioServerResultContentHandler(this).parse(szXml) ){
			// Unlike the other DTOs here, failure sets -9999 and a fixed message that does not
			// include the input XML.
			setResult(-9999);
			setError("解析接口返回xml失败");
		}
		return this;
	}

}
