/*
 * Numbers module types as byte ids from 0 to 12 with no gaps, where 0 marks an unrecognized
 * module. Each is an id compared for equality, not a bit.
 */
package com.tb.conf.api.enumeration;

public class ITBSync {
	//module type;
	public static final byte SYNC_MODULETYPE_UNKOWN 		= 0;/* 未识别模块 */
	/**
	 * Every value fits in a byte without wrapping, but a code above 127 would turn negative.
	 */
	public static final byte SYNC_MODULETYPE_MAINFRAME 		= (byte)1;/* 主框图 */
	public static final byte SYNC_MODULETYPE_WB 			= (byte)2; /* 白板 */
	public static final byte SYNC_MODULETYPE_AS 			= (byte)3; /* 程序共享 */
	public static final byte SYNC_MODULETYPE_DS 			= (byte)4; /* 桌面共享 */
	public static final byte SYNC_MODULETYPE_MEDIASHARE 	= (byte)5; /* 媒体共享 */
	public static final byte SYNC_MODULETYPE_FILETRANS 		= (byte)6; /* 文件传输 */
	public static final byte SYNC_MODULETYPE_VOTE			= (byte)7; /* 投票 */
	public static final byte SYNC_MODULETYPE_QA				= (byte)8; /* 问答 */
	public static final byte SYNC_MODULETYPE_SURVEILLANCE	= (byte)9; /* 监控 */
	public static final byte SYNC_MODULETYPE_VIDEO			= (byte)10;/* 视频 */
	public static final byte SYNC_MODULETYPE_HOMEPAGE		= (byte)11; /* 首页 */
	public static final byte SYNC_MODULETYPE_VIDEO_SCANNER		= (byte)12; /* 视频扫描 */
}
