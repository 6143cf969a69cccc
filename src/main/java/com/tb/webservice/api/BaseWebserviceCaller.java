/*
 * Performs a synchronous SOAP 1.0 call through ksoap2 and turns every outcome into a
 * WebServiceResponse instead of throwing. The caller supplies the request SoapObject and a BaseDTO
 * that provides the endpoint URL. A code of 0 means success, with content holding the reply's
 * first property. Transport errors, parse errors, SOAP faults and empty replies map to the
 * 10000-range constants. Because it does network I/O synchronously, Android requires it to run off
 * the main thread.
 */
package com.tb.webservice.api;

import android.util.Log;

import com.tb.webservice.struct.yl.BaseDTO;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 类描述：to call the webservice by which the server and client can communicate each other
 * 该类是所有webservice调用的基础类。
 * 
 */
public abstract class BaseWebserviceCaller {
	public static final int kConferenceResponseErrorUNKnow = 10000;// 未知错误
	public static final int kConferenceResponseConectError = 10001;// timeout连接超时
	public static final int kConferenceResponseXMLParseFail = 10002;// xml xmlparse失败
	public static final int kConferenceResponseURLErrorDomain = 10003;// URL错误，目前判断该错误相当于服务器未启动
	public static final int kConferenceResponseOthers = 10004;// 接口处理中有错误

	/**
	 * Passed to HttpTransportSE as a timeout in milliseconds, which is 10 seconds.
	 */
	private static final int WEBSERVICE_CONNECT_TIME_OUT = 10 * 1000;

	/**
	 * 返回值实体对象
	 */
	public class WebServiceResponse {
		/**
		 * 0 on success, otherwise a 10000-range constant, or 0x10000001 for a null DTO.
		 */
		public int errCode;// 错误码
		public String errMsg;// 错误信息
		/**
		 * Set only on success and stays null on every error path.
		 */
		public String content;// xml返回内容
	}
	
	/**
	 * 函数伪代码：
	 * 1. 检查baseDto输入是否合法：如果不合法。则返回
	 * 2. 使用传入的baseDTO，构造请求对象HttpTransportSE；
	 * 3. 构造envelope请求对象；设置其中的bodyOut 为 2中的httpTransportse；设置所需要请求的object
	 * 4. 捕获异常IOException/XmlPullParserException/异常（可以将这个异常放到最后）
	 * 5. 捕获成功：判断返回状态（是正常的 还是有错的），生成resultObject，其中包括错误码，错误信息和返回内容
	 * 
	 * 公共方法提供给新加的webservice接口调用，来获取统一的数据格式信息
	 */
	public WebServiceResponse callWebservice(BaseDTO baseDTO, SoapObject request) {
		WebServiceResponse response = new WebServiceResponse();
		if (baseDTO == null) {
			// 0x10000001 (decimal 268435457) lies outside the 10000 range, so a missing DTO can be
			// told apart from a call failure.
			response.errCode = 0x10000001;
			response.errMsg = "baseDTO is null";
		} else {
			HttpTransportSE httpTransportSE = new HttpTransportSE(baseDTO.getWebServiceUrl(), WEBSERVICE_CONNECT_TIME_OUT);
			
			SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			soapSerializationEnvelope.bodyOut = httpTransportSE;
			
			soapSerializationEnvelope.setOutputSoapObject(request);
			try {
				httpTransportSE.call(null, soapSerializationEnvelope);
			} catch (IOException e) {			
				e.printStackTrace();
				// Any I/O failure, including timeouts and unreachable hosts, is reported with the
				// URL error code. errMsg joins the localized and plain messages with a comma.
				response.errCode = kConferenceResponseURLErrorDomain;
				response.errMsg = e.getLocalizedMessage() + "," + e.getMessage();
				return response;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				response.errCode = kConferenceResponseXMLParseFail;
				response.errMsg = e.getLocalizedMessage() + "," + e.getMessage();
				return response;
			} catch (Exception e) {
				e.printStackTrace();
				response.errCode = kConferenceResponseOthers;//接口处理中有错误
				response.errMsg = e.getLocalizedMessage() + "," + e.getMessage();
				return response;
			}
			if (soapSerializationEnvelope.bodyIn instanceof SoapObject) {
				SoapObject result = (SoapObject) soapSerializationEnvelope.bodyIn;
				int count = result.getPropertyCount();
				// A reply with no properties falls through to the unknown-error result below.
				if (count > 0) {
					response.errCode = 0;
					response.errMsg = "sucess";
					// Only the first property is kept, and any further properties of the reply are
					// dropped.
					response.content = result.getProperty(0).toString();
					return response;
				}
			} else if (soapSerializationEnvelope.bodyIn instanceof SoapFault) {
				SoapFault fault = (SoapFault) soapSerializationEnvelope.bodyIn;
				String msg = "faultcode," + fault.faultcode + ",faultstring," + fault.faultstring
						+ ",faultactor," + fault.faultactor;
				// The fault code, string and actor are joined into errMsg, and any absent field
				// appears as null.
				response.errMsg = msg;
				Log.d("", response.errMsg);
				try {
					response.errCode = kConferenceResponseOthers;
				} catch (NumberFormatException e) {
					response.errCode = kConferenceResponseOthers;
				}
				return response;
			} 
			// Reached when bodyIn is neither a SoapObject nor a SoapFault, or is a SoapObject with
			// zero properties.
			response.errCode = kConferenceResponseErrorUNKnow;
			response.errMsg = "error,unknow";
		}
		return response;
	}

}
