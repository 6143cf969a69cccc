/*
 * Runs the in-meeting screen: it reads the launch command line, prepares the conference engine,
 * binds the audio service and builds a three-region split layout whose content follows the shared
 * document sync state. After the first window focus it shows a cancellable wait dialog and posts a
 * delayed join message, and the join itself runs through _joinConf once the audio service event or
 * the web-service join success arrives. The engine and the UI modules then call back through the
 * many sink methods; most of them forward to the video, multi-video, annotate, dialog, menu or
 * client-specific module chosen by the client-type flags in mconfConfigEvent. Shared state is the
 * join flag, the finish flag, the last applied split count and the current menu. Every exit should
 * go through _toFinishActivity so that onDestroy does not treat the teardown as an unexpected kill
 * and leave the meeting a second time.
 */
package com.dorraria.conf.ui.activitys;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tb.base.enumeration.ITBBaseMarcs;
import com.tb.base.enumeration.eventbus.EBConfCmdLine;
import com.tb.base.enumeration.eventbus.EBConfSynchrChanged;
import com.tb.base.enumeration.eventbus.EBConnectChangeState;
import com.tb.base.enumeration.eventbus.EBHostModified;
import com.tb.base.enumeration.eventbus.EBPhoneState;
import com.tb.base.enumeration.eventbus.EBPresenterModified;
import com.tb.base.enumeration.eventbus.EBVideoEnable;
import com.tb.base.enumeration.eventbus.ghw.EBOption;
import com.tb.base.enumeration.eventbus.yl.EBYLUserLeaveConf;
import com.tb.base.ui.activity.BaseFragmentActivity;
import com.tb.base.ui.control.MuiltyFrameLayoutContainer;
import com.tb.base.ui.control.SplitScreenLayout;
import com.tb.conf.api.ITBConfModuleListener;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.AudioEvent;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.app.ConfJoinEvent;
import com.tb.conf.api.app.ConfLeaveEvent;
import com.tb.conf.api.app.ConfReportEvent;
import com.tb.conf.api.app.ConfSoundEvent;
import com.tb.conf.api.app.ConfVideosEvent;
import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;
import com.tb.conf.api.app.TBConfKitErrorCode;
import com.tb.conf.api.app.eventbus.EBStartAudioService;
import com.tb.conf.api.app.struct.TbJoinConfInfo;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;
import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.api.ConfAppMgr;
import com.dorraria.conf.api.ConfMenuEvent;
import com.dorraria.conf.api.ConfNetworkCheckEvent;
import com.dorraria.conf.api.ConfShareEvent;
import com.dorraria.conf.api.ConfSlideMenuModule;
import com.dorraria.conf.api.ConfSplitScreenEvent;
import com.dorraria.conf.api.ConfUIAnnotateModule;
import com.dorraria.conf.api.ConfUIDlgModule;
import com.dorraria.conf.api.ConfUIMuiltyVideoModule;
import com.dorraria.conf.api.ConfUIVideosModule;
import com.dorraria.conf.custom.edu.EduUIModule;
import com.dorraria.conf.custom.ghw.GHWConfUIModule;
import com.dorraria.conf.custom.jdf.JDFConfUIModule;
import com.dorraria.conf.export.ITBConfKitListener;
import com.dorraria.conf.ui.fragments.ConfDsFragment;
import com.dorraria.conf.ui.fragments.confset.ConfSetMainFragment;
import com.dorraria.conf.ui.fragments.video.LocalVideoFragment;
import com.dorraria.conf.ui.fragments.video.RemoteVideoFragment;
import com.dorraria.conf.ui.fragments.video.SubscribleVideoFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.resource.AnimIds;
import app.conf.resource.ViewIds;
import app.conf.resource.LayoutIds;
import app.conf.resource.MenuIds;
import app.conf.resource.SoundIds;
import app.conf.resource.StringIds;
import tb.base.deviceinfo.TBDeviceInfos;
import tb.base.utils.FilesUtils;
import tb.base.utils.OtherUtils;

/**
 * Implements every engine, module and fragment sink, so this one activity is the hub that receives
 * conference events and fans them out to the UI modules it owns.
 */
public class ConfWithDataActivity extends BaseFragmentActivity implements ITBConfModuleListener,
        AudioEvent.IAudioEventInterface,
        ConfJoinEvent.IWebConfListener,
        ConfLeaveEvent.ILeaveConfSink,
        ConfMenuEvent.IConfMenuMoudleSink,
        ConfUIAnnotateModule.IUIAnnotateSink,
        ConfUIDlgModule.IUIDlgSink,
        ConfUIMuiltyVideoModule.IUIMuiltyVideosSinkListener,
        ConfUIVideosModule.IUIVideosSink,
        GHWConfUIModule.IUIGHWModule,
        JDFConfUIModule.IJDFModuleSink,
        ConfDsFragment.ConfDSInterface,
        ConfSetMainFragment.IConfSlideMenuCallback,
        RemoteVideoFragment.IConfSubscribleVideo,
        SubscribleVideoFragment.IConfSubscribleVideo,
        SubscribleVideoFragment.IConfSlideMenuCallback {
    /**
     * Last split count applied by _showSplitScreen; starting at -1 lets the first real count
     * rebuild the layout, and a repeated count is skipped there.
     */
    private int mnScreenSplitCount = -1;
    /**
     * Message codes for mhandlerConf: the join code is posted one second after first focus, and
     * the hand-down code is posted HANDUP_DURATION after the user raises a hand.
     */
    private static final int CONFHANDLER_JOIN_CONF = 6; // 进入会议
    private static final int CONFHANDLER_HAND_DOWN = 3; // 自动取消举手
    /**
     * 120 * 1000 ms = 120000 ms, the two-minute delay before a raised hand is lowered
     * automatically.
     */
    private static final int HANDUP_DURATION = 120*1000;

    /**
     * Messages go to ConfHandlerCallback, which is given this activity; onDestroy removes both
     * message codes so none is handled after teardown.
     */
    Handler mhandlerConf = new Handler(new ConfHandlerCallback(this));

    /**
     * Fetched in onCreate and used only by onKeyDown to step the media stream volume.
     */
    private AudioManager mAudioMgr;
    /**
     * Root split-screen view found in _initSplitView; _showSplitScreen sets its mode and the zoom
     * methods toggle its zoom state.
     */
    private SplitScreenLayout mSplitScreenView = null;
    /**
     * First region of the split view, holding the video frames; it is handed to
     * ConfUIMuiltyVideoModule when that module is built.
     */
    private MuiltyFrameLayoutContainer mflMuiltyFrameLayoutContainer;
    /**mService是否连接成功*/
    private boolean mbAudioServiceConnect = false;
    /** 是否已进入会议 */
    boolean mbJoinConfSuc = false;
    /** 是否已经finish */
    private boolean mbFinishActivity = false;
    /** 是否首次显示界面 */
    private boolean mbFisrtJoin = true;
    /**
     * Host-app listener from ConfAppMgr; it may be null, so each call in this class checks it
     * first, and it is also passed into the JDF and GHW modules.
     */
    ITBConfKitListener mlistenerConfNotification = null;

    /**
     * Own user record fetched once in onCreate; the hand, camera and audio handlers read its state
     * flags to decide whether to request or stop.
     */
    private CTBUserEx mselfUser = null;
    /**
     * Set by TbAntSink_OnAsAntStatusChanged; in _showModule case 3 it chooses between showing the
     * document and showing the AS video.
     */
    private boolean mbASAnnotateStat = false;

    /**
     * Source of the client-type flags (std, EDU, GHW, JDF, YL) that pick the branch in almost
     * every method, and store for video sizes and network thresholds.
     */
    private ConfConfigEvent mconfConfigEvent = null;
    /**
     * Collects bitrate, screen mode and leave data; it is nulled in onDestroy after unInit.
     */
    private ConfReportEvent mconfReportEvent = null;

    /**
     * Engine manager, assigned only on the successful-parse branch of onCreate.
     */
    TBConfMgr mTbConfMgr = null;
    ConfApi mconfApi = null;
    private ConfAppMgr mconfAppMgr = null;
    private TbConfClientGlobalApp mApp = null;
    Logger LOG = LoggerFactory.getLogger(ConfWithDataActivity.class);

    private ConfShareEvent mConfShareEvent = null;
  
    /**
     * Holds the conference-data flags; showsplit turns them into the split count that
     * _showSplitScreen applies.
     */
    private ConfSplitScreenEvent mconfSplitScreenEvent = null;
    private ConfSoundEvent mconfSoundEvent = null;
    /**
     * Play id returned by the hand-clap sound so _unloadSound can stop it.
     */
    private int mnPlayIDHandClap = 0;
    /**
     * Created only for std and EDU clients, so callers check those flags or null before use.
     */
    private ConfMenuEvent mconfMenuEvent = null;
    private ConfNetworkCheckEvent mconfNetWorkCheckEvent = null;
    private ConfUIVideosModule mconfUIVideosModule = null;
    private ConfUIAnnotateModule mconfUIAnnotateModule = null;
    private ConfSlideMenuModule mconfSlideMenuModule = null;
    private ConfUIMuiltyVideoModule mconfUIMuiltyVideoModule = null;
    private ConfUIDlgModule mconfUIDlgModule = null;
    /**
     * Created at the end of _init for GHW clients only; the other client-specific modules are also
     * null unless their client type is set.
     */
    private GHWConfUIModule mGHWConfUIModule = null;
    private EduUIModule mEduConfEvent = null;
    private JDFConfUIModule mJDFConfUIModule = null;

    /**
     * Set only in onCreateOptionsMenu for std and EDU clients; while null the doc and page
     * callbacks skip the thumbnail refresh.
     */
    private Menu mmenuConf = null;

    /**
     * Wires the engine and modules; a launch without a parsable "cmdline" extra reports a parse
     * error and finishes instead of building the UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LOG.debug("oncreate 2016/3/2 15:15,enter");
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 获取mApp
        mApp = TbConfClientGlobalApp.getInstance();
        mconfAppMgr = mApp.getConfAppMgr();
        mconfApi = mconfAppMgr.getConfApi();
        mconfConfigEvent = mconfApi.getConfConfigEvent();
        mconfReportEvent = mconfApi.getConfReportEvent();
        // Device hardware and software details are put into the bitrate report before any bitrate
        // data arrives.
        mconfReportEvent.bitrateReport.hardware =TBDeviceInfos.getInstances(this).getHardwareSystemInfo();
        mconfReportEvent.bitrateReport.software =TBDeviceInfos.getInstances(this).getSoftSystemInfo();
        mlistenerConfNotification = mconfAppMgr.getConfNotificationListener();

        Bundle bundle = getIntent().getExtras();
        // A non-zero default, so a launch with no "cmdline" extra takes the failure branch below
        // just like a failed parse.
        int joinResult = 2;
        if (bundle != null && bundle.containsKey("cmdline")) {
            String cmdline = bundle.getString("cmdline");
            // 解析Json
            joinResult = mconfApi.getConfJoinEvent().preWebJoinConf(cmdline);
            // An empty topic is replaced by a localized default so the action bar title set in
            // _joinConf is not blank.
            if (TextUtils.isEmpty(mconfApi.getJoinConfInfo().meetingTopic)) {
                mconfApi.getJoinConfInfo().meetingTopic = getResources().getString(
                        StringIds.conf_of_admin);
            }
        }
        // Engine init and the web and leave sinks are set on both branches, even when parsing
        // failed.
        mconfApi.getConfJoinEvent().initConf(this, this, false, mconfApi.getConfConfigEvent().getConfType(), mconfApi.getConfConfigEvent().isConfStdClient());
        mconfApi.getConfJoinEvent().setWebConfListener(this);
        mconfApi.getConfLeaveEvent().setLeaveConfSink(this);
        mselfUser = mconfApi.getConfUsersEvent().getSelfUserInfo();

        // On failure the host is told the join failed and the activity finishes at once;
        // _toFinishActivity sets the finish flag so onDestroy will not call ConfLeave.
        if (joinResult != 0) {
            if (mlistenerConfNotification != null) {
                mlistenerConfNotification.TbConfNotification_OnMeetingJoined(this,
                        TBConfKitErrorCode.APP_ERRORCODE_PARSE_JSON_FAIL, "", false);
            }
            _toFinishActivity(TBConfKitErrorCode.APP_ERRORCODE_PARSE_JSON_FAIL, "APP_ERRORCODE_PARSE_JSON_FAIL");
        } else {
            // GHW clients force multi-accept, which later makes several video and presenter
            // callbacks return false before reaching their modules.
            if (mconfConfigEvent.isGHWClient()) {
                mconfConfigEvent.setMuiltyAccept(true);
            }
            // 获取 TbConfMgr
            mTbConfMgr = mconfApi.getTbConfMgr();

            // Binding the voice service starts the flow that ends in EBStartAudioService, whose
            // handler triggers the join.
            boolean bRet = mconfApi.getAudioEvent().bindVoeService(this);
            LOG.debug("onCreate, bind Voe end,bind ret," + bRet);
            mconfApi.getAudioEvent().registerHeadsetPlugReceiver(this);
            mconfApi.getAudioEvent().setAudioEventInterface(this);
            // Each event class is routed to the public method named here; all of them are removed
            // by the single unregister in onDestroy.
            EventBus.getDefault().register(this, "onEventConnectChangeState",
                    EBConnectChangeState.class);
            EventBus.getDefault().register(this, "onEventAudioServiceStatus",
                    EBStartAudioService.class);
            EventBus.getDefault().register(this, "onEventPhoneState", EBPhoneState.class);
            EventBus.getDefault().register(this, "onEventEBConfCmdLine", EBConfCmdLine.class);
            EventBus.getDefault().register(this, "onEventYLUserLeaveConf", EBYLUserLeaveConf.class);
            EventBus.getDefault().register(this, "onEventEBOption", EBOption.class);

            // 设置屏幕的旋转方向
            if (mconfConfigEvent.isYLClient() || mconfConfigEvent.isJDFClient()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // 注册到 ConfActivityJump
            mconfAppMgr.mconfActivityJump.setConfWithDataActivity(this);

            mConfShareEvent = new ConfShareEvent(this);

            // The split-screen event must exist before the video modules and _init, because _init
            // runs _showModule, which reads and changes it.
            mconfSplitScreenEvent = new ConfSplitScreenEvent(mconfConfigEvent);
            mconfUIVideosModule = new ConfUIVideosModule(this, mconfApi, mconfSplitScreenEvent);
            mconfUIVideosModule.setUIVideoSink(this);

            mconfUIAnnotateModule = new ConfUIAnnotateModule(this, mconfApi);
            // Only GHW client users get this activity as the annotate sink, so only they receive
            // IUIAnnotate_showModule and IUIAnnotate_showSplitScreen from that module.
            if (mconfConfigEvent.isGHWClientUser()){
                mconfUIAnnotateModule.setUIAnnotateSink(this);
            }

            mconfSlideMenuModule = new ConfSlideMenuModule();

            mconfUIDlgModule = new ConfUIDlgModule(this, mApp.mnotificationMgr, mApp.mdlgMgr);
            mconfUIDlgModule.setUIDlgSinkListener(this);

            // Sound playback and the options-menu helper exist only for std and EDU clients;
            // handlers check the same flags before touching them.
            if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
                mconfSoundEvent = new ConfSoundEvent();
                mconfMenuEvent = new ConfMenuEvent(mconfApi);
                mconfMenuEvent.setSink(this);
            }
            if (mconfConfigEvent.isEDUClient()) {
                mEduConfEvent = new EduUIModule(this, mTbConfMgr, mApp.mdlgMgr);
            }
            // Builds the layout, split view and multi-video module and shows the initial empty
            // module; it must follow the module creation above.
            _init();
            // 方便在onKeyDown()中调整扬声器的音量
            mAudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The checker is anchored on the container view for its popups; it is started only
            // after a successful first join.
            mconfNetWorkCheckEvent = new ConfNetworkCheckEvent(this, mTbConfMgr, findViewById(ViewIds.container));
            // 通知到上层 app
            if (mlistenerConfNotification != null) {
                mlistenerConfNotification.TbConfNotification_OnMessageRegisted();
            }
            LOG.debug("oncreate,leave");
        }
    }

    /**
     * Forwarded only when the multi-video module exists, which is not the case after a failed
     * parse because _init never ran.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mconfUIMuiltyVideoModule != null) {
            mconfUIMuiltyVideoModule.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mconfUIMuiltyVideoModule != null) {
            mconfUIMuiltyVideoModule.onStop();
        }
    }

    /**
     * Tears down in a fixed order: an exit that did not pass through _toFinishActivity first
     * leaves the meeting, then temp files, pending messages, audio, event subscriptions, modules
     * and references are released.
     */
    @Override
    protected void onDestroy() {
        LOG.debug("onDestroy,enter");
        super.onDestroy();
        // 程序被手动杀掉时离开会议
        if (!mbFinishActivity) {
            // The finish flag is still false, so the activity is being destroyed without the
            // normal exit path; the meeting is left and the host is told with the manual-kill
            // code.
            LOG.error("onDestroy,leave conf,for manual kill app  for SAMSUNG");
            mTbConfMgr.ConfLeave(false);
            if (mlistenerConfNotification != null) {
                mlistenerConfNotification.TbConfNotification_OnConfUITerminate(this,
                        TBConfKitErrorCode.APP_ERRORCODE_MANUAL_KILL_APP, "");
            }
        }
        // Deletes the local temporary directory used during the meeting.
        FilesUtils.deleteFiles(mconfConfigEvent.getLocalTempDirPath());

        // Drops any pending join or hand-down message so the handler does not act on a destroyed
        // activity.
        mhandlerConf.removeMessages(CONFHANDLER_JOIN_CONF);
        mhandlerConf.removeMessages(CONFHANDLER_HAND_DOWN);
        // 关闭语音
        mconfApi.getAudioEvent().unInit(this);
        // Undoes the headset receiver registered in onCreate.
        mconfApi.getAudioEvent().unRegisterHeadsetPlugReceiver(this);
        mconfAppMgr.mconfActivityJump.setConfWithDataActivity(null);
        // One call removes every subscription made in onCreate.
        EventBus.getDefault().unregister(this);

        if (mconfReportEvent !=null){
            mconfReportEvent.unInit();
            mconfReportEvent = null;
        }

        if (mGHWConfUIModule != null) {
            mGHWConfUIModule.unInit();
            mGHWConfUIModule = null;
        }
        if (mJDFConfUIModule != null) {
            mJDFConfUIModule.unInit();
            mJDFConfUIModule = null;
        }
        if (mEduConfEvent != null) {
            mEduConfEvent.uninit();
            mEduConfEvent = null;
        }
        // The app manager is released here and the field is nulled right after.
        mconfAppMgr.unInit();
		
        mconfAppMgr = null;
        mselfUser = null;
        if (mconfNetWorkCheckEvent != null) {
            mconfNetWorkCheckEvent.stopNetCheck();
            mconfNetWorkCheckEvent.dissmissPop();
        }

        // YL clients keep the split view children; all others clear them.
        if (!mconfConfigEvent.isYLClient()) {
            if (mSplitScreenView != null) {
                mSplitScreenView.removeAllViews();
            }
        }

        if (mconfUIMuiltyVideoModule != null) {
            mconfUIMuiltyVideoModule.unInit();
            mconfUIMuiltyVideoModule = null;
        }
        // 释放声音资源
        if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            _unloadSound();
        }

        // Resets a static flag shared with LocalVideoFragment so the camera choice does not carry
        // over to the next meeting screen.
        LocalVideoFragment.mbOpenBackCamera = false;

        mApp.mnotificationMgr.closeWaitDlg();
        // Closes the managed dialogs with ids 10 and 15; id 10 is also closed by the
        // leave-conference callbacks.
        mApp.mdlgMgr.closeTbDlg(10);
        mApp.mdlgMgr.closeTbDlg(15);

        if (mconfMenuEvent != null) {
            mconfMenuEvent.dissmissLocaclVideoControl();
            mconfMenuEvent.unInit();
            mconfMenuEvent = null;
        }

        mConfShareEvent = null;
        mconfSoundEvent = null;
        mconfNetWorkCheckEvent = null;
        if (mconfUIDlgModule != null) {
            mconfUIDlgModule.unInit();
            mconfUIDlgModule = null;
        }
        if (mconfUIVideosModule != null) {
            mconfUIVideosModule.unInit();
            mconfUIVideosModule = null;
        }
        if (mconfUIAnnotateModule != null) {
            mconfUIAnnotateModule.unInit();
            mconfUIAnnotateModule = null;
        }
        if (mconfSlideMenuModule != null) {
            mconfSlideMenuModule = null;
        }
        mconfSplitScreenEvent = null;
        mconfConfigEvent = null;
        mApp = null;
        if (mlistenerConfNotification != null) {
            // The host gets a final destroy notice with -1 before the listener reference is
            // dropped.
            mlistenerConfNotification.TbConfNotification_On3rdDestroyUI(this, -1);
        }
        mlistenerConfNotification = null;
        mbJoinConfSuc = false;
        mbAudioServiceConnect = false;
        LOG.debug("onDestroy,leave");
    }

    /**
     * Runs the join sequence once, on the first focus gain, when the window is actually shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (mbFisrtJoin) {
            mbFisrtJoin = false;
            // The wait dialog's cancel path reports a join result with a fixed code, finishes, and
            // removes the pending join message so the join never starts.
            mconfUIDlgModule.showWaitDlgWithCancel(new ConfUIDlgModule.IShowWaitDlgWithCancelInterface() {
                @Override
                public void cancelJoinConf() {
                    if (mlistenerConfNotification != null) {
                        mlistenerConfNotification.TbConfNotification_OnMeetingJoined(ConfWithDataActivity.this,
                                4294967297L, "", false);
                    }
                    _toFinishActivity(4294967297L);
                    mhandlerConf.removeMessages(CONFHANDLER_JOIN_CONF);
                }
            });
			// The join is posted one second later instead of run in this callback.
			mhandlerConf.sendEmptyMessageDelayed(CONFHANDLER_JOIN_CONF, 1000); // 延迟进入会议
		}
			
        LOG.debug("onWindowFocusChanged,show ui=========");
    }

    /**
     * Consumes every key-up; back opens the exit dialog except for YL and JDF clients, where it
     * does nothing.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 手机端返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!mconfConfigEvent.isYLClient() && !mconfConfigEvent.isJDFClient()) {
                _showExitConfDlg();
            }
        }
        return true;
    }

    /**
     * Until the join succeeds it returns false for every key so nothing is handled here; after
     * that the volume and menu keys are taken over.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = true;
        if (mbJoinConfSuc == false) {
            bRet = false;
            return bRet;
        }
        switch(keyCode){
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys move the media stream one step, with the system volume UI and a
                // feedback sound.
                mAudioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            // The menu key opens the slide menu's secondary panel only for std and EDU clients,
            // the ones that built the slide menu in _init.
            case KeyEvent.KEYCODE_MENU:
                if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
                    mconfSlideMenuModule.getSlideMenu().showSecondaryMenu();
                }
                break;
            default:
                bRet = super.onKeyDown(keyCode, event);
                break;
        }
        return bRet;
    }
   
    /**
     * Std and EDU clients inflate the same menu; EDU hides the new-whiteboard and photo items.
     * Other clients get the default menu and mmenuConf stays null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mconfConfigEvent.isConfStdClient()) {
            getMenuInflater().inflate(MenuIds.conf_menu, menu);
            this.mmenuConf = menu;
        } else if (mconfConfigEvent.isEDUClient()) {
            getMenuInflater().inflate(MenuIds.conf_menu, menu);
            this.mmenuConf = menu;
            menu.findItem(ViewIds.menu_new_wb).setVisible(false);
            menu.findItem(ViewIds.menu_photo).setVisible(false);
        } else {
            return super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    /**
     * Dispatches menu actions by item id and always returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (ViewIds.menu_more == item.getItemId()) {
            mconfSlideMenuModule.getSlideMenu().showSecondaryMenu();
        } else if (ViewIds.menu_thumbnail == item.getItemId()) {
            // Double-tap guard so one tap opens only one thumbnail screen, passed the current own
            // sync position.
            if (!OtherUtils.isFastDoubleClick()) {
                TBSyncInfo syncInfo = mTbConfMgr.AntGetMySyncInfo();
                mconfAppMgr.mconfActivityJump.direct2ConfDataViewActivity(this, syncInfo);
                overridePendingTransition(AnimIds.pull_from_top_in, AnimIds.pull_from_top_out);
            }
        } else if (ViewIds.menu_hand == item.getItemId()) {
            // Toggles the raised hand; raising it also restarts the two-minute auto-lower timer,
            // and lowering it cancels that timer.
            if (mselfUser.IsHandup()) {
                mTbConfMgr.ConfHandsDown();
                mhandlerConf.removeMessages(CONFHANDLER_HAND_DOWN);
            } else {
                mTbConfMgr.ConfHandsUp();
                // 两分钟后，自动取消举手
                mhandlerConf.removeMessages(CONFHANDLER_HAND_DOWN);
                mhandlerConf.sendEmptyMessageDelayed(CONFHANDLER_HAND_DOWN,HANDUP_DURATION);
            }
        } else if (ViewIds.menu_new_wb == item.getItemId()) {
            // Only the result 6 gets the whiteboard-limit toast; any other result is just logged.
            int addpage = mTbConfMgr.AntAddWhiteboardPage();
            LOG.debug("Add WhiteboardPage result is " + addpage);
            if (6 == addpage) {
                mApp.mnotificationMgr.ShowToast(ConfWithDataActivity.this, StringIds.conf_super_new_wb_max_ammount);
            }
        } else if (ViewIds.menu_video == item.getItemId()) {
            // EDU clients ignore the video and audio items.
            if (!mconfConfigEvent.isEDUClient()) {
                // When the camera is neither enabled nor requested, video channel 1 is requested;
                // otherwise the local video control popup is shown anchored at the menu item.
                if (!mselfUser.IsVideoEnabled_USB() && !mselfUser.IsVideoReq_USB()) { // 判断当前Video是否已开启
                    mTbConfMgr.MediaReqVideo(1);
                } else {
                    mconfMenuEvent.showLocalVideoControl(this,
                            findViewById(ViewIds.menu_video),
                            mselfUser);
                }
            }
        } else if (ViewIds.menu_audio == item.getItemId()) {
            if (!mconfConfigEvent.isEDUClient()) {
                controlAudio();
            }
        } else if (ViewIds.menu_photo == item.getItemId()) {
            // Result 7 gets the document-limit toast, non-negative results open picture sharing,
            // and negative results do nothing.
            int addDoc = mTbConfMgr.AntIsSuperSharingDocsAmount();
            LOG.debug("Add doc result is " + addDoc);
            if (7 == addDoc) {
                mApp.mnotificationMgr.ShowToast(ConfWithDataActivity.this,StringIds.conf_super_add_doc_max_ammount);
            } else if (addDoc >= 0) {
                mConfShareEvent.sharePic(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles returns from the document viewer, page picker and notice screen, plus the picture
     * requests 0 and 1 from the share flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ITBBaseMarcs.TB_CONF_CONFDOCVIEWER_ACTIVITY_REQUESTCODE == requestCode) {
            // Result code 1 carries a target position; the shared sync info is set only when
            // module type, doc id or page id differs from our own, for example same doc and module
            // but page 3 instead of 2 triggers a set.
            if (1 == resultCode) {
                TBSyncInfo DstSyncInfo = data.getParcelableExtra("sync_info");
                TBSyncInfo CurSyncInfo = mTbConfMgr.AntGetMySyncInfo();
                if (CurSyncInfo.nModuleType == DstSyncInfo.nModuleType
                        && CurSyncInfo.nDocId == DstSyncInfo.nDocId
                        && CurSyncInfo.nPageId == DstSyncInfo.nPageId) {
                    LOG.debug("TB_CONF_CONFDOCVIEWER_ACTIVITY_REQUESTCODE, page not change");
                } else {
                    // 设置SyncInfo
                    mTbConfMgr.ConfSetSyncInfo(DstSyncInfo);
                }
            }
        } else if (ITBBaseMarcs.TB_CONF_CONFSELPAGE_ACTIVITY_REQUESTCODE == requestCode) {
            // 由ConfSelPageActivity带返回过来
            if (1 == resultCode) {
                TBSyncInfo DstSyncInfo = data.getParcelableExtra("sync_info");
                TBSyncInfo CurSyncInfo = mTbConfMgr.AntGetMySyncInfo();
                if (CurSyncInfo.nModuleType == DstSyncInfo.nModuleType
                        && CurSyncInfo.nDocId == DstSyncInfo.nDocId
                        && CurSyncInfo.nPageId == DstSyncInfo.nPageId) {
                    LOG.debug("TB_CONF_CONFSELPAGE_ACTIVITY_REQUESTCODE, page not change");
                } else {
                    mTbConfMgr.ConfSetSyncInfo(DstSyncInfo);
                }
            }
        } else if (ITBBaseMarcs.TB_CONF_CONFASERT_ACTIVITY_REQUESTCODE == requestCode) {
            // 由ConfAsertActivity带返回过来
            if (data == null) {
                LOG.debug("TB_CONF_CONFASERT_ACTIVITY_REQUESTCODE, data == null");
            } else if (!data.getExtras().containsKey("leave_conf_reason")) {
                LOG.debug("TB_CONF_CONFASERT_ACTIVITY_REQUESTCODE, don't contain");
            } else {
                long leaveconfreson = data.getLongExtra("leave_conf_reason", -1);
                _toFinishActivity(leaveconfreson);
            }
        } else if ((requestCode == 0)||(1 == requestCode)) {
            // GHW clients may always send pictures; other clients must be the presenter, otherwise
            // the result is only logged.
            if (!mconfConfigEvent.isGHWClient() && !mTbConfMgr.ConfIsSelfPresenter()) {
                LOG.error("onActivityResult,not IsSelfPresenter");
            } else {
                if (mConfShareEvent != null) {
                    mConfShareEvent.sendPic(this, requestCode, resultCode, data, true);
                }
            }
        }
    }

    /**
     * GHW clients also feed touches to their module; the event is still passed to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGHWConfUIModule != null){
            mGHWConfUIModule.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Headset plug changes are received but need no action here.
     */
    @Override
    public void IAudioEventInterface_PeripheralChange(boolean plug) {
        // plug true: 该设备已插上
        // false: 该设备已拔下
    }

    @Override
    public void IConfSlideMenuSink_closeSlideMenu() {
        mconfSlideMenuModule.getSlideMenu().showContent();
    }

    @Override
    public void IConfSlideMenuSink_exitConf() {
        _showExitConfDlg();
    }

    /**
     * Slide-menu bitrate and remote-video settings apply to the multi-video module.
     */
    @Override
    public void IConfSlideMenuSink_adjustVideoBitrate(int bitrate) {
        mconfUIMuiltyVideoModule.IConfSlideMenuSink_adjustVideoBitrate(bitrate);
    }

    @Override
    public void IConfSlideMenuSink_receiveRemoteVideo(boolean enable) {
        mconfUIMuiltyVideoModule.IConfSlideMenuSink_receiveRemoteVideo(enable);
    }

    /**
     * Fragment request to close the slide menu, same action as IConfSlideMenuSink_closeSlideMenu.
     */
    @Override
    public void closeSlideMenu() {
        mconfSlideMenuModule.getSlideMenu().showContent();
    }

    @Override
    public void subscribleVideo(ConfVideosEvent$CVideoInfoItem videoItem) {
        mconfUIMuiltyVideoModule.subscribleVideo(videoItem);
    }

    public void slideMenuFlingRight() {
    }

    /**
     * After a meeting is created, the host gets its id, passwords, topic and creator name as JSON,
     * then the web-service join starts.
     */
    @Override
    public void WebConf_OnMeetingCreatedSucess(String meetingID) {
        LOG.debug("WebConf_OnMeetingCreatedSucess,meetingID," + meetingID);
        if (mlistenerConfNotification != null) {
            String strExtraJson = "";
            try {
                JSONObject json = new JSONObject();
                TbJoinConfInfo tbjoinconfinfo = mconfApi.getJoinConfInfo();
                json.put("meetingId", meetingID );
                json.put("meetingPassword", tbjoinconfinfo.meetingPassord);
                json.put("meetingHostPwd", tbjoinconfinfo.meetingHostPwd);
                json.put("meetingTopic", tbjoinconfinfo.meetingTopic);
                json.put("createconf_displayname", tbjoinconfinfo.meetingCreatConfDN);
                strExtraJson = json.toString();
            } catch (JSONException e) {
                // A JSON error leaves strExtraJson empty, and the host is still notified with that
                // empty string.
                e.printStackTrace();
            }
            mlistenerConfNotification.TbConfNotification_OnMeetingCreated(this, 0L,
                    "", strExtraJson);
        }
        mconfApi.getConfJoinEvent().joinWebService(this);
    }

    /**
     * Error codes sent on are the reason shifted by the web-service base code; GHW finishes
     * directly, others open the notice screen whose result returns to onActivityResult.
     */
    @Override
    public void WebConf_OnMeetingCreatedFail(int reason) {
        LOG.error("WebConf_OnMeetingCreatedFail,result," + reason);
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnMeetingCreated(this,
                    reason + TBConfKitErrorCode.WEBS_ERRORCODE_BASE_CODE, "", "");
        }
        mApp.mnotificationMgr.closeWaitDlg();
        if (mconfConfigEvent.isGHWClient()) {
            _toFinishActivity(reason + TBConfKitErrorCode.WEBS_ERRORCODE_BASE_CODE);
        } else {
            mconfAppMgr.mconfActivityJump.direct2ConfAsertActivityForResult(this,
                    reason + TBConfKitErrorCode.WEBS_ERRORCODE_BASE_CODE);
        }
    }

    /**
     * A web-service join success goes straight to the conference join.
     */
    @Override
    public void WebConf_OnMeetingJoinSucess(int reason) {
        LOG.debug("WebConf_OnMeetingJoinSucess,result," + reason);
        _joinConf();
    }

    /**
     * Host is told first with the shifted code, then the wait dialog is closed before a failure
     * path is picked.
     */
    @Override
    public void WebConf_OnMeetingJoinFail(int reason) {
        LOG.error("WebConf_OnMeetingJoinFail,result," + reason);
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnMeetingJoined(this,
                    reason + TBConfKitErrorCode.WEBS_ERRORCODE_BASE_CODE, "", false);
        }
        mApp.mnotificationMgr.closeWaitDlg();
        if (mconfConfigEvent.isGHWClient()) {
            _toFinishActivity(reason + TBConfKitErrorCode.WEBS_ERRORCODE_BASE_CODE);
        } else {
            // Reasons 50000 to 50011 and 50013 open the notice screen, 50015 is ignored, and any
            // other value offers a reconnect; for example 50012 lands in default and shows the
            // reconnect dialog.
            switch (reason) {
                case 50000:
                case 50001:
                case 50002:
                case 50003:
                case 50004:
                case 50005:
                case 50006:
                case 50007:
                case 50008:
                case 50009:
                case 50010:
                case 50011:
                case 50013:
                    mconfAppMgr.mconfActivityJump.direct2ConfAsertActivityForResult(this,
                            reason + TBConfKitErrorCode.WEBS_ERRORCODE_BASE_CODE);
                    break;
                case 50015:
                    break;
                default:
                    mconfUIDlgModule.showWebReconnectDlg(reason + TBConfKitErrorCode.WEBS_ERRORCODE_BASE_CODE);
                    break;
            }
        }
    }

    /**
     * Result codes are shifted by the SDEMP base for the host and leave handler; a reconnect
     * result and a first-join result take different paths.
     */
    @Override
    public boolean TbConfSink_OnMeetingJoined(int result, boolean bByReconnect, int extra) {
        LOG.debug("OnMeetingJoined,result," + result + ",rejoin," + bByReconnect);
        if (mGHWConfUIModule != null) {
            mGHWConfUIModule.TbConfSink_OnMeetingJoined(result, bByReconnect);
        }
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnMeetingJoined(this,
                    result + TBConfKitErrorCode.SDEMP_ERRORCODE_BASE_CODE, "", bByReconnect);
        }
        mApp.mnotificationMgr.closeWaitDlg();
        // During reconnect, GHW leaves at once, other clients get a reconnect dialog.
        if (bByReconnect) {
            if (mconfConfigEvent.isGHWClient()) {
                mconfApi.getConfLeaveEvent().handlerSendLeaveConf(result + TBConfKitErrorCode.SDEMP_ERRORCODE_BASE_CODE);
            } else {
                _showReconnectDlg(result + TBConfKitErrorCode.SDEMP_ERRORCODE_BASE_CODE);
            }
        } else {
            if (result == 0) {
                // Screen mode 0 in the report is bumped to 1 on the first successful join.
                if(mconfReportEvent.bitrateReport.screenMode == 0) {
                    mconfReportEvent.bitrateReport.screenMode = 1;
                }
                // Setting this flag unlocks key handling and prevents a second join from the audio
                // service event.
                mbJoinConfSuc = true;
                _initConfMenu();
                // Network checking starts with a 5000 interval and the thresholds stored in
                // config, which onEventEBOption may have replaced before the join.
                mconfNetWorkCheckEvent.startNetCheck(5000,
                        mconfConfigEvent.getDownStaticCount(),
                        mconfConfigEvent.getDownDropStaticCount(),
                        mconfConfigEvent.getDownContinousNoDropStaticsCount(),
                        mconfConfigEvent.getUpStaticCount(),
                        mconfConfigEvent.getUpDropStaticCount(),
                        mconfConfigEvent.getUpContinousNoDropStaticsCount(),
                        mconfConfigEvent.getStepBitrate());
            } else {
                mbJoinConfSuc = false;
                mconfApi.getConfLeaveEvent().handlerSendLeaveConf(result + TBConfKitErrorCode.SDEMP_ERRORCODE_BASE_CODE);
            }
        }
        return true;
    }

    /**
     * Tells the host, then during reconnect non-GHW clients pause network checks and show a
     * reconnect dialog; every other case goes to the leave handler. The join flag is cleared
     * either way.
     */
    @Override
    public boolean TbConfSink_OnMeetingLeft(int result, boolean bByReconnect) {
        LOG.debug("OnMeetingLeft,result," + result + ",rejoin," + bByReconnect);
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnMeetingLeft(this,
                    result + TBConfKitErrorCode.SDEMP_ERRORCODE_BASE_CODE, "", bByReconnect);
        }
        if (bByReconnect) {
            if (mconfConfigEvent.isGHWClient()) {
                mconfApi.getConfLeaveEvent().handlerSendLeaveConf(result + TBConfKitErrorCode.SDEMP_ERRORCODE_BASE_CODE);
            } else {
                // 暂停网络监测
                mconfNetWorkCheckEvent.stopNetCheck();
                _showReconnectDlg(result + TBConfKitErrorCode.SDEMP_ERRORCODE_BASE_CODE);
            }
        } else {
            mconfApi.getConfLeaveEvent().handlerSendLeaveConf(result + TBConfKitErrorCode.SDEMP_ERRORCODE_BASE_CODE);
        }

        mbJoinConfSuc = false;
        mApp.mnotificationMgr.closeWaitDlg();
        return true;
    }

    /**
     * A host kick is reported with its own app code and handed to the leave handler with that same
     * code.
     */
    @Override
    public boolean TbConfSink_OnMyKickoutByHost() {
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnMeetingLeft(this,
                    TBConfKitErrorCode.APP_ERRORCODE_KICK_OUT_BY_HOST, "", false);
        }
        mconfApi.getConfLeaveEvent().handlerSendLeaveConf(TBConfKitErrorCode.APP_ERRORCODE_KICK_OUT_BY_HOST);
        return true;
    }

    /**
     * Shows the host-limit toast for audio requests, but not on EDU clients.
     */
    @Override
    public boolean TbConfSink_OnMyAudioReqRejectByHost(int errCode) {
        // EDU客户端不弹Toast
        if (!mconfConfigEvent.isEDUClient()) {
            mApp.mnotificationMgr.ShowToast(ConfWithDataActivity.this,
                    StringIds.conf_super_audio_max_ammount);
        }
        return true;
    }

    @Override
    public boolean TbConfSink_OnMyVideoReqRejectByHost(byte videoType, int reason, int errCode) {
        if (!mconfConfigEvent.isEDUClient()) {
            mApp.mnotificationMgr.ShowToast(ConfWithDataActivity.this,
                    StringIds.conf_super_video_max_ammount);
        }
        return true;
    }

    @Override
    public boolean OnUserUpdate(CTBUserEx user) {
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnUserUpdate(this, user);
        }
        return true;
    }

    @Override
    public boolean OnMyAudioDisabled() {
        return true;
    }

    /**
     * Besides updating the video module, a bus event tells other listeners that own video is now
     * on.
     */
    @Override
    public boolean OnMyVideoEnabled(byte videoType, int reason) {
        mconfUIMuiltyVideoModule.OnMyVideoEnabled(videoType, reason);
        EventBus.getDefault().post(new EBVideoEnable(true));
        return true;
    }

    /**
     * Disabling also reaches the GHW module when present, then posts the video-off bus event.
     */
    @Override
    public boolean OnMyVideoDisabled(byte videoType, int reason) {
        mconfUIMuiltyVideoModule.OnMyVideoDisabled(videoType, reason);
        if (mGHWConfUIModule != null) {
            mGHWConfUIModule.OnMyVideoDisabled(reason);
        }
        EventBus.getDefault().post(new EBVideoEnable(false));
        return true;
    }

    @Override
    public boolean OnMyAudioEnabled() {
        return false;
    }

    @Override
    public boolean OnUserAudioEnabled(CTBUserEx user) {
        return false;
    }

    /**
     * Forwarded only when the multi-video module exists; the result is false in all cases.
     */
    @Override
    public boolean OnUserVideoEnabled(CTBUserEx user, byte videoType, int reason) {
        if (mconfUIMuiltyVideoModule != null) {
            //对端用户打开远程视频
            mconfUIMuiltyVideoModule.OnUserVideoEnabled(user, videoType, reason);
        }
        return false;
    }

    /**
     * The video module is told in every case; the GHW module is told only when the user is still
     * in the meeting, and the return value is false for a user who left.
     */
    @Override
    public boolean OnUserVideoDisabled(CTBUserEx user, byte videoType, int reason, boolean isLeaved) {
        LOG.debug("onUserVideoDisabled,left,"+ isLeaved);
        if (mconfUIMuiltyVideoModule != null) {
            mconfUIMuiltyVideoModule.OnUserVideoDisabled(user, videoType, reason, isLeaved);
        }
        if (isLeaved) {
            return false;
        } else {
            if (mGHWConfUIModule != null) {
                mGHWConfUIModule.onUserVideoDisabled(user);
            }
            return true;
        }
    }

    /**
     * Hand-clap sound plays only for std clients; the returned id is kept for stopping later.
     */
    @Override
    public boolean TbConfSink_OnRecvHostHandclap() {
        if (mconfConfigEvent.isConfStdClient()) {
            mnPlayIDHandClap = mconfSoundEvent.play(this, SoundIds.handclap);
        }
        return true;
    }

    /**
     * Host change is broadcast, and std and EDU clients rebuild the hand menu item for the new
     * host.
     */
    @Override
    public boolean TbConfSink_OnRecvModifyHost(short hostidOld, short hostidNew) {
        EventBus.getDefault().post(new EBHostModified(hostidOld, hostidNew));
        if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            mconfMenuEvent.initMenuHandup(mmenuConf);
        }
        return true;
    }

    /**
     * Losing presenter rights closes any open picture share; with multi-accept the multi-video
     * module is skipped and false is returned.
     */
    @Override
    public boolean TbConfSink_OnRecvModifyPresenter(short presenteridOld, short presenteridNew) {
        EventBus.getDefault().post(new EBPresenterModified(presenteridOld, presenteridNew));

        if (mConfShareEvent != null) {
            if (!mTbConfMgr.ConfIsSelfPresenter()) {
                mConfShareEvent.closeSharePic();
            }
        }
        _initConfMenu();
        if (mconfConfigEvent.isMuiltyAccept()) {
            return false;
        }
        return mconfUIMuiltyVideoModule.TbConfSink_OnRecvModifyPresenter(presenteridOld, presenteridNew);
    }

    /**
     * Ignored on YL clients; otherwise a bus event is posted, and while synchronized the meeting's
     * sync position is copied to our own and the matching module is shown.
     */
    @Override
    public boolean OnRecvConfSynchrChanged() {
        if (mconfConfigEvent.isYLClient()) {
            return false;
        }
        EventBus.getDefault().post(new EBConfSynchrChanged());
        if (mTbConfMgr.ConfGetConfSynchr()) {
            TBSyncInfo syncInfo = mTbConfMgr.ConfGetSyncInfo();
            // The old own position is read before it is overwritten so _showModule can tell
            // whether the document changed.
            TBSyncInfo oldSyncInfo = mTbConfMgr.AntGetMySyncInfo();
            mTbConfMgr.AntSetSyncInfo(syncInfo);
            _showModule(syncInfo, oldSyncInfo);
        }
        return true;
    }

    /**
     * YL clients do not follow sync changes; the others redraw through _showModule and return its
     * result.
     */
    @Override
    public boolean TbConfSink_OnSyncInfoChanged(TBSyncInfo dstSyncInfo, TBSyncInfo slefSyncInfo) {
        LOG.debug("OnSyncInfoChanged," + dstSyncInfo);
        if (mconfConfigEvent.isYLClient()) {
            return false;
        }
        return _showModule(dstSyncInfo, slefSyncInfo);
    }

    /**
     * XOR leaves only the bits that flipped; for example old 0x10 and new 0x90 give 0x80, which
     * rebuilds the menu.
     */
    @Override
    public boolean TbConfSink_OnMyStatusChanged(int oldStatus, int newStatus) {
        int chg = newStatus ^ oldStatus;

        // 状态位有变化时更新菜单
        if ((chg & 0x10)!=0
                || ((chg & 0x80)!=0)
                || (chg & 0x100)!=0
                || (chg & 4)!=0) {
            _initConfMenu();
        }
        return true;
    }

    /**
     * Bit 4 refreshes the menu only on std or EDU clients with a menu helper while presenter; bits
     * 1 or 2 refresh it on any client; the annotate module gives the return value.
     */
    @Override
    public boolean TbConfSink_OnMyPermissionChanged(int oldPermission, int newPermission) {
        int chg = newPermission ^ oldPermission;

        if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            if ((chg & 4) != 0) {
                if (mconfMenuEvent != null && mTbConfMgr.ConfIsSelfPresenter()){
                    _initConfMenu();
                }
            }
        }

        if ((chg & 1) != 0 || (chg & 2) != 0) {
            _initConfMenu();
        }

        return mconfUIAnnotateModule.TbConfSink_OnMyPermissionChanged(
                oldPermission, newPermission);
    }

    /**
     * Any own video status change rebuilds the menu before the video module handles it.
     */
    @Override
    public boolean OnMyVideoStatusChanged(byte videoType, int oldStatus, int nowStatus, int reason) {
        _initConfMenu();
        return mconfUIMuiltyVideoModule.OnMyVideoStatusChanged(videoType, oldStatus, nowStatus, reason);
    }

    /**
     * Each optional module is null-checked because each exists only for some clients.
     */
    @Override
    public boolean TbConfSink_OnUserJoined(CTBUserEx userinfo) {
        if (mJDFConfUIModule != null) {
            mJDFConfUIModule.TbConfSink_OnUserJoined();
        }
        if (mconfUIMuiltyVideoModule != null) {
			// 有用户加入，更新视频布局
			mconfUIMuiltyVideoModule.TbConfSink_OnUserJoined(userinfo);
        }
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnUserJoin(this, userinfo);
        }
        return true;
    }

    @Override
    public boolean TbConfSink_OnUserLeft(CTBUserEx userinfo, boolean isLeaved) {
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnUserLeft(this, userinfo);
        }
        if (mconfUIMuiltyVideoModule != null) {
            mconfUIMuiltyVideoModule.TbConfSink_OnUserLeft(userinfo, isLeaved);
        }
        if (mGHWConfUIModule != null) {
            mGHWConfUIModule.TbConfSink_OnUserLeft(userinfo, isLeaved);
        }
        return true;
    }

    /**
     * Returns false for a user who left and true otherwise, with no other action.
     */
    @Override
    public boolean OnUserAudioDisabled(CTBUserEx user, boolean isLeaved) {
        LOG.debug("OnUserAudioDisabled,left,"+isLeaved);
        if (isLeaved) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both video sinks request a layout with no sync info, so the scanner special case in
     * _showSplitScreen never applies here.
     */
    @Override
    public void IUIVideosSink_showSplitScreen(int nSplitCount, boolean isShareApp) {
        _showSplitScreen(nSplitCount, isShareApp, null);
    }

    @Override
    public void IUIMuiltyVideosSinkListener_showSplitScreen(int nSplitCount, boolean isShareApp) {
        _showSplitScreen(nSplitCount, isShareApp, null);
    }

    /**
     * Doc and page add or remove refreshes the thumbnail item when a menu exists; mmenuConf is
     * only set on std and EDU clients, which are the ones with mconfMenuEvent.
     */
    @Override
    public boolean TbAntSink_OnAntDocAdd(int nDocId, int nDocIndex) {
        if (mmenuConf != null) {
            mconfMenuEvent.initMenuThumbnail(mmenuConf);
        }
        return mconfUIAnnotateModule.TbAntSink_OnAntDocAdd(nDocId, nDocIndex);
    }

    @Override
    public boolean TbAntSink_OnAntDocDel(int nDocId, int nDocIndex) {
        if (mmenuConf != null) {
            mconfMenuEvent.initMenuThumbnail(mmenuConf);
        }
        return mconfUIAnnotateModule.TbAntSink_OnAntDocDel(nDocId, nDocIndex);
    }

    @Override
    public boolean TbAntSink_OnAntPageAdd(int nDocId, int nPageId, int nPageIndex) {
        if (mmenuConf != null) {
            mconfMenuEvent.initMenuThumbnail(mmenuConf);
        }
        return mconfUIAnnotateModule.TbAntSink_OnAntPageAdd(nDocId, nPageId, nPageIndex);
    }

    @Override
    public boolean TbAntSink_OnAntPageDel(int nDocId, int nPageId, int nPageIndex) {
        if (mmenuConf != null) {
            mconfMenuEvent.initMenuThumbnail(mmenuConf);
        }
        return mconfUIAnnotateModule.TbAntSink_OnAntPageDel(nDocId, nPageId, nPageIndex);
    }

    @Override
    public boolean TbAntSink_OnAntPageClearscreen(int nDocId, int nPageId, int nPageIndex) {
        return mconfUIAnnotateModule.TbAntSink_OnAntPageClearscreen(nDocId, nPageId, nPageIndex);
    }

    @Override
    public boolean TbAntSink_OnAntStrokeAdd(int nDocId, int nPageId, int nStrokeId, CTBAntObjText strokeInfo) {
        return mconfUIAnnotateModule.TbAntSink_OnAntStrokeAdd(nDocId, nPageId, nStrokeId, strokeInfo);
    }

    @Override
    public boolean TbAntSink_OnAntStrokeModify(int nDocId, int nPageId, int nStrokeId, CTBAntObj strokeInfo) {
        return mconfUIAnnotateModule.TbAntSink_OnAntStrokeModify(nDocId, nPageId, nStrokeId, strokeInfo);
    }

    @Override
    public boolean TbAntSink_OnAntStrokeDel(int nDocId, int nPageId, int nStrokeId, CTBAntObj strokeInfo) {
        return mconfUIAnnotateModule.TbAntSink_OnAntStrokeDel(nDocId, nPageId, nStrokeId, strokeInfo);
    }

    @Override
    public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo picinfo, String strPicExtension) {
        return mconfUIAnnotateModule.TbAntSink_OnAntBgPicAdd(picinfo, strPicExtension);
    }

    @Override
    public boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo picinfo) {
        return mconfUIAnnotateModule.TbAntSink_OnAntBgPicDel(picinfo);
    }

    @Override
    public boolean TbAntSink_OnAntWbBgPicAdd(CAntWBBgPicInfo wbpic) {
        return mconfUIAnnotateModule.TbAntSink_OnAntWbBgPicAdd(wbpic);
    }

    @Override
    public boolean TbAntSink_OnAntWbBgPosModify(CAntWBBgPicInfo wbpic) {
        return mconfUIAnnotateModule.TbAntSink_OnAntWbBgPosModify(wbpic);
    }

    @Override
    public boolean TbAntSink_OnAntWbBgPicDel(CAntWBBgPicInfo wbpic) {
        return mconfUIAnnotateModule.TbAntSink_OnAntWbBgPicDel(wbpic);
    }

    /**
     * Only std and EDU clients track this; the stored value is what _showModule uses for module
     * type 3.
     */
    @Override
    public boolean TbAntSink_OnAsAntStatusChanged(boolean isNeadAnnotateData) {
        if (!mconfConfigEvent.isConfStdClient() && !mconfConfigEvent.isEDUClient()) {
            return false;
        }
        mbASAnnotateStat = isNeadAnnotateData;
        return mconfUIAnnotateModule.TbAntSink_OnAsAntStatusChanged(isNeadAnnotateData);
    }

    @Override
    public boolean TbAntSink_OnAsAntStartPlayVideo() {
        return mconfUIAnnotateModule.TbAntSink_OnAsAntStartPlayVideo();
    }

    /**
     * Clears the stored AS video size to 0 by 0 when playback stops.
     */
    @Override
    public boolean TbAntSink_OnAsAntStopPlayVideo() {
        mconfConfigEvent.setASVideoSize(0, 0);
        return mconfUIAnnotateModule.TbAntSink_OnAsAntStopPlayVideo();
    }

    @Override
    public boolean TbAntSink_OnAsAntASContentPartialHiding() {
        return false;
    }

    /**
     * The new AS size is stored in config before the annotate module redraws.
     */
    @Override
    public boolean TbAntSink_OnAsAntVideoDataSizeChange(int nVideoWith, int nVideoHeight) {
        mconfConfigEvent.setASVideoSize(nVideoWith, nVideoHeight);
        return mconfUIAnnotateModule.TbAntSink_OnAsAntVideoDataSizeChange(nVideoWith, nVideoHeight);
    }

    /**
     * 扫描仪视频开始播放通知
     */
    @Override
    public boolean TbAntSink_OnScanerVideoStartPlayVideo(short shDataWith, int shDataHeight) {
        // The annotate module always gets the start; with multi-accept the videos module is
        // skipped and false is returned.
        mconfUIAnnotateModule.TbAntSink_OnScanerVideoStartPlayVideo(shDataWith,shDataHeight);
        // 多画面
        if (mconfConfigEvent.isMuiltyAccept()) {
            return false;
        }
        mconfUIVideosModule.TbAntSink_OnScanerVideoStartPlayVideo(shDataWith,shDataHeight);
        return true;
    }

    @Override
    public boolean TbAntSink_OnScanerVideoStopPlayVideo(short shDataWith, int shDataHeight) {
        LOG.debug("TbAntSink_OnScanerVideoStopPlayVideo,set to 0,0");
        // Clears the stored scanner size to 0 by 0 when the scanner video stops.
        mconfConfigEvent.setScannerVideoSize(0, 0);
        return mconfUIAnnotateModule.TbAntSink_OnScanerVideoStopPlayVideo(shDataWith,shDataHeight);
    }

    @Override
    public boolean TbAntSink_OnScanerVideoDataSizeChange(int nVideoWith, int nVideoHeight) {
        LOG.debug("TbAntSink_OnScanerVideoStopPlayVideo,set to width"+nVideoWith+"height,"+nVideoHeight);
        mconfConfigEvent.setScannerVideoSize(nVideoWith, nVideoHeight);
        return mconfUIAnnotateModule.TbAntSink_OnScanerVideoDataSizeChange(nVideoWith, nVideoHeight);
    }

    /**
     * 语音的状态发生改变
     * 
     * @param isEnable true语音开启，false语音关闭
     * @return
     */
    @Override
    public boolean TbConfMobileMediaEv_OnConfAudioStatusChanged(boolean isEnable) {
        // Audio status changes are only logged.
        LOG.debug("OnConfAudioStatusChanged,enable,"+isEnable);
        return true;
    }

    /**
     * Stores the remote frame size in config before the videos module resizes its view.
     */
    @Override
    public boolean TbConfMobileMediaEv_OnConfPrimaryVideoDataSizeChange(short videoid, int channelid,
                                                                       int nVideoDataWidth,
                                                                       int nVideoDataHeight) {
        LOG.debug("TbConfMobileMediaEv_OnConfPrimaryVideoDataSizeChange, uid, " + videoid
                + ",channelid,"+channelid
                + "width," + nVideoDataWidth
                + ",height," + nVideoDataHeight);
        mconfConfigEvent.setRemoteVideoHeight(nVideoDataHeight);
        mconfConfigEvent.setRemoteVideoWidth(nVideoDataWidth);

        return mconfUIVideosModule.TbConfMobileMediaEv_OnConfPrimaryVideoDataSizeChange(
                videoid, channelid, nVideoDataWidth, nVideoDataHeight);
    }

    /**
     * 增加视频集合项，用户通过订阅视频展示视频使用
     * 
     * @param videoid 发布视频用户的id
     * @param channelid 视频通道id
     * @param videoState 视频通道状态
     * @param UserName 用户名称
     * @param sourceType 视频的源类型
     * @param IsLocalUser 是否为本地
     */
    @Override
    public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(short videoid, int channelid,
            byte videoState, String UserName, int sourceType, boolean IsLocalUser) {
        // New video items go to the multi-video module, which offers them for subscription.
        return mconfUIMuiltyVideoModule.TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(videoid, channelid, videoState, UserName,
                sourceType, IsLocalUser);
    }

    @Override
    public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemRemove(short videooid,
            int channelid, byte videoState, boolean IsLocalUser) {
        // 多画面
        if (mconfConfigEvent.isMuiltyAccept()) {
            return false;
        }
        return mconfUIMuiltyVideoModule.TbConfMobileMediaEv_OnConfVideoCollectionItemRemove(videooid, channelid,
                videoState, IsLocalUser);
    }

    /**
     * 对已经订阅成功的视频，主动推送数据上来供显示数据
     *
     * @param videoid 视频用户标识id
     * @param channelid 视频源类型
     * @param videoState 视频通道状态
     */
    @Override
    public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short videoid, int channelid,
            byte videoState, int errCode) {
        // 多画面
        if (mconfConfigEvent.isMuiltyAccept()) {
            // With multi-accept the videos module does not handle subscription results.
            return false;
        }
        return mconfUIVideosModule.TbConfMobileMediaEv_OnRecvSubVideoResult(videoid, channelid, videoState, errCode);
    }

    @Override
    public boolean TbConfMobileMediaEv_OnVideoSend(short sendersid, int channelid, boolean bSend) {
        return mconfUIMuiltyVideoModule.TbConfMobileMediaEv_OnVideoSend(sendersid, channelid, bSend);
    }

    @Override
    public boolean TbConfMobileMediaEv_OnHostVideoPollStatus(boolean bStart) {
        // 多画面
        if (mconfConfigEvent.isMuiltyAccept()) {
            return false;
        }
        return mconfUIVideosModule.TbConfMobileMediaEv_OnHostVideoPollStatus(bStart);
    }

    /**
     * 检测接收端带宽改变.
     */
    @Override
    public boolean TbConfMobileMediaEv_OnCheckDownBitrateChange(int nQuality, String strDownInfo,
                                                                int nSplitCount ) {
        // An empty info string is reported as "0kb"; screen mode follows the split count, and a
        // quality below 50 shows the poor-download popup; the return value is false in all cases.
        if ("".equals(strDownInfo)) {
            mconfReportEvent.bitrateReport.downBitrate = "0kb";
        } else {
            mconfReportEvent.bitrateReport.downBitrate = strDownInfo;
        }
        mconfReportEvent.bitrateReport.screenMode = mconfReportEvent.getSplitType(nSplitCount);
        mconfReportEvent.reportBitrateChange();
        if (nQuality < 50) {
            if(mconfNetWorkCheckEvent != null) {
                mconfNetWorkCheckEvent.showPopup(findViewById(ViewIds.container),StringIds.ghw_tv_network_down_bad);
            }
        }
        return false;
    }

    /**
     * 检测上行带宽改变.
     *
     * @param nBitRate 码率
     * @param nWidth 视频宽度
     * @param nHeigh 视频高度
     */
    @Override
    public boolean TbConfMobileMediaEv_OnCheckUpBitrateChange(int nBitRate, int nWidth, int nHeigh) {
        // Compares the reported bitrate and size with the current capture settings; an unchanged
        // triple only refreshes the report.
        boolean shouldCallBack = true;
        LOG.debug("TbConfMobileMediaEv_OnCheckUpBitrateChange,bitrate = " + nBitRate
                + ",width = "+ nWidth + ",height = "+ nHeigh);
        CapVideoConfigure vidCapConf = mconfConfigEvent.getCapVideoConfig();
        if (vidCapConf.nWidth == nWidth && vidCapConf.nHeight == nHeigh && vidCapConf.nBitRate == nBitRate) {

        } else {
            // A zero bitrate resets capture to 640 by 480 at 512, marks video off in the report,
            // stops GHW local video, shows the poor-upload popup and returns false without
            // reporting the bitrate.
            if (nBitRate == 0) {
                LOG.debug("TbConfMobileMediaEv_OnCheckUpBitrateChange, bitrate is so low,close camera");
                vidCapConf.nWidth  = 640;
                vidCapConf.nHeight = 480;
                vidCapConf.nBitRate = 512;
                mconfApi.getConfReportEvent().bitrateReport.videoStatus = 2;
                mconfApi.getConfReportEvent().bitrateReport.videoReason = 3;
                if (mGHWConfUIModule != null) {
                    mGHWConfUIModule.stopLocalVideo();
                }
                if(mconfNetWorkCheckEvent != null) {
                    mconfNetWorkCheckEvent.showPopup(findViewById(ViewIds.container),StringIds.ghw_tv_network_up_bad);
                }
                return false;
            }else {
                // A new non-zero value is stored and pushed to the encoder for channel 1 with the
                // existing frame rate, stream and codec type.
                vidCapConf.nWidth = nWidth;
                vidCapConf.nHeight = nHeigh;
                vidCapConf.nBitRate = nBitRate;
                mTbConfMgr.MediaUpdateEncodeParam(1, vidCapConf.nWidth,
                        vidCapConf.nHeight,
                        vidCapConf.nFPS,
                        vidCapConf.nBitRate, vidCapConf.StreamType, vidCapConf.CodecType);
            }
        }
            // Reported as text; for example 300 becomes "up :300kbps". Math.abs keeps a negative
            // input positive in the text.
            mconfReportEvent.bitrateReport.upBitrate = "up :"+Math.abs(nBitRate)+"kbps";
            mconfReportEvent.reportBitrateChange();

        return shouldCallBack;
    }

    /**
     * 会议状态变更通知
     * 
     * @param oldstatus 变更前状态
     * @param newstatus 变更后状态
     * @param timeStamp 状态变换的时间
     * @return true/false
     */
    @Override
    public boolean TbConfEduEv_OnRecvModifyMtgStatus(int oldstatus, int newstatus, long timeStamp) {
        // Meeting status changes go to the API's EDU module, not the UI module.
        return mconfApi.getEduModule().TbConfEduEv_OnRecvModifyMtgStatus(oldstatus, newstatus, timeStamp);
    }

    /**
     * The call-roll popup is shown and its countdown set from the reported time; mEduConfEvent
     * exists only for EDU clients.
     */
    @Override
    public boolean TbConfEduEv_OnRecvCallRollStart(short shInitiatorUserID, int nOnCallRollTime) {
        mEduConfEvent.showCallRollPopWindow();
        mEduConfEvent.setTimeRemain(nOnCallRollTime);
        return false;
    }

    @Override
    public boolean TbConfEduEv_OnRecvCallRollStop(short shInitiatorUserID) {
        mEduConfEvent.dissmissCallRollPopup(false);
        return false;
    }

    /**
     * Leave handler callback: finish, then close dialog 10.
     */
    @Override
    public void LeaveConf_onFinishActivity(long reason) {
        _toFinishActivity(reason);
        mApp.mdlgMgr.closeTbDlg(10);
    }

    /**
     * Leave handler callback that shows the reason screen; its result later finishes this activity
     * from onActivityResult.
     */
    @Override
    public void LeaveConf_onShowReason(long reason) {
        mconfAppMgr.mconfActivityJump.direct2ConfAsertActivityForResult(this, reason);
        mApp.mdlgMgr.closeTbDlg(10);
    }

    /**
     * The host is told the meeting was left before the finish path runs with the dialog's message.
     */
    @Override
    public void IUIDlgSink_toFinishActivity(long reason, String defInfo) {
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnMeetingLeft(this, reason, "", false);
        }
        _toFinishActivity(reason, defInfo);
    }

    /**
     * Passes the dialog's choice through; true ends the meeting instead of only leaving it.
     */
    @Override
    public void IUIDlgSink_leaveConf(boolean bendconf) {
        mTbConfMgr.ConfLeave(bendconf);
    }

    @Override
    public void IUIDlgSink_reJoinServer() {
        mTbConfMgr.ConfRejoin();
    }

    @Override
    public void IUIDlgSink_reJoinWebService() {
        mconfApi.getConfJoinEvent().reJoinWebService(this);
    }

    /**
     * Camera toggle uses the same enabled-or-requested test as the video menu item; turning it off
     * also hides the control popup.
     */
    @Override
    public void IConfMenuMoudleSink_onItemClick(View view) {
        if (ViewIds.cb_close_local_camera == view.getId()) {
            if (!mselfUser.IsVideoEnabled_USB() && !mselfUser.IsVideoReq_USB()) { // 打开摄像头
                mTbConfMgr.MediaReqVideo(1);
            } else { // 关闭摄像头
                mTbConfMgr.MediaStopVideo(1);
                mconfMenuEvent.dissmissLocaclVideoControl();
            }
        } else if (ViewIds.cb_close_local_video == view.getId()) {
            // 关闭视频预览
            mconfUIMuiltyVideoModule.showLocalVideoPreview();
            mconfMenuEvent.initMenu(mmenuConf);
        }
    }

    @Override
    public void IUIAnnotate_showModule(TBSyncInfo dstSyncInfo, TBSyncInfo oldSyncInfo) {
        _showModule(dstSyncInfo,oldSyncInfo);
    }

    @Override
    public void IUIAnnotate_showSplitScreen(int nSplitCount) {
        _showSplitScreen(nSplitCount);
    }

    /**
     * GHW exit: tell the host, leave without ending the meeting, then finish.
     */
    @Override
    public void IUIGHWModule_finishActivity(long reason) {
        if (mlistenerConfNotification != null) {
            mlistenerConfNotification.TbConfNotification_OnMeetingLeft(this, reason,  "", false);
        }
        mTbConfMgr.ConfLeave(false);
        _toFinishActivity(reason);
    }

    @Override
    public void IUIGHWModule_menuDoc() {
        mconfUIAnnotateModule.menuDocClickForGHW(mconfSplitScreenEvent);
    }

    @Override
    public void IJDFModuleSink_showSplitScreen(int nFlag) {
        _showSplitScreen(nFlag);
    }

    /**
     * JDF buttons: switching to audio sets conversation type 1, changes the conference data and
     * reapplies the split; middle hang-up leaves and ends the meeting; camera turns the video;
     * mute toggles audio; the other buttons have no action.
     */
    @Override
    public void IJDFModuleSink_clickEvent(View view) {
        if (view.getId() == ViewIds.tv_conf_turn_to_audio || view.getId() == ViewIds.tv_conf_middle_turn_to_audio) {
            // 切换到语音模式
            mconfConfigEvent.setConversationType(1);
            mconfSplitScreenEvent.modifyConferenceData(0, 515);
            _showSplitScreen(mconfSplitScreenEvent.showsplit());
        } else if (view.getId() == ViewIds.tv_conf_handup) {
            // 挂断
        } else if (view.getId() == ViewIds.tv_conf_middle_handup) {
            // 自己挂断，退出会议
            mTbConfMgr.ConfLeave(true);
        } else if (view.getId() == ViewIds.tv_conf_right_turn_to_audio) {
            // 转语音
        } else if (view.getId() == ViewIds.tv_conf_camera) {
            // 切换摄像头
            mconfUIMuiltyVideoModule.changeVideoSpinDegree();
        } else if (view.getId() == ViewIds.tv_conf_answer) {
            // 接听
        } else if (view.getId() == ViewIds.chb_conf_loudspeaker) {
            // 扬声器
        } else if (view.getId() == ViewIds.chb_conf_mute) {
            // 禁音按钮点击
            controlAudio();
        }
    }

    /**
     * Joins at most once from this event: an existing join or an earlier audio connection only
     * logs.
     */
    public void onEventAudioServiceStatus(EBStartAudioService jevent) {
        if (mbJoinConfSuc) {
            LOG.error("onEventAudioServiceStatus, has start");
        } else {
            if (mbAudioServiceConnect) {
                LOG.error("onEventAudioServiceStatus, has audio connect");
            } else {
                mbAudioServiceConnect = true;
                _joinConf();
            }
        }
    }

    /**
     * States 1 and 2 set operation flag 2048 and mark the phone busy; state 4 clears both; other
     * states change nothing.
     */
    public void onEventPhoneState(EBPhoneState jevent) {
        if (mconfApi != null) {
            LOG.info("onEventPhoneState,state,"+jevent.state);
            switch (jevent.state) {
                case 1:
                case 2:
                    // 电话接入
                    mconfConfigEvent.modifySelfConfOperation(2048L,0L);
                    mTbConfMgr.ConfSetPhoneStatus(true);
                    break;
                case 4:
                    mconfConfigEvent.modifySelfConfOperation(0L,2048L);
                    mTbConfMgr.ConfSetPhoneStatus(false);
                    break;
            }
        }
    }

    /**
     * A new command line is parsed into the join info; a parse error is only printed, and an empty
     * meeting id is only logged.
     */
    public void onEventEBConfCmdLine(EBConfCmdLine jevent) {
        try {
            mconfApi.getConfJoinEvent().parsonJsonConfData(jevent.szCmdline);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mconfApi.getJoinConfInfo().meetingId)) {
            LOG.error("onEventEBConfCmdLine, join meeting fail, meetingid null");
        }
    }

    /**
     * EBYLUserLeaveConf事件的处理函数
     */
    public void onEventYLUserLeaveConf(EBYLUserLeaveConf jevent) {
        // YL leave requests go to the leave handler with their reason and end-meeting flag.
        mconfApi.getConfLeaveEvent().handlerSendLeaveConf(jevent.mnReason, jevent.mbCloseConf);
    }

    /**
     * EventBus回调函数.
     */
    public void onEventConnectChangeState(EBConnectChangeState cState) {
        // State 1 shows the GHW network check; state 3 makes GHW clients tell the host, leave and
        // finish with the no-network code; other states and clients do nothing.
        LOG.debug("onEventConnectChangeState,state,"+cState.state);
        switch (cState.state) {
            case 1:
                if (mGHWConfUIModule != null) {
                    mGHWConfUIModule.ghwShowNetworkCheck();
                }
                break;
            case 3:
                if (mconfConfigEvent.isGHWClient()) {
                    if (mlistenerConfNotification != null) {
                        mlistenerConfNotification.TbConfNotification_OnMeetingLeft(this,TBConfKitErrorCode.APP_ERRORCODE_NONE_NETWORK,
                                "", false);
                    }
                    mTbConfMgr.ConfLeave(false);
                    _toFinishActivity(TBConfKitErrorCode.APP_ERRORCODE_NONE_NETWORK, "APP_ERRORCODE_NONE_NETWORK");
                }
                break;
        }
    }

    /**
     * Keeps only the known keys from the JSON command, logs unknown ones, and drops the whole
     * update if parsing fails.
     */
    public void onEventEBOption(EBOption jevent) {
        LOG.debug("onEventEBOption:" + jevent.jsonCmd);
        Map<String, String> stringMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jevent.jsonCmd);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if(key.equals("meeting_duration") ) {
                    stringMap.put("meeting_duration", jsonObject.getString(key));
                } else if( key.equals("meeting_remain_duration")) {
                    stringMap.put("meeting_remain_duration", jsonObject.getString(key));
                }else if(key.equals("downStaticCount")){
                    stringMap.put("downStaticCount",jsonObject.getString(key));
                }else if(key.equals("downDropStaticCount")){
                    stringMap.put("downDropStaticCount",jsonObject.getString(key));
                }else if(key.equals("downContinousNoDropStaticsCount")){
                    stringMap.put("downContinousNoDropStaticsCount",jsonObject.getString(key));
                }else if(key.equals("upStaticCount")){
                    stringMap.put("upStaticCount",jsonObject.getString(key));
                }else if(key.equals("upDropStaticCount")){
                    stringMap.put("upDropStaticCount",jsonObject.getString(key));
                }else if(key.equals("upContinousNoDropStaticsCount")){
                    stringMap.put("upContinousNoDropStaticsCount",jsonObject.getString(key));
                }else if(key.equals("stepBitrate")){
                    stringMap.put("stepBitrate",jsonObject.getString(key));
                }
                else {
                    LOG.error("onEventEBOption,key:"+key);
                }
            }
        } catch (JSONException e) {
            LOG.error("onEventEBOption,parse json fail");
            e.printStackTrace();
            return;
        }
        // Durations are applied only as a pair, and the seven network thresholds only when all are
        // present; a partial set changes nothing.
        if( stringMap.containsKey("meeting_duration") && stringMap.containsKey("meeting_remain_duration")){
            mconfConfigEvent.setGHWRemainDuration(Long.valueOf(stringMap.get("meeting_remain_duration")));
            mconfConfigEvent.setGHWTotalDuration(Long.valueOf(stringMap.get("meeting_duration")));
        }
        if(stringMap.containsKey("downStaticCount") &&
                stringMap.containsKey("downDropStaticCount") &&
                stringMap.containsKey("downContinousNoDropStaticsCount") &&
                stringMap.containsKey("upStaticCount") &&
                stringMap.containsKey("upDropStaticCount") &&
                stringMap.containsKey("upContinousNoDropStaticsCount") &&
                stringMap.containsKey("stepBitrate") ) {
            mconfConfigEvent.setDownStaticCount(Integer.valueOf(stringMap
                    .get("downStaticCount")));
            mconfConfigEvent.setDownDropStaticCount(Integer.valueOf(stringMap
                    .get("downDropStaticCount")));
            mconfConfigEvent.setDownContinousNoDropStaticsCount(Integer
                    .valueOf(stringMap.get("downContinousNoDropStaticsCount")));
            mconfConfigEvent.setUpStaticCount(Integer.valueOf(stringMap
                    .get("upStaticCount")));
            mconfConfigEvent.setUpDropStaticCount(Integer.valueOf(stringMap
                    .get("upDropStaticCount")));
            mconfConfigEvent.setUpContinousNoDropStaticsCount(Integer
                    .valueOf(stringMap.get("upContinousNoDropStaticsCount")));
            mconfConfigEvent.setStepBitrate(Integer.valueOf(stringMap
                    .get("stepBitrate")));
        }
    }

    /**
     * 会议界面底部操作条显示控制.
     */
    public void showGHWConfMenuBar() {
        // No action unless the GHW module exists.
        if (mGHWConfUIModule != null) {
            mGHWConfUIModule.showGHWConfMenuBar();
        }
    }

    /**
     * 放大/还原远程视频
     */
    public void zoomRemoteVideoView() {
        // Toggles remote zoom; when restored the annotate bar returns only if conference data is
        // present.
        mSplitScreenView.zoomRemote();
        if (mSplitScreenView.getZoomState()) {
            mconfUIAnnotateModule.hideAnnotateBar();
        } else {
            if (mconfSplitScreenEvent.hasConferenceData() != 0) {
                mconfUIAnnotateModule.showAnnotateBar();
            }
        }
    }

    /**
     * 放大/还原会议资料
     */
    public void zoomConfDataScreen() {
        // GHW clients cannot zoom conference data.
        if (!mconfConfigEvent.isGHWClient()) {
            mSplitScreenView.zoomConfData();
        }

    }

    /**
     * Unlike the remote zoom, restoring from local zoom shows the annotate bar with no data check.
     */
    public void zoomLocalVideoView() {
        mSplitScreenView.zoomLocalVideo();
        if (mSplitScreenView.getZoomState()) {
            mconfUIAnnotateModule.hideAnnotateBar();
        } else {
            mconfUIAnnotateModule.showAnnotateBar();
        }
    }

    /**
     * Only GHW clients leave when the camera cannot be opened; others are left in the meeting.
     */
    public void leaveConfOfCameraOpeneDisabled() {
        if (mconfConfigEvent.isGHWClient()) {
            if (mlistenerConfNotification != null) {
                mlistenerConfNotification.TbConfNotification_OnMeetingLeft(this, TBConfKitErrorCode.APP_ERRORCODE_CAMERA_IS_NOT_ENABLED,
                        "", false);
            }
            mTbConfMgr.ConfLeave(false);
            _toFinishActivity(TBConfKitErrorCode.APP_ERRORCODE_CAMERA_IS_NOT_ENABLED, "APP_ERRORCODE_CAMERA_IS_NOT_ENABLED");
        }
    }

    /**
     * 显示本地视频不可用的警告对话框
     */
    public void showWarnDlgOfLocalVideoDisabled(){
        mconfUIDlgModule.showWarnDlgOfLocalVideoDisabled();
    }

    /**
     * Ten or more shared documents show the GHW limit dialog; taking a photo first closes the
     * conference camera so the capture flow can use it.
     */
    @Override
    public void onSharePic(View v) {
        if (mTbConfMgr.AntGetDocCount() >= 10) { // 检测共享文件数量
            mGHWConfUIModule.showMaxDocsAlertDlg();
        } else {
            int nViewID = v.getId();
            if (nViewID == ViewIds.ghw_conf_pic_take_photo) { // 照相
                mconfUIMuiltyVideoModule.closeCameraForTakePhotoNext();
                mConfShareEvent.sharePicByCamera();
            } else if (nViewID == ViewIds.ghw_conf_pic_choose_photo) { // 照片库选择图片
                mConfShareEvent.sharePicByPic();
            }
        }
    }

    /**
     * Foreground state is stored in config for other modules to read.
     */
    @Override
    public void onAppBackgroundStateChange(boolean isForwardRunning) {
        mconfConfigEvent.setAppForwardRunning(isForwardRunning);
    }

    /**
     * Shows the screen for the target module type and returns true, or false for type 3 on GHW
     * clients. Types 0, 1, 5 to 9 and 11 mean no document view; types 2, 3, 4 and 12 set
     * conference data 4, 16, 8 or 32 and show the matching content. For example type 2 from type 2
     * with the same doc id keeps the annotate bar state.
     */
    private boolean _showModule(TBSyncInfo dst, TBSyncInfo self) {
        // Any conference-data video is closed before the new module is chosen.
        mconfUIAnnotateModule.closeConfDataVideo();
        switch (dst.nModuleType) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
                // While synchronized with documents present, the annotate data is cleared and its
                // fragment hidden, then the method returns early without posting the sync event or
                // notifying the annotate module.
                if (mTbConfMgr.ConfGetConfSynchr()) {
                    if (mTbConfMgr.AntGetDocList().size() == 0) {
                        mconfSplitScreenEvent.modifyConferenceData(0);
                        _showSplitScreen(mconfSplitScreenEvent.showsplit());
                    } else {
                        mconfUIAnnotateModule.clearData();
                        FragmentTransaction transaction = this.getSupportFragmentManager()
                                .beginTransaction();
                        mconfUIAnnotateModule.hideFragment(transaction);
                        // Commit is allowed after state save so a sync event arriving in the
                        // background does not throw.
                        transaction.commitAllowingStateLoss();
                        return true;
                    }
                } else {
                    mconfSplitScreenEvent.modifyConferenceData(0);
                    _showSplitScreen(mconfSplitScreenEvent.showsplit());
                }
                break;
            case 2:
                if (!_isTheSameDoc(dst, self)) {
                    mconfUIAnnotateModule.anotateBarStatusChange(false);
                }
                // A document switch resets the annotate bar state before the split is rebuilt.
                mconfSplitScreenEvent.modifyConferenceData(4);
                _showSplitScreen(mconfSplitScreenEvent.showsplit());
                mconfUIAnnotateModule.showConfDoc(dst);
                mconfUIAnnotateModule.showAnnotateBar();
                break;
            case 3:
                if (!mconfConfigEvent.isGHWClient()) {
                    if (!_isTheSameDoc(dst, self)) {
                        mconfUIAnnotateModule.anotateBarStatusChange(true);
                    }
                    mconfSplitScreenEvent.modifyConferenceData(16);
                    _showSplitScreen(mconfSplitScreenEvent.showsplit());
                    if (mbASAnnotateStat) {
                        mconfUIAnnotateModule.showConfDoc(dst);
                    } else {
                        mconfUIAnnotateModule.showConfASVideo();
                    }
                    mconfUIAnnotateModule.showAnnotateBar();
                    break;
                }
                return false;
            case 4:
                if (!_isTheSameDoc(dst, self)) {
                    mconfUIAnnotateModule.anotateBarStatusChange(false);
                }
                mconfSplitScreenEvent.modifyConferenceData(8);
                _showSplitScreen(mconfSplitScreenEvent.showsplit());
                mconfUIAnnotateModule.showConfDoc(dst);
                mconfUIAnnotateModule.showAnnotateBar();
                break;
			case 12:
                if (!_isTheSameDoc(dst, self)) {
                    mconfUIAnnotateModule.anotateBarStatusChange(true);
                }
                mconfSplitScreenEvent.modifyConferenceData(32);
				// The sync info is passed along so _showSplitScreen can keep the annotate bar
				// hidden for scanner video.
				_showSplitScreen(mconfSplitScreenEvent.showsplit(), dst);
				mconfUIAnnotateModule.showConfScannerVideo();
                mconfUIAnnotateModule.hideAnnotateBar();
				break;
            default:
                break;
        }
        // Only document-like types 2 to 4 broadcast their doc and page position.
        if (dst.nModuleType >= 2 && dst.nModuleType <= 4) {
            EventBus.getDefault().post( new EBConfSynchrChanged(dst.nModuleType,dst.nDocId,dst.nPageId));
        }
        // 通知UI更新SyncInfo
        mconfUIAnnotateModule.TbAntSink_OnSyncInfoChanged(dst);

        return true;
    }

    /**
     * Compares module type and doc id only, so a page change inside the same document still counts
     * as the same document.
     */
    private boolean _isTheSameDoc(TBSyncInfo dst, TBSyncInfo self) {
        boolean bRet = true;
        if (self.nModuleType != dst.nModuleType
                || self.nDocId != dst.nDocId) {
            bRet = false;
            LOG.warn("_isTheSameDoc,module,docid not the same");
        }
        return bRet;
    }

    /**
     * 界面布局变化通知
     */
    private void _showSplitScreen(int nSplitCount) {
        // Overloads fill in no app sharing and, unless given, no sync info.
        _showSplitScreen(nSplitCount, false, null);
    }

    private void _showSplitScreen(int nSplitCount, TBSyncInfo syncInfo) {
        _showSplitScreen(nSplitCount, false, syncInfo);
    }

    /**
     * Ignores a count equal to the last applied one; otherwise it records the count, swaps the
     * modules for that layout and sets the split view mode. A count with no case changes no module
     * but is still recorded and applied.
     */
    private void _showSplitScreen(int nSplitCount, boolean isShareApp, TBSyncInfo syncInfo) {
        if (mnScreenSplitCount == nSplitCount) {
            LOG.debug("_showSplitScreen, count,"+nSplitCount);
        } else {
            // The count is recorded before the switch, so a repeat request is skipped even if a
            // module call below fails.
            mconfUIAnnotateModule.closeConfDataVideo();
            mnScreenSplitCount = nSplitCount;
            switch (nSplitCount) {
                case 1:
                case 10:
                case 21:
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    // 扫描仪视频时不显示标注工具条
                    if (!mconfConfigEvent.isGHWClient() && (syncInfo == null || syncInfo.nModuleType != 12)) {
                        mconfUIAnnotateModule.showAnnotateBar();
                        break;
                    }
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                case 2:
                    mconfUIMuiltyVideoModule.removeVideo();
                    mconfUIAnnotateModule.showConfInfo(); // 会议资料显示
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                case 3:
                    mconfUIMuiltyVideoModule.removeVideo();
                    mconfUIAnnotateModule.showAnnotateBar();
                    break;
                case 4:
                case 11:
                case 23:
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                // Count 16 shows conference info and then falls into case 5, so it also shows
                // local video, removes remote video and hides the bar.
                case 16:
                    mconfUIAnnotateModule.showConfInfo();
                    // 继续执行 case 5
                case 5:
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIVideosModule.removeConfRemoteVideo();
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                case 6:
                    mconfUIMuiltyVideoModule.removeConfLocalVideo();
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                case 7:
                case 9:
                    mconfUIVideosModule.removeConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIAnnotateModule.showAnnotateBar();
                    break;
                case 8:
                    mconfUIMuiltyVideoModule.removeConfLocalVideo();
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIAnnotateModule.showAnnotateBar();
                    break;
                case 17:
                    mconfUIVideosModule.removeConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIAnnotateModule.showAnnotateBar();
                    break;
                case 18:
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIAnnotateModule.showAnnotateBar();
                    break;
                case 19:
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIVideosModule.removeConfRemoteVideo();
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                case 20:
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                case 22:
                    mconfUIAnnotateModule.hideAnnotateBar();
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    break;
                case 24:
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIAnnotateModule.showAnnotateBar();
                    break;
                case 34:
                    mconfUIMuiltyVideoModule.showConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                case 35:
                    mconfUIVideosModule.removeConfRemoteVideo();
                    mconfUIMuiltyVideoModule.showConfLocalVideo(this, isShareApp);
                    mconfUIAnnotateModule.hideAnnotateBar();
                    break;
                default:
                    break;
            }
            mSplitScreenView.setSplitScreenMode(nSplitCount);
        }
    }

    /**
     * 初始化会议菜单.
     */
    private void _initConfMenu() {
        // GHW clients rebuild their own menu bar; std and EDU clients rebuild the options menu
        // held in mmenuConf; other clients have no menu to refresh.
        if (mconfConfigEvent.isGHWClient()) {
            mGHWConfUIModule.initConfMenu();
        } else if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            mconfMenuEvent.initMenu(mmenuConf);
        }
    }

    /**
     * 退出会议对话框.
     */
    private void _showExitConfDlg() {
        // Ignores a quick second tap; GHW clients ask the host to create its exit UI, others get
        // the leave dialog, told whether we are host.
        if (OtherUtils.isFastDoubleClick()) {
            LOG.debug("_showExitConfDlg,isFastDoubleClick");
            return;
        }
        if (mconfConfigEvent.isGHWClient()) {
            if (mlistenerConfNotification != null) {
                mlistenerConfNotification.TbConfNotification_On3rdCreateUI(this,
                        1, null);
            }
        } else {
            mconfUIDlgModule.showLeavConfDlg(mTbConfMgr.ConfIsSelfHost());
        }

    }

    /**
     * 显示重连对话框
     * 
     * @param reason 离会的原因
     */
    private void _showReconnectDlg(long reason) {
        mconfUIDlgModule.showReconnectDlg(reason);
    }

    /**
     * 初始化.
     */
    private void _init() {
        // Screen setup: action bar, fullscreen, layout, display metrics and annotate DPI, then the
        // split view and modules, then the first module shown.
        ActionBar actionBar = this.getActionBar();
        // GHW and JDF hide the action bar; all but GHW run fullscreen.
        if (mconfConfigEvent.isGHWClient() || mconfConfigEvent.isJDFClient()) {
            actionBar.hide();
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        if (!mconfConfigEvent.isGHWClient()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(LayoutIds.activity_conf_container_rt);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mconfConfigEvent.setDisplayMetrics(dm);

        // With densityDpi above 90 the annotate DPI stays 90 and the ratio scales up, for example
        // 480 / 90 = 5.33; at or below 90 the device DPI is used with ratio 1.
        int singleDpi = 90;
        int annotateDpi = singleDpi;
        float DpiRatio;
        // dpi大于90时，按对应的倍数缩放
        if (dm.densityDpi > singleDpi) {

            DpiRatio = (float) dm.densityDpi / singleDpi;
        } else {
            annotateDpi = dm.densityDpi;
            DpiRatio = (float) 1;
        }
        mconfConfigEvent.setAnnotateDpi(annotateDpi, DpiRatio);
        // JDF clients show their control layout and get their module here.
        if (mconfConfigEvent.isJDFClient()){
            findViewById(ViewIds.jdf_layout).setVisibility(View.VISIBLE);
            mJDFConfUIModule = new JDFConfUIModule(this, mconfApi, mlistenerConfNotification);
            mJDFConfUIModule.JDFInitUI();
            mJDFConfUIModule.setOnJDFModuleSinkListener(this);
        }

        // Split view first, because the multi-video module needs its first-region container.
        _initSplitView();

        mconfUIMuiltyVideoModule = new ConfUIMuiltyVideoModule(this, mflMuiltyFrameLayoutContainer, mconfApi, mconfSplitScreenEvent);
        mconfUIMuiltyVideoModule.setUIMuiltyVideoSink(this);
        mconfUIMuiltyVideoModule.setUIVideoSink(this);

        // 和标注有关的初始化
        if (mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()) {
            mconfUIAnnotateModule.initPanel(this); // 初始化标注工具条
            // The slide menu is two fifths of the screen width in integer math, for example 1080 *
            // 2 / 5 = 432 pixels.
            mconfSlideMenuModule.initSlideMenu(this, mconfConfigEvent.getDisplayMetrics().widthPixels * 2 / 5);
            _loadSound();
        }

        // 根据会议数据判断显示界面
        TBSyncInfo syncInfo = new TBSyncInfo();
        // The initial layout uses module type 11, one of the no-document types, with the same info
        // as target and own position.
        syncInfo.nModuleType = 11;
        if (mconfConfigEvent.isEDUClient()) {
            // EDU clients set extra conference data before the first layout so the initial split
            // reflects it.
            mconfSplitScreenEvent.modifyConferenceData(515, 0);
        }
        _showModule(syncInfo, syncInfo);

        if (mconfConfigEvent.isGHWClient()) {
            // The GHW module is created after the first layout, so it is still null during that
            // first _showModule.
            mGHWConfUIModule = new GHWConfUIModule(this, mApp.getConfAppMgr().getConfApi(), mconfUIMuiltyVideoModule,mlistenerConfNotification);
            mGHWConfUIModule.setUIGHWModuleListener(this);
        }
    }

    /**
     * Adds three regions in fixed order with fixed ids; the split view's modes rely on this order.
     */
    private void _initSplitView() {
        mSplitScreenView = (SplitScreenLayout) findViewById(ViewIds.conf_split);
        // 第一个区域，固定设置为Video View
        mflMuiltyFrameLayoutContainer = new MuiltyFrameLayoutContainer(this,mconfApi);
        mflMuiltyFrameLayoutContainer.setId(ViewIds.conf_id_first);
        // 第二个区域
        FrameLayout flSecond = new FrameLayout(this);
        flSecond.setId(ViewIds.conf_id_second);
        // 第三个区域
        FrameLayout flThird = new FrameLayout(this);
        flThird.setId(ViewIds.conf_id_third);

        mSplitScreenView.addView(mflMuiltyFrameLayoutContainer);
        mSplitScreenView.addView(flSecond);
        mSplitScreenView.addView(flThird);
    }

    /**
     * 加载需要使用的声音播放池
     */
    private void _loadSound() {
        // Preloads the hand-clap sound so it can play at once when the host claps.
        mconfSoundEvent.load(this, SoundIds.handclap, 1);
    }

    /**
     * 释放声音资源
     */
    private void _unloadSound() {
        // The sound helper exists only for std and EDU clients, hence the null check.
        if (null != mconfSoundEvent) {
            mconfSoundEvent.stop(mnPlayIDHandClap);
            mconfSoundEvent.unInit();
        }
    }

    /**
     * 退出会议界面.
     */
    private void _toFinishActivity(long reason) {
        // Uses the code as the log message, for example reason 42 gives "42".
        String defMessage = String.valueOf(reason);
        _toFinishActivity(reason, defMessage);
    }

    /**
     * Stops bitrate recording, logs the exit with a leave type (3 unless the reason is one of the
     * two listed codes), then on the first call only sets the finish flag, tells the host and
     * finishes. Later calls only log again.
     */
    final void _toFinishActivity(long reason, String defMessage) {
        //离开会议时取消码率记录
        if (mconfReportEvent !=null){
            mconfReportEvent.setStartRecordBitrateState(false);
        }
        int leaveType = 3;
        if (reason == 4294967313L) {
            leaveType = 1;
        } else if (reason == 12884902091L) {
            leaveType = 2;
        }
        mconfReportEvent.recordConfInfoLog(2, leaveType, ""+reason, defMessage);
        LOG.debug("toFinishActivity,finish activty reason,"+ reason);
        if (mbFinishActivity) {
            LOG.debug("toFinishActivity,has leave conference");
        } else {
            // Setting this before finish tells onDestroy the exit was orderly, so it does not
            // leave the meeting again.
            mbFinishActivity = true;
            if (mlistenerConfNotification != null) {
                mlistenerConfNotification.TbConfNotification_OnConfUITerminate(this, reason,
                        "");
            }
            finish();
        }
    }


    /**
     * 进入会议
     */
    private void _joinConf() {
        // Called from the audio service event and from web-service join success; a result of zero
        // or less reports a join failure with a fixed code and hands that code to the leave
        // handler.
        int ret = mconfApi.getConfJoinEvent().joinConfByService(this, mbAudioServiceConnect);
        getActionBar().setTitle(mTbConfMgr.ConfGetMeetingTopic());
        if (ret <= 0) {
            if (mlistenerConfNotification != null) {
                mlistenerConfNotification.TbConfNotification_OnMeetingJoined(this,
                        4294967299L, "", false);
            }
            mconfApi.getConfLeaveEvent().handlerSendLeaveConf(4294967299L);
        }
    }

    /**
     * 开启/关闭语音
     */
    protected void controlAudio() {
        // Nothing happens for a user without audio; otherwise audio is requested when neither
        // enabled nor requested, and stopped in any other state.
        if (mselfUser.HasAudio()) {
            if (!mselfUser.IsAudioEnabled() && !mselfUser.IsAudioReq()) {
                mTbConfMgr.MediaReqAudio();
            } else {
                mTbConfMgr.MediaStopAudio();
            }
        }
    }

}
