/*
 * Screen showing one doctor's profile, first video schedule slot and comments, with action buttons
 * driven by background tasks. onCreate builds the list header views and starts loading the first
 * comment page, and onStart runs CheckSchedulingTask on every start to fill the header and set
 * actionType. A tap on either action button passes the mStub.hasPendingData() and verification
 * checks, then handleActionClick switches on actionType. The tasks write straight into this
 * activity's package-visible fields, and onFooterRefresh advances page to load more comments.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.auth.CompletePersonActivity;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnFooterRefreshListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity.ScheduleEntity;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.main_doctor_detail)
public class DoctorVideoApplyActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshView$OnFooterRefreshListener {

    /**
     * Button mode: 1 and 2 check the buy state, 3 means a reminder is set, 4 sets a reminder and 5
     * opens the order. CheckSchedulingTask and CheckWhetherCanVideoTask assign it.
     */
    public int actionType = 1;

    @Inject
    ITalriroServerStub mStub;

    //成员变量
    private TalriroApplication app;
    /**
     * Set from the consult id when the buy-state flag is 2; read by showOrderDialog and by action
     * type 5.
     */
    Long orderId;
    VideoScheduleEntity schedule;
    public VideoScheduleEntity.ScheduleEntity scheduleEntity;
    @InjectView(R.id.lv_doctor_home)
    ListView listView;//Listview

    i imageLoader;
    // 控件
    CommentListOfDoctorHomeAdapter commentAdapter;

    ImageView headerImage;

    ImageView statusIcon;
    ImageView avatarImage;
    TextView nameText;
    TextView deptText;
    TextView levelText;
    TextView titleText;
    TextView onlineStatusText;
    TextView scheduleInfoText;
    TextView actionButton;
    TextView bottomActionButton;
    TextView orderButton;
    TextView noScheduleText;
    TextView timeText;
    TextView timeLabel;
    TextView remindText;
    TextView orderLabel;

    LinearLayout commentLayout;

    private LinearLayout actionLayout;
    private RelativeLayout bottomContainer;
    RelativeLayout scheduleLayout;

    @InjectView(R.id.home_pull_refresh_view)//添加刷新控件
            PullToRefreshView refreshView;
    /**
     * Current comment page, set to 1 in onCreate. GetEvaluationForDoctorTask reads it for the
     * request, and onFooterRefresh raises it by one only while it is below totalPage.
     */
    int page;
    /**
     * Written by each comment fetch. It is 0 until the first fetch finishes, so a footer pull
     * before then only completes the refresh.
     */
    public int totalPage;
    /**
     * 医生主页参数
     */
    @InjectExtra("doctor_id")
    private String doctorId;

    private String tag = "guice_talriro_video";


    public static Intent createIntent(Context context, String doctorId) {
        return new Intent(context, DoctorVideoApplyActivity.class)
                .putExtra("doctor_id", doctorId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (TalriroApplication) getApplication();
        initActionBar();
        imageLoader = i.a(DoctorVideoApplyActivity.this);
        // initHeaderView must run before any task starts, because the tasks write into the views
        // it looks up.
        initHeaderView();
        refreshView.setOnFooterRefreshListener(this);
        // page is set to 1 before the comment task starts, since the task reads it for the
        // request.
        page = 1;
        //获取评论信息
        new DoctorVideoApplyActivity$GetEvaluationForDoctorTask(this, this, "", doctorId, "", "").execute();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The schedule is reloaded on each start, so returning from another screen shows the
        // current slot and buttons.
        new DoctorVideoApplyActivity$CheckSchedulingTask(this, this, doctorId, 1, 1).execute();
        new HandUtil().bindViews(bottomContainer, actionLayout, listView);
    }

    /**
     * 初始化ListView的头信息
     */
    @SuppressLint("InflateParams")
    private void initHeaderView() {
        // Inflated with no parent because addHeaderView attaches it to listView below.
        View headView = LayoutInflater.from(this).inflate(R.layout.main_doctor_detail_head, null);
        headerImage = (ImageView) headView.findViewById(R.id.iv_head_image);
        commentLayout = (LinearLayout) headView.findViewById(R.id.ll_recent_comment);
        onlineStatusText = (TextView) headView.findViewById(R.id.tv_online_status);
        remindText = (TextView) headView.findViewById(R.id.tv_remind);

        scheduleInfoText = (TextView) headView.findViewById(R.id.tv_schedule_info);
        scheduleLayout = (RelativeLayout) headView.findViewById(R.id.tv_schedule);
        timeText = (TextView) headView.findViewById(R.id.tv_schedule_time);
        timeLabel = (TextView) headView.findViewById(R.id.tv_schedule_time_label);
        actionButton = (TextView) headView.findViewById(R.id.tv_action);
        actionLayout = (LinearLayout) headView.findViewById(R.id.ll_action);
        // bottomActionButton, bottomContainer and orderLabel come from the activity's own layout,
        // not the header, so they are found with the activity's findViewById.
        bottomActionButton = (TextView) findViewById(R.id.btn_to_video);
        bottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);

        actionButton.setOnClickListener(this);
        bottomActionButton.setOnClickListener(this);

        statusIcon = (ImageView) headView.findViewById(R.id.iv_schedule_icon);
        avatarImage = (ImageView) headView.findViewById(R.id.iv_doctor_avatar);
        deptText = (TextView) headView.findViewById(R.id.tv_doctor_dept);
        nameText = (TextView) headView.findViewById(R.id.tv_doctor_name);
        levelText = (TextView) headView.findViewById(R.id.tv_doctor_level);
        titleText = (TextView) headView.findViewById(R.id.tv_doctor_title);
        orderButton = (TextView) headView.findViewById(R.id.tv_order);
        orderLabel = (TextView) findViewById(R.id.tv_order_label);
        noScheduleText = (TextView) headView.findViewById(R.id.tv_no_shcedule);

        // Passing false makes the header unselectable; it takes list position 0, ahead of the
        // comments.
        listView.addHeaderView(headView, null, false);
        listView.setDividerHeight(0);
        // The adapter starts with an empty list, which GetEvaluationForDoctorTask extends through
        // getData().
        commentAdapter = new CommentListOfDoctorHomeAdapter(this, new ArrayList<Comment>());
        listView.setAdapter(commentAdapter);
        listView.setDivider(null);
    }

    /**
     * 初始化ActionBar
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    protected void initActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.btn_to_video:
            case R.id.tv_action:
                // When mStub.hasPendingData() is false, the login screen opens instead of any
                // action.
                if (mStub.hasPendingData()) {
                    UserData userData = app.getUserData();
                    int authenticated;
                    if (userData != null) {
                        authenticated = userData.getPersonInfo().getVerifyStatus();
                    } else {
                        // Missing user data counts as unverified, so the not-verified dialog shows
                        // rather than the action.
                        authenticated = 0;
                    }
                    if (authenticated == 0) {
                        CompletePersonActivity.showNotVerifiedDialog(this, false, false);
                    } else {
                        handleActionClick();
                    }
                } else {
                    startActivity(LoginActivity.createIntent());
                }
                break;
            case R.id.tv_schedule:
                startActivity(VideoConsultScheduleActivity.createIntent(this, doctorId, schedule.getDoctorName()));
                break;
            default:
                break;
        }
    }

    /**
     * Both schedule cases show a toast when doctorId or scheduleEntity is null, for example before
     * CheckSchedulingTask has found a slot. Types 1 and 2 start the buy-state check in dialog
     * mode, type 4 sets a reminder and type 5 opens the order. Type 3, or any other value, does
     * nothing.
     */
    private void handleActionClick() {
        switch (actionType) {
            case 1:
            case 2:
                if (doctorId == null || scheduleEntity == null) {
                    ToastUtils.showTopToast(this, "该医生未开通视频排班");
                } else if (mStub.hasPendingData()) {
                    new DoctorVideoApplyActivity$CheckWhetherCanVideoTask(this, this, doctorId, scheduleEntity.getScheduleId(), true).execute();
                }
                break;

            case 4:
                if (doctorId == null || scheduleEntity == null) {
                    ToastUtils.showTopToast(this, "该医生未开通视频排班");
                } else {
                    new DoctorVideoApplyActivity$SetRemindDoctorTask(this, doctorId, scheduleEntity.getScheduleId()).execute();
                }
                break;

            case 5:
                if (orderId != 0) {
                    startActivity(VideoOrderDetailActivity.createIntent(this, orderId));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 10 closes this screen; other results leave it
        // open.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Used for buy-state flags 4 and 5. The confirm button still opens DoctorApplyVideoActivity
     * with the stored schedule, while the other button only dismisses.
     */
    public void showCancelDialog(String message) {
        DialogUtils.showTwoButtonDialog(this, null, message, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = DoctorApplyVideoActivity.createIntent(getBaseContext(), schedule);
                startActivity(intent);
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Used for buy-state flag 2; its detail button opens the order held in orderId, which that
     * task sets before calling this.
     */
    final void showOrderDialog(String message) {
        DialogUtils.showTwoButtonDialog(this, null, message, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, "查看详情", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(VideoOrderDetailActivity.createIntent(DoctorVideoApplyActivity.this, orderId));
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Single-button notice for buy-state flags 1 and 3; it only dismisses.
     */
    final void showCloseDialog(String message) {
        DialogUtils.showConfirmDialog(this, null, message, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With totalPage 3, a pull on page 1 moves to page 2 and fetches it; a pull on page 3 only
        // completes the footer.
        if (page < totalPage) {
            page++;
            //获取评论信息
            new DoctorVideoApplyActivity$GetEvaluationForDoctorTask(this, this, "", doctorId, "", "").execute();
        } else {
            refreshView.onFooterRefreshComplete();
        }
    }

}
