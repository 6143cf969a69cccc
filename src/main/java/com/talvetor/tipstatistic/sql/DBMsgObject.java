/*
 * One DBThread request: the operation, a page event to save, and an optional callback.
 */
package com.talvetor.tipstatistic.sql;

import com.talvetor.tipstatistic.entity.PageEventEntity;

public class DBMsgObject {
	public DBMsgObject$DBOperate operation;
	public PageEventEntity entity;//只能保存PageEventEntity
	public DBMsgObject$DBCallback callback;
}
