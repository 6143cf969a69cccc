/*
 * Numbers operation error results and meeting leave reasons as static final ints derived from base
 * values. Operation errors are SDEMP_ERROR_BASE plus an offset, from 101 to 117. Leave reasons add
 * onto SDEMP_LEFT_REASON_BASE (200), database reasons add onto a separate base of 40020, and IM
 * reasons add onto 400. Each value is a compile-time constant inlined into its readers.
 */
package com.tb.conf.api.enumeration;

/**
 * Changing a base moves every code derived from it. Raising SDEMP_ERROR_BASE to 1000 would move
 * the leave-reason base to 1100 and the IM base to 1300, while the database base of 40020 would
 * stay fixed.
 */
public class ITBSdempErrorCode {
	public static final int SDEMP_ERROR_BASE							= 100;	/* 错误基地 */
	public static final int SDEMP_ERROR_INVALID_PARAMETER				= (SDEMP_ERROR_BASE + 1);		/* 无效参数 */
	public static final int SDEMP_ERROR_INVALID_STATE					= (SDEMP_ERROR_BASE + 2);		/* 未进入/已退出会议， 当前状态下不允许该操作 */
	public static final int SDEMP_ERROR_LOW_LEVEL_FAILED				= (SDEMP_ERROR_BASE + 3);		/* 底层模块执行失败 */
	public static final int SDEMP_ERROR_RESOURCE_CONFLICT				= (SDEMP_ERROR_BASE + 4);		/* 资源冲突, 如音频/视频 打开失败 */
	public static final int SDEMP_ERROR_INVALID_PATH					= (SDEMP_ERROR_BASE + 5);		/* 无效的文件/数据路径 */
	public static final int SDEMP_ERROR_INVALID_DATA_TYPE				= (SDEMP_ERROR_BASE + 6);		/* 无效的数据类型，或该类型数据不允许在发送  */
	public static final int SDEMP_ERROR_INVALID_COMMAND				= (SDEMP_ERROR_BASE + 7);		/* 无效的命令 */
	public static final int SDEMP_ERROR_FILE_NOT_FOUND				= (SDEMP_ERROR_BASE + 9);		/* 文件不存在 */
	public static final int SDEMP_ERROR_FILE_INCORRECT_FORMAT			= (SDEMP_ERROR_BASE + 10);		/* 文件格式错误 */
	public static final int SDEMP_ERROR_FILE_OP_FAILED				= (SDEMP_ERROR_BASE + 11);		/* 文件操作失败 */
	public static final int SDEMP_ERROR_NOT_IN_PLAYBACK_STATE			= (SDEMP_ERROR_BASE + 12);		/* 不在回放状态 */
	public static final int SDEMP_ERROR_PLAYBACK_COMPLETE				= (SDEMP_ERROR_BASE + 13);		/* 播放完成 */
	public static final int SDEMP_ERROR_INVALID_DATA_LEN				= (SDEMP_ERROR_BASE + 14);		/* 无效的数据长度 */
	public static final int SDEMP_ERROR_TOO_MANY_PATH					= (SDEMP_ERROR_BASE + 15);		/* 路径个数太多 */
	public static final int SDEMP_ERROR_NO_CACHED_DATA				= (SDEMP_ERROR_BASE + 16);		/* 没有缓存的数据 */
	public static final int SDEMP_ERROR_CLOSE_CONF_TIMEOUT			= (SDEMP_ERROR_BASE + 17);		/* 结束会议动画超时 */
	/**
	 * Offset 8 is declared here, after 17, so the operation error codes still cover 101 to 117
	 * without a hole.
	 */
	public static final int SDEMP_ERROR_INVALID_TOKEN_PATH			= (SDEMP_ERROR_BASE + 8);		/* 无效的令牌路径 */
	/**
	 * Leave reasons in this block run from 200 + 1 = 201 to 212.
	 */
	public static final int SDEMP_LEFT_REASON_BASE					= (SDEMP_ERROR_BASE + 100);	/* 离开原因错误基地 */
	public static final int SDEMP_LEFT_REASON_CONNECT_FAILED			= (SDEMP_LEFT_REASON_BASE+1);	/* 连接失败 */
	public static final int SDEMP_LEFT_REASON_HOST_LEFT				= (SDEMP_LEFT_REASON_BASE+2);	/* 主持人离开 */
	public static final int SDEMP_LEFT_REASON_DUPLICATE_UID			= (SDEMP_LEFT_REASON_BASE+3);	/* 重复的UID， 该UID与其他正在会议中的与会者冲突 */
	public static final int SDEMP_LEFT_REASON_SERV_LICENCE_EXPIRE		= (SDEMP_LEFT_REASON_BASE+4);	/* 服务licence过期 */
	public static final int SDEMP_LEFT_REASON_MAX_CONCURRENT_MEETING_NUM	= (SDEMP_LEFT_REASON_BASE+5);	/* 超过最大同时召开的会议数 */
	public static final int SDEMP_LEFT_REASON_MAX_CONCURRENT_CLIENT_NUM	= (SDEMP_LEFT_REASON_BASE+6);	/* 超过该会议最大同时在线的客户端数 */
	public static final int SDEMP_LEFT_REASON_TIME_DIFF_TOO_MUCH		= (SDEMP_LEFT_REASON_BASE+7);	/* 设备当前时间与服务器时间差距太大 */
	public static final int SDEMP_LEFT_REASON_VERSION_NOT_MATCH		= (SDEMP_LEFT_REASON_BASE+8);	/* 客户端与服务端不匹配，尝试更新版本或联系管理员 */
	public static final int SDEMP_LEFT_REASON_MEETING_TIME_EXPIRE		= (SDEMP_LEFT_REASON_BASE+9);	/* 会议时间已过期 */
	public static final int SDEMP_LEFT_REASON_MEETING_ID_NOT_FOUND	= (SDEMP_LEFT_REASON_BASE+10);	/* 未查找到该会议ID的会议 */
	public static final int SDEMP_LEFT_REASON_CONFIG_ERROR			= (SDEMP_LEFT_REASON_BASE+11);	/* 会议服务器配置错误 */
	public static final int SDEMP_LEFT_REASON_NO_MEETING_SERVER		= (SDEMP_LEFT_REASON_BASE+12);	/* 会议服务器未运行 */
	//以下为数据库的错误码
	public static final int SDEMP_LEFT_REASON_DB_DEFINE_BASE			= 40020;	/* 数据库错误基地 */
	/**
	 * Database reasons take 40021 to 40029, independent of SDEMP_ERROR_BASE. Offsets 4 to 6 are
	 * declared out of order below: for example, WRONG_JOIN_TIME is 40026 and MEETING_IS_CLOSED is
	 * 40024.
	 */
	public static final int SDEMP_LEFT_REASON_WEB_MAX_MEETING_NUM		= (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+1;	/* 超过 Web 最大会议数 */
	public static final int SDEMP_LEFT_REASON_WEB_MAX_CLIENT_NUM_IN_MEETING = (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+2;	/* 超过会议最大用户数 */
	public static final int SDEMP_LEFT_REASON_WEB_MAX_CLIENT_NUM_IN_SITE	  = (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+3;/* 超过网站最大会议用户数 */
	public static final int SDEMP_LEFT_REASON_WRONG_JOIN_TIME			= (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+6;	/* 没有到进入会议时间 */
	public static final int SDEMP_LEFT_REASON_WAIT_FOR_HOST			= (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+5;	/* 需要有主持人才能进入 */
	public static final int SDEMP_LEFT_REASON_MEETING_IS_CLOSED		= (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+4;	/* 会议已经结束 */
	public static final int SDEMP_LEFT_REASON_MEETING_KEY_NOT_EXIST	= (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+7;	/* 会议密钥不存在 */
	public static final int SDEMP_LEFT_REASON_WEB_MAX_BYSTANDER_NUM_IN_MEETING = (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+8;	/* 超过会议最大旁观用户数 */
	public static final int SDEMP_LEFT_REASON_WEB_MAX_BYSTANDER_NUM_IN_SITE	  = (SDEMP_LEFT_REASON_DB_DEFINE_BASE)+9;/* 超过网站最大旁观用户数 */
	/**
	 * This equals SDEMP_LEFT_REASON_DB_DEFINE_BASE, so the number 40020 is both this reason and
	 * the base that the others are offset from.
	 */
	public static final int SDEMP_LEFT_REASON_NO_RESULT_SET					= 40020;	/* 未取到数据库的结果 */
	
	
	/**
	 * Although named as database reasons, these five add onto SDEMP_LEFT_REASON_BASE. Connection
	 * broken is 230, and the open and join failures are 225 + 1 to 225 + 4, that is, 226 to 229.
	 */
	public static final int SDEMP_LEFT_REASON_DB_CONN_BROKEN				= (SDEMP_LEFT_REASON_BASE+30);		/* 数据连接断开 */
	public static final int SDEMP_LEFT_REASON_DB_MEETING_OPEN_1			= (SDEMP_LEFT_REASON_BASE+25)+1;	/* 会议开启1失败 */
	public static final int SDEMP_LEFT_REASON_DB_MEETING_OPEN_2			= (SDEMP_LEFT_REASON_BASE+25)+2;	/* 会议开启2失败 */
	public static final int SDEMP_LEFT_REASON_DB_USER_JOIN_1				= (SDEMP_LEFT_REASON_BASE+25)+3;	/* 用户加入1失败 */
	public static final int SDEMP_LEFT_REASON_DB_USER_JOIN_2			= (SDEMP_LEFT_REASON_BASE+25)+4;		/* 用户加入2失败 */
	//以下为与媒体连接断开或素材方面的错误码
	public static final int SDEMP_LEFT_REASON_NETWORK_BROKEN		= (SDEMP_LEFT_REASON_BASE+24);	/* 网断 */
	/**
	 * This is 225, the value that the DB_MEETING and DB_USER codes above add 1 to 4 onto.
	 * NETWORK_BROKEN just above it is 224.
	 */
	public static final int SDEMP_LEFT_REASON_UNCOVERED_RESOURCE_CONFLICT		= (SDEMP_LEFT_REASON_BASE+25);	/* 未覆盖的资源冲突 */
	/**
	 * Kickout is 200 + 33 = 233, just past the 230 used for a broken database connection.
	 */
	public static final int SDEMP_LEFT_REASON_KICKOUT		= (SDEMP_LEFT_REASON_BASE+33);	/* 被主持人踢出 */
	
	/**
	 * These two are written as 199 plus an offset rather than from a base constant. That gives 231
	 * and 232, which fall between 230 and 233 without equalling any other code here.
	 */
	public static final int  MSERVER_REQ_RESULT_NO_AIOSVR							= (199 + 32); //0xE7
	public static final int  MSERVER_REQ_RESULT_TIMED_OUT							= (199 + 33); //0xE8
	
	/**
	 * IM notification reasons start from 200 + 100 + 100 = 400, giving 401 to 403.
	 */
	public static final int SDEMP_LEFT_REASON_FOR_IM_NOTIFY_BASE				= (SDEMP_LEFT_REASON_BASE+100+100);	/* IM通知的错误基地 */
	public static final int SDEMP_LEFT_REASON_FOR_IM_NOTIFY_DUPLICATE			= (SDEMP_LEFT_REASON_FOR_IM_NOTIFY_BASE+1);		/* IM通知登陆异常 */
	public static final int SDEMP_LEFT_REASON_FOR_IM_NOTIFY_IM_CLOSE			= (SDEMP_LEFT_REASON_FOR_IM_NOTIFY_BASE+2);		/* IM会议管理关闭SG会议*/
	public static final int SDEMP_LEFT_REASON_FOR_IM_NOTIFY_EXPORT_CLOSE		= (SDEMP_LEFT_REASON_FOR_IM_NOTIFY_BASE+3);		/* IM会议导入导出关闭SG会议*/
}
