/*
 * Gives fragment activities RoboGuice injection, a layout chosen from the nearest @ContentView
 * annotation, a page-visit event and listeners tied to the lifecycle. The version-update receiver
 * lasts from onResume to onPause. The login-timeout receiver, the push and logout listeners and,
 * once hasCheckSDCard(true) is called, the storage receiver last from onStart to onStop. The
 * optional phone-state listener lasts from onCreate to onDestroy. onResume leaves this page's
 * event name in DotManager, and the next page's onCreate reads it as its referrer.
 */
package com.talvetor.talriro.common.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.talriro.common.view.LoginTimeoutBroadcast;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.home.CheckVideoInviteTask;
import com.talvetor.talriro.home.CheckVideoInviteTask$CheckVideoInviteListener;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.inject.ContentView;
import roboguice.util.RoboContext;

public class BaseFragmentActivity extends FragmentActivity implements
        PhoneStateListenerManager$MyPhoneStateListener, RoboContext {
    /**
     * Static, so one lookup serves every instance of this class. A null result is not cached, so a
     * missing entry is looked up again on each call.
     */
    private static String sChannelName = null;
    /**
     * Injected in onCreate, and it must be set by then because onStart and onStop hand it to the
     * login-timeout receiver and MessageManager.
     */
    @Inject
    private ITalriroServerStub mTalriroStub;
    private VersionUpdateBroadcast versionUpdateBroadcast;
    private LoginTimeoutBroadcast loginTimeoutBroadcast;

    @Override
    protected void onPause() {
        super.onPause();
        // The channel is applied here, before StatService.onPause, and not in onResume; a null
        // channel is skipped.
        channelName = getChannelName();
        if (channelName != null) {
            StatService.setAppChannel(this, channelName, true);
        }
        StatService.onPause(this);

        // Drops the receiver that onResume registered.
        versionUpdateBroadcast.unregisterReceiver();
    }

    /**
     * Reads the channel from the application's manifest meta-data. Returns null if the component
     * is not found, if there is no meta-data, or if the key is absent.
     */
    public String getChannelName() {
        if (sChannelName != null) {
            return sChannelName;
        }
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (info.applicationInfo != null && info.applicationInfo.metaData != null) {
                sChannelName = info.applicationInfo.metaData.getString("UMENG_CHANNEL");
                return sChannelName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Refreshed from getChannelName on every pause.
     */
    protected String channelName;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        if (statUtils == null) {
            statUtils = StatUtils.getInstance(this);
        }
        // The next activity's onCreate reads this as its referrer page.
        DotManager.getInstance().setDotSource(statUtils.getEventName(this));

        // Non-null here because onCreate creates it before any resume.
        versionUpdateBroadcast.registerReceiver();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects non-view fields now; view fields wait for onContentChanged, which runs after
        // setContentView.
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);

        final Class<?> clazz = this.getClass();
        // Walks from the concrete class up toward Context and uses the first @ContentView it
        // finds. A subclass annotation therefore wins over a parent's, and if no class has the
        // annotation, no content view is set.
        for (Class<?> currentClazz = clazz; currentClazz != Context.class; currentClazz = currentClazz
                .getSuperclass()) {
            final ContentView annotation = currentClazz
                    .getAnnotation(ContentView.class);
            if (annotation != null) {
                // Use the layout of the nearest @ContentView annotation
                setContentView(annotation.value());
                break;
            }
        }
        // The referrer is whatever the previous page's onResume left in DotManager. It must be
        // read here, before this page's own onResume overwrites it.
        PageEventEntity page = new PageEventEntity();
        application = (TalriroApplication) getApplication();
        page.setToken(application.getUserData().getToken());
        page.setVisitTime(System.currentTimeMillis());
        statUtils = StatUtils.getInstance(this);
        page.setPageName(statUtils.getEventName(this));
        page.setReferPageName(DotManager.getInstance().getDotSource());

        EventManager.sendEvent(page, this);

        if (isListenPhoneState()) {
            PhoneStateListenerManager.getInstance(this).addListener(this);
        }

        versionUpdateBroadcast = new VersionUpdateBroadcast(this);
    }

    private TalriroApplication application;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Re-injects view fields each time the content changes, including after setContentView.
        RoboGuice.getInjector(this).injectViewMembers(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver only reacts to later broadcasts, so the current state is also checked once
        // here.
        if (isNeedCheckSDCard()) {
            regExternalStorageListener();
            onCheckSDcardState();
        }

        loginTimeoutBroadcast = new LoginTimeoutBroadcast(this, mTalriroStub);
        loginTimeoutBroadcast.registerReceiver();

        MessageManager.getInstance(this, mTalriroStub)
                .addPushListener(mMsgFilter).addLogoutListener(logoutListener);

        if (mTalriroStub.hasPendingData()) {
            doCheckVideoInvite();
        }

        // The stored reason is cleared before the dialog is shown, so the dialog appears once and
        // not again on the next start.
        if (LoginUtils.getLogoutCode(BaseFragmentActivity.this) != 0) {
            LoginUtils.clearLogoutReason(BaseFragmentActivity.this);
            showLogoutDialog();
        }
    }

    /**
     * Acts only when the stored flag is 2. It first removes the flag with a synchronous commit, so
     * a later onStart starts no second check. The result opens VideoOrderDetailActivity only for a
     * non-null entity whose order status is 1; failures are ignored.
     */
    private void doCheckVideoInvite() {
        SharedPreferences sp = getSharedPreferences("com.talvetor.talriro.receiver", Context.MODE_PRIVATE);
        int videoInviteFlag = sp
                .getInt("video_invite_flag", 0);

        if (videoInviteFlag == 2) {
            sp.edit()
                    .remove("video_invite_flag")
                    .commit();
            CheckVideoInviteTask checkInvite = new CheckVideoInviteTask(this,
                    new CheckVideoInviteTask$CheckVideoInviteListener() {

                        @Override
                        public void onInviteLoaded(VideoOrderDetailEntity detailEntity) {
                            if (detailEntity != null) {
                                if (detailEntity.getOrderStatus() == 1) {
                                    Intent videoDetailIntent = VideoOrderDetailActivity
                                            .createAutoVideoIntent(
                                                    detailEntity, false);
                                    startActivity(videoDetailIntent);
                                }
                            }
                        }

                        @Override
                        public void onInviteFailed(Exception e) {
                        }
                    });
            checkInvite.execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 取消SD卡监听
        if (isNeedCheckSDCard()) {
            unregExternalStorageListener();
        }

        loginTimeoutBroadcast.unregisterReceiver();

        MessageManager.getInstance(this, mTalriroStub)
                .removePushListener(mMsgFilter)
                .removeLogoutListener(logoutListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消电话状态监听
        if (isListenPhoneState()) {
            PhoneStateListenerManager.getInstance(this).removeListener(this);
        }

    }

    /**
     * Off by default and turned on through hasCheckSDCard.
     */
    private boolean mNeedCheckSDCard = false;
    /**
     * When non-null, replaces the default storage-invalid dialog message.
     */
    private String mSDCardInavlidIndictaion = null;
    /**
     * Holds this activity so it can show the storage-invalid dialog; registered only through
     * regExternalStorageListener.
     */
    private final FragmentExternalStorageStateReceiver mReceiver = new FragmentExternalStorageStateReceiver(
            BaseFragmentActivity.this);
    private StatUtils statUtils;

    /**
     * 检测sd卡
     */
    public boolean isNeedCheckSDCard() {
        return mNeedCheckSDCard;
    }

    /**
     * Set this before onStart and leave it unchanged until onStop, because both read it to
     * register and unregister the storage receiver as a pair.
     */
    public void hasCheckSDCard(boolean hasCheck) {
        this.mNeedCheckSDCard = hasCheck;
    }

    private void onCheckSDcardState() {
        if (!isSDCardUsable()) {
            showSDCardInavlidDialog();
        }
    }

    private void regExternalStorageListener() {
        IntentFilter mReauestFilter = new IntentFilter();
        mReauestFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        mReauestFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mReauestFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mReauestFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media broadcasts carry a file URI, and a filter without a matching data scheme does not
        // match intents that carry data.
        mReauestFilter.addDataScheme("file");
        registerReceiver(mReceiver, mReauestFilter);
    }

    private void unregExternalStorageListener() {
        unregisterReceiver(mReceiver);
    }

    public boolean isSDCardUsable() {
        // Only MEDIA_MOUNTED counts as usable; read-only, unmounted, removed and all other states
        // return false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * The dialog cannot be cancelled, so Close, which finishes this activity, is the only way out.
     */
    public void showSDCardInavlidDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseFragmentActivity.this);
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.g_app_name)
                .setMessage(getSDCardInvalidMessage())
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseFragmentActivity.this.finish();
                    }
                }).setCancelable(false).create();
        builder.show();
    }

    private CharSequence getSDCardInvalidMessage() {
        if (mSDCardInavlidIndictaion != null) {
            return mSDCardInavlidIndictaion;
        }
        return getString(R.string.sdcard_invalid);
    }

    /**
     * These are final fields, so the instances given to MessageManager in onStart are the same
     * ones removed in onStop.
     */
    private final MessageFilter mMsgFilter = new MessageFilter();
    private final LogoutListenerInterface logoutListener = new LogoutListenerInterface() {

        @Override
        public void onLogout() {
            showLogoutDialog();
        }
    };

    /**
     * The dialog cannot be cancelled. Its only button opens HomeActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above an existing HomeActivity in the
     * task.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseFragmentActivity.this);
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.g_app_name)
                .setMessage(R.string.home_force_logout)
                .setNegativeButton(R.string.home_to_recheck,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(BaseFragmentActivity.this,
                                        HomeActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                BaseFragmentActivity.this.startActivity(i);

                                dialog.dismiss();
                            }
                        }).setCancelable(false).create();
        builder.show();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
    }

    /**
     * 是否监听电话状态
     */
    protected boolean isListenPhoneState() {
        // Returns false by default, so no phone-state listener is added unless a subclass
        // overrides this.
        return false;
    }

    @Override
    public Map<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    /**
     * Returned by getScopedObjectMap as this activity's RoboGuice scoped-object store.
     */
    protected HashMap<Key<?>, Object> scopedObjects = new HashMap<Key<?>, Object>();
}
