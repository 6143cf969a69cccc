/*
 * Shared compile-time constants: string keys and integer codes. The integer request codes 7
 * through 12 are all distinct, and the two picture source types are 0 and 1.
 */
package com.tb.base.enumeration;

public class ITBBaseMarcs {
    /**
     * These are constant expressions, so Java copies their values into each class that uses them.
     * Changing a value means recompiling every class that reads it.
     */
    public static final String TB_CONF_MODULE_TYPE = "module_type";
    /**
     * The request codes 9, 8, 10 and 11 here, and 7 and 12 below, don't overlap. A new code must
     * avoid all six, or a result handler that switches on the code can't tell the callers apart.
     */
    public static final int TB_CONF_CONFSELPAGE_ACTIVITY_REQUESTCODE = 9; 		/**< 活动ConfSelPageActivity请求码 */
    public static final int TB_CONF_CONFDOCVIEWER_ACTIVITY_REQUESTCODE = 8;	/**< 活动ConfDocViewer请求码 */
    public static final int TB_CONF_CONFASERT_ACTIVITY_REQUESTCODE = 10; 		/**< 活动ConfAsertInfoActivity请求码 */
    public static final int TB_CONF_CONFJVR_ACTIVITY_REQUESTCODE = 11;

    /**
     * Keys are matched by their string value. A writer and a reader of the same entry must use the
     * same constant, and two constants must never share a value.
     */
    public static final String TB_CONF_DOC_ID = "doc_id"; 							/**< 会议文档id序列 */
    public static final String TB_CONF_CUR_PAGE_ID = "cur_page_id"; 				/**< 会议文档当前播放页序列 */
    public static final String TB_CONF_CAMERA_OPEN = "camera_open";
    public static final String TB_CONF_CMDLINE = "cmdline";

    public static final String TB_CONF_JOIN_CONF_TYPE = "conf_type";
    public static final String TB_CONF_VIDEOINFO = "video_info";				    /**< 视频控制界面本地数据 */
    /**
     * This key and TB_CONF_CONF_INFO carry the same description but are different strings,
     * "join_conf_info" and "conf_info", so they name separate entries.
     */
    public static final String TB_CONF_JOIN_CONFERENCE_INFO = "join_conf_info"; 	/**< 会议信息 */
    public static final String TB_CONF_CONF_INFO = "conf_info";					    /**< 会议信息 */
    public static final String TB_CONF_MEMBERS = "members";                         /**< 会议成员 */
    public static final String TB_CONF_SYNC_INFO = "sync_info";						/**< 会议同步信息 */
    public static final String TB_CONF_LEAVE_CONF_REASON = "leave_conf_reason";		/**< 离会原因 */
    public static final String TB_CONF_TIME_TOTAL = "conf_time_total"; 				/**< 会议持续时间 */

    /**
     * Only the values 0 and 1 are defined for the picture source type.
     */
    public static final int TB_CONF_SEND_PIC_SOURCE_TYPE_CAMERA = 0;		/**< 发送图片来源于相机*/
    public static final int TB_CONF_SEND_PIC_SOURCE_TYPE_PIC = 1;			/**< 发送图片来源于本地相册 */

    /**
     * The stored key is "login_from", whatever the constant's name says.
     */
    public static final String TB_IM_LOAED_FROM_LOGIN = "login_from";						/**< 来自于登录界面 */
    public static final String TB_IM_CLEAR_LOGININFO = "clear_logininfo";					/**< 清除登录界面保存信息 */
    public static final String TB_IM_LOGIN_TYPE ="login_type";								/**< 登录类型 */
    public static final String TB_IM_CREATE_CONF_BY_CONF_LIST = "by_conf_list";				/**< 会议室列表创建会议 */

    public static final int TB_IM_SETSITE_ACTIVITY_REQUESTCODE = 7; 		/**< 活动SetSiteActivity请求码 */
    public static final int TB_IM_REGISTER_ACTIVITY_REQUESTCODE = 12; 		/**< 活动RegisterActivity请求码 */

    public static final String TB_IM_ANONYMOUS = "anonymous";						/**< 免注册登录*/
    public static final String TB_IM_SITENAME = "sitename";						/**< 站点*/

    public static final String TB_XW_SENDBROADCAST_PHEONE_STATE_SET = "send_phone_state_set";	/**< 广播来电消息*/
    public static final String TB_GHW_CONF_TOOLBAR_SHOW = "bGhwToolBarShow";	/**< 工具条显示的标志位 */
}
