/*
 * Holds a long reason and a close flag. Note the constructor takes the flag first, then the
 * reason.
 */
package com.tb.base.enumeration.eventbus.yl;

/**
 * 专业远程教育，离开会议
 */
public class EBYLUserLeaveConf {

	public EBYLUserLeaveConf(boolean bCloseConf,long nReason){
		mnReason = nReason;
		mbCloseConf = bCloseConf;
	}
	public long mnReason;
	public boolean mbCloseConf;
}
