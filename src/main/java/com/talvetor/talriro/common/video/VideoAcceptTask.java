/*
 * Runs the accept request for a video invite in the background and reports the server's reply, or
 * any failure, to the listener given at construction.
 */
package com.talvetor.talriro.common.video;

import android.content.Context;

import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.im.echat.AsyncEChatServer;

import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * Accepts an invite over the IM connection; the reply carries the room to enter (enterInfo,
 * appInitInfo, provider, roomId).
 */
public class VideoAcceptTask extends RoboAsyncTask<JSONObject> {

	/**
	 * onAccepted gets the server's reply object; onError gets whatever call threw, including the
	 * null-reply case.
	 */
	public interface VideoAcceptListener {
		void onAccepted(JSONObject result);

		void onError(Exception exp);
	}

	private final String sid;
	private final String rid;
	private final String provider;
	private final long callId;
	private final String roomInfo;
	private final VideoAcceptListener listener;

	/**
	 * The listener must be non-null: both outcomes call it without a check.
	 */
	public VideoAcceptTask(Context context, String sid, String rid, String provider, long callId,
			String roomInfo, VideoAcceptListener listener) {
		super(context);
		this.sid = sid;
		this.rid = rid;
		this.provider = provider;
		this.callId = callId;
		this.roomInfo = roomInfo;
		this.listener = listener;
	}

	@Override
	public JSONObject call() throws Exception {
		JSONObject result = AsyncEChatServer.getInstance(context).acceptVideo(sid, rid, callId,
				roomInfo, null, provider);
		// A null reply is turned into an exception, so it reaches onError like any other failure
		// instead of onAccepted.
		if (result == null) {
			throw new EChatException("网络异常，请稍后再试");
		}
		return result;
	}

	@Override
	protected void onSuccess(JSONObject result) throws Exception {
		listener.onAccepted(result);
	}

	@Override
	protected void onException(Exception e) throws RuntimeException {
		e.printStackTrace();
		listener.onError(e);
	}
}
