/*
 * Gives activities RoboGuice injection, a layout chosen from the nearest @ContentView annotation,
 * a page-visit event and listeners tied to the lifecycle. The version-update receiver is
 * registered in onResume and dropped in onPause. The login-timeout receiver, the push and logout
 * listeners and, when enabled, the storage receiver are added in onStart and removed in onStop.
 * The optional phone-state listener lasts from onCreate to onDestroy. onResume leaves this page's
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
import android.support.v7.app.AppCompatActivity;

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

public class BaseAppCompatActivity extends AppCompatActivity implements
        PhoneStateListenerManager$MyPhoneStateListener, RoboContext {
    /**
     * Injected in onCreate, and it must be set by then because onStart and onStop pass it to the
     * login-timeout receiver and MessageManager.
     */
    @Inject
    private ITalriroServerStub mTalriroStub;
    /**
     * Both onStart and onStop read this, so registering and unregistering the storage receiver
     * stay paired only while it keeps one value.
     */
    private boolean needCheckSDCard = false;
    /**
     * When non-null, replaces the default storage-invalid dialog message.
     */
    private String sdCardInvalidIndication = null;
    private final AppCompatExternalStorageStateReceiver externalStorageReceiver = new AppCompatExternalStorageStateReceiver(
            BaseAppCompatActivity.this);
    private StatUtils statUtils;
    /**
     * These are final fields, so the instances given to MessageManager in onStart are the same
     * ones removed in onStop.
     */
    private final MessageFilter msgFilter = new MessageFilter();
    private final LogoutListenerInterface logoutListener = new LogoutListenerInterface() {
        @Override
        public void onLogout() {
            BaseAppCompatActivity.this.showLogoutDialog();
        }
    };

    /**
     * The dialog cannot be cancelled. Its only button opens HomeActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above an existing HomeActivity in the
     * task. It is reached from the logout listener and from onStart.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseAppCompatActivity.this);
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.g_app_name)
                .setMessage(R.string.home_force_logout)
                .setNegativeButton(R.string.home_to_recheck, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(BaseAppCompatActivity.this, HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        BaseAppCompatActivity.this.startActivity(i);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .create();
        builder.show();
    }

    /**
     * Returned by getScopedObjectMap as this activity's RoboGuice scoped-object store.
     */
    protected HashMap<Key<?>, Object> scopedObjects = new HashMap<Key<?>, Object>();
    protected String channelName;


    /**
     * Ends the statistics page session and drops the receiver that onResume registered.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.setAppChannel(getChannelName());
        versionUpdateBroadcast.unregisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        channelName = getChannelName();
        if (channelName != null) {
            StatService.setAppChannel(this, channelName, true);
        }
        StatService.onResume(this);
        if (statUtils == null) {
            statUtils = StatUtils.getInstance(this);
        }
        // The next activity's onCreate reads this as its referrer page.
        DotManager.getInstance().setDotSource(statUtils.getEventName(this));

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
        // finds. An unannotated subclass of an annotated parent therefore gets the parent's
        // layout, and if no class has the annotation, no content view is set.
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

    /**
     * Static, so one lookup serves every instance. A null result is not cached, so a missing entry
     * is looked up again on every call.
     */
    private static String cachedChannelName = null;
    private VersionUpdateBroadcast versionUpdateBroadcast;
    private LoginTimeoutBroadcast loginTimeoutBroadcast;

    /**
     * Reads the channel from the application's manifest meta-data. Returns null if the component
     * is not found, if there is no meta-data, or if the key is absent.
     */
    public String getChannelName() {
        if (cachedChannelName != null) {
            return cachedChannelName;
        } else {
            try {
                ActivityInfo info = getPackageManager().getActivityInfo(
                        getComponentName(), PackageManager.GET_META_DATA);
                if (info.applicationInfo != null && info.applicationInfo.metaData != null) {
                    cachedChannelName = info.applicationInfo.metaData.getString("UMENG_CHANNEL");
                    return cachedChannelName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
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

        MessageManager.getInstance(this, mTalriroStub).addPushListener(msgFilter)
                .addLogoutListener(logoutListener);

        if (mTalriroStub.hasPendingData()) {
            doCheckVideoInvite();
        }

        // The dialog is shown first and the stored reason cleared afterwards, so the dialog does
        // not reappear on the next start.
        if (LoginUtils.getLogoutCode(BaseAppCompatActivity.this) != 0) {
            showLogoutDialog();
            LoginUtils.clearLogoutReason(BaseAppCompatActivity.this);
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

        MessageManager.getInstance(this, mTalriroStub).removePushListener(msgFilter)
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
     * 检测sd卡
     */
    public boolean isNeedCheckSDCard() {
        return needCheckSDCard;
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
        registerReceiver(externalStorageReceiver, mReauestFilter);
    }

    private void unregExternalStorageListener() {
        unregisterReceiver(externalStorageReceiver);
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
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseAppCompatActivity.this);
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.g_app_name)
                .setMessage(getSDCardInvalidMessage())
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseAppCompatActivity.this.finish();
                    }
                }).setCancelable(false).create();
        builder.show();
    }

    private CharSequence getSDCardInvalidMessage() {
        if (sdCardInvalidIndication != null) {
            return sdCardInvalidIndication;
        }
        return getString(R.string.sdcard_invalid);
    }


    /**
     * Empty default for subclasses that listen for phone state.
     */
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
}
