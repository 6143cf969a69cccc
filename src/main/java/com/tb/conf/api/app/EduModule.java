/*
 * Adds education-mode behaviour on top of a ConfApi. One part is a self-repeating timer that posts
 * online-time reports to the site; the other loads an invited-student list from an XML URL into
 * the conference users. The timer lives on mhandler: sendClassDuration queues a message with a
 * random delay, and the handler reports that delay as online time and then queues the next one.
 * The chain runs until TbConfEduEv_OnRecvModifyMtgStatus gets a status other than 2 or unInit
 * clears the queue. Join info is read once in the constructor and reused for every report.
 */
package com.tb.conf.api.app;

import com.tb.conf.api.struct.CTBUserEx;

import java.util.List;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tb.conf.api.app.struct.TbJoinConfInfo;

import java.util.Locale;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EduModule {

	ConfApi mconfApi = null;
	private static final int HANDLER_EDU_SEND_CLASS_STATISTICS = 1;
	/**
	 * Created without an explicit Looper, so it binds to the Looper of the thread that constructs
	 * EduModule, which must have one; messages are handled on that thread.
	 */
	private Handler mhandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			if (HANDLER_EDU_SEND_CLASS_STATISTICS == msg.what) {
				// The interval that just elapsed is reported before the next one is scheduled, so
				// each report covers exactly one waited interval.
				_reportClassDuration(msg.arg1);
				sendClassDuration();
			}

			return false;
		}
	});
	
	private TbJoinConfInfo mTbJoinInfo = null;
	Logger LOG = LoggerFactory.getLogger(EduModule.class);
	public EduModule(ConfApi confApi) {
		mconfApi = confApi;
		mTbJoinInfo = confApi.getJoinConfInfo();
	}
	
	public void unInit () {
		if (mhandler != null) {
			mhandler.removeMessages(HANDLER_EDU_SEND_CLASS_STATISTICS);
			// Nulling the handler ends the timer for good, so the methods that schedule on it must
			// not run after unInit.
			mhandler = null;
		}
		mconfApi = null;
	}
	
	public void parseInviteStudent (String url) {
		if (mconfApi.getConfConfigEvent().isEDUClient())
			_getMeetingInfoXMLByUrl(url);
	}

	public void sendClassDuration() {

		// nextInt(120) yields 0 to 119, so the delay is 1 to 120 seconds. For example, 44 gives
		// 45, and the message is sent 45000 ms later with arg1 45 as the online time to report.
		int nRandomOfflineTime = (new Random()).nextInt(120) + 1;

		Message msg = Message.obtain();
		msg.what = HANDLER_EDU_SEND_CLASS_STATISTICS;
		msg.arg1 = nRandomOfflineTime;
		mhandler.sendMessageDelayed(msg, nRandomOfflineTime * 1000);

	}
	
	public boolean TbConfEduEv_OnRecvModifyMtgStatus(int allowAnonymous, int allowPcu, long msgTime) {
		if (2 == allowPcu) {
			// The hasMessages check keeps a repeated status of 2 from starting a second chain that
			// would double the reports.
			if (!mhandler.hasMessages(HANDLER_EDU_SEND_CLASS_STATISTICS))
				sendClassDuration();
		}
		else {
			if (null != mhandler) {
				mhandler.removeMessages(HANDLER_EDU_SEND_CLASS_STATISTICS);
			}
		}
		return false;
	}

	@SuppressLint("DefaultLocale")
	final void _reportClassDuration(long nOnlineTime) {
		
		/**
		 * {
		 *		"type": "updateOnlineTime",
		 *		"meetingId": 88888,
		 *		"userName": "1234",
		 *		"onlineTime": 1500
		 *	}
		 */
		String sOption = "";
		try {
			JSONObject optionJson = new JSONObject();
			optionJson.put("type", "updateOnlineTime");
			optionJson.put("meetingId", mTbJoinInfo.meetingId);
			optionJson.put("userName", mTbJoinInfo.userName);
			optionJson.put("onlineTime", nOnlineTime);
			sOption = optionJson.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
			// Nothing is posted without a valid option, but the timer still continues because
			// handleMessage reschedules afterwards.
			return ;
		}
		final String url = String.format(Locale.getDefault(), "http://%s/Shell/execute.php", mTbJoinInfo.siteName);

		RequestParams params = new RequestParams();
		params.put("data", sOption);
		// Both outcomes are only logged, and a failed post is not retried.
		XMLRestClient.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {				
				// Decodes the bytes with the platform default charset.
				String xmlDoc = new String(response);
				LOG.error("onlineTime,xmlDoc" + xmlDoc);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				LOG.error("onlineTime,get xml fail result key = " + statusCode);
			}
		});
	}

	private void _getMeetingInfoXMLByUrl(String url) {
		XMLRestClient.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {

				// called when response HTTP status is "200 OK"
				String xmlDoc = new String(response);
				// unInit may clear mconfApi before this asynchronous response arrives, so the
				// parsed list is dropped in that case.
				if (null == mconfApi) {
					LOG.error("_getMeetingInfoXMLByUrl,null == mconfApi");
				} else {
					XMLHandler xmlParse = new XMLHandler();
					List<CTBUserEx> data = xmlParse.parse(xmlDoc);

					mconfApi.getConfUsersEvent().addInviteStudents(data);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				LOG.error("_getMeetingInfoXMLByUrl,get xml fail result key = " + statusCode);
			}
		});
	}
}
