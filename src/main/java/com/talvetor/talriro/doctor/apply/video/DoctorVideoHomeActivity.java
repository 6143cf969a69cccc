/*
 * Shows a doctor's video-consultation home screen. It hosts a DoctorVideoHomeFragment for the
 * doctor, loads the doctor's first video schedule to fill the price and the action button, and
 * routes a tap on that button through a login check, a profile-verification check, a permission
 * dialog and then a state-driven action. consultState, selectedSchedule, scheduleEntity and
 * orderId are written by the nested background tasks and read by performAction and the dialogs.
 * The action button therefore acts on whatever the last schedule and buy-status loads left behind.
 * A menu button slides a filter panel down over a blurred snapshot of the content, and the
 * backdrop or close button slides it back up.
 */
package com.talvetor.talriro.doctor.apply.video;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask$GetDoctorDetailListener;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.view.PermissionDialog$ClickListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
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
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.utils.FastBlur;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PermissionDialog;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_video_doctor_main)
public class DoctorVideoHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Read from the "DOCTOR_ID" extra, then overwritten by the entity's id when an entity was
     * passed; every schedule load uses it.
     */
    private String doctorId;
    DoctorHomePageEntity doctorEntity;
    DoctorVideoHomeFragment homeFragment;

    /**
     * Cast to TalriroApplication when the action button is tapped, to read the signed-in user's
     * profile.
     */
    @Inject private Application app;

    @InjectView(R.id.price_text) TextView priceText;
    @InjectView(R.id.original_price_text) TextView originalPriceText;

    @InjectView(R.id.action_text) TextView actionText;


    @InjectView(R.id.action_bar_back) private View backButton;
    @InjectView(R.id.action_bar_menu) private View menuButton;

    @InjectView(R.id.main_container) RelativeLayout contentLayout;
    @InjectView(R.id.overlay_panel) LinearLayout overlayLayout;
    @InjectView(R.id.main_backdrop) View blurView;
    @InjectView(R.id.close_button) private View closeView;
    @InjectView(R.id.filter_panel) private View panelView;

    /**
     * Selects the branch in performAction: 1 and 2 check the buy status, 3 does nothing, 4 sets an
     * online reminder and 5 opens the existing order.
     */
    public int consultState = 1;

    /**
     * Every server call made by the nested tasks, and the hasPendingData gate in front of the
     * actions, go through this stub.
     */
    @Inject ITalriroServerStub mStub;

    /**
     * Holds the last schedule response, passed whole to DoctorApplyVideoActivity; selectedSchedule
     * is its first entry and stays null until a load returns a non-empty list.
     */
    VideoScheduleEntity scheduleEntity;
    VideoScheduleEntity.ScheduleEntity selectedSchedule;

    /**
     * Boxed and null until a buy-status check returns flag 2, which is the only place it is
     * assigned.
     */
    Long orderId;

    /**
     * Puts only the serialized doctor; callers that have just an id pass "DOCTOR_ID" instead,
     * which onCreate also reads.
     */
    public static Intent createIntent(final Context context, DoctorHomePageEntity doctor) {
        Intent i = new Intent(context, DoctorVideoHomeActivity.class);
        i.putExtra("doctorEntity", doctor);
        return i;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent, and initViews picks its path by whether the entity arrived.
        doctorEntity = (DoctorHomePageEntity) getIntent().getSerializableExtra("doctorEntity");
        doctorId = getIntent().getStringExtra("DOCTOR_ID");

        initViews();
    }

    private void initViews() {

        actionText.setOnClickListener(this);

        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        closeView.setOnClickListener(this);
        blurView.setOnClickListener(this);

        // With an entity the fragment is attached at once and the onStart load fills in the
        // schedule; without one the doctor detail is fetched first, and on failure no fragment is
        // attached at all.
        if (doctorEntity != null) {
            doctorId = doctorEntity.getDoctorId();
            homeFragment = DoctorVideoHomeFragment.newInstance(doctorEntity);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.main_view, homeFragment);
            ft.commit();
        } else {
            GetDoctorDetailTask task = new GetDoctorDetailTask(this, doctorId, new GetDoctorDetailTask$GetDoctorDetailListener() {
                @Override
                public void onSuccess(DoctorHomePageEntity doctor) {
                    doctorEntity = doctor;
                    homeFragment = DoctorVideoHomeFragment.newInstance(doctorEntity);

                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.main_view, homeFragment);
                    ft.commit();
                    // On this path the onStart load and this one both run, so the schedule is
                    // fetched twice and the later result wins.
                    new CheckSchedulingTask(DoctorVideoHomeActivity.this, DoctorVideoHomeActivity.this, doctorId, 1, 1).execute();
                }

                @Override
                public void onFailure() {

                }
            });
            task.execute();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so coming back from login, verification, the apply screen or an
        // order page reloads the schedule and resets the button state.
        CheckSchedulingTask checkSchedulingTask =
                new CheckSchedulingTask(this, this, doctorId, 1, 1);
        checkSchedulingTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.action_text:
                // Devices below ICE_CREAM_SANDWICH (API 14) only get the not-supported dialog, and
                // the tap is tracked with the "2" flag.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    DotManager.getInstance().trackStatEvent(DoctorVideoHomeActivity.this, DoctorVideoHomeActivity.this, null, "ysspzx_ljgm", "2", "210");
                    showNotSupportedDialog();
                    break;
                }
                // When hasPendingData is false the tap is tracked with LoginActivity and the login
                // screen is opened instead of any consult action.
                if (mStub.hasPendingData()) {
                    TalriroApplication app = (TalriroApplication) this.app;
                    UserData userData = app.getUserData();
                    // A missing UserData gives 0, so it is handled exactly like an unverified
                    // profile.
                    int verifyStatus = userData != null ? userData.getProfile().getVerifyStatus() : 0;
                    if (verifyStatus == 0) {
                        DotManager.getInstance().trackStatEvent(DoctorVideoHomeActivity.this, DoctorVideoHomeActivity.this, null, "ysspzx_ljgm", "2", "210");
                        DialogUtils.showOptionalButtonDialog(this, null, "请先完善您的个人信息后再继续下一步操作",
                                "取消", null, "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        GetH5UrlTask getUrlTask = new GetH5UrlTask(DoctorVideoHomeActivity.this,
                                                "user-verify", new GetH5UrlTask$GetH5UrlListener() {
                                            @Override
                                            public void onUrl(String title, String h5Url) {
                                                // The page for the "user-verify" key is opened for a
                                                // result with request code 10; returning from it
                                                // triggers onStart and a fresh schedule load.
                                                startActivityForResult(WebShareAcvtiity.createIntent(
                                                        DoctorVideoHomeActivity.this, h5Url, false, 0), 10);
                                            }
                                        });
                                        getUrlTask.execute();
                                    }
                                });
                    } else if (shouldShowPermission()) {
                        showPermissionDialog();
                    } else {
                        performAction();
                    }
                }  else {
                    DotManager.getInstance().trackStatEvent(DoctorVideoHomeActivity.this, DoctorVideoHomeActivity.this, LoginActivity.class, "ysspzx_ljgm", "1", "210");
                    startActivity(LoginActivity.createIntent());
                }
                break;
            case R.id.action_bar_menu:
                openPanel();
                break;
            case R.id.main_backdrop:
            case R.id.close_button:
                // Slides the panel from its resting place up by its own measured height; for a 600
                // px panel it moves from y 0 to y -600 over 500 ms.
                TranslateAnimation panelAnimation =
                        new TranslateAnimation(0, 0, 0 , -panelView.getMeasuredHeight() );
                panelAnimation.setDuration(500);
                panelAnimation.setAnimationListener(
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // The backdrop stops taking taps while the panel moves, so a
                                // second tap cannot start another close animation on top of this
                                // one.
                                blurView.setClickable(false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                blurView.setClickable(true);
                                // The overlay is hidden only after the slide ends; hiding it
                                // earlier would cut the animation off.
                                overlayLayout.setVisibility(View.INVISIBLE);
                            }
                        });

                // Made visible before starting so the slide is drawn even if the overlay was
                // already hidden.
                overlayLayout.setVisibility(View.VISIBLE);
                panelView.startAnimation(panelAnimation);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the blur first; it finishes in the background, so the panel slide begins at once and
     * the blurred backdrop appears when the task completes.
     */
    private void openPanel() {
        new BlurTask(this).execute(new Integer[]{1});

        TranslateAnimation panelAnimation =
                new TranslateAnimation(0, 0, -panelView.getMeasuredHeight() , 0 );
        panelAnimation.setDuration(500);

        overlayLayout.setVisibility(View.VISIBLE);
        panelView.startAnimation(panelAnimation);
    }

    /**
     * Draws the snapshot at half scale into a bitmap half the target's size, shifted by the
     * target's left and top, then blurs it. For a 1080x1920 view at 0,0 that is a 540x960 bitmap,
     * and radius 1.5f casts to 1.
     */
    private Bitmap blurBitmap(Bitmap src, View targetView) {
        float scaleFactor = 2;
        float radius = 1.5f;

        Bitmap dstBitmap = Bitmap.createBitmap(
                (int)(targetView.getMeasuredWidth() / scaleFactor),
                (int)(targetView.getMeasuredHeight() / scaleFactor),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitmap);
        // Translating by the target's offset (already divided by the scale) makes the target's
        // top-left corner land at the bitmap origin.
        canvas.translate(-targetView.getLeft() / scaleFactor, -targetView.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale, so the half-size copy is not blocky before
        // blurring.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, 0, 0, paint);

        dstBitmap = FastBlur.blur(dstBitmap, (int)radius, true);

        return dstBitmap;
    }

    /**
     * Splits the work by thread: onPreExecute captures contentLayout's drawing cache,
     * doInBackground scales and blurs that bitmap, and onPostExecute sets the result as the
     * backdrop's background.
     */
    static class BlurTask extends AsyncTask {

        final DoctorVideoHomeActivity activity;

        /**
         * Filled in onPreExecute and read in doInBackground; the cache belongs to contentLayout
         * and is freed in onDestroy.
         */
        Bitmap bitmap = null;

        BlurTask(DoctorVideoHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return blur((Integer[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyBackground((Drawable) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The snapshot has to be taken on the UI thread before the background step, because
            // views may only be touched there.
            activity.contentLayout.buildDrawingCache();
            bitmap = activity.contentLayout.getDrawingCache();
        }

        protected Drawable blur(Integer... params) {
            Bitmap blurBitmap = activity.blurBitmap(bitmap, activity.contentLayout);
            return new BitmapDrawable(blurBitmap);
        }

        @SuppressLint("NewApi")
        protected void applyBackground(Drawable background) {
            super.onPostExecute(background);
            // setBackground exists only from JELLY_BEAN (API 16); older devices use
            // setBackgroundDrawable, which is also the fallback when the newer call throws.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                activity.blurView.setBackgroundDrawable(background);
            } else{
                try {
                    activity.blurView.setBackground(background);
                } catch (Exception e) {
                    activity.blurView.setBackgroundDrawable(background);
                }
            }
        }
    }

    /**
     * Reached only after the login, verification and permission gates. It acts on consultState and
     * selectedSchedule as the last schedule and buy-status loads left them.
     */
    final void performAction() {
        switch (consultState) {
            case 1:// can consult
            case 2:
                // selectedSchedule is null when no schedule has loaded or the list was empty, and
                // that case shows the "no video schedule" toast. If hasPendingData is false the
                // tap does nothing.
                if (doctorEntity.getDoctorId() != null && selectedSchedule != null) {
                    if (mStub.hasPendingData()) {
                        DotManager.getInstance().trackStatEvent(DoctorVideoHomeActivity.this, DoctorVideoHomeActivity.this, DoctorApplyVideoActivity.class, "ysspzx_ljgm", "1", "210");
                        CheckWhetherCanVideoTask checkWhetherCanVideoTask = new CheckWhetherCanVideoTask(this,
                                this, doctorEntity.getDoctorId(), selectedSchedule.getScheduleId(), true);
                        checkWhetherCanVideoTask.execute();

                    }
                } else {
                    DotManager.getInstance().trackStatEvent(DoctorVideoHomeActivity.this, DoctorVideoHomeActivity.this, null, "ysspzx_ljgm", "2", "210");
                    ToastUtils.showTopToast(this, "该医生未开通视频排班");
                }
                break;
            case 3://reminder already set
                break;
            case 4://set alert
                // The reminder tap is tracked before the checks, so it is counted even when no
                // schedule exists.
                DotManager.getInstance().trackStatEvent(DoctorVideoHomeActivity.this, DoctorVideoHomeActivity.this, null, "ysspzx_zxtx", "2", "210");
                if (doctorEntity.getDoctorId() != null && selectedSchedule != null) {
                    SetRemindDoctorTask setRemind =
                            new SetRemindDoctorTask(this, doctorEntity.getDoctorId(), selectedSchedule.getScheduleId());
                    setRemind.execute();
                } else {
                    ToastUtils.showTopToast(this, "该医生未开通视频排班");
                }
                break;
            case 5://see order
                // State 5 is only set right after orderId is assigned in handleBuyStatus, and the
                // comparison with 0 unboxes it.
                Long consultId = orderId;
                if (consultId != 0) {
                    DotManager.getInstance().trackStatEvent(DoctorVideoHomeActivity.this, DoctorVideoHomeActivity.this, VideoOrderDetailActivity.class, "ysspzx_ckddxq", "1", "210");
                    startActivity(VideoOrderDetailActivity.createIntent(this, consultId));
                }
                break;
        }
    }

    /**
     * Kept only in memory, so a new activity instance asks again unless "not_again" was saved.
     */
    boolean permissionAsked = false;

    private boolean shouldShowPermission() {
        // The default of false makes the dialog appear on the very first tap.
        return !permissionAsked && !getSharedPreferences("video_consult_permission", MODE_PRIVATE)
                .getBoolean("not_again", false);
    }

    private void savePermissionPreference(boolean notAgain) {
        getSharedPreferences("video_consult_permission", MODE_PRIVATE)
                .edit().putBoolean("not_again", notAgain).commit();
    }

    private void showPermissionDialog() {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setClickListener(new PermissionDialog$ClickListener() {
            @Override
            public void onConfirm(final boolean isChecked) {
                    // Set before saving, so even an unchecked answer suppresses the dialog for the
                    // rest of this instance; only a checked box persists across instances.
                    permissionAsked = true;
                    savePermissionPreference(isChecked);

                // The login gate is checked again because the dialog's confirm can arrive after
                // the state that gated the tap has changed.
                if (mStub.hasPendingData()) {
                    performAction();
                }
            }
        });
        dialog.show();
    }

    /**
     * Used for buy-status flags 1 and 3; it only shows the server message with a close button.
     */
    final void showCloseDialog(String message) {
        DialogUtils.showConfirmDialog(DoctorVideoHomeActivity.this, null, message, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Used for flag 2; orderId is read when "查看详情" is tapped, so it opens whichever order was
     * stored last.
     */
    final void showViewOrderDialog(String message) {
        DialogUtils.showTwoButtonDialog(DoctorVideoHomeActivity.this, null, message,
                "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "查看详情", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(VideoOrderDetailActivity.createIntent(DoctorVideoHomeActivity.this, orderId));
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Used for flags 4 and 5; confirming opens the apply screen with the whole loaded schedule
     * response.
     */
    public void showCancelDialog(String message) {
        DialogUtils.showTwoButtonDialog(DoctorVideoHomeActivity.this, null, message,
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = DoctorApplyVideoActivity.createIntent(getBaseContext(), scheduleEntity);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    final void showNotSupportedDialog() {
        DialogUtils.showConfirmDialog(this, null,
                getString(R.string.video_consult_not_supported_desc),
                getString(R.string.video_consult_not_supported_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the drawing cache that BlurTask captured from contentLayout.
        contentLayout.destroyDrawingCache();
    }

    /**
     * call fetches the schedule through the activity's stub, and onSuccess binds it to the price
     * views, the fragment and the action button. Every call site passes type 1 and count 1.
     */
    static class CheckSchedulingTask extends ProgressRoboAsyncTask<VideoScheduleEntity> {
        final DoctorVideoHomeActivity activity;

        private String doctorId;
        private int type;
        private int count;

        /**
         * At every call site in this class, activity and context are the same activity object.
         */
        protected CheckSchedulingTask(DoctorVideoHomeActivity activity, Activity context, String doctorId, int type, int count) {
            super(context);
            this.activity = activity;
            this.doctorId = doctorId;
            this.type = type;
            this.count = count;
        }

        @Override
        public VideoScheduleEntity call() throws OperationFailedException, IOException, JSONException {
            return loadSchedule();
        }

        public VideoScheduleEntity loadSchedule() throws OperationFailedException, IOException,
                JSONException {
            return activity.mStub.getVideoSchedule(doctorId, type, count);
        }

        @Override
        protected void onSuccess(VideoScheduleEntity entity)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            // Delegates to bindSchedule, which runs the base onSuccess before touching any views.
            bindSchedule(entity);
        }

        protected void bindSchedule(VideoScheduleEntity entity)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(entity);
            activity.scheduleEntity = entity;
            // homeFragment is assigned only once the fragment is attached, either in initViews or
            // after GetDoctorDetailTask succeeds; if the schedule returns first on the network
            // path, the fragment calls are skipped and the schedule is loaded again once it exists.
            if (activity.homeFragment != null) {
                activity.homeFragment.updateArrowIcon(entity.getArrowState());
            }
            // Only the first schedule is used. A null or empty list shows "暂无排班" and makes the
            // button unclickable instead of choosing a state.
            if (entity.getSchedules() != null && entity.getSchedules().size() > 0) {
                activity.selectedSchedule = entity.getSchedules().get(0);
                if (activity.homeFragment != null) {
                    activity.homeFragment.showSchedule(activity.selectedSchedule);
                }
                activity.selectedSchedule.getPrice();
                // The price is turned into a string by concatenation before formatting, and the
                // same is done for the original price below.
                activity.priceText.setText(StringUtils.formatPrice(activity.selectedSchedule.getPrice() + ""));
                if (activity.selectedSchedule.getDiscountStatus() == 1) {
                    activity.originalPriceText.setVisibility(View.VISIBLE);
                    // The strike-through marks the pre-discount price, which is shown only when
                    // discountStatus is 1.
                    activity.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    activity.originalPriceText.setText(activity.getResources().getString(R.string.text_consult_original_price,
                            StringUtils.formatPrice(activity.selectedSchedule.getOriginalPrice() + "")));
                } else {
                    activity.originalPriceText.setVisibility(View.GONE);
                }

                // Consult status wins over reminder status; consultStatus 0 with remindStatus 1
                // gives state 3 and "已设置提醒", and both 0 gives state 4.
                if (activity.selectedSchedule.getConsultStatus() == 1) {
                    activity.consultState = 1;
                    activity.actionText.setText("咨询医生");
                } else if (activity.selectedSchedule.getRemindStatus() == 1) {
                    // consultState starts at 1 and is set to 1, 3 or 4 here and to 5 in
                    // CheckWhetherCanVideoTask; each load sets it afresh.
                    activity.consultState = 3;
                    activity.actionText.setText("已设置提醒");
                } else {
                    activity.consultState = 4;
                    activity.actionText.setText("设置在线提醒");
                }

                // This silent check (showDialog false) can only change the button, turning it into
                // "查看订单详情" with state 5 when the server returns flag 2.
                if (activity.mStub.hasPendingData()) {
                    CheckWhetherCanVideoTask checkWhetherCanVideoTask =
                            new CheckWhetherCanVideoTask(activity, activity, doctorId, activity.selectedSchedule.getScheduleId(), false);
                    checkWhetherCanVideoTask.execute();
                }
            } else {
                activity.actionText.setText("暂无排班");
                activity.actionText.setClickable(false);
            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
        }
    }

    /**
     * Asks the server whether this schedule can be bought. With showDialog true it reacts with a
     * dialog or the apply screen; with false it only records an existing order.
     */
    static class CheckWhetherCanVideoTask extends ProgressRoboAsyncTask<DoctorIsBuyEntity> {
        final DoctorVideoHomeActivity activity;

        private String doctorId;
        private long scheduleId;
        private boolean showDialog;

        protected CheckWhetherCanVideoTask(DoctorVideoHomeActivity activity, Activity context, String doctorId, long scheduleId, boolean showDialog) {
            super(context);
            this.activity = activity;
            this.doctorId = doctorId;
            this.scheduleId = scheduleId;
            this.showDialog = showDialog;
        }

        @Override
        public DoctorIsBuyEntity call() throws OperationFailedException, IOException, JSONException {
            return loadBuyStatus();
        }

        public DoctorIsBuyEntity loadBuyStatus() throws OperationFailedException, IOException,
                JSONException {
            return activity.mStub.getDoctorBuyStatus(doctorId, scheduleId);
        }

        @Override
        protected void onSuccess(DoctorIsBuyEntity entity)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            handleBuyStatus(entity);
        }

        protected void handleBuyStatus(DoctorIsBuyEntity entity)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(entity);
            // Flags 1 and 3 show the close dialog, 2 stores the order id, 4 and 5 offer the
            // cancel-or-continue dialog, and any other value, 0 for example, opens the apply
            // screen when showDialog is set.
            int result = entity.getFlag();
            if (result == 1) {
                if (showDialog) {
                    activity.showCloseDialog(entity.getMessage());
                }
            } else if (result == 2) {
                activity.orderId = entity.getConsultId();
                if (showDialog) {
                    activity.showViewOrderDialog(entity.getMessage());
                } else {
                    // Only the silent check switches the button to order details; the tapped check
                    // shows the dialog instead and leaves consultState as it was.
                    activity.consultState = 5;
                    activity.actionText.setText("查看订单详情");
                }
            } else if (result == 3) {
                if (showDialog) {
                    activity.showCloseDialog(entity.getMessage());
                }
            } else if (result == 4 || result == 5) {
                if (showDialog) {
                    activity.showCancelDialog(entity.getMessage());
                }
            } else {
                if (showDialog) {
                    // The version check is repeated because this result can open
                    // DoctorApplyVideoActivity directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        activity.showNotSupportedDialog();
                    } else {
                        Intent intent = DoctorApplyVideoActivity.createIntent(activity.getBaseContext(), activity.scheduleEntity);
                        activity.startActivity(intent);
                    }
                }

            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
        }
    }

    /**
     * Asks the server for an online reminder on the selected schedule, then reloads the schedule
     * so the button reflects the new remind status.
     */
    static class SetRemindDoctorTask extends ProgressRoboAsyncTask<Integer> {
        final DoctorVideoHomeActivity activity;

        private String doctorId;
        private long scheduleId;

        protected SetRemindDoctorTask(DoctorVideoHomeActivity activity, String doctorId, long scheduleId) {
            // The activity serves both as the task's context and as the source of the stub.
            super(activity);
            this.activity = activity;
            this.doctorId = doctorId;
            this.scheduleId = scheduleId;
        }

        @Override
        public Integer call() throws OperationFailedException, IOException, JSONException {
            return setRemind();
        }

        public Integer setRemind() throws OperationFailedException, IOException,
                JSONException {
            activity.mStub.setDoctorOnlineRemind(doctorId, scheduleId);

            // The reminder call's return value is not used, so onSuccess always receives null.
            return null;
        }

        @Override
        protected void onSuccess(Integer result)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            onRemindSet(result);
        }

        protected void onRemindSet(Integer result)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            // Reloading rather than setting consultState to 3 here lets the server's remindStatus
            // decide the button text.
            CheckSchedulingTask checkSchedulingTask =
                    new CheckSchedulingTask(activity, activity, doctorId, 1, 1);
            checkSchedulingTask.execute();
        }

    }
}
