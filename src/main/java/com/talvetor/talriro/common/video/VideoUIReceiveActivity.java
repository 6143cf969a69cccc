/*
 * Shows an incoming video-call screen over the lock screen and drives the call from it. onCreate
 * disables the keyguard, then readCallInfo parses the intent JSON into pagePopNotify, callId and
 * the member list and creates the video service with a WYVideoListener; after that, bindViews
 * fills in the inviter's name, avatar and a grid of the other members. Accepting passes a network
 * check and then reaches acceptCall, which either reports acceptance and joins through onEntry or
 * calls through the service; rejecting or pressing back rejects through pushManager. Push
 * notifications and service status callbacks end the call with a result code given to
 * finishWithResult.
 */
package com.talvetor.talriro.common.video;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.push.message.video.VideoCloseNotify;
import com.talvetor.talriro.common.push.message.video.VideoEntryNotify;
import com.talvetor.talriro.common.push.message.video.VideoMemberInfoEntity;
import com.talvetor.talriro.common.push.message.video.VideoOpsNotify;
import com.talvetor.talriro.common.push.message.video.VideoPagePopNotify;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.NetWorkUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class VideoUIReceiveActivity extends VideoUIBaseActivity implements View.OnClickListener {
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Intent extra key under which createIntent stores the call JSON that readCallInfo reads back.
     */
    public static String OPEN_VIEW_JSON_INFO_KEY = "open_view_json_info";
    private ImageView avatarView;
    private TextView inviteText;
    private LinearLayout rejectLayout;
    private LinearLayout acceptLayout;
    private LinearLayout multiLayout;
    private LinearLayout memberContainer;
    private String viewJsonInfo;
    /**
     * Member list from pagePopNotify; when it is null, no master is found and the multi-member
     * grid stays hidden.
     */
    private List<VideoMemberInfoEntity> members;
    /**
     * Taken from the first member whose role is "master"; left null when there is none, so the
     * invite text stays empty.
     */
    private String masterName, masterAvatarUrl, masterUid;
    private VideoPagePopNotify pagePopNotify;


    /**
     * These start out empty, so the userId.equals check in bindViews and callUser still get
     * non-null values if reading user data fails.
     */
    private String userId = "";
    private String userToken = "";
    /**
     * Own member id, built as userId plus "/android_patient". WYVideoListener reports it for self
     * join and leave events, while other members are reported by the id the service passes.
     */
    String appKey = "";

    public static Intent createIntent(Context context, String pointJson) {
        Intent intent = new Intent(context, VideoUIReceiveActivity.class);
        intent.putExtra(OPEN_VIEW_JSON_INFO_KEY, pointJson);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("");
        // Paired with reenableKeyguard in finish() and onDestroy().
        keyguardLock.disableKeyguard();
        // Turns the screen on when this window shows, so the incoming call is visible on a
        // sleeping device.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.video_short_receive_layout);
        // readCallInfo must run before bindViews, because bindViews reads masterName,
        // masterAvatarUrl, userId and pagePopNotify, which are set here.
        readCallInfo();
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyguardLock.reenableKeyguard();
    }

    private void readCallInfo() {
        try {
            // A failure here is ignored, and userToken stays empty; that empty value is later
            // passed as-is to callUser.
            userToken = TalriroApplication.getInstance().getUserData().getToken();
        } catch (Exception e) {
        }
        // Any failure in this block, including a missing or malformed extra, finishes with result
        // 5, but execution continues past the catch, so the video service below is still created.
        try {
            userId = TalriroApplication.getInstance().getUserData().getUserId();
            appKey = userId + "/android_patient";

            viewJsonInfo = getIntent().getStringExtra(OPEN_VIEW_JSON_INFO_KEY);
            pagePopNotify = new VideoPagePopNotify(viewJsonInfo);
            pagePopNotify.fromJson(viewJsonInfo);
            // callId ties all later steps together: the roomId checks, rejectCall, reportClose and
            // reportMemberState all use it.
            callId = pagePopNotify.roomId;
            members = pagePopNotify.memberInfos;
            if (members != null) {
                // Only the first entry with the master role is used, because break stops the loop
                // there.
                for (VideoMemberInfoEntity entity : members) {
                    if ("master".equals(entity.role)) {
                        masterName = entity.name;
                        masterAvatarUrl = entity.photo;
                        masterUid = entity.uid;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishWithResult(5);
        }
        // The service is created here for onEntry, onOps, onClose and acceptCall to use; the
        // listener routes service events back into this activity.
        videoService = VideoManager.getInstance().createService("tb");
        videoServiceListener = new WYVideoListener(this);
        videoService.setListener(videoServiceListener);
    }

    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.video_master_logo);
        inviteText = (TextView) findViewById(R.id.text_invite_you_join_video);
        multiLayout = (LinearLayout) findViewById(R.id.multi_member_layout);
        memberContainer = (LinearLayout) findViewById(R.id.multi_member_container);

        rejectLayout = (LinearLayout) findViewById(R.id.reject_talk_layout);
        acceptLayout = (LinearLayout) findViewById(R.id.accept_talk_layout);

        // Cleared first, so an empty or missing masterName shows no invite text.
        inviteText.setText("");
        if (!TextUtils.isEmpty(masterName)) {
            inviteText.setText(masterName + "邀请您加入视频");
        }
        // The default head icon is set first; the next line passes avatarView and the thumbnail of
        // masterAvatarUrl to i.
        avatarView.setImageResource(R.drawable.icon_head_default);
        i.a(this).a(ThumbnailUtils.getThumbnail(masterAvatarUrl), avatarView, ImageDecoratorUtils.getDecoratorOne(this));

        rejectLayout.setOnClickListener(this);
        acceptLayout.setOnClickListener(this);
        // The member grid shows only for roomType "multi" with a non-null member list; otherwise
        // it is hidden.
        if ("multi".equals(pagePopNotify.roomType) && members != null) {
            multiLayout.setVisibility(View.VISIBLE);
            int imageWidthAndHeight = (int) getResources().getDimension(R.dimen.multi_member_logo);
            int margin = (int) getResources().getDimension(R.dimen.multi_member_margin);
            //第一排
            RelativeLayout firstLayout = new RelativeLayout(this);
            LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            memberContainer.addView(firstLayout, firstParams);

            // Each row is a wrap-content LinearLayout centered in a full-width RelativeLayout, so
            // a row with fewer than four avatars stays centered.
            RelativeLayout.LayoutParams firstRowParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            firstRowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            LinearLayout layoutRow = new LinearLayout(this);
            firstLayout.addView(layoutRow, firstRowParams);

            // currentRow counts the avatars in the current row, not rows, and resets to 0 when a
            // new row starts. Example: six members who are neither the master nor this user give
            // one row of four and a second row of two.
            int currentRow = 0;
            for (VideoMemberInfoEntity entity : members) {
                //忽略自己以及主要嘉宾
                if ("master".equals(entity.role)) {
                    continue;
                } else if (userId.equals(entity.uid)) {
                    continue;
                }

                //每行4个
                if (currentRow >= 4) {
                    //新增一行
                    RelativeLayout layout = new RelativeLayout(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only rows after the first get topMargin, which spaces the rows vertically.
                    layoutParams.topMargin = margin;
                    memberContainer.addView(layout, layoutParams);

                    RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutRow = new LinearLayout(this);
                    layout.addView(layoutRow, rowParams);

                    currentRow = 0;
                }

                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(imageWidthAndHeight, imageWidthAndHeight);
                // Each avatar except the first in its row gets leftMargin, so the gaps fall only
                // between avatars.
                if (currentRow == 0) {
                } else {
                    imageParam.leftMargin = margin;
                }
                imageView.setImageResource(R.drawable.icon_head_default);
                layoutRow.addView(imageView, imageParam);

                i.a(this).a(ThumbnailUtils.getThumbnail(entity.photo), imageView, ImageDecoratorUtils.getDecoratorOne(this));
                currentRow += 1;
            }
        } else {
            multiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOps(VideoOpsNotify notify) {
        // A notification is handled only when its roomId passes this check against callId, the
        // room read from the intent.
        if (notify.roomId != callId) {
            return;
        }
        // The close action stops the video and finishes with result 1; the toast follows only if
        // the notification carries a message.
        if ("close_r_invote".equals(notify.action)) {
            videoService.stopVideo();
            finishWithResult(1);
            if (!TextUtils.isEmpty(notify.message)) {
                ToastUtils.showTopToast(this, notify.message);
            }
        }
    }

    @Override
    public void onClose(VideoCloseNotify notify) {
        if (notify.roomId != callId) {
            return;
        }
        // With isClosed set, the later onCallStatus callback finishes with result 4 without
        // reporting through endCall or onCallError.
        isClosed = true;
        if (notify.closeRoom) {
            videoService.leaveRoom();
        } else {
            videoService.stopVideo();
        }
        if (!TextUtils.isEmpty(notify.message)) {
            ToastUtils.showTopToast(this, notify.message);
        }
        try {
            // The close is reported with reason "sys_close" and no status; a failure here is only
            // logged.
            pushManager.reportClose(callId, "sys_close", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEntry(VideoEntryNotify notify) {
        if (notify.roomId != callId) {
            return;
        }
        //取消定时
        cancelFinish();

        //加入视频会议
        videoService.joinRoom(this, "g1h2w3654", notify.appInitInfo);
        // The return value of joinRoom is ignored. Only an exception from joinChannel counts as a
        // failed join, which shows a toast and finishes with result 5.
        try {
            videoService.joinChannel(notify.enterInfo);
        } catch (Exception e) {
            ToastUtils.showTopToast(this, "入会失败");
            finishWithResult(5);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accept_talk_layout:
                // Accept goes ahead only on a working, good network; on a weak network the
                // dialog's continue button calls acceptCall itself.
                if (checkNetworkReady()) {
                    acceptCall();
                }
                break;
            case R.id.reject_talk_layout:
                // Reject sends rejectCall and finishes with result 2; onBackPressed takes the same
                // path.
                scheduleFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not just close the screen; it rejects the call the same way the reject button
        // does.
        scheduleFinish();
    }

    private void scheduleFinish() {
        try {
            pushManager.rejectCall(callId);
            // finishWithResult(2) runs only when rejectCall does not throw; after an exception the
            // screen stays open.
            finishWithResult(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkNetworkReady() {
        // Availability is checked before quality. No network only shows a confirm dialog, while a
        // weak network offers to continue anyway.
        boolean ready = true;
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            showNoNetworkDialog();
            ready = false;
        } else if (!NetWorkUtils.isGoodNetwork(this)) {
            showWeakNetworkDialog();
            ready = false;
        }
        return ready;
    }

    private void showNoNetworkDialog() {
        DialogUtils.showConfirmDialog(this, null, getString(R.string.no_network_plz_set_net), getString(R.string.btn_ok), (dialog, which) -> dialog.dismiss());
    }

    private void showWeakNetworkDialog() {
        final String netContent = this.getString(R.string.network_weak);
        final String continueText = this.getString(R.string.continue_text);
        DialogUtils.showTwoButtonDialog(this, null, netContent,
                getString(R.string.btn_cancel), (dialog, which) -> dialog.dismiss(),
                continueText, (dialog, which) -> {
                    dialog.dismiss();
                    // Continuing calls acceptCall directly, without running checkNetworkReady
                    // again.
                    acceptCall();
                });
    }

    final void acceptCall() {
        // creatModel picks the accept path: "s" reports acceptance through VideoAcceptTask, and
        // "c" calls through the video service. Any other value does nothing.
        if ("s".equals(pagePopNotify.creatModel)) {
            //发送上报请求
            try {
                // When the reply has enterInfo, the parsed notify goes through onEntry, so the
                // same roomId check, cancelFinish and join steps apply as for a pushed entry. A
                // reply without enterInfo leaves the screen as it is.
                VideoAcceptTask task = new VideoAcceptTask(this, userId, masterUid, pagePopNotify.provider, callId, null, new VideoAcceptTask.VideoAcceptListener() {
                    @Override
                    public void onAccepted(JSONObject result) {
                        if (!result.isNull("enterInfo")) {
                            VideoEntryNotify notify = new VideoEntryNotify();
                            try {
                                notify.fromJson(result);
                                onEntry(notify);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showTopToast(VideoUIReceiveActivity.this, "参数异常");
                            }
                        }
                    }

                    @Override
                    public void onError(Exception exp) {

                    }
                });
                task.execute();
            } catch (Exception e) {
                //上报callId失败
                e.printStackTrace();
            }
        } else if ("c".equals(pagePopNotify.creatModel)) {
            //call对方
            try {
                videoService.callUser(userId, userToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Normal end: reports "close" with the status code as a string, then finishes with result 4
     * even if the report failed.
     */
    private void endCall(long callStatus) {
        try {
            pushManager.reportClose(callId, "close", "" + callStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishWithResult(4);

    }

    /**
     * Both branches report "error_close" with the code. Only 4294967317 adds a toast about camera
     * data and finishes with result 4; every other code finishes with result 5.
     */
    final void onCallError(long callStatus) {
        if (callStatus == 4294967317L) {
            try {
                pushManager.reportClose(callId, "error_close", "" + callStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.showTopToast(this, "无法获取摄像头数据，请再次尝试！");
            finishWithResult(4);
        } else {
            try {
                pushManager.reportClose(callId, "error_close", "" + callStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishWithResult(5);
        }
    }

    @Override
    public void finish() {
        // The keyguard is restored here as well as in onDestroy, so it comes back as soon as the
        // screen finishes.
        keyguardLock.reenableKeyguard();
        super.finish();
    }

    /**
     * Receives video service events for the activity: join and leave events are reported to
     * pushManager, and status codes are routed to endCall or onCallError.
     */
    class WYVideoListener implements WYVideoServiceListener {
        final VideoUIReceiveActivity activity;

        WYVideoListener(VideoUIReceiveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelfJoined() {
            try {
                // Long.valueOf parses callId. A non-numeric id or a failed report is only logged.
                // Self events use appKey as the member id.
                activity.pushManager.reportMemberState(Long.valueOf(activity.callId), appKey, "enter");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMemberJoined(String yxId) {
            try {
                // Other members are reported by the id the service hands in, not by appKey.
                activity.pushManager.reportMemberState(Long.valueOf(activity.callId), yxId, "enter");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSelfLeft() {
            try {
                activity.pushManager.reportMemberState(Long.valueOf(activity.callId), appKey, "left");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMemberLeft(String yxId) {
            try {
                activity.pushManager.reportMemberState(Long.valueOf(activity.callId), yxId, "left");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onEndCallRequested(Context context) {
            //挂断逻辑
            DialogUtils.showTwoButtonDialog(context, "", "确认结束视频吗", "结束视频", (dialog, which) -> {
                // Confirming only calls stopVideo; this handler does not finish the activity
                // itself.
                dialog.dismiss();
                activity.videoService.stopVideo();
            }, "取消", (dialog, which) -> dialog.dismiss());
        }

        @Override
        public void onCallStatus(long code, String msg) {
            // Checks run in order. An ongoing phone call shows a dialog whose button finishes with
            // result 4. Next, a room already closed by onClose finishes with result 4 without a
            // report. Only after both is the code mapped.
            if (activity.inPhoneCall) {
                DialogUtils.showSingleButtonDialog(activity, null, "手机通话中，视频中断", "确定", v -> activity.finishWithResult(4));
                return;
            }
            if (activity.isClosed) {
                activity.finishWithResult(4);
                return;
            }
            // Codes 4294967300, 4294967298, 4294967301, 4294967304 and 4294967313, plus any
            // unlisted code, go to endCall (report "close", result 4); the ten codes below go to
            // onCallError. Example: 4294967297 reports "error_close" and finishes with result 5,
            // while 4294967317 finishes with result 4 after its toast.
            if (code == 4294967300L) {
                activity.endCall(code);
            } else if (code == 4294967298L) {
                activity.endCall(code);
            } else if (code == 4294967301L) {
                activity.endCall(code);
            } else if (code == 4294967304L) {
                activity.endCall(code);
            } else if (code == 4294967313L) {
                activity.endCall(code);
            } else if (code == 4294967297L) {
                activity.onCallError(code);
            } else if (code == 4294967299L) {
                activity.onCallError(code);
            } else if (code == 4294967302L) {
                activity.onCallError(code);
            } else if (code == 4294967303L) {
                activity.onCallError(code);
            } else if (code == 4294967305L) {
                activity.onCallError(code);
            } else if (code == 4294967312L) {
                activity.onCallError(code);
            } else if (code == 4294967314L) {
                activity.onCallError(code);
            } else if (code == 4294967315L) {
                activity.onCallError(code);
            } else if (code == 4294967316L) {
                activity.onCallError(code);
            } else if (code == 4294967317L) {
                activity.onCallError(code);
            } else {
                activity.endCall(code);
            }
        }
    }
}
