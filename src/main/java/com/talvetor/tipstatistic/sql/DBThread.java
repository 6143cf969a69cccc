/*
 * Runs database requests one at a time on its own looper thread. A message whose obj is a
 * DBMsgObject is routed by its operation to the shared DatabaseProvider, and the result goes to
 * the request's callback on this thread. Any other obj is ignored.
 */
package com.talvetor.tipstatistic.sql;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talvetor.tipstatistic.entity.EventEntity;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.util.List;

public class DBThread extends HandlerThread implements Handler.Callback {

	private DatabaseProvider provider;
	
	protected DBThread(Context context){
		super("DBThread");
		provider = DatabaseProvider.getInstance(context);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Object object = msg.obj;
		if (object instanceof DBMsgObject) {
			DBMsgObject obj = (DBMsgObject)object;
			// A null operation throws NullPointerException here, since switching on a null enum
			// fails.
			switch (obj.operation) {
			case modify:
				saveEntity(obj);
				break;
			case query:
				queryEntities(obj);
				break;
			case delete:
				deleteEntities(obj);
				break;
			case close:
				provider.close();
				break;
			}
		}
		return true;
	}

	private void saveEntity(DBMsgObject obj) {
		Object entity = obj.entity;
		DBMsgObject$DBCallback callback = obj.callback;
		if (entity == null) {
			throw new NullPointerException("保存事件是传入的事件为null");
		}
		// The raw callback type lets a mismatched callback through: save and delete pass a
		// Boolean, and query passes a List.
		boolean result = provider.save((PageEventEntity)entity);
		if(callback != null){
			callback.onResult(result);
		}
	}

	private void queryEntities(DBMsgObject obj) {
		DBMsgObject$DBCallback callback = obj.callback;
		List<EventEntity> list = provider.queryAll();
		if(callback != null){
			callback.onResult(list);
		}
	}
	
	private void deleteEntities(DBMsgObject obj){
		DBMsgObject$DBCallback callback = obj.callback;
		boolean result = provider.deleteAll();
		if(callback != null){
			callback.onResult(result);
		}
	}
}
