/*
 * Shows one online consultation: a chat fragment plus status views driven by the consultation
 * detail, which a task loads and the OnlineConsultingActivity$1 listener applies. While the detail
 * has order status 1, a handler polls the waiting count every 30 seconds between onStart and
 * onStop. Push messages and video notifies for this consultation trigger detail reloads or the
 * video screen. The action button leads to a photo picker, whose result sends images or starts the
 * medical record flow, or to the comment screen. Steps that depend on the detail wait until
 * consultDetail is set.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.push.message.MessageUtils;
import com.talvetor.talriro.common.push.message.video.VideoNotify;
import com.talvetor.talriro.common.push.message.video.VideoPagePopNotify;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.video.VideoPushManager;
import com.talvetor.talriro.common.video.VideoPushManager$VideoPushListener;
import com.talvetor.talriro.common.video.VideoUIReceiveActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.offlinecasehistory.GetRealnameStatusRequest;
import com.talvetor.talriro.consult.offlinecasehistory.GetRealnameStatusRequest.Listener;
import com.talvetor.talriro.consult.offlinecasehistory.GetRealnameStatusResponse;
import com.talvetor.talriro.consult.offlinecasehistory.OfflineMedicalRecordActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OpenMedicalRecordActivity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.RealNameActivity;
import com.talvetor.talriro.contact.RealNameVerifyActivity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConsultingActivity extends BaseActivity implements View.OnClickListener, PushMessageListenerInterface, VideoPushManager$VideoPushListener, GetRealnameStatusRequest.Listener {
    private static final String KEY_CONSULTID = "OnlineConsultingActivity.KEY_CONSULTID";
    private static final String KEY_IS_FOR_VIDEO = "OnlineConsultingActivity.KEY_IS_FOR_VIDEO";
    private static final String KEY_VIDEO_JSON_STRING = "OnlineConsultingActivity.KEY_VIDEO_JSON_STRING";

    View waitTipLayout;
    TextView waitTipText;
    private View actionButton;
    private TextView actionHintText;
    private TextView endTipText;

    private long consultId;
    private String videoJsonString;

    OnlineConsultingFragment consultFragment;

    @Inject
    private ITalriroServerStub mStub;

    /**
     * Request codes that onActivityResult routes on: 12 for the photo picker, 11 for the comment
     * screen, 13 for the video receive screen.
     */
    private static final int REQUEST_CODE_IMAGE = 12;
    private static final int REQUEST_COMMENT = 11;
    private static final int REQUEST_VIDEO_RECEIVE = 13;
    private boolean isForVideo = false;

    private MessageManager messageManager;

    /**
     * Message code that the wait-count handler recognises; starting and stopping polling both key
     * on it.
     */
    private static final int WHAT_GET_COUNT = 1;

    private OnlineConsultingActivity$MyWaitCountHandler waitCountHandler;

    public static Intent createIntent(Context context, long consultId) {
        Intent i = new Intent(context, OnlineConsultingActivity.class);
        i.putExtra(KEY_CONSULTID, consultId);
        i.putExtra(KEY_IS_FOR_VIDEO, false);
        return i;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the intent can start from a non-activity context; with the
     * video flag and a non-empty JSON, onCreate opens the video screen first and loads the detail
     * only after it returns.
     */
    public static Intent createVideoIntent(Context context, long consultId, String videoJsonString) {
        Intent i = new Intent(context, OnlineConsultingActivity.class);
        i.putExtra(KEY_CONSULTID, consultId);
        i.putExtra(KEY_VIDEO_JSON_STRING, videoJsonString);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(KEY_IS_FOR_VIDEO, true);
        return i;
    }

    /**
     * Null until a detail arrives; updateStatusViews and the realname callback dereference it, so
     * they run only on paths reached after it is set.
     */
    OnlineConsultingDetailEntity consultDetail = null;
    /**
     * Picker result held while consultDetail is null; only startMedicalRecordFlow sets or clears
     * it.
     */
    Intent pendingRecordPick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_consulting_activity);

        waitTipLayout = findViewById(R.id.wait_tip_layout);
        waitTipText = (TextView) findViewById(R.id.wait_tip_count);
        actionButton = findViewById(R.id.button_action);
        actionHintText = (TextView) findViewById(R.id.action_end_hint);
        endTipText = (TextView) findViewById(R.id.end_tip_text);

        actionButton.setOnClickListener(this);

        // The extras are read inside a try block, so if one read fails, the fields read after it
        // keep their defaults: consultId 0, no video, no preloaded detail.
        try {
            consultId = getIntent().getLongExtra(KEY_CONSULTID, 0);
            isForVideo = getIntent().getBooleanExtra(KEY_IS_FOR_VIDEO, false);
            videoJsonString = getIntent().getStringExtra(KEY_VIDEO_JSON_STRING);
            consultDetail = (OnlineConsultingDetailEntity) getIntent().getSerializableExtra("OnlineConsultingActivity.KEY_ORDER_DETAIL");
        } catch (Exception e) {
        }

        // On recreation the incoming video is not shown again, and the detail loads instead.
        if (savedInstanceState != null) {
            isForVideo = false;
        }

        setupActionBar();
        setupFragment();

        // Both must exist before onStart, which registers with messageManager and may start
        // polling through waitCountHandler.
        messageManager = MessageManager.getInstance(OnlineConsultingActivity.this, mStub);
        waitCountHandler = new OnlineConsultingActivity$MyWaitCountHandler(this);

        // For an incoming video, the detail load is deferred until the video screen returns under
        // request 13.
        if (isForVideo && !TextUtils.isEmpty(videoJsonString)) {
            Intent intent = VideoUIReceiveActivity.createIntent(this, videoJsonString);
            startActivityForResult(intent, REQUEST_VIDEO_RECEIVE);
        } else {
            loadConsultDetail();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        messageManager.addPushListener(this);
        VideoPushManager.getInstance().addListener(this);
        // Polling resumes only when an already loaded detail is still at status 1; onStop removes
        // the queued message, so no count loads run while the screen is stopped.
        if (consultDetail != null && consultDetail.orderStatus == 1) {
            startWaitCountPolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        messageManager.removePushListener(this);
        VideoPushManager.getInstance().removeListener(this);
        stopWaitCountPolling();
    }

    private void setupActionBar() {
        String title = getResources().getString(R.string.online_consulting);
        Drawable icon = getResources().getDrawable(R.drawable.ic_action_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, icon, title);
    }

    private void setupFragment() {
        consultFragment = OnlineConsultingFragment.newInstance(consultId);
        // Every onCreate replaces the container's fragment, so a recreated activity gets a fresh
        // fragment bound to the same consultId.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, consultFragment).commit();
    }

    private void loadConsultDetail() {
        // Each call starts a new task; the OnlineConsultingActivity$1 listener applies the result,
        // refreshes the fragment and replays a pending record pick.
        GetOnlineConsultingDetailTask task = new GetOnlineConsultingDetailTask(this, consultId, new OnlineConsultingActivity$1(this));
        task.execute();
    }

    /**
     * Runs only after consultDetail is set. Statuses 0 and 1 show the action button and hint, and
     * only status 1 polls the wait count. Status 2 stops polling and lets commentStatus choose the
     * button or tip. Status 3 shows the closing tip with the refund period. Unknown statuses hide
     * the tip and the button.
     */
    final void updateStatusViews() {
        switch (consultDetail.orderStatus) {
            case 0:
                stopWaitCountPolling();
                waitTipLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionHintText.setVisibility(View.VISIBLE);
                break;
            case 1:
                startWaitCountPolling();
                actionButton.setVisibility(View.VISIBLE);
                actionHintText.setVisibility(View.VISIBLE);
                endTipText.setVisibility(View.GONE);
                break;
            case 2:
                stopWaitCountPolling();
                // Under commentStatus 1 the button stays visible as the comment entry, since
                // handleActionButtonClick opens the comment screen for status 2; under 2,
                // commentedStatus picks which ending text is shown.
                switch (consultDetail.commentStatus) {
                    case 0:
                        actionButton.setVisibility(View.GONE);
                        waitTipLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        actionButton.setVisibility(View.VISIBLE);
                        waitTipLayout.setVisibility(View.GONE);
                        actionHintText.setVisibility(View.GONE);
                        endTipText.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        actionButton.setVisibility(View.GONE);
                        endTipText.setVisibility(View.GONE);
                        waitTipLayout.setVisibility(View.VISIBLE);
                        if (consultDetail.commentedStatus == 1) {
                            waitTipText.setText("诊疗结束，已评价");
                        } else {
                            waitTipText.setText("诊疗已结束，系统默认好评");
                        }
                        break;
                    default:
                        actionButton.setVisibility(View.GONE);
                        waitTipLayout.setVisibility(View.GONE);
                        break;
                }
                break;
            case 3:
                stopWaitCountPolling();
                actionButton.setVisibility(View.GONE);
                waitTipLayout.setVisibility(View.VISIBLE);
                waitTipText.setText(Html.fromHtml("诊疗关闭，诊疗费<font color=#007BE3>1-3工作日</font>退还至账户"));
                break;
            default:
                waitTipLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                break;
        }
    }

    private void startWaitCountPolling() {
        // Sends message 1 at once; the handler then loads the count and queues itself again every
        // 30 seconds.
        waitCountHandler.sendEmptyMessage(WHAT_GET_COUNT);
    }

    private void stopWaitCountPolling() {
        waitCountHandler.removeMessages(WHAT_GET_COUNT);
    }

    @Override
    public void onSuccess(GetRealnameStatusResponse response) {
        // Reached through the status 0 path of startMedicalRecordFlow: realname status 1 opens the
        // offline record screen directly, and any other status goes to the realname screens.
        switch (response.realNameStatus) {
            case 1:
                startActivity(OfflineMedicalRecordActivity.createIntent(this, consultDetail.patientId, consultDetail.patientName, consultDetail.doctorUserId, consultId));
                break;
            default:
                handleRealnameStatus(response);
                break;
        }
    }

    private void handleRealnameStatus(GetRealnameStatusResponse response) {
        ContactEntity entity = buildContactEntity(response);
        // Statuses 2, 4 and 5 open verification, 3 opens the realname screen, and any other value
        // opens nothing.
        switch (entity.getRealNameStatus()) {
            case 2:
            case 4:
            case 5:
                startActivity(RealNameVerifyActivity.newIntent(this, entity, false));
                break;
            case 3:
                startActivity(RealNameActivity.createIntent(OnlineConsultingActivity.this, entity));
                break;
            default:
                break;
        }
    }

    private ContactEntity buildContactEntity(GetRealnameStatusResponse response) {
        ContactEntity entity = new ContactEntity();
        // The numeric patient id is turned into a string for the contact id.
        entity.setContactId(response.patientId + "");
        entity.setName(response.name);
        entity.setCardNo(response.cardNo);
        entity.setCardType(response.cardType);
        entity.setRealNameStatus(response.realNameStatus);
        return entity;
    }

    /**
     * A failure reported here is dropped, so the user sees no screen and no message.
     */
    @Override
    public void onError(Exception e) {

    }

    /**
     * Called by the handler on each poll; each call starts a new count task, and the
     * OnlineConsultingActivity$2 listener applies its result.
     */
    final void loadWaitCount() {
        GetOnlineConsultingWaitCountTask task = new GetOnlineConsultingWaitCountTask(this, consultId, new OnlineConsultingActivity$2(this));
        task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.button_action:
                handleActionButtonClick();
                break;
        }
    }

    private void handleActionButtonClick() {
        // Clicks before the detail has loaded are ignored, because the action depends on
        // orderStatus.
        if (consultDetail == null) {
            return;
        }
        // Statuses 0 and 1 run the image-limit check, whose listener opens the picker with the
        // allowed count; status 2 opens the comment screen with type 6 and the disease name; any
        // other status does nothing.
        if (consultDetail.orderStatus == 0
                || consultDetail.orderStatus == 1) {
            final CheckImageLimtTask checkImageLimtTask = new CheckImageLimtTask(this, consultId, new OnlineConsultingActivity$3(this));
            checkImageLimtTask.execute();
        } else if (consultDetail.orderStatus == 2) {
            Intent intent = ConsultCommentAddActivity.createIntentWithDisease(this, consultId + "", 6, true, consultDetail.diseaseName);
            startActivityForResult(intent, REQUEST_COMMENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);
        // The photo picker returns either a record choice, marked by a status extra other than -1,
        // or a dataList of image paths to load and send.
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    if (date == null) {
                        return;
                    }
                    int status = date.getIntExtra("status", -1);
                    if (status != -1) {
                        startMedicalRecordFlow(date);
                        return;
                    }
                    ArrayList<String> pathNamesList = date.getStringArrayListExtra("dataList");
                    LoadImagesTask task = new LoadImagesTask(this, pathNamesList, new OnlineConsultingActivity$4(this));
                    task.execute();
                }
                break;
            case REQUEST_COMMENT:
                if (resultCode == Activity.RESULT_OK) {
                    loadConsultDetail();
                }
            // Whatever the video screen returns, the detail is loaded; for a video launch this is
            // the deferred first load.
            case REQUEST_VIDEO_RECEIVE:
                loadConsultDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Status 0 first checks realname state; any other status opens the record screen directly.
     * Both need consultDetail; a pick that returns before it has loaded (the screen was recreated)
     * waits in pendingRecordPick until it does.
     */
    final void startMedicalRecordFlow(Intent date) {
        // Storing or clearing the pick in one assignment means a replay from the detail callback
        // leaves no stale pick behind.
        pendingRecordPick = consultDetail == null ? date : null;
        if (consultDetail == null) {
            return;
        }
        int status = date.getIntExtra("status", -1);
        // The realname request reports back to this activity's onSuccess or onError.
        if (status == 0) {
            GetRealnameStatusRequest realnameStatusRequest = new GetRealnameStatusRequest(consultDetail.patientId);
            realnameStatusRequest.send(this);
        } else {
            startActivity(OpenMedicalRecordActivity.createIntent(this, consultDetail.patientId,
                    consultDetail.patientName, consultDetail.doctorUserId, consultId));
        }
    }

    @Override
    public boolean handleMessage(BaseMessage message) {
        boolean isRefresh = false;

        boolean handled = false;
        int type = message.getTransferType();
        long refconsultId = -1;
        // A session id that is not a number leaves refconsultId at -1, so the message is ignored
        // unless consultId is also -1.
        try {
            refconsultId = Long.parseLong(message.getSessionId());
        } catch (Exception e) {
        }
        // Messages for other consultations return false.
        if (refconsultId == consultId) {
            switch (type) {
                // Types 15, 27 and 28 are always consumed here; their JSON extension decides on a
                // reload: messageType 1 or 2 reloads the detail, while other values or unparsable
                // JSON do not.
                case 15:
                case 27:
                case 28:
                    try {
                        JSONObject extObject = MessageUtils.parseJson(message.get_expColumn2());
                        int messageType = extObject.optInt("messageType", -1);
                        if (messageType == 1 || messageType == 2) {
                            isRefresh = true;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    if (isRefresh) {
                        loadConsultDetail();
                    }

                    handled = true;
                    break;
                default:
                    // Every other type for this consultation goes to the chat fragment, and its
                    // answer becomes the return value.
                    handled = consultFragment.handleTransfer(message);
                    break;
            }
        }
        return handled;
    }

    @Override
    public boolean onNotify(VideoNotify notify) {
        try {
            // A notify of another class throws ClassCastException, which is caught below and leads
            // to false.
            VideoPagePopNotify n = (VideoPagePopNotify) notify;
            // Only consult notifies whose bizId equals this consultId are consumed; they open the
            // video screen under request 13, and its return reloads the detail.
            if ("consult".equals(n.bizType)) {
                if (n.bizId.equals(consultId + "")) {
                    Intent intent = VideoUIReceiveActivity.createIntent(this, n.videoJson);
                    startActivityForResult(intent, REQUEST_VIDEO_RECEIVE);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved as false, together with the savedInstanceState check in onCreate, so that a
        // restored screen does not replay the incoming video.
        outState.putBoolean(KEY_IS_FOR_VIDEO, false);
        super.onSaveInstanceState(outState);
    }

}
