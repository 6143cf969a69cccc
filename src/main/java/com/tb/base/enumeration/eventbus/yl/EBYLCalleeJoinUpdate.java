/*
 * Has no fields; an instance conveys meaning only through its type.
 */
package com.tb.base.enumeration.eventbus.yl;

/**
 * 专业远程教育，通知SinglePageActivity更新视频
 */
public class EBYLCalleeJoinUpdate {
	public EBYLCalleeJoinUpdate(){
		
	}
}
