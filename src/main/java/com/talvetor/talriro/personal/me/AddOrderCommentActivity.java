/*
 * A screen where the user rates a finished order and writes a comment. It holds a diagnosis, a
 * free-text comment and four star ratings (hospital service, waiting time, doctor attitude,
 * treatment effect). On start it loads the patient's medical record to pre-fill the diagnosis.
 * Each rating bar updates its text label through a shared listener. Submitting validates the
 * input, builds a CommentReqEntity and sends it with AddCommentTask, which returns the order
 * number and closes the screen. Tapping the diagnosis opens a disease chooser whose result
 * replaces the diagnosis.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.entity.ScoreStar;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.patientcase.Patientmedical;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.add_order_comment)
public class AddOrderCommentActivity extends BaseActivity implements View.OnClickListener,RatingBar.OnRatingBarChangeListener {

    private String orderId;
    private String[] ratingOptions;
    private String[] timeOptions;
    /**
     * Filled in by GetPatientMedicalTask. It stays null until that task succeeds.
     */
    Patientmedical patientMedical;
    String disease;
    /**
     * The disease fields start from the medical record and are replaced when a disease is chosen
     * in onActivityResult.
     */
    String diseaseId;


    /**
     * The extra is optional, so an intent without it leaves orderType at 1. This value is both
     * sent with the medical record request and stored as the comment type.
     */
    @InjectExtra(value = "AddOrderCommentActivity.orderType", optional = true)
    private int orderType = 1;

    @InjectView(R.id.hiso_disease_ET)
    TextView diseaseView;
    @InjectView(R.id.tv_attitude_doctor)
    TextView attitudeLabel;
    @InjectView(R.id.ratingbar_care_doctor)
    private RatingBar attitudeRating;
    @InjectView(R.id.tv_effect_doctor)
    TextView effectLabel;
    @InjectView(R.id.ratingbar_effect_doctor)
    private RatingBar effectRating;
    @InjectView(R.id.tv_service_doctor)
    TextView serviceLabel;
    @InjectView(R.id.ratingbar_care_spot)
    private RatingBar serviceRating;
    @InjectView(R.id.tv_time_doctor)
    TextView timeLabel;
    @InjectView(R.id.ratingbar_time_doctor)
    private RatingBar timeRating;
    @InjectView(R.id.addcomment_button)
    private Button submitButton;
    @InjectView(R.id.doctor_level_comment_ET)
    private EditText commentEdit;

    @Inject
    ITalriroServerStub mStub;


    /**
     * The extra keys here must match the ones read in onCreate and in the orderType injection
     * above.
     */
    public static Intent newIntent(Context context, String orderId, int orderType) {
        Intent intent = new Intent(context, AddOrderCommentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("AddOrderCommentActivity.orderType", orderType);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // orderId is read by hand from the intent, unlike orderType, which is injected.
        orderId = getIntent().getStringExtra("orderId");
        bindClicks();
        initRatings();
        // The record fetch starts only after the views and listeners are ready, since its result
        // writes into diseaseView.
        new AddOrderCommentActivity$GetPatientMedicalTask(this, this, orderId, orderType).execute();
    }

    private void initActionBar() {
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, getResources().getDrawable(R.drawable.ic_nav_back), "分享就医经验", "提交", null);
    }

    private void bindClicks() {
        submitButton.setOnClickListener(this);
        diseaseView.setOnClickListener(this);
    }

    private void initRatings() {
        ratingOptions = getResources().getStringArray(R.array.personal_add_order_comment_ratings);
        timeOptions = getResources().getStringArray(R.array.personal_add_order_comment_time_ratings);

        // All four bars use ratingListener, not this activity's own onRatingChanged, so label
        // updates go through AddOrderCommentActivity$1.
        serviceRating.setOnRatingBarChangeListener(ratingListener);
        timeRating.setOnRatingBarChangeListener(ratingListener);
        attitudeRating.setOnRatingBarChangeListener(ratingListener);
        effectRating.setOnRatingBarChangeListener(ratingListener);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.addcomment_button:
                submit();
                break;
            // The action bar's next-step button does the same as the submit button.
            case R.id.actionbar_next_step:
                submit();
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.hiso_disease_ET:
                // Request code 100 must match the case in onActivityResult. The chooser opens with
                // the loaded disease name, or with null if the record has not arrived.
                startActivityForResult(DiseaseChooseActivity.createIntent(this, patientMedical != null ? patientMedical.getDiseaseName() : null, null), 100);
                break;
        }

    }

    /**
     * 添加评论
     */
    public void submit() {

        CommentReqEntity reqInfo = buildRequest();
        // A null request means a validation failed and a toast has already been shown, so nothing
        // is sent.
        if (reqInfo != null) {
            new AddOrderCommentActivity$AddCommentTask(this, this, reqInfo).execute();
        }

    }


    private CommentReqEntity buildRequest() {

        CommentReqEntity reqInfo = null;
        // The checks short-circuit in this order, so only the first failing check shows its toast.
        if (validateDiagnosis() && validateComment() && validateRatings()) {
            String reason = diseaseView.getText().toString().trim();
            String comment = commentEdit.getEditableText().toString().trim();
            // Stars are truncated to whole numbers before ScoreStar.fromValue. validateRatings has
            // already made sure none of them is 0.
            int serviceStar = (int)serviceRating.getRating();
            int timeStar = (int)timeRating.getRating();
            int attitudeStar= (int)attitudeRating.getRating();
            int effectStar = (int)effectRating.getRating();
            // The visit type is always sent as true.
            boolean visitedType = true;
            reqInfo = new CommentReqEntity();
            reqInfo.setOrderNo(orderId);
            // diseaseId comes from the medical record or the chooser, while the clinic reason is
            // whatever text the diagnosis view shows, so the two are set on separate paths.
            reqInfo.setDiseaseId(diseaseId);
            reqInfo.setClinicReason(reason);
            reqInfo.setComment(comment);
            reqInfo.setVisitType(visitedType);
            reqInfo.setGuideService(ScoreStar.fromValue(serviceStar));
            reqInfo.setWaitingTime(ScoreStar.fromValue(timeStar));
            reqInfo.setDoctorAttitude(ScoreStar.fromValue(attitudeStar));
            reqInfo.setTreatmentEffect(ScoreStar.fromValue(effectStar));
            reqInfo.setCommentType(orderType);
        }
        return reqInfo;
    }

    /**
     * Rejects a diagnosis that is empty after trimming, then one that does not pass
     * RegexUtil.containsChinese, each with its own toast.
     */
    private boolean validateDiagnosis() {
        boolean isValidate = false;
        String reason = diseaseView.getText().toString().trim();

        if (reason.length() == 0) {
            ToastUtils.showTopToast(this, "医生诊断不可以为空！");
        } else if (!RegexUtil.containsChinese(reason)) {
            ToastUtils.showTopToast(this, "医生诊断必须包含中文字符！");
        }else {
            isValidate = true;
        }

        return isValidate;
    }

    private boolean validateComment() {
        boolean isValidate = false;
        String comment = commentEdit.getEditableText().toString().trim();

        // The limit applies to the trimmed text, so "  short  " counts as 5 characters and fails.
        // The error string gets 10 as its format argument.
        if (comment.length() < 10) {
            ToastUtils.showTopToast(this, getString(R.string.personal_comment_error, 10));
            // Focus moves to the comment field so the user can correct it at once.
            commentEdit.requestFocus();
        } else if (!RegexUtil.containsChinese(comment)) {
            ToastUtils.showTopToast(this, "就医经历必须包含中文字符！");
            commentEdit.requestFocus();
        } else {
            isValidate = true;
        }

        return isValidate;
    }

    private boolean validateRatings() {
        boolean isValidate = false;
        int serviceStar = (int) serviceRating.getRating();
        int timeStar = (int) timeRating.getRating();
        int attitudeStar= (int) attitudeRating.getRating();
        int effectStar = (int) effectRating.getRating();

        // Bars are checked in the order service, waiting time, attitude, effect, and the toast
        // names the first one still at 0; a half-star rating also counts as 0 after the cast.
        if (serviceStar == 0) {
            ToastUtils.showTopToast(this, "请给医院服务评分！");
        } else if (timeStar ==0) {
            ToastUtils.showTopToast(this,

                    "请给候诊时间评分！");
        }else if (attitudeStar ==0) {
            ToastUtils.showTopToast(this, "请给医生态度评分！");
        }else if (effectStar ==0){
            ToastUtils.showTopToast(this, "请给治疗效果评分！");
        } else {
            isValidate = true;
        }

        return isValidate;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    }

    /**
     * This initializer runs when the activity object is built, before onCreate, so the listener
     * exists when initRatings attaches it.
     */
    RatingBar.OnRatingBarChangeListener ratingListener = new AddOrderCommentActivity$1(this);

    /**
     * Package-private so AddOrderCommentActivity$1 can call it. Stars from 1 to
     * ratingOptions.length pick the text at index star-1; for example, 3 stars show
     * ratingOptions[2] with the labelemoji_02_120 icon on the right.
     */
    final void setAttitudeLabel(int star, TextView tview) {
        if (star > 0 && star <= ratingOptions.length) {
            tview.setText(ratingOptions[star-1]);
            // Only indices 0 to 4 set an icon; a longer options array would show the text for
            // higher stars but keep whatever icon was there.
            switch (star-1) {
                case 0:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_01),null);
                    break;
                case 1:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_02),null);
                    break;
                case 2:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_02_120),null);
                    break;
                case 3:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_03_146),null);
                    break;
                case 4:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_04),null);
                    break;
            }
        } else {
            // For 0 stars or an out-of-range count only the text is cleared, and the previous icon
            // stays on the label.
            tview.setText("");
        }
    }

    /**
     * Works like setAttitudeLabel with the same icons, but takes its text from the waiting-time
     * wording in timeOptions.
     */
    final void setTimeLabel(int star, TextView tview) {
        if (star > 0 && star <= timeOptions.length) {
            tview.setText(timeOptions[star - 1]);
            switch (star-1) {
                case 0:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_01),null);
                    break;
                case 1:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_02),null);
                    break;
                case 2:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_02_120),null);
                    break;
                case 3:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_03_146),null);
                    break;
                case 4:
                    tview.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.labelemoji_04),null);
                    break;
            }
        } else {
            tview.setText("");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed chooser results are ignored, which keeps the earlier diagnosis.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A successful result from code 100 must carry data with the "disease" and
                    // "diseaseId" extras; both overwrite the values taken from the medical record.
                    disease = data.getStringExtra("disease");
                    diseaseId = data.getStringExtra("diseaseId");
                    diseaseView.setText(disease);
                    break;
            }
        }
    }

}
