/*
 * Holds a module type, a document id and a page id. The no-argument constructor leaves all three
 * at zero.
 */
package com.tb.base.enumeration.eventbus;

/**
 * 会议同步信息改变消息类
 */
public class EBConfSynchrChanged 
{
	public EBConfSynchrChanged()
	{}
	
	public EBConfSynchrChanged(byte byModuleType, int nDocId, int nPageId)
	{
		mnModuleType = byModuleType;
		mnDocId = nDocId;
		mnPageId = nPageId;
	}
	
	/**
	 * A byte, so the module type must fit in the range -128 to 127.
	 */
	public byte mnModuleType;	/**< 改变的模块 */
	public int mnDocId; 		/**< 改变的文档id */
	public int mnPageId;		/**< 文档的页id */
}
