/*
 * Receives a DBThread result: a Boolean for save or delete, a List for query.
 */
package com.talvetor.tipstatistic.sql;

public abstract class DBMsgObject$DBCallback<T>{
	public abstract void onResult(T data);
}
