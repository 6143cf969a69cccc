/*
 * Wraps each remote operation of the conference, registration and education services as one
 * blocking method that turns a request DTO into a typed return DTO. Every public call method
 * follows the same path. A null DTO short-circuits into an error DTO with no network call.
 * Otherwise a ksoap2 SoapObject is built with the operation name and its properties and passed,
 * together with the DTO, to the inherited callWebservice, and the returned WebServiceResponse is
 * either parsed from its content or copied as an error code and message. Most operations send flat
 * properties and parse XML with formatFromXml; the three edu operations send a JSON string inside
 * a shared tbRequest call, and the three execution operations take their namespace from the DTO,
 * all six parsing their replies with json2Object.
 */
package com.tb.webservice.api;

import android.util.Base64;

import com.tb.webservice.struct.conf.BitStreamObtainDTO;
import com.tb.webservice.struct.conf.BitStreamObtainReturnDTO;
import com.tb.webservice.struct.conf.BitStreamRecordDTO;
import com.tb.webservice.struct.conf.BitStreamRecordReturnDTO;
import com.tb.webservice.struct.conf.ConfBaseDTO;
import com.tb.webservice.struct.conf.CreateConfInfo;
import com.tb.webservice.struct.conf.CreateConfReturnDTO;
import com.tb.webservice.struct.conf.GetVirtulRoomListReturnDTO;
import com.tb.webservice.struct.conf.JoinConfDTO;
import com.tb.webservice.struct.conf.JoinConfReturnDTO;
import com.tb.webservice.struct.conf.JoinVirtualRoomInfo;
import com.tb.webservice.struct.conf.JoinVirtualRoomInfoReturnDTO;
import com.tb.webservice.struct.conf.LogRecordDTO;
import com.tb.webservice.struct.conf.LogRecordReturnDTO;
import com.tb.webservice.struct.conf.SiteConfInfoDTO;
import com.tb.webservice.struct.conf.SiteConfReturnDTO;
import com.tb.webservice.struct.conf.edu.EduGetClassInfoDTO;
import com.tb.webservice.struct.conf.edu.EduGetClassInfoReturnDTO;
import com.tb.webservice.struct.conf.edu.EduLoginDTO;
import com.tb.webservice.struct.conf.edu.EduLoginReturnDTO;
import com.tb.webservice.struct.conf.edu.EduSiteControlDTO;
import com.tb.webservice.struct.conf.edu.EduSiteControlReturnDTO;
import com.tb.webservice.struct.im.LoginDTO;
import com.tb.webservice.struct.im.LoginReturnDTO;
import com.tb.webservice.struct.im.RegisterDTO;
import com.tb.webservice.struct.im.RegisterReturnDTO;
import com.tb.webservice.struct.im.SiteControlDTO;
import com.tb.webservice.struct.im.SiteControlReturnDTO;
import com.tb.webservice.struct.yl.CheckCodeDTO;
import com.tb.webservice.struct.yl.CheckCodeReturnDTO;
import com.tb.webservice.struct.yl.ForgetPwdDTO;
import com.tb.webservice.struct.yl.ForgetPwdReturnDTO;
import com.tb.webservice.struct.yl.GetVerifyCodeDTO;
import com.tb.webservice.struct.yl.GetVerifyCodeReturnDTO;
import com.tb.webservice.struct.yl.ModifyPwdDTO;
import com.tb.webservice.struct.yl.ModifyPwdReturnDTO;
import com.tb.webservice.struct.yl.RegistDTO;
import com.tb.webservice.struct.yl.RegistReturnDTO;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 接口调用框架
 */
public class WebServiceApi extends BaseWebserviceCaller implements IECPMacro {

	/**
	 * Shared instance, created by the first getInstants call and returned by every later one.
	 */
	public static WebServiceApi client;

	/**
	 * Only an errCode equal to this value makes a method parse resp.content; any other value is
	 * copied into the return DTO together with resp.errMsg.
	 */
	public static final int SUCCESS = 0;

	public static final int PDU_NULL = -100;

	/**
	 * Same number the edu methods pass as their error code when the input DTO is null.
	 */
	public static final int WEBSERVICE_CONNECT_FAILURE = -9999;
	public static final int WEBSERVICE_CALL_NO_RESULT = -9000;

	/**
	 * Double-checked creation: the outer null test skips locking once the instance exists, and the
	 * inner test under the class lock stops two threads that both saw null from each building an
	 * instance.
	 */
	public static WebServiceApi getInstants() {
		if (client == null) {
			synchronized (WebServiceApi.class) {
				if (client == null) {
					client = new WebServiceApi();
				}
			}
		}
		return client;
	}

	/**
	 * Private, so callers get the instance through getInstants.
	 */
	private WebServiceApi() {

	}

	/**
	 * 获取验证码
	 */
	public GetVerifyCodeReturnDTO getVerifyCode(GetVerifyCodeDTO info) {
		// Assigned on every branch below; the null-input branch answers with code 10001 without
		// contacting the service.
		GetVerifyCodeReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new GetVerifyCodeReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"Reg_GetCaptchaByMobile");
			requestObj.addProperty("mobileUser", info.getPhoneNumber());
			requestObj.addProperty("option", info.getOption());

			// Blocks until the inherited callWebservice returns; its errCode alone decides whether
			// content is parsed or the error is reported.
			WebServiceResponse resp = super.callWebservice(info, requestObj);

			if (resp.errCode == SUCCESS) {
				mRetDTO = new GetVerifyCodeReturnDTO()
						.formatFromXml(resp.content);
			} else {
				// The error DTO carries the transport code and message unchanged, so callers can
				// tell a failed call from a parsed server reply.
				mRetDTO = new GetVerifyCodeReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

	/**
	 * 注册
	 */
	public RegistReturnDTO regist(RegistDTO info) {
		RegistReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new RegistReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"Reg_AddUserInfo");
			// These property names must match the parameter names of the server operation exactly;
			// renaming one changes the request the server receives.
			requestObj.addProperty("mobileUser", info.getPhoneNumber());
			requestObj.addProperty("pwd", info.getPassword());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);

			if (resp.errCode == SUCCESS) {
				mRetDTO = new RegistReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new RegistReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

	/**
	 * 修改密码
	 */
	public ModifyPwdReturnDTO modifyPwd(ModifyPwdDTO info) {
		ModifyPwdReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new ModifyPwdReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"Edit_UserPwd");
			// The old and the new password go out together in one call; this method makes no local
			// comparison of them.
			requestObj.addProperty("mobileUser", info.getPhoneNumber());
			requestObj.addProperty("pwdOld", info.getOldPwd());
			requestObj.addProperty("pwdNew", info.getNewPwd());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);

			if (resp.errCode == SUCCESS) {
				mRetDTO = new ModifyPwdReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new ModifyPwdReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

	/**
	 * 重置密码
	 */
	public ForgetPwdReturnDTO fogetPwd(ForgetPwdDTO info) {
		ForgetPwdReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new ForgetPwdReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"Reset_UserPwd");
			// The reset sends the new password under userPwd, while regist uses pwd; each name
			// belongs to its own server operation.
			requestObj.addProperty("mobileUser", info.getPhoneNumber());
			requestObj.addProperty("userPwd", info.getPassword());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);

			if (resp.errCode == SUCCESS) {
				mRetDTO = new ForgetPwdReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new ForgetPwdReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

	/**
	 * 检查验证码
	 */
	public CheckCodeReturnDTO checkVerifyCode(CheckCodeDTO info) {
		CheckCodeReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new CheckCodeReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"Get_Captcha");
			requestObj.addProperty("mobileUser", info.getPhoneNumber());
			requestObj.addProperty("cap", info.getVerifyCode());
			// The option string is converted to an integer and sent under type rather than option;
			// "1" goes out as 1, while a null or non-numeric value makes Integer.parseInt throw
			// NumberFormatException before any request is sent.
			requestObj.addProperty("type", Integer.parseInt(info.getOption()));
			WebServiceResponse resp = super.callWebservice(info, requestObj);

			if (resp.errCode == SUCCESS) {
				mRetDTO = new CheckCodeReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new CheckCodeReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

	/**
	 * 根据组织名称查找其下面所有会议列表
	 */
	public SiteConfReturnDTO getSiteConferencegList(SiteConfInfoDTO info) {
		SiteConfReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new SiteConfReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"getSiteConferencegList");
			// siteUrl is read as a field, while userId and option come from getters.
			requestObj.addProperty("siteUrl", info.siteUrl);
			requestObj.addProperty("userId", info.getUid());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);

			if (resp.errCode == SUCCESS) {
				mRetDTO = new SiteConfReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new SiteConfReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 进入指定会议
	 */
	public JoinConfReturnDTO joinMoblieConference(JoinConfDTO info) {
		JoinConfReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new JoinConfReturnDTO(10001, "info is null");
		} else {
			// The display name goes out Base64 encoded; with NO_WRAP no line
			// breaks are inserted into long values. getBytes() uses the platform default charset,
			// so non-ASCII names depend on it matching what the server decodes. A null meetingDN
			// throws NullPointerException.
			String meetingDName = Base64.encodeToString(info.meetingDN
					.getBytes(), Base64.NO_WRAP);
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"joinMoblieConference");
			requestObj.addProperty("siteUrl", info.siteUrl);
			requestObj.addProperty("userName", info.userName);
			requestObj.addProperty("meetingId", info.meetingId);
			requestObj.addProperty("meetingPwd", info.meetingPwd);
			requestObj.addProperty("userDisplayName", meetingDName);
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			// The reply is XML, parsed by the return DTO's own formatFromXml.
			if (resp.errCode == SUCCESS) {
				mRetDTO = new JoinConfReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new JoinConfReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 创建会议
	 */
	public CreateConfReturnDTO createConf(CreateConfInfo info) {
		CreateConfReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new CreateConfReturnDTO(10001, "info is null");
		} else {
			// Display name and topic are both Base64 encoded as in joinMoblieConference, so a
			// topic of "abc" is sent as "YWJj"; a null meetingDN or meetingTopic throws
			// NullPointerException here, before any request is sent.
			String meetingDName = Base64.encodeToString(info.meetingDN
					.getBytes(), Base64.NO_WRAP);
			String meetingDNTopic = Base64.encodeToString(
					info.meetingTopic.getBytes(), Base64.NO_WRAP);
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"createMoblieConference");
			requestObj.addProperty("siteUrl", info.siteUrl);
			requestObj.addProperty("userName", info.userName);
			requestObj.addProperty("userDisplayName", meetingDName);
			requestObj.addProperty("meetingTopic", meetingDNTopic);
			requestObj.addProperty("meetingPwd", info.meetingPwd);
			requestObj.addProperty("option", info.getOption());

			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new CreateConfReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new CreateConfReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

	/**
	 * 根据组织名称取其虚拟会议室列表
	 */
	public GetVirtulRoomListReturnDTO getVirtualRoomList(ConfBaseDTO info) {
		GetVirtulRoomListReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new GetVirtulRoomListReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"VirtualRoomList");
			// Only siteUrl and option are sent, so the plain ConfBaseDTO type is enough as input.
			requestObj.addProperty("siteUrl", info.siteUrl);
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);

			if (resp.errCode == SUCCESS) {
				mRetDTO = new GetVirtulRoomListReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new GetVirtulRoomListReturnDTO(resp.errCode,
						resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 进入虚拟会议室
	 */
	public JoinVirtualRoomInfoReturnDTO joinVirtualRoom(JoinVirtualRoomInfo info) {
		JoinVirtualRoomInfoReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new JoinVirtualRoomInfoReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"joinVirtualRoom");
			requestObj.addProperty("siteUrl", info.siteUrl);
			requestObj.addProperty("vRoomId", info.vrID);
			requestObj.addProperty("vRoomPwd", info.vrPwd);
			requestObj.addProperty("userName", info.username);
			requestObj.addProperty("userPwd", info.userPwd);
			// Here the display name is passed as given, without the Base64 step used when joining
			// a conference.
			requestObj.addProperty("userDisplayName", info.meetingDN);
			requestObj.addProperty("option", info.getOption());

			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new JoinVirtualRoomInfoReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new JoinVirtualRoomInfoReturnDTO(resp.errCode,
						resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 获取组织权限
	 */
	public SiteControlReturnDTO siteControl(SiteControlDTO info) {
		SiteControlReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new SiteControlReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"getSitePermission");
			// The site name fills the siteUrl parameter of getSitePermission.
			requestObj.addProperty("siteUrl", info.getSiteName());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new SiteControlReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new SiteControlReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 获取组织权限(教育版本)
	 */
	public EduSiteControlReturnDTO eduSiteControl(EduSiteControlDTO info) {
		EduSiteControlReturnDTO mRetDTO = null;
		if (null == info) {
			// A null input reports -9999 with a fixed message, not the 10001 used by the non-edu
			// methods.
			mRetDTO = new EduSiteControlReturnDTO(-9999,
					"接口调用错误:获取会议信息接口输入参数为空");
		} else {
			JSONObject requestObject = new JSONObject();
			// A JSONException is only printed, and the request still goes out with whatever keys
			// were put before it; a null site name leaves the key out, because org.json's put with
			// a null value removes the mapping.
			try {
				requestObject.put("siteName", info.getSiteName());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The serialized object, for example {"siteName":"x"}, becomes the single
			// requestContent property.
			String requestContent = requestObject.toString();

			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"tbRequest");
			requestObj.addProperty("code", "REQUEST_CODE_PLACEHOLDER");
			// requestNo selects the operation inside the shared tbRequest call: 10000 here, 10001
			// for login and 10002 for class info.
			requestObj.addProperty("requestNo", "10000");
			requestObj.addProperty("format", "json");
			requestObj.addProperty("requestContent", requestContent);
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				// The reply is JSON, so json2Object is used instead of formatFromXml.
				mRetDTO = new EduSiteControlReturnDTO()
						.json2Object(resp.content);
			} else {
				mRetDTO = new EduSiteControlReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 登录
	 */
	public LoginReturnDTO loginForWeb(LoginDTO info) {
		LoginReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new LoginReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"mobileUserLoginIn");
			requestObj.addProperty("siteUrl", info.getSiteName());
			requestObj.addProperty("userName", info.getUserName());
			requestObj.addProperty("password", info.getPassword());
			requestObj.addProperty("type", info.getDeviceType());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new LoginReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new LoginReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 登录方法(教育版本)
	 */
	public EduLoginReturnDTO eduLoginForWeb(EduLoginDTO info) {
		EduLoginReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new EduLoginReturnDTO(-9999,
					"接口调用错误:获取会议信息接口输入参数为空");
		} else {
			JSONObject requestObject = new JSONObject();
			try {
				requestObject.put("userName", info.getUserName());
				// The password key is spelled passWord; changing its case changes the JSON the
				// server receives.
				requestObject.put("passWord", info.getPassword());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String requestContent = requestObject.toString();

			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"tbRequest");
			requestObj.addProperty("code", "REQUEST_CODE_PLACEHOLDER");
			// This is the request number of the login operation, a string unrelated to the 10001
			// error code that other methods return for null input.
			requestObj.addProperty("requestNo", "10001");
			requestObj.addProperty("format", "json");
			requestObj.addProperty("requestContent", requestContent);
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new EduLoginReturnDTO().json2Object(resp.content);
			} else {
				mRetDTO = new EduLoginReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 获取会议信息(带开始时间)
	 * 
	 * 作用：用户获取待开始的会议信息列表
	 */
	public EduGetClassInfoReturnDTO eduGetClassInfo(EduGetClassInfoDTO info) {
		EduGetClassInfoReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new EduGetClassInfoReturnDTO(-9999,
					"接口调用错误:获取会议信息接口输入参数为空");
		} else {
			JSONObject requestObject = new JSONObject();
			try {
				requestObject.put("userId", info.getUserId());
				requestObject.put("userType", info.getUserType());
				// meetingStartTime is put with whatever type its getter returns, and JSONObject
				// serializes it by that type.
				requestObject.put("meetingStartTime",
						info.getMeetingStartTime());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String requestContent = requestObject.toString();

			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"tbRequest");
			requestObj.addProperty("code", "REQUEST_CODE_PLACEHOLDER");
			// 10002 selects the class-info operation of tbRequest.
			requestObj.addProperty("requestNo", "10002");
			requestObj.addProperty("format", "json");
			requestObj.addProperty("requestContent", requestContent);
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new EduGetClassInfoReturnDTO()
						.json2Object(resp.content);
			} else {
				mRetDTO = new EduGetClassInfoReturnDTO(resp.errCode,
						resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/**
	 * 注册
	 */
	public RegisterReturnDTO userRegister(RegisterDTO info) {
		RegisterReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new RegisterReturnDTO(10001, "info is null");
		} else {
			SoapObject requestObj = new SoapObject("http://schemas.xmlsoap.org/soap/encoding/",
					"userRegister");
			// Unlike regist, this registration is keyed by siteUrl and user name instead of a
			// mobile number, and it calls the userRegister operation.
			requestObj.addProperty("siteUrl", info.getSiteUrl());
			requestObj.addProperty("userName", info.getUserName());
			requestObj.addProperty("userPwd", info.getPassword());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new RegisterReturnDTO()
						.formatFromXml(resp.content);
			} else {
				mRetDTO = new RegisterReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;
	}

	/*
	 * 录像文件接口
	 */
	public BitStreamRecordReturnDTO bitStreamRecord(BitStreamRecordDTO info) {
		BitStreamRecordReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new BitStreamRecordReturnDTO(10001, "info is null");
		} else {

			// The namespace comes from the DTO's getWebServiceUrl instead of the fixed namespace,
			// and the operation name is execution for all three of these methods, so key and
			// requestNo carry what distinguishes one request from another.
			SoapObject requestObj = new SoapObject(info.getWebServiceUrl(),
					"execution");
			requestObj.addProperty("key", info.getKey());
			requestObj.addProperty("requestNo", info.getRequestNo());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			// The execution replies are JSON and are parsed with json2Object.
			if (resp.errCode == SUCCESS) {
				mRetDTO = new BitStreamRecordReturnDTO()
						.json2Object(resp.content);
			} else {
				mRetDTO = new BitStreamRecordReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

	/*
	 * 码流获取接口
	 */
	public BitStreamObtainReturnDTO bitStreamObtain(BitStreamObtainDTO info) {
		BitStreamObtainReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new BitStreamObtainReturnDTO(10001, "info is null");
		} else {

			// Built the same way as bitStreamRecord; only the return DTO that parses the JSON
			// reply differs.
			SoapObject requestObj = new SoapObject(info.getWebServiceUrl(),
					"execution");
			requestObj.addProperty("key", info.getKey());
			requestObj.addProperty("requestNo", info.getRequestNo());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new BitStreamObtainReturnDTO().json2Object(resp.content);
			} else {
				mRetDTO = new BitStreamObtainReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

	/*
	 * 日志记录接口
	 */
	public LogRecordReturnDTO logRecord(LogRecordDTO info) {
		LogRecordReturnDTO mRetDTO = null;
		if (null == info) {
			mRetDTO = new LogRecordReturnDTO(10001, "info is null");
		} else {

			// Again the same execution request, with LogRecordReturnDTO parsing the reply.
			SoapObject requestObj = new SoapObject(info.getWebServiceUrl(),
					"execution");
			requestObj.addProperty("key", info.getKey());
			requestObj.addProperty("requestNo", info.getRequestNo());
			requestObj.addProperty("option", info.getOption());
			WebServiceResponse resp = super.callWebservice(info, requestObj);
			if (resp.errCode == SUCCESS) {
				mRetDTO = new LogRecordReturnDTO().json2Object(resp.content);
			} else {
				mRetDTO = new LogRecordReturnDTO(resp.errCode, resp.errMsg);
			}
		}
		return mRetDTO;

	}

}
