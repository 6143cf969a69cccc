/*
 * Screen that shows one video consultation order: the doctor, the patient, the price and payment,
 * the symptoms, the photos, and a panel that depends on the order's status. The order id, and
 * sometimes the whole order entity, come from the intent through parseIntent. Each onStart reloads
 * the order from the server. bindOrderDetail then fills the views and calls updateStateView, which
 * picks the status panel and may start a task that writes back into the package-private fields.
 * The keyguard is disabled in onCreate and re-enabled in onDestroy. Results that come back with
 * request code 11 become error dialogs, a finish, or a close of the consultation followed by a
 * reload.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.NetWorkUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.view.PhotoShowView;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;
import com.talvetor.talriro.personal.setting.FeedbackActivity;
import com.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(2130903815)
public class VideoOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. The two factory methods write these keys and parseIntent reads them, so
     * both sides must use the same constants.
     */
    private final static String EXTRA_ORDERID = "VideoConsultOrderDetailActivity.orderid";
    private final static String EXTRA_AUTOVIDEO = "VideoConsultOrderDetailActivity.isAutoToVideo";
    private final static String EXTRA_AUTOSTARTVIDEO = "VideoConsultOrderDetailActivity.isAutoStartVideo";

    private static final String EXTRA_ORDERDETAIL_ENTITY = "VideoConsultOrderDetailActivity.orderDetail";

    /**
     * Builds an explicit intent that carries only the order id. autoToVideo is false, so
     * parseIntent reads the long extra and onCreate marks the order as read.
     */
    public static Intent createIntent(Context context, long orderId) {
        Intent intent = new Intent(context, VideoOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDERID, orderId);
        intent.putExtra(EXTRA_AUTOVIDEO, false);
        return intent;
    }

    /**
     * Builds an implicit intent by action string, so it only resolves if some component declares
     * that action. It carries the serialized entity and also its consult id, which parseIntent
     * falls back to if the entity can't be read. The entity must be non-null because getConsultId
     * is called on it.
     */
    public static Intent createAutoVideoIntent(VideoOrderDetailEntity orderDetailEntity,
                                               boolean startVideo) {
        Intent intent = new Intent("com.talvetor.talriro.video.ORDERDETAIL");
        intent.putExtra(EXTRA_ORDERDETAIL_ENTITY, orderDetailEntity);
        intent.putExtra(EXTRA_ORDERID, orderDetailEntity.getConsultId());
        intent.putExtra(EXTRA_AUTOVIDEO, true);
        intent.putExtra(EXTRA_AUTOSTARTVIDEO, startVideo);
        return intent;
    }

    /**
     * onActivityResult matches this request code before it reads the "videoBackResult" extra.
     */
    private static final int VIDEO_BACK_CODE = 11;

    @InjectView(R.id.id_patient_avatar) private ImageView doctorAvatar;
    @InjectView(R.id.id_order_doctorname) private TextView doctorNameText;
    @InjectView(R.id.id_order_hospitalname) private TextView departmentText;
    @InjectView(R.id.id_visittime) private TextView visitTimeText;
    @InjectView(R.id.id_left_panel) private LinearLayout leftLayout;
    @InjectView(R.id.id_right_panel) private LinearLayout rightLayout;

    @InjectView(R.id.id_text_action) private TextView actionText;

    @InjectView(R.id.consult_detail_scrollview) private HoldScrollView scrollView;
    @InjectView(R.id.id_bottom_bar) private View bottomBar;

    /**
     * Set by parseIntent and 0 when the extra is missing. Every server call from this screen and
     * its tasks uses it.
     */
    long orderId;

    /**
     * Taken from the intent on the auto-video path, otherwise null until the first successful
     * load. Each successful load replaces it. openCommentAdd and both tasks dereference it.
     */
    VideoOrderDetailEntity orderDetail;

    private ImageLoader imageLoader;

    /**
     * Created and disabled in onCreate and re-enabled in onDestroy, so the two calls stay paired
     * on this one lock.
     */
    KeyguardManager.KeyguardLock keyguardLock;

    @InjectView(R.id.id_state_icon) private ImageView statusIcon;
    @InjectView(R.id.id_content_container) private FrameLayout contentContainer;
    // waiting
    @InjectView(R.id.id_waiting_container) private View waitPanel;
    /**
     * Package-private, like commentDateText, the rating bars, commentText and mStub, so that the
     * task classes can write to these fields or call the stub.
     */
    @InjectView(R.id.id_wait_people) TextView waitPeopleText;
    @InjectView(R.id.id_expand_icon_top) private ImageView expandIconTop;
    @InjectView(R.id.id_disease_type) private TextView consultTypeText;
    @InjectView(R.id.id_patient_name) private TextView patientInfoText;
    @InjectView(R.id.id_price) private TextView priceText;
    @InjectView(R.id.id_paystate) private TextView paidText;
    @InjectView(R.id.id_paydetail) private TextView paymentTimeText;
    @InjectView(R.id.id_disease_info) private TextView symptomText;
    @InjectView(R.id.id_pic_container) private FrameLayout photoContainer;
    @Inject ITalriroServerStub mStub;
    @InjectView(R.id.id_order_time) private TextView timeText;
    @InjectView(R.id.id_order_code) private TextView orderCodeText;
    @InjectView(R.id.id_illness_description) private TextView problemText;

    @InjectView(R.id.id_block_call_panel) private View callPanel;
    @InjectView(R.id.id_text_advice) private TextView adviceText;
    @InjectView(R.id.id_expand_icon_bottom) private ImageView expandIconBottom;
    @InjectView(R.id.id_platform_deny_info) private TextView refundText;
    @InjectView(R.id.id_cancelapplying_info) private View stateTwoPanel;
    @InjectView(R.id.id_close_deal_info) private View stateThreePanel;

    @InjectView(R.id.id_bottom_button) private View actionButton;
    @InjectView(R.id.id_advancelist_item_info) private View hiddenPanel;
    @InjectView(R.id.id_advancelist_item_label) private View infoPanel;
    @InjectView(R.id.id_advisory_state_img) private ImageView stateIcon;
    @InjectView(R.id.id_advisory_createtime) TextView commentDateText;
    @InjectView(R.id.id_rating_one) RatingBar ratingOne;
    @InjectView(R.id.id_rating_two) RatingBar ratingTwo;
    @InjectView(R.id.id_advisory_comment) TextView commentText;
    @InjectView(R.id.id_text_comment) private View commentButton;

    /**
     * Both flags are reset from each new intent by parseIntent. autoToVideo decides whether the
     * order comes from the serialized entity and whether SetIsReadTask runs.
     */
    private boolean autoToVideo = false;
    private boolean autoStartVideo = false;
    private boolean hasPendingUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the legacy KeyguardLock API to lift the keyguard while this activity exists.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();

        imageLoader = ImageLoader.getInstance(this);

        // Must run before SetIsReadTask and before onStart's load, because both of them use
        // orderId.
        parseIntent(getIntent());

        initActionBar();

        bindClickListeners();

        // Only launches through createIntent mark the order as read; auto-video launches skip it.
        if (!autoToVideo) {
            new SetIsReadTask(VideoOrderDetailActivity.this, orderId).execute();
        }

        scrollView.setHoldViews(rightLayout, leftLayout);
    }

    /**
     * Replaces orderId and the flags from the new intent. The views keep showing the previous
     * order until loadOrderDetail runs again, which it does on onStart.
     */
    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        parseIntent(i);

        if (!autoToVideo) {
            new SetIsReadTask(VideoOrderDetailActivity.this, orderId).execute();
        }
    }

    @Override
    protected void onStart() {
        // Reloads every time the screen starts, so coming back from another screen, such as the
        // comment screen, shows the current server status.
        super.onStart();
        loadOrderDetail();
    }

    /**
     * On the auto path a missing entity makes getSerializableExtra return null, and getConsultId
     * then throws. A wrong type throws on the cast. Both cases are caught and fall back to the
     * long extra, with a default of 0. The non-auto path leaves orderDetail as it was.
     */
    private void parseIntent(Intent i) {
        autoToVideo = i.getBooleanExtra(EXTRA_AUTOVIDEO, false);
        autoStartVideo = i.getBooleanExtra(EXTRA_AUTOSTARTVIDEO, false);
        if (!autoToVideo) {
            orderId = i.getLongExtra(EXTRA_ORDERID, 0);
        } else {
            try {
                orderDetail = (VideoOrderDetailEntity) i.getSerializableExtra(EXTRA_ORDERDETAIL_ENTITY);
                orderId = orderDetail.getConsultId();
            } catch (Exception e) {
                orderId = i.getLongExtra(EXTRA_ORDERID, 0);
            }
        }
    }

    private void initActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    private void bindClickListeners() {
        expandIconTop.setOnClickListener(this);
        expandIconBottom.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
        commentButton.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The action text and the bottom button share the network check, and
     * the two expand icons share one toggle. The case with a raw id returns RESULT_OK to the
     * caller and closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_text_action:
            case R.id.id_bottom_button:
                requireNetworkThenCall();
                break;

            case R.id.id_expand_icon_top:
            case R.id.id_expand_icon_bottom:
                toggleExpand();
                break;

            case R.id.id_call_service_phone:
                showPhoneDialog();
                break;

            case 2131624987:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.id_text_comment:
                openCommentAdd();
                break;

            default:
                break;
        }
    }

    /**
     * Needs a loaded orderDetail. The consult id is passed as a string by concatenating it with an
     * empty string.
     */
    private void openCommentAdd() {
        startActivity(ConsultCommentAddActivity.createIntentWithDisease(this, orderDetail
                .getConsultId() + "", 6,
                true, orderDetail
                .getDisease()));
    }

    /**
     * One flag drives both icons and both text views together. Clicking once expands them to
     * unlimited lines, and clicking again collapses them to 2 lines.
     */
    private boolean expanded = false;

    private void toggleExpand() {
        expanded = !expanded;
        if (expanded) {
            expandIconTop.setImageDrawable(getResources().getDrawable(2130837776));
            expandIconBottom.setImageDrawable(getResources().getDrawable(2130837776));
            problemText.setMaxLines(Integer.MAX_VALUE);
            adviceText.setMaxLines(Integer.MAX_VALUE);
        } else {
            expandIconTop.setImageDrawable(getResources().getDrawable(2130837790));
            expandIconBottom.setImageDrawable(getResources().getDrawable(2130837790));
            problemText.setMaxLines(2);
            adviceText.setMaxLines(2);
        }
    }

    /**
     * Builds a single-entry list for the dialog. Picking position 0 opens FeedbackActivity, and
     * any pick dismisses the window.
     */
    private void showPhoneDialog() {
        ArrayList<String> phones = new ArrayList<String>();
        phones.add(getString(2131166260));
        VideoOrderDetailActivity$PhoneSelectAdapter adapter = new VideoOrderDetailActivity$PhoneSelectAdapter(this,
                this, phones);
        final PopWindowDialog dialog = new PopWindowDialog(this, adapter);
        dialog.setTitleText(getString(2131166269));
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(VideoOrderDetailActivity.this,
                                FeedbackActivity.class));
                        break;

                    default:
                        break;
                }
                dialog.dismissWindow();
            }

        });
    }

    /**
     * ACTION_CALL needs the call-phone permission. If startActivity throws, for example a
     * SecurityException or no activity to handle the intent, a toast is shown instead.
     */
    final void callServicePhone() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:5550100"));

            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(this, 2131166273);
        }
    }

    /**
     * Acts only when no network is available and shows the error dialog in that case. When the
     * network is available, this method does nothing further.
     */
    private void requireNetworkThenCall() {
        if (!isNetworkAvailable()) {
            showErrorDialog(2131166265);
        }
    }

    private boolean isNetworkAvailable() {
        return NetWorkUtils.isNetworkAvailable(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-enables the keyguard that onCreate disabled.
        keyguardLock.reenableKeyguard();
    }

    /**
     * Shows a confirm dialog with a fixed title, the given message resource and one button, which
     * only dismisses the dialog.
     */
    private void showErrorDialog(int resourceId) {
        DialogUtils.showConfirmDialog(this, getString(2131166270), getString(resourceId),
                getString(2131166262), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Runs on the UI thread once orderDetail is set. The status panel is chosen first, and that
     * step may start tasks that read orderDetail and the activity's fields.
     */
    final void bindOrderDetail() {
        updateStateView(orderDetail.getOrderStatus());

        doctorNameText.setText(orderDetail.getDoctorName());
        visitTimeText.setText(orderDetail.getHospitalName());
        departmentText.setText(orderDetail.getDepartmentName());
        imageLoader.displayImage(ThumbnailUtils.getThumbnail(orderDetail.getDoctorHeadPhoto()),
                doctorAvatar);
        // The sex code is mapped to a label by Gender.fromCode, and the age gets the "岁" suffix.
        // The line is wrapped in a dark font tag, for example "<name>  <label>  30岁", and then
        // substituted into a format string.
        String patientInfo = "<font color=#333333>" + orderDetail.getPatientName() + "  "
                + Gender.fromCode(Integer.valueOf(orderDetail.getPatientSex())).getLabel()
                + "  " + orderDetail.getPatientAge() + "岁" + "</font>";
        patientInfoText.setText(Html.fromHtml(getResources().getString(2131166283,
                patientInfo)));
        // An isPay of 0 shows a free-consultation label and hides the paid and payment rows. Any
        // other value shows the price and makes both rows visible again.
        if (orderDetail.getIsPay() == 0) {// 免费
            priceText.setText(Html.fromHtml(
                    getResources().getString(2131166276,
                            "<font color=#333333>免费义诊</font>")));
            paidText.setVisibility(View.GONE);
            paymentTimeText.setVisibility(View.GONE);
        } else {// 付费
            // The fee is divided by 100.0, so a fee of 2500 with a total time of 30 renders as
            // "25.0元/最长30分钟".
            String priceInfo = "<font color=#333333>"+orderDetail.getFee()
                    / 100.0 + "元/最长" + orderDetail.getConsultTotalTime() + "分钟</font>";
            priceText.setText(Html.fromHtml(
                    getResources().getString(2131166276, priceInfo)));
            paidText.setText(Html.fromHtml(getResources().getString(2131166277, "<font color=#333333>已支付</font>")));
            paymentTimeText.setText(Html.fromHtml(
                    getResources()
                            .getString(
                                    2131166278,
                                    "<font color=#333333>" + orderDetail.getPayName() + "</font>")));
            paidText.setVisibility(View.VISIBLE);
            paymentTimeText.setVisibility(View.VISIBLE);
        }

        consultTypeText.setText(Html.fromHtml(getResources().getString(2131166274,
                "<font color=#333333>" + orderDetail.getDisease() + "</font>")));
        symptomText.setText(orderDetail.getContent());
        timeText.setText(FormatUtils.convertDateFormat(orderDetail.getOrderTime()));
        orderCodeText.setText(orderDetail.getOrderNo());
        // The refund text is written for every status. Whether it is seen depends on which panel
        // is visible.
        refundText.setText("退款说明：" + orderDetail.getWithdrawReason());

        // The cast below requires parseImageUrls to return an ArrayList.
        List<String> thumbnails = UploadImageFormat
                .parseImageUrls(orderDetail.getImages());
        if (thumbnails.size() > 0) {
            // Both branches clear the container, so reloading the order never stacks a second set
            // of photo views.
            photoContainer.removeAllViews();
            // getWidth() returns 0 before the container's first layout pass. This binding normally
            // runs after an asynchronous load, by which time layout has happened.
            int maxWidth = photoContainer.getWidth();
            int size = (int) getResources().getDimension(2131230892);
            int padding = (int) getResources().getDimension(2131230886);
            PhotoShowView photoShowView = new PhotoShowView(VideoOrderDetailActivity.this,
                    (ArrayList<String>) thumbnails, maxWidth, size, padding);
            photoContainer.addView(photoShowView);
        } else {
            photoContainer.removeAllViews();
        }
    }

    /**
     * Maps the status to a panel. 0 is waiting and also fetches the queue count, 1 is in progress,
     * 2 is completed, and 3 is appraised and also fetches the comment. 4 is cancelled or closed,
     * chosen by withdrawType, and 5 is refunded. Any other value leaves the views unchanged. Each
     * show method sets only some views, and anything it skips keeps the value the previous state
     * gave it; for example, rightLayout stays invisible after the appraised state.
     * GetWaitPeopleTask calls this with 1 when the queue is empty.
     */
    final void updateStateView(int orderStatus) {
        switch (orderStatus) {
            case 0:
                showWaitingState();
                new VideoOrderDetailActivity$GetWaitPeopleTask(this).execute();
                break;
            case 1:
                showInProgressState();
                break;
            case 2:
                showCompletedState();
                break;
            case 3:
                showAppraiseState();
                new VideoOrderDetailActivity$GetAppriseTask(this).execute();
                break;
            case 4:
                // A withdrawType of 0 selects the cancelled panel. Every other value selects the
                // closed panel.
                if (orderDetail.getWithdrawType() == 0) {
                    showCancelledState();
                } else {
                    showClosedState();
                }
                break;
            case 5:
                showRefundedState();
                break;
            default:
                break;
        }
    }

    /**
     * State waiting
     */
    private void showWaitingState() {
        contentContainer.setVisibility(View.VISIBLE);
        // Hides every child before showing waitPanel, so only the waiting panel is left visible in
        // the container.
        int n = contentContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            contentContainer.getChildAt(i).setVisibility(View.GONE);
        }

        infoPanel.setVisibility(View.GONE);
        waitPanel.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(2130839610);
        commentButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    /**
     * State in progress
     */
    private void showInProgressState() {
        contentContainer.setVisibility(View.VISIBLE);
        int n = contentContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            contentContainer.getChildAt(i).setVisibility(View.GONE);
        }

        infoPanel.setVisibility(View.GONE);
        callPanel.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(2130839611);
        commentButton.setVisibility(View.GONE);
    }

    /**
     * State completed
     */
    private void showCompletedState() {
        // The completed state hides the whole container instead of switching between its children.
        contentContainer.setVisibility(View.GONE);

        infoPanel.setVisibility(View.GONE);
        statusIcon.setImageResource(2130839609);

        stateIcon.setImageResource(2130839604);
        stateIcon.setVisibility(View.VISIBLE);
        hiddenPanel.setVisibility(View.GONE);
        commentButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    private void showAppraiseState() {
        contentContainer.setVisibility(View.GONE);
        statusIcon.setImageResource(2130839613);
        stateIcon.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(2130839605);
        infoPanel.setVisibility(View.VISIBLE);
        hiddenPanel.setVisibility(View.GONE);
        commentButton.setVisibility(View.GONE);
        // Of the state methods, only this one changes rightLayout's visibility.
        rightLayout.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    /**
     * State cancelled
     */
    private void showCancelledState() {
        // Here the children are hidden before the container is shown. The order makes no
        // difference, because only stateTwoPanel is made visible afterwards.
        int n = contentContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            contentContainer.getChildAt(i).setVisibility(View.GONE);
        }
        contentContainer.setVisibility(View.VISIBLE);
        infoPanel.setVisibility(View.GONE);
        stateTwoPanel.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(2130839616);
        commentButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    /**
     * State closed
     */
    private void showClosedState() {
        contentContainer.setVisibility(View.VISIBLE);
        int n = contentContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            contentContainer.getChildAt(i).setVisibility(View.GONE);
        }

        infoPanel.setVisibility(View.GONE);
        stateThreePanel.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(2130839616);
        commentButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    /**
     * State refunded
     */
    private void showRefundedState() {
        contentContainer.setVisibility(View.GONE);
        infoPanel.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(2130839606);
        stateIcon.setVisibility(View.VISIBLE);
        hiddenPanel.setVisibility(View.GONE);
        statusIcon.setImageResource(2130839615);
        commentButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on request code 11 with RESULT_OK and a non-null intent. A missing extra
        // defaults to 6, which handleVideoResult ignores.
        if (requestCode == VIDEO_BACK_CODE && resultCode == RESULT_OK && intent != null) {
            int result = intent.getIntExtra("videoBackResult", 6);
            handleVideoResult(result);
        }
    }

    /**
     * Results 1 to 5 and 8 show error dialogs. 1 reuses the offline message, 2 and 4 share a
     * message, and 3 and 8 share a message. 7 finishes the screen. 8 also closes the consultation.
     * 6 and any unlisted value do nothing.
     */
    private void handleVideoResult(int result) {
        switch (result) {
            case 1: {
                showErrorDialog(2131166265);
                break;
            }
            case 2:
            case 4: {
                showErrorDialog(2131166268);
                break;
            }
            case 3: {
                showErrorDialog(2131166264);
                break;
            }
            case 5: {
                showErrorDialog(2131166263);
                break;
            }
            case 7: {
                finish();

                break;
            }
            case 8: {
                showErrorDialog(2131166264);
                closeConsult();

                break;
            }
            default:
                break;
        }
    }

    // 关闭视频咨询
    private void closeConsult() {
        // Success and failure both reload the order, so the screen reflects the server's status
        // whichever way the close goes.
        VideoConsultCloseTask closeTask = new VideoConsultCloseTask(this, orderId,
                0, new VideoConsultCloseTask$VideoConsultCloseListener() {
            @Override
            public void onSuccess(String s) {
                loadOrderDetail();
            }

            @Override
            public void onException(Exception e) {
                loadOrderDetail();
            }
        });
        closeTask.execute();
    }


    /**
     * A null detail is ignored, and so is a failure. In both cases the views keep whatever they
     * showed before.
     */
    final void loadOrderDetail() {
        new GetVideoConsultOrderDetailTask(this, orderId,
                new GetVideoConsultOrderDetailTask.GetVideoConsultOrderDetailListener() {
                    @Override
                    public void onDetailLoaded(VideoOrderDetailEntity detail) {
                        if (detail != null) {
                            orderDetail = detail;
                            bindOrderDetail();
                        }
                    }

                    @Override
                    public void onDetailFailed(Exception e) {

                    }
                }).execute();
    }

}
