/*
 * Holds the H5 site addresses the web layer uses: two mutable base URLs, fixed page paths and
 * absolute links, and getFullPath, which turns a relative path into a full address on the current
 * H5_BASE_URL.
 */
package com.talvetor.talriro.common.web;

public class H5WebUrl {
	// 线上环境：
	// App和Java开发用的HTML5
	public static String H5_BASE_URL = "http://web.portal.example"; 
	// App和微门户用的Java
	public static String H5_AUTH_URL ="http://signin.portal.example/authorize";

	// ==========================以下内容单独传参=========================================
	
	/**
	 * 绑定账号
	 */
	public static final String H5_BINDING_ACCOUNT = "/my/profile/mobile/newbind";
	
	/**
	 * 手机挂号协议
	 */
	public static final String BOOK_RULE = "/agreement/bookrule";
	
	/**
	 * 签约版网页(签约登记表格)
	 */
	public static final String H5_SIGN_UP = "http://web.portal.example/agreement";
	
	/**
	 * 进入签约版QQ对接入口
	 */
	public static final String QQ_URL = "http://chat-partner.portal.example/partners/prevalidate";

	/**
	 * 进入签约版微信对接入口
	 */
	public static final String WX_URL = "http://social-partner.portal.example/partners/prevalidate";
	
	/**
	 * 大讲堂地址
	 */
	public static final String H5_DA_JIANG_TANG = "/found/donline";
	
	/**
	 * 进入签约版，前科医生
	 */
	public static final String H5_BEFORE_CONSULT = "http://mobile.clinic.example/mobile/app/qkys";
	
	/**
	 * 进入医院装修H5页面
	 */
	public static final String H5_HE_JIAN = "http://branch.mobile.clinic.example/";
	
	/**
	 * 客服页面
	 */
	public static final String CONNECT_SERVICE = "/my/helper/wykefu";
	
	/**
	 * 进入签约版协议
	 */
	public static final String H5_WEI_YI = "http://web.portal.example/agreement";

	// ========================以上内容单独传参===========================================
	
	/**
	 * 根据相对路径转为完整路径
	 * @param path
	 * @return
	 */
	public static String getFullPath(String path){
		// A null path is passed straight back instead of failing in startsWith.
		if(path == null) return path;
		if(path.startsWith("/")){
			return H5_BASE_URL+path;
		} else {
			return path;
		}
		
	}
}
