/*
 * Exposes the conference SDK to a host app as an eagerly created singleton. init stores the app
 * key, picks the site name from optional JSON and sets up the image loader. createConf and
 * joinConf check a JSON string of settings, return a numeric error code for the first bad field,
 * and hand the raw JSON to a ConfActivityJunmp kept on the app's conference manager. A non-null
 * ConfActivityJunmp there makes createConf refuse with 8 and is reused by joinConf. leaveconf and
 * setOption post events on the default EventBus, and isInConf reports the state of that shared
 * jump object.
 */
package com.dorraria.conf.export;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tb.base.enumeration.eventbus.EBConfCmdLine;
import com.tb.base.enumeration.eventbus.ghw.EBOption;
import com.tb.base.enumeration.eventbus.yl.EBYLUserLeaveConf;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.api.ConfActivityJunmp;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TBConfKit {

    /**
     * Created when the class is initialised, so the private constructor fetches the global app
     * instance at that moment and every later call goes through that one mApp.
     */
    private static TBConfKit mInstance = new TBConfKit();
    private TbConfClientGlobalApp mApp = null;
    /**
     * JSON key names; _parsonJson keeps only some of them, and names it does not handle, such as
     * the duration and bitrate statistic ones, are dropped when parsing.
     */
    public static final String NODE_MEETINGID = "meetingId";
    public static final String NODE_DISPLAYNAME = "displayname";
    public static final String NODE_USERNAME = "username";
    public static final String NODE_UILAYOUT = "uilayout";
    public static final String NODE_MEETINGPWD = "meetingPassword";
    public static final String NODE_MEETINGHOSTPWD = "meetingHostPwd";
    public static final String NODE_CREATECONFDISPLAYNAME = "createconf_displayname";
    public static final String NODE_SHOW_DISPLAYNAME = "showDisplayname";
    public static final String NODE_MEETINGTOPIC = "meetingTopic";
    public static final String NODE_CONVERSATIONTYPE = "conversationType";
    public static final String NODE_IMMEDIATELYJOINCONF = "immediatelyJoinConf";
    public static final String NODE_SITENAME = "sitename";
    public static final String NODE_USERTYPE = "userType";
    public static final String NODE_HEADPORTRAIT = "headPortrait";
    public static final  String NODE_AUTOADJUSTVIDEOBITRATE = "autoAdjustVideoBitrate";
    public static final  String NODE_MEETING_DURATION = "meeting_duration";
    public static final  String NODE_MEETING_REMAIN_DURATION = "meeting_remain_duration";
    public static final  String NODE_MEETING_DOWN_CONTINOUS_NO_DROP_STATICS_COUNT = "downContinousNoDropStaticsCount";
    public static final  String NODE_MEETING_DOWN_DROP_STATIC_COUNT = "downDropStaticCount";
    public static final  String NODE_MEETING_DOWN_STATIC_COUNT = "downStaticCount";
    public static final  String NODE_MEETING_STEP_BITRATE = "stepBitrate";
    public static final  String NODE_MEETING_UP_CONTINOUS_NO_DROP_STATICS_COUNT = "upContinousNoDropStaticsCount";
    public static final  String NODE_MEETING_UP_DROP_STATIC_COUNT = "upDropStaticCount";
    public static final  String NODE_MEETING_UP_STATIC_COUNT = "upStaticCount";
    private TBConfKit() {
        mApp = TbConfClientGlobalApp.getInstance();
    }

    public static TBConfKit getInstance() {
        return mInstance;
    }

    /**
     * Get SDK version number
     *
     * @return sdk版本号，返回如 1.0.0.0
     */
    public String version() {
        // Returns a fixed string, not a value read from any build setting.
        return "1.0.0.0";
    }

    /**
     * SDK initialization operation
     *
     * @param context
     * @param appKey        密钥，验证apk的合法性
     * @param confJsonParam {"sitename":"..."}
     *                      key	        说明     是否必填
     *                      sitename 	站点名称	否  默认为内置站点
     * @return 0 表示返回成功  非0表示错误
     */
    public int init(Context context, String appKey, String confJsonParam) {
        // The conference manager is initialised before any argument check, so this runs even when
        // init then returns 1 or 7.
        mApp.getConfAppMgr().init();
        int retCode = 0;
        if (TextUtils.isEmpty(appKey)) {
            // An empty or null app key returns 1 without storing a key, setting a site name or
            // initialising the image loader.
            retCode = 1; //无效参数
        } else {
            mApp.getConfAppMgr().getConfApi().getConfConfigEvent().setAppKey(appKey);
            if (TextUtils.isEmpty(confJsonParam)) {
                // No JSON, and JSON without a sitename key, both fall back to the same built-in
                // site name.
                mApp.getConfAppMgr().getConfApi().getJoinConfInfo().siteName = "site.meeting.example";

            } else {
                try {
                    Map<String, String> map = _parsonJson(confJsonParam);
                    if (map.containsKey(NODE_SITENAME)) {
                        mApp.getConfAppMgr().getConfApi().getJoinConfInfo().siteName = map.get(NODE_SITENAME);
                    }else{
                        mApp.getConfAppMgr().getConfApi().getJoinConfInfo().siteName = "site.meeting.example";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TBConfKit", "init:" + e.getLocalizedMessage());
                    // Malformed JSON returns 7 at once, after the app key is stored but before the
                    // image loader is set up.
                    return 7; //json解析错误
                }
            }
            _initImageLoader(context);
        }
        return retCode;
    }

    /**
     * 接收回调事件
     *
     * @param listener
     */
    public void setTBConfKitListener(ITBConfKitListener listener) {
        // Handed on to the conference manager; nothing in this class invokes the listener itself.
        mApp.getConfAppMgr().setConfNotificationListener(listener);
    }

    /**
     * 创建一个新的会议
     *
     * @param context
     * @param confJson 会议配置的所有参数。
     *                 json:{"displayname":"视频会议","uilayout":"5","meetingPassword":"654321",meetingHostPwd:"456321"}
     *                 参数说明：
     *                 key						说明		是否必填							默认值
     *                 username		用户名		userType非0时必填											空
     *                 uilayout		视频布局		是									空
     *                 meetingPassword		会议密码		是			空
     *                 meetingHostPwd		会议主持人密码        否			空
     *                 displayname			会议显示名称	是										空
     *                 userType				用户类型	否	0 表示是客户/1表示是坐席					1
     * @return
     */
    public int createConf(Context context, String confJson) {
        int retCode = 0;
        // Without a prior init this logs and returns 9 without parsing the JSON.
        if (!mApp.getConfAppMgr().getInitStatus()){
            retCode = 9; //未调用init
            Log.e("TBConfKit", "createConf,not call init");
        }else {
            try {
                Map<String, String> map = _parsonJson(confJson);
                // userType defaults to 1 when absent, which makes username required; an
                // unparseable value such as "abc" becomes 0, which lets an empty username pass.
                // For example, {} with no username returns 2, while {"userType":"0"} with no
                // username passes this check.
                int userType = 1;
                if (map.containsKey(NODE_USERTYPE)) {
                    try {
                        userType = Integer.parseInt(map.get(NODE_USERTYPE));
                    } catch (NumberFormatException e) {
                        userType = 0;
                    }
                }
                // Checks run in a fixed order and return at the first failure, so with several bad
                // fields only one code comes back: username 2, layout 3, display name 4, password
                // 5.
                if (userType != 0
                        && TextUtils.isEmpty(map.get(NODE_USERNAME))) {
                    return 2; //用户名为空
                }
                if (!map.containsKey(NODE_UILAYOUT)) {
                    return 3; //未定义布局
                }
                // A non-numeric uilayout also returns 3; negative values pass this upper bound of 6.
                if (Integer.parseInt(map.get(NODE_UILAYOUT)) > 6) {
                    return 3;  //未定义布局
                }
                if (TextUtils.isEmpty(map.get(NODE_DISPLAYNAME))) {
                    return 4; //显示名称为空
                }

                if (TextUtils.isEmpty(map.get(NODE_MEETINGPWD))) {
                    return 5; //密码不能为空
                }
            } catch (NumberFormatException e) {
                // Reached only from parseInt on uilayout, because the userType parse catches its
                // own NumberFormatException.
                return 3;  //未定义布局
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("TBConfKit", "createConf:" + e.getLocalizedMessage());
                return 7; //json解析错误
            }

            //如果全局变量mconfActivityJump已经有了，说明正在会议中，不能再次创建会议
            if (mApp.getConfAppMgr().mconfActivityJump != null) {
                // The existing conference is left untouched and no new screen is started.
                retCode = 8;
            } else {//可以创建，创建全局变量mconfActivityJump

                // The validated map is discarded: direct2ConfWithData receives the raw confJson
                // string, so keys the parser ignored still reach it.
                mApp.getConfAppMgr().mconfActivityJump = new ConfActivityJunmp();
                mApp.getConfAppMgr().mconfActivityJump.direct2ConfWithData(context, confJson);//创建
                retCode = 0;
            }
        }
        return retCode;
    }

    /**
     * 加入会议
     *
     * @param context
     * @param confJson 会议配置的所有参数。
     *                 json:{"displayname":"视频会议","meetingPassword":"654321","meetingId":"600","userType":"1"}
     *                 参数说明：
     *                 key						说明		是否必填							默认值
     *                 username		用户名		userType非0时必填											空
     *                 meetingPassword		会议密码		是		空
     *                 displayname			会议显示名称	是										空
     *                 meetingId			会议ID		是									空
     *                 userType				用户类型      否	0 表示是客户/1表示是坐席					1
     * @return
     */
    public int joinConf(Context context, String confJson) {
        int retCode = 0;
        if (!mApp.getConfAppMgr().getInitStatus()) {
            retCode = 9; //未调用init
            Log.e("TBConfKit", "joinConf,not call init");
        }else {

            try {
                // Same init gate, userType rule and uilayout checks as createConf, including 3 for
                // a non-numeric or too large layout.
                Map<String, String> map = _parsonJson(confJson);
                int userType = 1;
                if (map.containsKey(NODE_USERTYPE)) {
                    try {
                        userType = Integer.parseInt(map.get(NODE_USERTYPE));
                    } catch (NumberFormatException e) {
                        userType = 0;
                    }
                }
                if (userType != 0
                        && TextUtils.isEmpty(map.get(NODE_USERNAME))) {
                    return 2; //用户名为空
                }
                if (!map.containsKey(NODE_UILAYOUT)) {
                    return 3;//未定义布局
                }

                if (Integer.parseInt(map.get(NODE_UILAYOUT)) > 6) {
                    return 3;//未定义布局
                }

                // meetingId is checked after layout and before display name, so a request missing
                // both layout and meetingId returns 3.
                if (TextUtils.isEmpty(map.get(NODE_MEETINGID))) {
                    return 6; //会议ID不能为空
                }

                if (TextUtils.isEmpty(map.get(NODE_DISPLAYNAME))) {
                    return 4; //显示名称为空
                }
                if (TextUtils.isEmpty(map.get(NODE_MEETINGPWD))) {
                    return 5; //密码不能为空
                }
            } catch (NumberFormatException e) {
                return 3;//未定义布局
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("TBConfKit", "joinConf:" + e.getLocalizedMessage());
                return 7; //json解析错误
            }

            // Unlike createConf, an existing jump object is reused rather than refused.
            if( mApp.getConfAppMgr().mconfActivityJump == null){//如果全局变量mconfActivityJump还没有创建，创建一下
                mApp.getConfAppMgr().mconfActivityJump = new ConfActivityJunmp();
            }

            //如果会议开始了，就不再重新创建
            if (!mApp.getConfAppMgr().mconfActivityJump.isInConfWithData()) {
                // With no conference screen active, the raw JSON starts one; otherwise it is
                // posted as an EBConfCmdLine event for the running conference, and both paths
                // return 0.
                mApp.getConfAppMgr().mconfActivityJump.direct2ConfWithData(context, confJson);
            } else {
                EventBus.getDefault().post(new EBConfCmdLine(confJson));
            }
            retCode = 0;
        }
        return retCode;
    }

    /**
     * leave the conference
     *
     * @param isHostLeave true 结束会议，  false 仅主动退出会议
     */
    public int leaveconf(boolean isHostLeave) {
        // The leave request is posted on the default EventBus with the host flag and a fixed
        // numeric argument, and 0 is returned whether or not any subscriber acts on it.
        EventBus.getDefault().post(new EBYLUserLeaveConf(isHostLeave, 4294967313L));
        return 0;
    }

    /**
     * 用来动态设置一些配置 key-value
     *
     * @param context
     * @param confJson      {"autoAdjustVideoBitrate":"1"}
     *                      filed:								comment:
     *                      autoAdjustVideoBitrate					是否开启自动调整视频带宽（1 开启/0 关闭）
     * @return
     */
    public int setOption(Context context, String confJson) {
        Log.d("TBConfKit", "setOption:" + confJson);
        int retCode = 0;
        // context is unused; the JSON travels unparsed inside an EBOption event and the result is
        // always 0, so bad JSON is not reported here.
        EventBus.getDefault().post(new EBOption(confJson));
        return retCode;
    }

    /**
     * 在处于会议界面时，调用此方法返回为true
     *
     * @return
     */
    public boolean isInConf() {
        // A null jump object counts as not being in a conference, which is the state before
        // createConf or joinConf first creates one.
        if (mApp.getConfAppMgr().mconfActivityJump == null) {
            return false;
        }
        return mApp.getConfAppMgr().mconfActivityJump.isInConfWithData();
    }

    private Map<String, String> _parsonJson(String jsonSring) throws JSONException {
        Log.d("TBConfKit", "_parsonJson");
        // Copies only the recognised keys into a string map, and any other key is logged and
        // dropped. getString turns non-string values into text, so "uilayout":5 is stored as "5".
        // An invalid JSON string throws JSONException, which callers turn into 7.
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject(jsonSring);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key1 = iterator.next();
            if (key1.equals(NODE_MEETINGID)) {
                map.put(NODE_MEETINGID, jsonObject.getString(key1));
            } else if (key1.equals(NODE_DISPLAYNAME)) {
                map.put(NODE_DISPLAYNAME, jsonObject.getString(key1));
            } else if (key1.equals(NODE_USERNAME)) {
                map.put(NODE_USERNAME, jsonObject.getString(key1));
            } else if (key1.equals(NODE_UILAYOUT)) {
                map.put(NODE_UILAYOUT, jsonObject.getString(key1));
            } else if (key1.equals(NODE_MEETINGPWD)) {
                map.put(NODE_MEETINGPWD, jsonObject.getString(key1));
            } else if (key1.equals(NODE_MEETINGHOSTPWD)) {
                map.put(NODE_MEETINGHOSTPWD, jsonObject.getString(key1));
            } else if (key1.equals(NODE_MEETINGTOPIC)) {
                map.put(NODE_MEETINGTOPIC, jsonObject.getString(key1));
            } else if (key1.equals(NODE_IMMEDIATELYJOINCONF)) {
                map.put(NODE_IMMEDIATELYJOINCONF, jsonObject.getString(key1));
            } else if (key1.equals(NODE_SITENAME)) {
                map.put(NODE_SITENAME, jsonObject.getString(key1));
            } else if (key1.equals(NODE_USERTYPE)) {
                map.put(NODE_USERTYPE, jsonObject.getString(key1));
            } else if(key1.equals(NODE_CONVERSATIONTYPE)) {
                map.put(NODE_CONVERSATIONTYPE, jsonObject.getString(key1));
            } else if(key1.equals(NODE_HEADPORTRAIT)) {
                map.put(NODE_HEADPORTRAIT, jsonObject.getString(key1));
            }else if(key1.equals(NODE_AUTOADJUSTVIDEOBITRATE)){
                map.put(NODE_AUTOADJUSTVIDEOBITRATE, jsonObject.getString(key1));
            }
            else if(key1.equals(NODE_SHOW_DISPLAYNAME)){
                map.put(NODE_SHOW_DISPLAYNAME, jsonObject.getString(key1));
            }
            else {
                Log.d("TBConfKit", "key1:" + key1);
            }
        }
        return map;
    }

    /**
     * 初始化image-loader配置
     */
    private static void _initImageLoader(Context context) {
        // Uses lower-than-normal thread priority, keeps one size per image in the memory cache,
        // gives disk files MD5-based names and runs tasks last-in-first-out;
        // ImageLoader.getInstance() is process-wide, so this configures image loading for the
        // whole app.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
