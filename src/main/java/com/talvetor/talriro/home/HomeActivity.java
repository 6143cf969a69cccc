package com.talvetor.talriro.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.logs.trace.FileLogUtils;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.NotificationUtil;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ImageDownLoader;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.localhtml5.task.DownloadTimerTask;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.contact.GetProvinceDatasTask;
import com.talvetor.talriro.contact.ProvinceInfoManager;
import com.talvetor.talriro.dao.BaseMessage;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener,
        PushMessageListenerInterface {

  StorageManager storageManager;

  private TalriroApplication talriroApp;

  private String channelName = "UMENG_CHANNEL";

  private HomeFragment homeFragment = null;
  private MeizuHomeFragment meizuHomeFragment = null;

  boolean checkingUpdate = false;

  Boolean backPressed = false;
  Boolean exitTimeout = false;
  Timer timer = new Timer();
  TimerTask exitTask = new HomeActivity$3(this);
  TextView videoInviteView;

  Handler hideInviteHandler = new HomeActivity$5(this);
  VideoOrderDetailEntity videoOrderEntity;

  private MessageManager messageManager;

  ImageDownLoader imageDownloader;

  @Inject
  ITalriroServerStub mStub;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903409);
    talriroApp = (TalriroApplication) getApplication();

    videoInviteView = (TextView) findViewById(R.id.tv_video_invite);
    videoInviteView.setOnClickListener(this);

    if (savedInstanceState == null) {
      launchDetailFromIntent();
    }
    showPage(0);

    NotificationUtil.getInstance(this).cancelDefault();

    checkingUpdate = true;
    startDownloadTimer();
    recordVisit();

    if (ProvinceInfoManager.getInstance(this).isCacheMissing()) {
      new GetProvinceDatasTask(this).execute();
    }

    new HomeActivity$CheckUpdateTask(this, this).execute();

    imageDownloader = new ImageDownLoader(this);

    new HomeActivity$DownloadWelcomeImgTask(this, this, false, false).execute();
  }

  public void recordVisit() {
    SharedPreferences pvSidPrefs = SharePerfenceManager.getInstance(this).getPvSidPrefs();
    long lastVisitTime = pvSidPrefs.getLong("pv_sid_last_visit_time", System.currentTimeMillis());
    if (!DateUtils.isSameDay(System.currentTimeMillis(), lastVisitTime)) {
      pvSidPrefs.edit().putInt("pv_sid_visit_times", 0).commit();
    }
    int visitTimes = pvSidPrefs.getInt("pv_sid_visit_times", 0) + 1;
    pvSidPrefs.edit().putInt("pv_sid_visit_times", visitTimes)
        .putLong("pv_sid_last_visit_time", System.currentTimeMillis()).commit();
  }

  private void startDownloadTimer() {
    DownloadTimerTask.getInstance(this).startTimer();
  }

  @Override
  protected void onResume() {
    super.onResume();
    FileLogUtils.debug("Channel", channelName);
    if (mStub.hasPendingData()) {
      queryUnreadMessages();
      checkVideoInvite();
    } else {
      setFragmentPage(0);
    }
  }

  @Override
  protected void onNewIntent(Intent newIntent) {
    super.onNewIntent(newIntent);

    setIntent(newIntent);
    int page = newIntent.getIntExtra("page", 0);
    // 如果页面号超出范围，使用0页面
    if (page < 0 || page > 4) {
      page = 0;
    }

    showPage(page);
    launchDetailFromIntent();
    if (newIntent.getIntExtra("errorCode", 0) == -4) {
      showUpdateDialog();
    }
  }

  @SuppressLint("NewApi")
  private void showPage(int page) {
    if (isSmartBarDevice()) {
      if (meizuHomeFragment == null) {
        meizuHomeFragment = MeizuHomeFragment.newInstance(page);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, meizuHomeFragment).commit();
      } else {
        meizuHomeFragment.selectTabByIndex(page);
      }
    } else {
      getActionBar().hide();
      if (homeFragment == null) {
        homeFragment = HomeFragment.newInstance(page);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, homeFragment)
            .commit();
      } else {
        homeFragment.checkTab(page);
      }
    }
  }

  private boolean isSmartBarDevice() {
    boolean isMeizu = false;
    try {
      Class<?> c = Class.forName("android.os.Build");
      Method m = c.getMethod("hasSmartBar");
      isMeizu = (Boolean) m.invoke(null);
    } catch (Exception e) {
      isMeizu = Build.DEVICE.equals("mx2") ? true
          : (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9") ? false : false);
    }
    return isMeizu;
  }

  // 强制更新dialog
  private void showUpdateDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("提示");
    builder.setMessage(2131165909);
    builder.setCancelable(false);
    builder.setPositiveButton("立即更新", new HomeActivity$1(this));
    builder.setNegativeButton("关闭", new HomeActivity$2(this));
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  private void launchDetailFromIntent() {
    Intent intent = getIntent();
    Intent detailIntent = intent.getParcelableExtra("detail");

    if (detailIntent != null && isOwnActivity(detailIntent)) {
      detailIntent.setFlags(detailIntent.getFlags()
          & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
      startActivity(detailIntent);
    }
  }

  private boolean isOwnActivity(Intent target) {
    ComponentName component = target.resolveActivity(getPackageManager());
    return component != null && getPackageName().equals(component.getPackageName());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (isSmartBarDevice()) {
      meizuHomeFragment.onActivityResult(requestCode, resultCode, data);
    } else {
      homeFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  boolean isVersionBelow(double thanThisVersion) {
    double current = Double.valueOf(getVersionName());
    return current < thanThisVersion;
  }

  public String getVersionName() {
    String version = "0.0";
    try {
      PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
      version = pi.versionName;
      version = extractVersionDigits(version);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  private String extractVersionDigits(String versionName) {
    boolean isPointLegal = true;
    String version = "";
    char[] arr = versionName.toCharArray();
    for (char c : arr) {
      if (c == '.') {
        if (isPointLegal) {
          version += c;
          isPointLegal = false;
        }
        continue;
      }
      if (c >= 48 && c <= 57) {
        version += c;
      }
    }
    return version;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean handled = true;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (!backPressed) {
        backPressed = true;
        ToastUtils.showTopToast(this, "再按一次退出程序");
        if (!exitTimeout) {
          timer.schedule(exitTask, 2000);
        }
      } else {
        DownloadTimerTask.getInstance(this).stopTimer();
        finish();
      }
    } else {
      handled = super.onKeyUp(keyCode, event);
    }
    return handled;
  }

  @Override
  protected void onStart() {
    super.onStart();

    // 监听推送
    registerMessageListener();

    hideVideoInvite();
  }

  private void registerMessageListener() {
    messageManager = MessageManager.getInstance(this,mStub);
    messageManager.addPushListener(this);
  }

  private void hideVideoInvite() {
    if (videoInviteView.getVisibility() == View.VISIBLE) {
      SharedPreferences receiverPrefs =
          this.getSharedPreferences("com.talvetor.talriro.receiver", Activity.MODE_PRIVATE);
      int flag = receiverPrefs.getInt("video_invite_flag", 0);
      if (flag == 0) {
        videoInviteView.setVisibility(View.GONE);
      }
    }
  }

  private void checkVideoInvite() {
    SharedPreferences receiverPrefs =
        this.getSharedPreferences("com.talvetor.talriro.receiver", Activity.MODE_PRIVATE);
    int flag = receiverPrefs.getInt("video_invite_flag", 0);
    if (flag == 1) {
      receiverPrefs.edit().remove("video_invite_flag").commit();
      new CheckVideoInviteTask(this, new HomeActivity$4(this)).execute();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    messageManager.removePushListener(this);
  }

  @Override
  protected void onDestroy() {
    timer.cancel();
    super.onDestroy();
  }

  public void queryUnreadMessages() {
    storageManager = StorageManager.getInstance(this);
    new HomeActivity$queryUnreadMessageTask(this, this).execute();
  }

  final void setFragmentPage(int unreadNum) {
    if (isSmartBarDevice()) {
      meizuHomeFragment.setMessageBadge(unreadNum);
    } else {
      homeFragment.setUnreadCount(unreadNum);
    }
  }

  private void showMessageBadge() {
    if (isSmartBarDevice()) {
      meizuHomeFragment.setDiscoveryDot(true);
    } else {
      homeFragment.setDotVisible(true);
    }
  }

  @Override
  public boolean handleMessage(BaseMessage message) {
    if (message.getTransferType() == 8) {
      showMessageBadge();
    } else {
      queryUnreadMessages();
    }
    return message.getTransferType() != 28;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_video_invite:
        openVideoOrderDetail();
        break;
      default:
        break;
    }
  }



  private void openVideoOrderDetail() {
    if (videoOrderEntity != null) {
      startActivity(VideoOrderDetailActivity.createAutoVideoIntent(videoOrderEntity, true));
    }
  }
  
  // 屏幕等级 0表示低分辨率，1表示中等分辨率，2表示高分辨率
  public int getScreenLevel() {
    int screenLevel = 0;
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int displayHeight = dm.heightPixels;
    if (displayHeight >= 1280) {
      if (displayHeight >= 1280 && displayHeight < 1920) {
        screenLevel = 1;
      } else if (displayHeight >= 1920) {
        screenLevel = 2;
      }
    }
    return screenLevel;
  }
}
