/*
 * Shows one medical report. onCreate reads the hospital, report and report-type ids from the
 * launching intent, in the form createIntent packs them, binds the views and starts
 * GetReportDetail, which fetches the report through the server stub. When the fetch succeeds,
 * onReportLoaded stores the result in reportInfo, sets the action bar title and calls showReport.
 * showReport fills the header texts, wires the buttons and places the report's detail rows in a
 * ReportDetailListFragment. The expand and collapse buttons slide the detail section through
 * toggleSection, and its animation listener finishes the visibility changes once the slide ends,
 * guided by the shared expanded flag.
 */
package com.talvetor.talriro.hospital.reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.InjectView;

public class ReportDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Ids read from the launching intent in onCreate; GetReportDetail passes all three to the
     * server stub.
     */
    String reportId;
    String reportType;
    String hospitalId;

    /**
     * Set only by onReportLoaded and null until the fetch succeeds; showReport and the medical
     * button's listener both read it.
     */
    ReportDetailInfoEntity reportInfo;

    private TextView nameView, genderView, ageView,
        sendDateView, sendDateTitleView, projectNameView, projectNameTitleView;
    TextView resultView;

    LinearLayout detailLayout, collapsedLayout;
    private RelativeLayout headerLayout;
    ImageView expandButton, collapseButton, arrowView;

    /**
     * Vertical distance the detail section slides, recomputed on every toggle.
     */
    private int collapseOffset;
    /**
     * Written by toggleSection before the animation starts and read by the animation listener, so
     * each callback acts on the value held at the moment it runs.
     */
    boolean expanded = false;

    private RelativeLayout actionLayout;

    @InjectView(R.id.medical_button)
    private Button medicalButton;

    @Inject
    private ITalriroServerStub stub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detail);

        hospitalId = getIntent().getStringExtra("hospitalId");
        reportId = getIntent().getStringExtra("reportId");
        reportType = getIntent().getStringExtra("reportType");
        bindViews();

        // The fetch starts after bindViews, so every view is already bound when showReport runs on
        // the result.
        new GetReportDetail(this, this).execute();
    }

    /**
     * Must run only after reportInfo is set, since it dereferences reportInfo and its fields
     * directly. Each text is a fixed label followed by the matching report field; the sampling
     * date and report name are written twice, once into the detail views and once into the title
     * views.
     */
    final void showReport() {
        nameView.setText("姓名：" + this.reportInfo.userName);
        genderView.setText("性别：" + this.reportInfo.sex);
        ageView.setText("年龄：" + this.reportInfo.age);
        resultView.setText("检查结果：" + this.reportInfo.diagnosis);
        sendDateView.setText("送检日期：" + this.reportInfo.samplingTime);
        projectNameView.setText("项目名称：" + this.reportInfo.reportName);

        sendDateTitleView.setText("送检日期：" + this.reportInfo.samplingTime);
        projectNameTitleView.setText("项目名称：" + this.reportInfo.reportName);

        expandButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);

        medicalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReportDetailActivity.this.reportInfo != null) {
                    // Passes patientId and reportId from this activity's own intent rather than
                    // from reportInfo, plus a type of 1; the null check makes the tap do nothing
                    // while no report is loaded.
                    startActivity(new Intent(ReportDetailActivity.this, ChoseMedical.class)
                            .putExtra("patientId", getIntent().getStringExtra("patientId"))
                            .putExtra("reportId", getIntent().getStringExtra("reportId"))
                            .putExtra("type", 1));
                }
            }
        });

        // The fragment receives the details list directly; commitAllowingStateLoss lets the swap
        // go through even when the result arrives after the activity's state was saved, where a
        // plain commit would throw.
        ReportDetailListFragment fragment = ReportDetailListFragment.newInstance(this.reportInfo.details);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.report_list_fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void bindViews() {
        nameView = (TextView)findViewById(R.id.patient_name);
        genderView = (TextView)findViewById(R.id.patient_gender);
        ageView = (TextView)findViewById(R.id.patient_age);
        resultView = (TextView)findViewById(R.id.report_result);
        sendDateView = (TextView)findViewById(R.id.send_date);
        sendDateTitleView =  (TextView)findViewById(R.id.send_date_title);
        projectNameView = (TextView)findViewById(R.id.project_name);
        projectNameTitleView = (TextView)findViewById(R.id.project_name_title);
        detailLayout = (LinearLayout)findViewById(R.id.detail_layout);
        collapsedLayout = (LinearLayout)findViewById(R.id.collapsed_layout);
        expandButton = (ImageView)findViewById(R.id.expand_btn);
        collapseButton = (ImageView)findViewById(R.id.collapse_btn);
        arrowView = (ImageView)findViewById(R.id.arrow_expand);
        headerLayout = (RelativeLayout)findViewById(R.id.report_header);
        actionLayout = (RelativeLayout) findViewById(R.id.action_layout);
        // When the launching intent carries 1001 under this key, the action area is removed from
        // layout; if the extra is absent, the default 0 keeps it shown.
        if(1001 ==  getIntent().getIntExtra("isFromCaseHistroyDetail", 0)){
        	actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The bar's back closes the screen; the expand and collapse buttons reach toggleSection.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.actionbar_home_btn:
            finish();
            break;
        default:
            toggleSection(view);
            break;
        }
    }

    private void toggleSection(View operand) {
        // The slide distance is the detail section's height minus the expand button's height; for
        // example, 300 px minus 40 px gives 260 px. It is measured on every tap, so later layout
        // changes are picked up.
        collapseOffset = detailLayout.getHeight() - expandButton.getHeight();

        Animation animation = null;
        int id = operand.getId();
        // Expanding shows the detail section at once and slides it from its place down by the
        // offset. Collapsing slides it back from the offset to zero and hides it only when the
        // animation ends. Any other view id leaves animation null, so the tap does nothing.
        if (id == R.id.expand_btn) {
            expanded = true;
            arrowView.setImageDrawable(getResources().getDrawable(R.drawable.cell_expand_arrow_up));
            detailLayout.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.GONE);
            animation = new TranslateAnimation(0, 0, 0, collapseOffset);
        } else if (id == R.id.collapse_btn) {
            expanded = false;
            collapsedLayout.setVisibility(View.GONE);
            animation = new TranslateAnimation(0, 0, collapseOffset, 0);
        }

        if (animation != null) {
            animation.setDuration(500);
            // setFillAfter keeps the detail section at the translated position after the 500 ms
            // slide instead of letting it snap back.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // When a collapse starts, the result text is cut to one line ending in an
                    // ellipsis; when an expand starts, it may wrap in full again.
                    if (!expanded) {
                        resultView.setSingleLine(true);
                        resultView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    } else {
                        resultView.setSingleLine(false);
                        resultView.setEllipsize(null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After an expand the collapse controls are revealed. After a collapse the
                    // detail section leaves the layout and the expand button returns, which
                    // completes the state change that toggleSection began.
                    if (expanded) {
                        collapsedLayout.setVisibility(View.VISIBLE);
                        collapseButton.setImageDrawable(getResources().getDrawable(R.drawable.cell_collapse_arrow_down));
                        arrowView.setImageDrawable(getResources().getDrawable(R.drawable.cell_collapse_arrow_down));
                    } else {
                        detailLayout.setVisibility(View.GONE);
                        expandButton.setVisibility(View.VISIBLE);
                        expandButton.setImageDrawable(getResources().getDrawable(R.drawable.cell_expand_arrow_up));
                    }
                }
            });
            detailLayout.startAnimation(animation);
        }
    }

    /**
     * Builds the intent onCreate expects. The patientId and isFromCaseHistroyDetail extras read
     * elsewhere in this activity are not added here, so their defaults apply unless the caller
     * adds them to the returned intent.
     */
    public static Intent createIntent(String hospitalId, String reportId, String reportType, Context ctx) {
        Intent intent = new Intent(ctx, ReportDetailActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("hospitalId", hospitalId);
        intent.putExtra("reportType", reportType);
        return intent;
    }

    /**
     * call fetches the report through the stub using the activity's three ids, and onSuccess casts
     * the result and hands it to onReportLoaded.
     */
    class GetReportDetail extends ProgressRoboAsyncTask<Object> {

        final ReportDetailActivity activity;

        @Inject
        private ITalriroServerStub stub;

        protected GetReportDetail(ReportDetailActivity activity, Activity ctx) {
            super(ctx);
            this.activity = activity;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchReportDetail();
        }

        @Override
        protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException {
            onReportLoaded((ReportDetailInfoEntity)obj);
        }

        public ReportDetailInfoEntity fetchReportDetail() throws OperationFailedException, IOException, JSONException {
            return stub.getReportDetail(this.activity.reportId, this.activity.reportType, this.activity.hospitalId);
        }

        /**
         * super.onSuccess runs first. reportInfo is then set before the action bar title and
         * showReport read it; reordering these steps would dereference a null reportInfo.
         */
        protected void onReportLoaded(ReportDetailInfoEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            this.activity.reportInfo = result;
            ActionBarUtils.setupActionBarWithIconId(activity, activity.getActionBar(), null,
                    R.drawable.report_details, activity.reportInfo.reportName);
            this.activity.showReport();
        }

        @Override
        protected void onException(Exception ex) {
            super.onException(ex);
        }
    }

}
