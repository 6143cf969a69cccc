/*
 * Has no fields or behaviour; only its type carries meaning.
 */
package com.tb.base.enumeration.eventbus;

/**
 * 服务器断开连接时停止刷新listView
 */
public class EBStopRefreshListView {
	
	public EBStopRefreshListView()
	{
		
	}
}
