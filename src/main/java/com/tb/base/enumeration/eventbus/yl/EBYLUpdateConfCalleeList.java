/*
 * Empty marker class: no state, so only its type distinguishes it.
 */
package com.tb.base.enumeration.eventbus.yl;

/**
 * 专业远程教育，通知主界面大小会议室人员列表更新
 */
public class EBYLUpdateConfCalleeList {
	public EBYLUpdateConfCalleeList(){
		
	}
}
