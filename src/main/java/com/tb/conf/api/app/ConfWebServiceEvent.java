/*
 * Builds and starts asynchronous web-service calls that create or join conferences, report or
 * fetch bitstream records, and report log records. Every public method follows the same sequence.
 * It wraps the caller's listener in a new AsyncBaseCallWS, builds a request DTO and serializes its
 * extra settings into a JSON option string. It then attaches that string with setOption, calls
 * execute and returns the started task. The create and join calls pass the DTO an endpoint URL
 * derived from the site name. The report and fetch DTOs are built from site name, site and app ID
 * alone. No state is kept between calls.
 */
package com.tb.conf.api.app;

import android.content.Context;

import com.tb.webservice.api.AsyncBaseCallWS;
import com.tb.webservice.api.ITbWebListener;
import com.tb.webservice.struct.conf.BitStreamObtainDTO;
import com.tb.webservice.struct.conf.BitStreamRecordDTO;
import com.tb.webservice.struct.conf.CreateConfInfo;
import com.tb.webservice.struct.conf.JoinConfDTO;
import com.tb.webservice.struct.conf.LogRecordDTO;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfWebServiceEvent {
	/**
	 * Holds the same endpoint pattern that createConf and both join methods format inline, with %s
	 * taking the site host name.
	 */
	public final static String webservice_address = "https://%s/common/webService/MoblieService.php?wsdl";
	
	public AsyncBaseCallWS<CreateConfInfo> createConf (Context context, ITbWebListener listener,
			String site_name, String user_name, String password, int userType, String confName, String confPwd,
			String hostPwd, long confTime, boolean isMobileSite) {
		AsyncBaseCallWS<CreateConfInfo> createConfWS = new AsyncBaseCallWS<CreateConfInfo>(listener);
		// site_name becomes the host part of the endpoint URL handed to the DTO.
		String callHead = String.format("https://%s/common/webService/MoblieService.php?wsdl", site_name);
		
		CreateConfInfo createInfo = new CreateConfInfo(callHead, site_name, password, confName, user_name, confPwd);
		
		// The option is built with String.format rather than JSONObject, so every value except
		// hostPwd is wrapped in literal quotes and sent as a JSON string: userType 1, confTime 60
		// and isMobileSite true become "1", "60" and "true". hostPwd is left unwrapped because
		// JSONObject.quote adds the quotes and escapes any quotes or backslashes inside it. A null
		// hostPwd passes through String.valueOf as the text null and is sent as the quoted string
		// "null".
		String strOption = String.format(Locale.getDefault(), 
				"{\"userType\":\"%s\",\"hostPwd\":%s,\"meetingType\":\"%s\",\"meetingDuration\":\"%s\",\"mType\":\"%s\",\"autoAdjustVideoBitrate\":\"%s\"}",
				userType, JSONObject.quote(String.valueOf(hostPwd)), 2, confTime, 3, isMobileSite);
		createInfo.setOption(strOption);
		
		createConfWS.execute(createInfo);
		// The started task is returned so the caller can keep a handle to it; the outcome goes to
		// the listener given to the task.
		return createConfWS;
	}
	/**
	 * Builds the same request as joinWebServiceConf, but the option also carries forceJoin, and
	 * the method takes no Context.
	 */
	public AsyncBaseCallWS<JoinConfDTO> ForceJoinWebServiceConf(ITbWebListener listener,
			String site_name, String conf_number, String password, int userType, String confJoinPwd,
			String userName, boolean bForceJoin,String mobileID) {
		
		AsyncBaseCallWS<JoinConfDTO> forcedJoinWebServiceConfWS = new AsyncBaseCallWS<JoinConfDTO>(listener);
		String joinCallHead = String.format("https://%s/common/webService/MoblieService.php?wsdl", site_name);
		
		JoinConfDTO joinConfInfo = new JoinConfDTO(joinCallHead, site_name, password, conf_number, userName, confJoinPwd);
		
		// If building the JSON throws, the option stays empty and the call is still executed with
		// it.
		String strOption = "";
		try {
			JSONObject objOption = new JSONObject();
			objOption.put("userType", userType);
			objOption.put("forceJoin", bForceJoin);
			// The device identifier travels under the headPortrait key, as in joinWebServiceConf.
			objOption.put("headPortrait", mobileID);
			strOption = objOption.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		joinConfInfo.setOption(strOption);
		forcedJoinWebServiceConfWS.execute(joinConfInfo);
		return forcedJoinWebServiceConfWS;
	}
	
	public AsyncBaseCallWS<JoinConfDTO> joinWebServiceConf(Context context,ITbWebListener listener,
			String site_name, String conf_number, String password, String confJoinPwd, String userName,
			int userType, String mobileDeviceID) {
		
		AsyncBaseCallWS<JoinConfDTO> joinWebServiceConfWS = new AsyncBaseCallWS<JoinConfDTO>(listener);
		String joinCallHead = String.format("https://%s/common/webService/MoblieService.php?wsdl", site_name);
		
		JoinConfDTO joinConfInfo = new JoinConfDTO(joinCallHead, site_name, password, conf_number, userName, confJoinPwd);
		
		String strOption = "";
		try {
			JSONObject objOption = new JSONObject();
			objOption.put("userType", userType);
			objOption.put("headPortrait", mobileDeviceID);
			strOption = objOption.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		joinConfInfo.setOption(strOption);
		
		joinWebServiceConfWS.execute(joinConfInfo);
		return joinWebServiceConfWS;
	}
	
	public AsyncBaseCallWS<BitStreamRecordDTO> reportBitStream(ITbWebListener listener, 
			String siteName, String site, int appID, String appKey, int confNumber, 
			String userName, String displayName, String hardWare, String softWare, 
			String upBitRate, String downBitRate, int networkStatus, 
			int hostPort, int audioAll, int audioReason, int videoAll, int videoReason) {
		
		AsyncBaseCallWS<BitStreamRecordDTO> reportBitStreamWS = new AsyncBaseCallWS<BitStreamRecordDTO>(listener);
		// This DTO gets no endpoint URL from here. The integer appID goes to the constructor,
		// while the appKey string is sent in the option under appId.
		BitStreamRecordDTO bitStreamRecordDTO = new BitStreamRecordDTO(siteName, site, appID);
		
		String strOption = "";
		try {
			JSONObject objOption = new JSONObject();
			objOption.put("appId", appKey);
			objOption.put("meetingId", confNumber);
			objOption.put("userName", userName);
			objOption.put("displayName", displayName);
			objOption.put("hardware", hardWare);
			objOption.put("software", softWare);
			objOption.put("upBitrate", upBitRate);
			objOption.put("downBitrate", downBitRate);
			objOption.put("screenMode", hostPort);
			objOption.put("audioStatus", audioAll);
			objOption.put("audioReason", audioReason);
			objOption.put("videoStatus", videoAll);
			objOption.put("videoReason", videoReason);
			// clientType and format are fixed on every bitstream report, whereas obtainBitStream
			// lets the caller choose format.
			objOption.put("clientType", 2);
			objOption.put("format", 0);
			strOption = objOption.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		bitStreamRecordDTO.setOption(strOption);
		reportBitStreamWS.execute(bitStreamRecordDTO);
		return reportBitStreamWS;
	}
	
	/**
	 * Requests bitstream records for one meeting and user, with an option holding only the
	 * identifiers and the caller-chosen format.
	 */
	public AsyncBaseCallWS<BitStreamObtainDTO> obtainBitStream(Context context, ITbWebListener listener, 
			String siteName, String site, int appID, String appKey, int confNumber, String userName, int format) {
		AsyncBaseCallWS<BitStreamObtainDTO> obtainBitStreamWS = new AsyncBaseCallWS<BitStreamObtainDTO>(listener);
		BitStreamObtainDTO obtainBitStreamDTO = new BitStreamObtainDTO(siteName, site, appID);
		
		String strOption = "";
		try {
			JSONObject objOption = new JSONObject();
			objOption.put("appId", appKey);
			objOption.put("meetingId", confNumber);
			objOption.put("userName", userName);
			objOption.put("format", format);
			strOption = objOption.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		obtainBitStreamDTO.setOption(strOption);
		obtainBitStreamWS.execute(obtainBitStreamDTO);
		return obtainBitStreamWS;
	}
	
	/**
	 * Sends a user action record with its reason code for a meeting. It uses the same identifier
	 * fields and fixed clientType as reportBitStream, but carries no bitrate or media status.
	 */
	public AsyncBaseCallWS<LogRecordDTO> reportConfInfoLog(ITbWebListener listener, String siteName 
			, String site, int appID, String appKey, int confNumber, String userName, 
			String displayName, int userAction, int reason, 
			String hardWare, String softWare, int networkStatus) {
		
		AsyncBaseCallWS<LogRecordDTO> reportConfInfoLogWS = new AsyncBaseCallWS<LogRecordDTO>(listener);
		LogRecordDTO joinConfInfo = new LogRecordDTO(siteName, site, appID);
		
		String strOption = "";
		try {
			JSONObject objOption = new JSONObject();
			
			objOption.put("appId", appKey);
			objOption.put("meetingId", confNumber);
			objOption.put("userName", userName);
			objOption.put("displayName", displayName);
			objOption.put("userAction", userAction);
			objOption.put("reason", reason);
			objOption.put("hardware", hardWare);
			objOption.put("software", softWare);
			objOption.put("clientType", 2);
			strOption = objOption.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		joinConfInfo.setOption(strOption);
		reportConfInfoLogWS.execute(joinConfInfo);
		
		return reportConfInfoLogWS;
	}
	
	
}
