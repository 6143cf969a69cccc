/*
 * Shows a doctor's online-consult home page with one action button whose meaning depends on the
 * doctor's current schedule. The doctor entity comes from the intent or, when only an id was
 * passed, from GetDoctorDetailTask; GetOnlineClinicStatus then loads the schedule, sets
 * actionState and styles the button. A button tap goes through login, profile and permission
 * checks before handleAction buys, sets a reminder or cancels one. A menu panel slides down over a
 * blurred snapshot of the content and slides back up on dismiss.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask;
import com.talvetor.talriro.common.utils.FastBlur;
import com.talvetor.talriro.common.view.PermissionDialog;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.internethospital.placeanorder.PlaceAnOrderActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.doctor_activity_online_info_new)
public class DoctorOnlineHomeActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * Null until the intent or the detail fetch supplies it; handleAction and the status task need
     * it.
     */
    DoctorHomePageEntity doctorEntity;
    DoctorOnlineHomeFragment homeFragment;
    /**
     * First schedule from the last status load, or null when none exists; the buy action reads it.
     */
    DoctorOnlineScheduleEntity schedule;
    @Inject
    ITalriroServerStub mStub;
    @InjectView(R.id.video_consult_schedulelist_container_title_new)
    TextView scheduleText;

    @InjectView(R.id.video_consult_schedulelist_container_button_new)
    TextView actionButton;

    private String doctorId;

    private final static String DOCTOR_ID = "DOCTOR_ID";

    /**
     * Values that the status and reminder tasks store in actionState and that handleAction
     * switches on.
     */
    public final int ACTION_SETTING_REMIND = 3;
    public final int ACTION_CANCEL_REMIND = 4;
    public final int ACTION_BUY = 6;

    /**
     * The start value 1 matches no case in handleAction, so a tap before the schedule loads does
     * nothing there.
     */
    public int actionState = 1;

    @Inject
    private Application app;

    @InjectView(R.id.iv_close)
    private View closeButton;

    @InjectView(R.id.iv_menu)
    private View menuButton;

    @InjectView(R.id.content)
    RelativeLayout contentLayout;

    @InjectView(R.id.overlay_container)
    LinearLayout overlayLayout;

    @InjectView(R.id.blur)
    View blurView;

    @InjectView(R.id.iv_dismiss)
    private View dismissButton;

    @InjectView(R.id.panel)
    private View panelView;

    /**
     * The entity is read back with getSerializableExtra, so it travels as a Serializable extra
     * under the key doctorEntity.
     */
    public static Intent createIntent(Context context, DoctorHomePageEntity doctorEntity) {
        Intent intent = new Intent(context, DoctorOnlineHomeActivity.class);
        intent.putExtra("doctorEntity", doctorEntity);
        return intent;
    }

    /**
     * Used when only an id is known; initContent then fetches the doctor detail before showing
     * anything.
     */
    public static Intent createIntentById(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorOnlineHomeActivity.class);
        intent.putExtra(DOCTOR_ID, doctorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctorEntity = (DoctorHomePageEntity) getIntent().getSerializableExtra("doctorEntity");
        doctorId = getIntent().getStringExtra(DOCTOR_ID);
        initContent();
    }

    /**
     * When the entity is present it takes priority over any id extra and the fragment is shown at
     * once; otherwise the fragment appears only after the detail fetch succeeds.
     */
    private void initContent() {
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        blurView.setOnClickListener(this);

        if (doctorEntity != null) {
            doctorId = doctorEntity.getDoctorId();
            homeFragment = DoctorOnlineHomeFragment.newInstance(doctorEntity);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, homeFragment);
            transaction.commit();
        } else {
            // intent do not contain doctor entity, load the doctor detail first
            new GetDoctorDetailTask(this, doctorId, new DoctorOnlineHomeActivity$1(this)).execute();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the schedule and button refresh when the user comes back to this
        // screen. While the entity is still loading, DoctorOnlineHomeActivity$1 starts this task
        // instead.
        if (doctorEntity != null) {
            new DoctorOnlineHomeActivity$GetOnlineClinicStatus(DoctorOnlineHomeActivity.this, doctorEntity.getDoctorUserId()).execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_consult_schedulelist_container_button_new:
                // Below Ice Cream Sandwich, the button only records the click and shows the verify
                // dialog, skipping the checks below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    DotManager.getInstance().recordClickEvent(this, this, null, "ysspzx_ljgm", "2", "210");
                    showVerifyDialog();
                    return;
                }
                if (mStub.hasPendingData()) {
                    TalriroApplication talriroApp = (TalriroApplication) app;
                    UserData userData = talriroApp.getUserData();
                    // A missing UserData counts as flag 0, which leads to the
                    // complete-your-profile dialog.
                    int completionFlag = (userData != null ? userData.getProfile().getCompletionFlag() : 0);

                    if (completionFlag == 0) {
                        DotManager.getInstance().recordClickEvent(this, this, null, "ysspzx_ljgm", "2", "210");
                        DialogUtils.showOptionalButtonDialog(this, null, "请先完善您的个人信息后再继续下一步操作", "取消", null, "确定", new DoctorOnlineHomeActivity$2(this));

                    } else {
                        // With a complete profile, the permission dialog comes first unless it was
                        // already answered; its confirm listener then calls handleAction.
                        if (shouldShowPermissionDialog()) {
                            showPermissionDialog();
                        } else {
                            handleAction();
                        }
                    }

                } else {
                    // When mStub.hasPendingData() is false, the login screen opens and no action
                    // runs.
                    startActivity(LoginActivity.createIntent());
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_menu:
                showPanel();
                break;
            case R.id.blur:
            case R.id.iv_dismiss:
                // Slides the panel up from its place by its own measured height over 500 ms;
                // DoctorOnlineHomeActivity$3 blocks taps during the slide and hides the overlay at
                // the end.
                Animation animation =
                        new TranslateAnimation(
                                0,
                                0,
                                0,
                                -panelView.getMeasuredHeight());
                animation.setDuration(500);
                animation.setAnimationListener(new DoctorOnlineHomeActivity$3(this));
                overlayLayout.setVisibility(View.VISIBLE);
                panelView.startAnimation(animation);
                break;
            default:

        }
    }

    private void showPanel() {
        // The blur runs in the background, so the backdrop may appear after the slide has already
        // started.
        new DoctorOnlineHomeActivity$BlurTask(this).execute(1);

        // Moves the panel from one panel height above its place down into it, the reverse of the
        // dismiss slide.
        Animation animation =
                new TranslateAnimation(
                        0,
                        0,
                        -panelView.getMeasuredHeight(),
                        0);
        animation.setDuration(500);
        overlayLayout.setVisibility(View.VISIBLE);
        panelView.startAnimation(animation);
    }

    /**
     * Makes a half-size copy of the drawing cache and blurs it with FastBlur. For example, a 1080
     * by 1920 layout gives a 540 by 960 bitmap: the canvas shifts by half the view's left and top,
     * then scales the full-size cache by 0.5 as it draws. Runs on the BlurTask background thread.
     */
    Bitmap blurBitmap(Bitmap original, View view) {
        final float BLUR_SCALE = 0.5f;

        Bitmap shot = Bitmap.createBitmap((int) (view.getMeasuredWidth() * BLUR_SCALE), (int) (view.getMeasuredHeight() * BLUR_SCALE), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(shot);
        canvas.translate(-view.getLeft() * BLUR_SCALE, -view.getTop() * BLUR_SCALE);
        canvas.scale(BLUR_SCALE, BLUR_SCALE);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(original, 0, 0, paint);
        final float BLUR_RADIUS = 1.5f;

        // The int cast truncates the 1.5 radius to 1.
        return FastBlur.blur(shot, (int) BLUR_RADIUS, true);
    }

    /**
     * Called after the button checks or from the permission dialog. ACTION_BUY needs schedule and
     * doctorEntity, and the status task sets both before it chooses that state.
     */
    final void handleAction() {
        switch (actionState) {
            // 立即问诊
            case ACTION_BUY:
                startActivity(PlaceAnOrderActivity.createIntent(this, doctorEntity.getDoctorId(), schedule.getScheduleId(), doctorEntity.getDoctorName(), doctorEntity.getHospitalName(), schedule.getFee()));
                break;
            // 设置开诊提醒
            case ACTION_SETTING_REMIND:
                new DoctorOnlineHomeActivity$SetOnlineClinicRemind(DoctorOnlineHomeActivity.this, doctorEntity.getDoctorId(), true).execute();
                break;
            // 取消开诊提醒
            case ACTION_CANCEL_REMIND:
                new DoctorOnlineHomeActivity$SetOnlineClinicRemind(DoctorOnlineHomeActivity.this, doctorEntity.getDoctorId(), false).execute();
                break;
            default:
                break;
        }
    }

    boolean permissionAsked = false;
    /**
     * permissionAsked covers this activity instance, while not_again in the
     * video_consult_permission preferences lasts across instances; either one suppresses the
     * dialog.
     */
    private boolean shouldShowPermissionDialog() {
        SharedPreferences preferences = getSharedPreferences("video_consult_permission", Context.MODE_PRIVATE);
        return !permissionAsked && !preferences.getBoolean("not_again", false);
    }

    final void setNotAgain(final boolean notAgain) {
        SharedPreferences preferences = getSharedPreferences("video_consult_permission", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("not_again", notAgain).commit();
    }

    private void showPermissionDialog() {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setClickListener(new DoctorOnlineHomeActivity$4(this));
        dialog.show();
    }

    private void showVerifyDialog() {
        DialogUtils.showConfirmDialog(DoctorOnlineHomeActivity.this,
                null, getString(R.string.chart_verify_dialog),
                getString(R.string.ac_ok),
                new DoctorOnlineHomeActivity$5(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the drawing cache that BlurTask built from contentLayout.
        contentLayout.destroyDrawingCache();
    }

}
