/*
 * Gathers the conference constants as static finals in one class with no methods or state: event
 * codes, operation and status masks, permission and user-list menu masks, screen layout ids,
 * speaker weights, media data kinds and configuration node names. The mask groups use distinct
 * single bits, so they can be combined with | and tested with &. The event codes and layout ids
 * are plain identifiers compared for equality. Every member is a compile-time constant, so its
 * value is copied into any class that reads it, and changing a number means recompiling those
 * readers too.
 */
package com.tb.conf.api.enumeration;

//会议宏

public class ITBConfMarcs {
	//会议中的message event 
	public static final int SWSTP_UNKOWN 							= 0;
	/**
	 * Event codes run from 0 to 36, then 40 to 43, then 51. Each names one event and is not a bit,
	 * so match it with == or a switch. Do not treat the range as contiguous or as a count of
	 * events.
	 */
	public static final int SWSTP_REMOTE_AUDIO_ALLOW 				= 1;
	public static final int SWSTP_REMOTE_AUDIO_FORBID 				= 2;
	public static final int SWSTP_REMOTE_VIDEO_ALLOW 				= 3;
	public static final int SWSTP_REMOTE_VIDEO_FORBID 				= 4;
	public static final int SWSTP_REMOTE_FILETRANS_ALLOW 			= 5;
	public static final int SWSTP_REMOTE_FILETRANS_FORBID 			= 6;
	public static final int SWSTP_REMOTE_IMSEND_ALLOW 				= 7;
	public static final int SWSTP_REMOTE_IMSEND_FORBID 				= 8;
	public static final int SWSTP_REMOTE_MTGRECORD_ALLOW 			= 9;
	public static final int SWSTP_REMOTE_MTGRECORD_FORBID 			= 10;
	public static final int SWSTP_REQ_AUDIO_ALLOW 					= 11;
	public static final int SWSTP_REQ_AUDIO_FORBID 					= 12;
	public static final int SWSTP_REQ_VIDEO_ALLOW 					= 13;
	public static final int SWSTP_REQ_VIDEO_FORBID 					= 14;
	public static final int SWSTP_ASSIGN_HOST 						= 15;
	public static final int SWSTP_ASSIGN_PRESENTER 					= 16;
	public static final int SWSTP_HOSTCTRLVIDEO_SUBSCRIBE 			= 17;
	public static final int SWSTP_HOSTCTRLVIDEO_UNSUBSCRIBE 		= 18;
	public static final int SWSTP_KICKOUT 							= 19;
	public static final int SWSTP_HOST_HANDCLAP 					= 20;
	public static final int SWSTP_FILE_TRANSFER_ADD 				= 21;
	public static final int SWSTP_FILE_TRANSFER_DEL 				= 22;
	public static final int SWSTP_ECP_PSTN_STATE_CHANGE				= 23;
	public static final int SWSTP_REMOTE_UPGRADE_INTERACTIVE		= 24;
	public static final int SWSTP_REMOTE_DEGRADE_BYSTANDER			= 25;
	public static final int SWSTP_REQ_UPGRADE_INTERACTIVE			= 26;
	public static final int SWSTP_REMOTE_SET_ASSISTANT				= 27;
	public static final int SWSTP_REMOTE_UNSET_ASSISTANT			= 28;
	public static final int SWSTP_EDU_ALERT_HALFHEARTED  			= 29;
	public static final int SWSTP_REMOTE_ANNOTATION_ALLOW  			= 30;
	public static final int SWSTP_REMOTE_ANNOTATION_FORBID  		= 31;
	public static final int SWSTP_HOST_MODIFY_DISPLAY_NAME 			= 32;
	public static final int SWSTP_REMOVE_BIND 						= 33;
	public static final int SWSTP_FILE_TRANSFER_CLOSE_TAB 			= 34;
	public static final int SWSTP_QA_ANSWER_QUESTION 				= 35;
	public static final int SWSTP_READY_TO_SPEAK_PROMPT 			= 36;
	/**
	 * Numbering restarts at 40 here, so 37 to 39 have no name in this class.
	 */
	public static final int SWSTP_REMOTE_PRIVATECHAT_ALLOW			= 40;
	public static final int SWSTP_REMOTE_PRIVATECHAT_FORBID			= 41;
	public static final int SWSTP_REMOTE_AUDIOMODE_ALLOW			= 42;
	public static final int SWSTP_REMOTE_AUDIOMODE_FORBID			= 43;
	public static final int SWSTP_AUDIO_DISABLE						= 51; // 禁用音频
	
	public static final byte VIDEO_CHANEL_ID 		= 1;
	
	//会议中拉起操作
	public static final int CONF_OPERATION_SEND_VIDEO					=	0x00000001;	//		发送视频
	/**
	 * Each flag in this group is a separate single bit, though the bits are declared out of
	 * numeric order. A state holding host and presenter is 0x20 | 0x10 = 0x30, and a flag is
	 * present when (state & flag) != 0.
	 */
	public static final int CONF_OPERATION_PLAY_VIDEO 					=	0x00000008;	//	允许播放远端视频
	public static final int CONF_OPERATION_SEND_AUDIO 					=	0x00000004;	//		发送音频
	public static final int CONF_OPERATION_RECEIVE_REMOTE_VIDEO 		= 	0x00000040; //		接收远程视频
	public static final int CONF_OPERATION_HOST 						=	0x00000020;	//当前为主持人
	public static final int CONF_OPERATION_PRESNTER 					=	0x00000010;	//当前为演讲者
	//以下为纯客户端操作
	public static final int CONF_OPERATION_CONF_SYNCHR                 	=   0x00000002;	//同步
	/**
	 * These client-side bits (0x2, 0x80, 0x400 and 0x800) do not overlap the bits above, so one
	 * int can carry both kinds at once.
	 */
	public static final int CONF_OPERATION_HIDE_LOCAL_VIDEO				=   0x00000080;	//隐藏本地视频
	public static final int CONF_OPERATION_HOST_VIDEO_POLL				=	0x00000400;	//主持人轮询
	public static final int CONF_OPERATION_PHOTO_STATUS_CHANGED 		=	0x00000800;	//数据界面状态修改
			
			
			
	/**
	 * Layout modes are distinct short ids, not bit flags. For example, 3 is its own mode, not
	 * modes 1 and 2 together, so compare them with == or a switch. They are grouped by window
	 * arrangement rather than by number, and the values cover 1 to 35 except 26.
	 */
	public static final short TB_SPLIT_SCREEN_THREE 					= 	1; 			// 三个窗口模式 
	public static final short TB_SPLIT_SCREEN_CONF_INFO 				= 	2;			//会议详情画面
	public static final short TB_SPLIT_SCREEN_THREE_AND_HIDE_LOCAL 		= 	10; 		// 三方(本地视频隐藏)
	public static final short TB_SPLIT_SCREEN_THREE_AND_HIDE_LOCAL_OPEN_CAMERA = 	18; 		// 三方(本地视频隐藏-主持人启动摄像头)
	public static final short TB_SPLIT_SCREEN_THREE_CONF_DATA_ZOOM_IN 	= 	14; 		// 三方(会议数据放大)
	public static final short TB_SPLIT_SCREEN_THREE_HIDE_LOCAL_CONF_DATA_ZOOM_IN = 	15; 		// 三方(会议数据放大，隐藏本地区域)
	public static final short TB_SPLIT_SCREEN_THREE_REMOTE_ZOOM_IN 		=  	33; 		//三方，远端放大
	public static final short TB_SPLIT_SCREEN_THREE_LOCAL_ZOOM_IN 		= 	31; 		//三方,本地放大
	public static final short TB_SPLIT_SCREEN_THREE_AND_HIDE_LOCAL_REMOTE_ZOOM_IN = 	28; 		// 三方(本地视频隐藏,远端放大)
	public static final short TB_SPLIT_SCREEN_THREE_AND_HIDE_LOCAL_OPEN_CAMERA_REMOTE_ZOOM_IN = 	29; 		// 三方(本地视频隐藏-主持人启动摄像头,远端放大)
	
	public static final short TB_SPLIT_SCREEN_TWO_LOCAL_VIDEO_AND_DATA 	= 	7; 			// 两个窗口-本地视频+数据模式
	public static final short TB_SPLIT_SCREEN_TWO_LOCAL_VIDEO_CONF_DATA_ZOOM_IN = 	12; 	// 两方（本地+数据）会议数据放大
	public static final short TB_SPLIT_SCREEN_TWO_REMOTE_VIDEO_AND_DATA = 	8; 	//两方（远端+数据）
	public static final short TB_SPLIT_SCREEN_TWO_REMOTE_VIDEO_CONF_DATA_ZOOM_IN  = 	13; //两方（远端+数据），会议数据放大
	//以下状态，分别集成上面的对应状态时，需要隐藏右侧会议列表
	public static final short TB_SPLIT_SCREEN_ONE_LOCAL_VIDEO 			= 	5; 			// 单窗口-本地视频模式
	public static final short TB_SPLIT_SCREEN_ONE_LOCAL_VIDEO_HIDE_LOCAL = 	16; 		// 单窗口-本地视频框隐藏
	public static final short TB_SPLIT_SCREEN_ONE_LOCAL_VIDEO_HIDE_LOCAL_OPEN_CAMERA = 	19; 		// 单窗口-本地视频框隐藏-允许音视频上主
	public static final short TB_SPLIT_SCREEN_ONE_REMOTE_VIDEO 			= 	6; 			// 单窗口-远端视频模式
	
	public static final short TB_SPLIT_SCREEN_TWO_LOCAL_VIDEO_SHOW_CENTER_DEFAULT_REMOTE_VIDEO = 	22;		//两窗口，本地大视频中心显示，默认远端
	public static final short TB_SPLIT_SCREEN_TWO_CONFDATA_AND_SIS_VIDEO = 	21;	//两窗口，会议数据与基站视频
	public static final short TB_SPLIT_SCREEN_TWO_DATA_AND_LOCAL_VIDEO_SHOW_CENTER_DEFAULT_REMOTE_VIDEO = 	24;	//两窗口，会议数据与远端视频，远端居中显示
	public static final short TB_SPLIT_SCREEN_TWO_DATA_AND_LOCAL_VIDEO_SHOW_CENTER_DEFAULT_REMOTE_VIDEO_LOCAL_ZOOM_IN = 	32;	//两窗口，会议数据与远端视频，远端居中显示，本地放大
	public static final short TB_SPLIT_SCREEN_TWO_LOCAL_VIDEO_AND_DATA_AND_HIDE_LOCAL = 	9; 			// 两方(本地) + 数据(隐藏)
	public static final short TB_SPLIT_SCREEN_TWO_LOCAL_VIDEO_AND_DATA_AND_HIDE_LOCAL_OPEN_CAMERA = 	17; 			// 两方(本地) + 数据(隐藏) -允许音视频上主
	public static final short TB_SPLIT_SCREEN_TWO_LOCAL_VIDEO_AND_DATA_LOCAL_ZOOM_IN = 	30; 			// 本地 + 数据，本地放大
	
	public static final short TB_SPLIT_SCREEN_TWO_LOCAL_VIDEO_AND_DATA_AND_HIDE_LOCAL_OPEN_CAMERA_CONF_DATA_ZOOM_IN = 25;
	public static final short TB_SPLIT_SCREEN_TWO_REMOTE_VIDEO_AND_DATA_REMOTE_ZOOM_IN  = 	27;
	public static final short TB_SPLIT_SCREEN_IN_SCREEN_AND_HIDE_LOCAL = 	11;
	public static final short TB_SPLIT_SCREEN_IN_SCREEN_AND_HIDE_LOCAL_OPEN_CAMERA = 	20;
	public static final short TB_SPLIT_SCREEN_IN_SCREEN_AND_LOACAL_VIDEO_SHOW_IN_BOTTOM_RIGHT_CORNER = 	23;
	/**
	 * The ids marked as this group (3, 4, 34 and 35) are spread across the numeric range.
	 * Membership therefore has to be tested value by value, not with a < or > bound.
	 */
	public static final short TB_SPLIT_SCREEN_ONE_SHARE_DATA = 	3;		//以下都是基站模式
	public static final short TB_SPLIT_SCREEN_IN_SCREEN = 	4;
	public static final short TB_SPLIT_SCREEN_VERTICAL_TWO_SCREEN = 	34;
	public static final short TB_SPLIT_SCREEN_VERTICAL_ONE_SCREEN = 	35;
	/**
	 * The first four weights are all 0 and the two enabled weights are both 5, so these values
	 * cannot tell those states apart and cannot all appear as labels in one switch. Java promotes
	 * byte arithmetic to int, so host plus presenter gives 100 + 80 = 180; casting that back to
	 * byte wraps it to -76.
	 */
	public static final byte 	USER_WEIGHT_PUB_HAS_AUDIO = 0;	//	有音频输入
	public static final byte 	USER_WEIGHT_PUB_HAS_VIDEO = 0;	//	有视频输入
	public static final byte 	USER_WEIGHT_PUB_PERMISSION_V = 0;	//	发送视频权限
	public static final byte 	USER_WEIGHT_PUB_PERMISSION_A = 0;	//	发送音频权限
	public static final byte 	USER_WEIGHT_PUB_VIDEO_ENABLED = 5;	//	允许发送视频
	public static final byte 	USER_WEIGHT_PUB_AUDIO_ENABLED = 5;	//	允许发送音频
	public static final byte 	USER_WEIGHT_PUB_HANDUP = 10;	//	举手
	public static final byte 	USER_WEIGHT_PUB_PRESENTER = 80;	//	主讲人
	public static final byte 	USER_WEIGHT_PUB_HOST = 100;	//	主持人							
	
	//IM消息类型
	// 用户操作
	public static final int 	CONF_USER_ACTION_JOIN_CONF 		= 1;//加入会议
	/**
	 * Only these two action values are defined, and they are plain ids, not bits.
	 */
	public static final int 	CONF_USER_ACTION_LEAVE_CONF 	= 2;//离开会议
	
	//视频消息检索
	public static final int TB_USER_DATA_NULL		=0;
	/**
	 * Apart from TB_USER_DATA_NULL, the data kinds are single bits. Because NULL is 0, it can only
	 * be matched with ==; (x & 0) is always 0.
	 */
	public static final int	TB_USER_DATA_LOCAL_VIDEO	=1;
	public static final int	TB_USER_DATA_REMOTE_VIDEO		=2;
	public static final int	TB_USER_DATA_WB	=4;
	public static final int	TB_USER_DATA_DS			=8;
	public static final int	TB_USER_DATA_AS			=16;
	public static final int	TB_USER_DATA_VIDEO_SACNER =32; //摄像头共享 
	/**
	 * ALL is a bit of its own, 256, not the OR of the kinds above (1|2|4|8|16|32 = 63). A mask
	 * that holds every kind individually therefore still does not contain ALL.
	 */
	public static final int TB_USER_DATA_ALL = 256;		//所有媒体流
	public static final int TB_USER_DATA_SHOW_LOCAL_VIDEO = 512;						//本地视频显示
	//与会者参与会议所拥有的能力
		public static final int TB_USER_STATUS_HOST				=	0x00000001;	//主持人
		/**
		 * Status flags fill bits 0x1 through 0x100000 with no overlap, although 0x100 to 0x800 are
		 * declared out of order below. A host with audio and a camera carries 0x1 | 0x10 | 0x20 =
		 * 0x31.
		 */
		public static final int	TB_USER_STATUS_PRESENTER			=	0x00000002;	//演讲者
		public static final int	TB_USER_STATUS_HANDUP				=	0x00000004;	//举手
		public static final int	TB_USER_STATUS_PSTN			=	0x00000008;	//PSTN用户
		public static final int	TB_USER_STATUS_HAS_AUDIO	=	0x00000010; //有音频
		public static final int	TB_USER_STATUS_HAS_VIDEO	=	0x00000020;	//有摄像头
		public static final int	TB_USER_STATUS_HAS_VIDEO_CARD	=	0x00000040;	//有视频卡
		public static final int	TB_USER_STATUS_AUDIO_REQ			=	0x00000080; //申请过音频
		public static final int	TB_USER_STATUS_VIDEO_REQ			=	0x00000200; //申请过视频
		public static final int TB_USER_STATUS_VIDEO_SUBSCRIBE		=	0x00000800;//向服务器订阅远端视频 
		public static final int TB_USER_STATUS_AUDIO_ENABLED		=	0x00000100;//当前音频可用 
		public static final int TB_USER_STATUS_VIDEO_ENABLED		=	0x00000400;//当前视频可用 
		public static final int TB_USER_STATUS_ECP_PHONEUSER		=	0x00001000;//标识该用户是通过电话号码直接呼入 
		public static final int TB_USER_STATUS_MOBILE_CLIENT		=	0x00002000;//标识该用户是移动客户端 
		public static final int TB_USER_STATUS_BYSTANDER		=	0x00004000;//旁观者
		public static final int TB_USER_STATUS_ASSISTANT = 0x00008000;		//助手
		public static final int TB_USER_STATUS_AUDIOMODE_VOIP		=	0x00010000;//音频模式 VOIP
		public static final int TB_USER_STATUS_AUDIOMODE_PSTN		=	0x00020000;//音频模式 PSTN
		public static final int TB_USER_STATUS_VIDEO_MCU_SUBSCIBE		=	0x00040000;//向MCU订阅视频
		public static final int TB_USER_STATUS_HAS_SPEAKER		=	0x00080000;//有扬声器
		public static final int TB_USER_STATUS_VIDEO_FOR_MOBILE		=	0x00100000;//用于订阅切换到移动端视频	
		//与会者拥有的组会议权限
		public static final int TB_USER_PERMISSION_SENDAUDIO		=	0x00000001;//发送音频  basic permission	
		/**
		 * Permission bits reuse the same small values as the status bits, so permissions and
		 * status must live in separate ints. For example, 0x2 means send video here but presenter
		 * in the status mask.
		 */
		public static final int TB_USER_PERMISSION_SENDVIDEO		=	0x00000002;//发送视频  basic permission	
		public static final int TB_USER_PERMISSION_ANNOTATION		=   0x00000004;//标注权限
		public static final int TB_USER_PERMISSION_SENDIM_BROADCAST		=	0x00000008;//广播消息
		public static final int TB_USER_PERMISSION_SENDIM_P2P		=	0x00000010;//发送P2P消息
		public static final int TB_USER_PERMISSION_FILETRANSFER		=	0x00000020;//文件传输
		public static final int TB_USER_PERMISSION_RECORD_CLIENT	=	0x00000040;//参会者终端录制权限
		public static final int TB_USER_PERMISSION_RECVAUDIO		=	0x00000080;//接收音频影藏状态 basic permission
		/**
		 * PRIVATE_CHAT and INIT_BLIND below are both 0x100, so (mask & 0x100) gives the same
		 * answer under either name.
		 */
		public static final int TB_USER_PERMISSION_PRIVATE_CHAT		=	0x00000100;//私聊 ，当该值为0时，还需要看TB_USER_PERMISSION_INIT_BLIND，如果为1，则不能私聊，否则可以
		public static final int TB_USER_PERMISSION_INIT_BLIND		=	0x00000100;//盲区 0，所有人，包括不在会中的人，可以看见这个人，1，只有在会中的人可以看见
		/**
		 * INIT_MUTE is 0x80, the same bit as TB_USER_PERMISSION_RECVAUDIO, so setting one also
		 * sets the other.
		 */
		public static final int TB_USER_PERMISSION_INIT_MUTE		=	0x00000080;//默认禁音 当该值为0时，还需要看TB_USER_PERMISSION_RECVAUDIO，当禁音时，该用户不会听到任何声音，不会主动申请
		public static final int TB_USER_PERMISSION_AUDIO_MODE		=	0x00000200;//音频模式 1 PSTN 0 VOIP
		//用户在与会者列表中的拉起的菜单
		public static final int TB_USER_OPERATION_TALKING                  	= 0x00000001;//实际发音
		/**
		 * Menu operation flags are single bits. Here 0x20 and 0x40 are declared in swapped order,
		 * and 0x100 and 0x8000 have no name. Pick any new bit by its value, not by its position in
		 * this list.
		 */
		public static final int TB_USER_OPERATION_AUDIO_REJECT             	= 0x00000002;//设置‘拒发音频’
		public static final int TB_USER_OPERATION_VIDEO_REJECT             	= 0x00000004;//设置‘拒发视频’
		public static final int TB_USER_OPERATION_AUIDO_REQ_HOST_ACCEPT   	= 0x00000008;//请求主持/主讲人允许音频发送
		public static final int TB_USER_OPERATION_VIDEO_REQ_HOST_ACCEPT   	= 0x00000010;//请求主持/主讲人允许视频发送
		public static final int TB_USER_OPERATION_VIDEO_ENABLED  			= 0x00000040;//单向发视频（不能选人看），有了这个标志普通用户看不到自己的视频图标，默认选到主持人（配合 #define TB_USER_STATUS_VIDEO_ENABLED）
		public static final int TB_USER_OPERATION_AUDIO_ENABLED			= 0x00000020;//单向自由发音（不能选人开口），有了这个标志普通用户看不到自己的音频按钮，默认主持人（配合 #define TB_USER_STATUS_AUDIO_ENABLED）
		public static final int TB_USER_OPERATION_BYSTANDER_UPGRADE        	= 0x00000080;//旁观者升级发言
		public static final int TB_USER_OPERATION_AUDIO_SEND_REJECT         = 0x00000200;//发送音频禁用状态（用于设置界面按钮变灰）
		public static final int TB_USER_OPERATION_VIDEO_SEND_REJECT         = 0x00000400;//发送视频禁用状态（用于设置界面按钮变灰）
		/**
		 * The force-enabled bits 0x800 and 0x1000 are separate from the plain enabled bits 0x20
		 * and 0x40, so both kinds can be set in one value.
		 */
		public static final int TB_USER_OPERATION_AUDIO_FORCE_ENABLED = 0x00000800;//主持人强制放音
		public static final int TB_USER_OPERATION_VIDEO_FORCE_ENABLED = 0x00001000;//主持人强制放像
		public static final int TB_USER_OPERATION_ANNOTATE_PEN       = 0x00002000;//镭射笔
		public static final int TB_USER_OPERATION_ANNOTATE_RUBBER    = 0x00004000;//橡皮擦
		/**
		 * Recording uses 0x10000, one bit above 0x8000.
		 */
		public static final int TB_USER_OPERATION_AUDIO_RECORD    = 0x00010000;//录音
		
		//配置节点名称
		public static final String NODE_MEETINGTOPIC 				= "meetingTopic";
		/**
		 * Node names are exact, case-sensitive keys that mix camelCase, lower case and underscores
		 * ("meeting_duration", "createconf_displayname"), so copy them as written. Equal literals
		 * are interned and may compare equal with ==, but strings read at run time must be
		 * compared with equals.
		 */
		public static final String NODE_DISPLAYNAME 				= "displayname";
		public static final String NODE_SITENAME 					= "sitename";
		public static final String NODE_MEETINID 					= "meetingId";
		public static final String NODE_MEETINGPWD 					= "meetingPassword";
		public static final String NODE_MEETINGHOSTPWD 				= "meetingHostPwd";
		public static final String NODE_CREATECONFDISPLAYNAME 		= "createconf_displayname";
		public static final String NODE_SHOW_DISPLAYNAME			= "showDisplayname"; // 全体禁音中 上麦时，是否推荐修改显示名称
		public static final String NODE_CONVERSATIONTYPE			= "conversationType";
		public static final String NODE_USERTYPE					= "userType";
		public static final String NODE_UILAYOUT					= "uilayout";
		public static final String NODE_HEADPORTRAIT				= "headPortrait";
		public static final String NODE_USERNAME					= "username";
		public static final String NODE_IMMEDIATELYJOINCONF			= "immediatelyJoinConf";
		public static final String NODE_AUTOADJUSTVIDEOBITRATE			= "autoAdjustVideoBitrate";
		public static final String NODE_MEETING_STEP_BITRATE			= "stepBitrate";
		public static final String NODE_MEETING_UP_STATIC_COUNT			= "upStaticCount";
		public static final String NODE_MEETING_DOWN_STATIC_COUNT		= "downStaticCount";
		public static final String NODE_MEETING_UP_CONTINOUS_NO_DROP_STATICS_COUNT	= "upContinousNoDropStaticsCount";
		public static final String NODE_MEETING_UP_DROP_STATIC_COUNT				= "upDropStaticCount";
		public static final String NODE_MEETING_DOWN_CONTINOUS_NO_DROP_STATICS_COUNT	= "downContinousNoDropStaticsCount";
		public static final String NODE_MEETING_DOWN_DROP_STATIC_COUNT				= "downDropStaticCount";
		public static final String NODE_MEETING_DURATION							= "meeting_duration";
		public static final String NODE_MEETING_REMAIN_DURATION						= "meeting_remain_duration";
		
}
