/*
 * Looper thread whose Handler callback calls send on each message's EventEntity, so requests run
 * one at a time here.
 */
package com.talvetor.tipstatistic.http;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talvetor.tipstatistic.entity.EventEntity;

public class HttpThread extends HandlerThread implements Handler.Callback {
	public HttpThread(String name) {
		super(name, 1);
	}

	@Override
	public boolean handleMessage(Message msg) {
		EventEntity entity = (EventEntity) msg.obj;
		entity.send();
		return true;
	}
};
