/*
 * Holds, as string constants, the operation names and request parameter names for calling a SOAP
 * web service. The operations cover account actions (register, login, password change or reset,
 * captcha), conferences, virtual rooms and a request to the education server. Interface fields are
 * implicitly public static final, so each value is fixed at compile time. Callers read the
 * constants directly, and nothing here holds state or requires a call order.
 */
package com.tb.webservice.api;

/**
 * 
 * WebService 接口文档说明,,方法名，参数个数以此文档为准
 * 
 */
public interface IECPMacro {
	String BASE_KEY_1 = "key";
	String BASE_PARAM_OPTION_1 = "option";
	String BASE_PARAM_SITEURL = "siteUrl";

	String METHOD_NAME_MODIFY_PWD="Edit_UserPwd";
	String METHOD_NAME_GET_VERIFYCODE = "Reg_GetCaptchaByMobile";
	/**
	 * 修改密码参数个数
	 */
	String MODIFY_PWD_PARAM_1_PHONENUM = "mobileUser";
	/**
	 * The same wire name mobileUser is repeated in the FORGET_PWD, REGIST, CHECK_CODE and
	 * GET_VERIFYCODE constants, so renaming the server field means editing each of them
	 * separately.
	 */
	String MODIFY_PWD_PARAM_2_OLD_PASSWORD = "pwdOld";
	String MODIFY_PWD_PARAM_3_NEW_PASSWORD = "pwdNew";
	
	/**
	 * 忘记密码
	 */
	String FORGET_PWD_PARAM_1_PHONENUM = "mobileUser";
	/**
	 * The wire name cap also carries the verification code in REGIST_PARAM_3_VERIFY_CODE and
	 * CHECK_CODE_PARAM_2_VERIFYCODE.
	 */
	String FORGET_PWD_PARAM_2_VERIFYCODE= "cap";
	String FORGET_PWD_PARAM_3_PASSWORD = "userPwd";
	String METHOD_NAME_FORGET_PWD="Reset_UserPwd";
	
	/**
	 * 注冊
	 */
	String REGIST_PARAM_1_PHONENUM = "mobileUser";
	String REGIST_PARAM_2_PASSWORD= "pwd";
	String REGIST_PARAM_3_VERIFY_CODE = "cap";

	String CHECK_CODE_PARAM_1_PHONENUM = "mobileUser";
	
	String CHECK_CODE_PARAM_2_VERIFYCODE  = "cap";
	
	/**
	 * The same wire name type is used by LOGIN_PARAM_4_DEVOCE_TYPE.
	 */
	String CHECK_CODE_PARAM_3_TYPE  = "type";
	
	/* 获取手机验证码参数个数*/
	String GET_VERIFYCODE_PARAM_1_PHONENUM = "mobileUser";
	
	/**获取info server CORBA地址参数个数*/
	String GETAILSERVER_PARAM_1_SITENAME = "siteName";
	
	/*创建会议参数个数*/
	String CREATECONFERENCE_PARAM_3_USERNAME = "userName";
	String CREATECONFERENCE_PARAM_4_USERDISPLAYNAME = "userDisplayName";
	String CREATECONFERENCE_PARAM_5_MEETINGTOPIC = "meetingTopic";
	String CREATECONFERENCE_PARAM_6_MEETINGPWD= "meetingPwd";
	
	
	//登陆
	String LOGIN_PARAM_2_USERNAME= "userName";
	String LOGIN_PARAM_3_PWD  = "password";
	String LOGIN_PARAM_4_DEVOCE_TYPE = "type"; 

	
	//获取会议信息参数个数
	String GETSITECONFERENCEGLIT_PARAM_2_USERID ="userId";
	
	//加入会议
	String JOINMOBLIECONFERENCE_PARAM_2_USERNAME ="userName";
	String JOINMOBLIECONFERENCE_PARAM_3_MEETINGID ="meetingId";
	String JOINMOBLIECONFERENCE_PARAM_4_MEETINGPWD ="meetingPwd";
	String JOINMOBLIECONFERENCE_PARAM_5_USERDISPLAYNAME ="userDisplayName";

	//进入虚拟会议室
	String JOIN_VIRTUALROOM_PARAM_1_VRID="vRoomId";
	String JOIN_VIRTUALROOM_PARAM_2_VRPWD="vRoomPwd";
	String JOIN_VIRTUALROOM_PARAM_3_USERNAME="userName";
	String JOIN_VIRTUALROOM_PARAM_4_USERPWD="userPwd";
	String JOIN_VIRTUALROOM_PARAM_5_USERDISPLAYNAME="userDisplayName";
	
	
	String EDU_CODE_ERROR="YOUR_EDU_CODE_ERROR";
	String SYSTEM_CODE = "YOUR_SYSTEM_CODE";
	String EDU_CODE = "YOUR_EDU_CODE";
	String BIT_STREAM_RECORD = "execution";
	//提交网络教育服务器的公共参数
	String EDU_REQUEST_NO="requestNo";
	String EDU_RETURN_FORMAT="format";
	String EDU_REQUEST_CONTENT = "requestContent";
	String EDU_CHECK_WEBSERVICE_CODE= "code";
	String EDU_METHOD_NAME_TBREQUEST="tbRequest";

	/**
	 * WEBSERVER接口 网络教育server 相关
	 */
	String NAMESPACE = "http://schemas.xmlsoap.org/soap/encoding/";
	//注册
	String METHOD_NAME_REGIST = "Reg_AddUserInfo";
	//获取验证码
	String METHOD_NAME_CHECK_VERIFY_CODE = "Get_Captcha";
	
	//登陆
	String METHOD_NAME_LOGIN = "mobileUserLoginIn";
	
	//获取info server corba地址：
	String METHOD_NAME_GETAIOSERVER = "getAIOServer";
	
	//获取站点参数配置
	String METHOD_NAME_SITE_CONTROL="getSitePermission";
	
	/****************************网络教育*****************************/
	//创建会议
	String METHOD_NAME_CREATECONFERENCE ="createMoblieConference";
	
	//获取会议信息
	String METHOD_NAME_GETSITECONFERENCEGLIST ="getSiteConferencegList";
	
	//加入会议
	String METHOD_NAME_JOINMOBLIECONFERENCE ="joinMoblieConference";
	//获取虚拟会议室列表
	String METHOD_NAME_GET_VIRTUALROOM_LIST= "VirtualRoomList";
	/**
	 * Joining a virtual room takes the five JOIN_VIRTUALROOM_PARAM names declared above.
	 */
	String METHOD_NAME_JOIN_VIRTUALROOM= "joinVirtualRoom";
	
	
	String METHOD_NAME_USER_REGISTER = "userRegister";
}
