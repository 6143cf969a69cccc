/*
 * Base activity that hooks dependency injection, analytics, broadcast receivers and common dialogs
 * into the activity lifecycle. onCreate injects non-view members, sets the layout named by the
 * nearest @ContentView on the class chain and sends a page-visit event. That event names as its
 * referring page whatever DotManager holds at that moment. onResume and onPause pair the
 * StatService calls and register or drop the version-update receiver. onStart and onStop pair the
 * login-timeout receiver, the MessageManager listeners and, when enabled, the storage receiver.
 * onStart also shows a pending logout dialog and may check for a video invite.
 */
package com.talvetor.talriro.common.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.google.inject.Inject;
import com.google.inject.Key;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginUtils;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.push.message.MessageFilter;
import com.talvetor.talriro.common.push.receiver.LogoutListenerInterface;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.okhttp.LoadingHandler;
import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.talriro.common.view.LoginTimeoutBroadcast;
import com.talvetor.talriro.home.CheckVideoInviteTask;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.inject.ContentView;
import roboguice.util.RoboContext;

public class BaseActivity extends FragmentActivity implements PhoneStateListenerManager$MyPhoneStateListener, RoboContext {

    /**
     * Static cache shared by all activities: once a channel is found it is never looked up again,
     * while a null result is looked up again on each call.
     */
    private static String sChannelName = null;
    private TalriroApplication application;
    protected String channelName;
    private StatUtils statUtils;

    private VersionUpdateBroadcast versionUpdateBroadcast;

    /**
     * Backs getScopedObjectMap() for RoboGuice's context scope, one map per activity.
     */
    protected HashMap<Key<?>, Object> scopedObjects = new HashMap<Key<?>, Object>();

    /**
     * Must be set through hasCheckSDCard() before onStart(); the same flag decides registering in
     * onStart() and unregistering in onStop(), so it has to keep its value between them.
     */
    private boolean mNeedCheckSDCard = false;
    private String mSDCardInavlidIndictaion = null;
    private final BaseActivity$ExternalStorageStateReceiver mReceiver = new BaseActivity$ExternalStorageStateReceiver(this);
    /**
     * mMsgFilter and logoutListener are final so the exact objects added in onStart() are the ones
     * removed in onStop().
     */
    private final MessageFilter mMsgFilter = new MessageFilter();

    private final LogoutListenerInterface logoutListener = new BaseActivity$1(this);

    /**
     * 功能描述：注销弹Dialog
     */
    public void showLogoutDialog(){
        // Can't be cancelled, so the confirm button, which opens HomeActivity, is the only way
        // out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.dialog_alert_title).setMessage(R.string.logout_message)
                .setNegativeButton(R.string.btn_text_confirm, new BaseActivity$2(this)).setCancelable(false)
                .create();
        builder.show();
    }

    @Override
    protected void onPause() {
        // The version-update receiver dropped at the end is the one registered in onResume(), so
        // it listens only while the activity is in the foreground.
        super.onPause();
        StatService.onPause(this);
        StatService.setAppChannel(getChannelName());
        /**
         * 取消版本更新广播接收
         */
        versionUpdateBroadcast.unregisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        channelName = getChannelName();
        if (channelName != null) {
            // channelName is not null
            StatService.setAppChannel(this, channelName, true);
        }
        // always call onResume() after setAppChannel()
        StatService.onResume(this);

        // onCreate() already sets statUtils; this check only covers a missing value.
        if(statUtils == null){
            statUtils = StatUtils.getInstance(this);
        }
        // Records this page as the current dot source; the next activity's onCreate() reads it
        // back as its referring page.
        DotManager.getInstance().setDotSource(statUtils.getEventName(this));

        /**
         * 打开版本更新广播接收
         */
        versionUpdateBroadcast.registerReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-view members, mTalriroStub among them, are injected before any layout exists; view
        // members follow in onContentChanged().
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
        Class<?> clazz = getClass();
        // Walks from the runtime class up toward Context and uses the first @ContentView it finds,
        // so a subclass's annotation wins over its parent's: if both carry one, only the
        // subclass's layout is set. With none, no layout is set.
        for (; clazz != Context.class; clazz = clazz.getSuperclass()) {
            ContentView annotation = clazz.getAnnotation(ContentView.class);
            if (annotation != null) {
                setContentView(annotation.value());
                break;
            }
        }

        PageEventEntity pageEventEntity = new PageEventEntity();

        application = (TalriroApplication)getApplication();

        // The application must already hold user data, since getToken() is called on it directly.
        pageEventEntity.setToken(application.getUserData().getToken());
        pageEventEntity.setVisitTime(System.currentTimeMillis());

        statUtils = StatUtils.getInstance(this);
        pageEventEntity.setPageName(statUtils.getEventName(this));

        // Still holds the page set by the activity resumed before this one, because this
        // activity's onResume() has not run yet.
        pageEventEntity.setReferPageName(DotManager.getInstance().getDotSource());

        EventManager.sendEvent(pageEventEntity, this);

        // Adding here and removing in onDestroy() both depend on isListenPhoneState(), so it must
        // return the same value both times.
        if(isListenPhoneState()) {
            PhoneStateListenerManager.getInstance(this).addListener(this);
        }

        /**
         * 初始化版本更新广播
         */
        versionUpdateBroadcast = new VersionUpdateBroadcast(this);
    }

    /**
     * Triggered when {@code setContentView} is called.
     */
    @Override
    public void onContentChanged() {
        // setContentView() triggers this callback, so views are injected right after the
        // @ContentView layout is set.
        super.onContentChanged();
        RoboGuice.getInjector(this).injectViewMembers(this);
    }

    /**
     * 获取渠道名
     *
     * @return String
     */
    public String getChannelName() {
        if (sChannelName != null) {
            return sChannelName;
        }
        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            // Reads UMENG_CHANNEL from the application meta-data; a missing key stores null, which
            // the next call treats as not yet looked up.
            if (activityInfo.applicationInfo != null && activityInfo.applicationInfo.metaData != null) {
                sChannelName = activityInfo.applicationInfo.metaData.getString("UMENG_CHANNEL");
                return sChannelName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup falls through to the null result.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Injected in onCreate(); onStart() uses it for the login-timeout receiver, for MessageManager
     * and for the pending-data check.
     */
    @Inject
    private ITalriroServerStub mTalriroStub;
    private LoginTimeoutBroadcast loginTimeoutBroadcast;

    @Override
    protected void onStart() {
        super.onStart();

        // Registers first and then checks the current state, so a card that is already missing
        // shows the dialog at once and later unmounts reach the receiver.
        if (isNeedCheckSDCard()) {
            regExternalStorageListener();
            onCheckSDcardState();
        }

        // A new receiver is built on every start, and onStop() unregisters the one from this
        // start.
        loginTimeoutBroadcast = new LoginTimeoutBroadcast(this, mTalriroStub);
        loginTimeoutBroadcast.registerReceiver();

        // Each add returns the MessageManager, which allows the chain; onStop() removes the same
        // two listeners.
        MessageManager.getInstance(BaseActivity.this, mTalriroStub).addPushListener(mMsgFilter).addLogoutListener(logoutListener);

        if(mTalriroStub.hasPendingData()){
            doCheckVideoInvite();
        }

        // A stored nonzero logout code shows the dialog; clearing the code right after keeps later
        // starts from showing it again.
        if(LoginUtils.getLogoutCode(this) != 0){
            showLogoutDialog();
            LoginUtils.clearLogoutReason(this);
        }
    }

    private void doCheckVideoInvite() {
        // Only flag value 2 starts a check; the key is removed and committed before the task runs,
        // so each setting of the flag leads to at most one check.
        SharedPreferences preferences = getSharedPreferences("com.talvetor.talriro.receiver", Context.MODE_PRIVATE);
        int flag = preferences.getInt("video_invite_flag", 0);
        if(flag == 2){
            preferences.edit().remove("video_invite_flag").commit();
            new CheckVideoInviteTask(this, new BaseActivity$3(this)).execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (isNeedCheckSDCard()) {
            unregExternalStorageListener();
        }

        // Unregisters the receiver built in the matching onStart().
        loginTimeoutBroadcast.unregisterReceiver();

        MessageManager.getInstance(BaseActivity.this, mTalriroStub).removePushListener(mMsgFilter).removeLogoutListener(logoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isListenPhoneState()) {
            PhoneStateListenerManager.getInstance(this).removeListener(this);
        }
    }

    /**
     * 外部存储状态监听
     *
     */
    public boolean isNeedCheckSDCard() {
        return mNeedCheckSDCard;
    }

    public void hasCheckSDCard(boolean need) {
        mNeedCheckSDCard = need;
    }

    private void onCheckSDcardState() {
        if (!isSDCardUsable()) {
            showSDCardInavlidDialog();
        }
    }

    private void regExternalStorageListener() {
        IntentFilter intentfilter = new IntentFilter();

        intentfilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        intentfilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentfilter.addAction("android.intent.action.MEDIA_REMOVED");
        intentfilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        // Media broadcasts carry a file: URI, so without this scheme the filter would match none
        // of them.
        intentfilter.addDataScheme("file");

        registerReceiver(mReceiver, intentfilter);
    }

    private void unregExternalStorageListener() {
        unregisterReceiver(mReceiver);
    }

    public boolean isSDCardUsable() {
        // Only a read-write mount counts; a read-only mount or any other state is treated as
        // unusable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void showSDCardInavlidDialog() {
        // Can't be cancelled; its confirm button finishes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dialog_alert_title)
                .setMessage(getSDCardInvalidMessage()).setNegativeButton(R.string.confirm, new BaseActivity$4(this))
                .setCancelable(false).create();
        builder.show();
    }

    private CharSequence getSDCardInvalidMessage() {
        // Falls back to the sdcard_invalid_indication string while no custom message is set.
        return (mSDCardInavlidIndictaion != null) ? mSDCardInavlidIndictaion : getString(R.string.sdcard_invalid_indication);
    }

    protected boolean isListenPhoneState() {
        // A subclass that returns true is added to PhoneStateListenerManager in onCreate() and
        // gets onCallStateChanged() calls until onDestroy().
        return false;
    }

    /**
     * Does nothing by default; it is reached only for subclasses that turn on phone-state
     * listening.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

    }

    @Override
    public Map<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    LoadingHandler mLoadingHandler;

    public LoadingHandler getLoadingHandler() {
        // Built on first use, then reused by the loading and toast helpers below.
        if (mLoadingHandler == null) {
            mLoadingHandler = new LoadingHandler(this);
        }
        return mLoadingHandler;
    }

    public void showLoading(){
        getLoadingHandler().showLoading();
    }

    public void dismissLoading(){
        getLoadingHandler().hideLoading();
    }

    public void showToast(int resId){
        getLoadingHandler().showToastById(resId);
    }

    public void showToast(String message){
        getLoadingHandler().showToast(message);
    }
}
