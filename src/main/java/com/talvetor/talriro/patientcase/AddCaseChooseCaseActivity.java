/*
 * Lets the user pick one of a patient's cases from a paged list and attach the report named in the
 * launching intent to it. A tap on save reads the chosen entity from the list fragment and starts
 * a check task. Its integer answer either starts the matching save task, shows a toast, or asks
 * whether to save the report into this case as well, and a finished save ends in a dialog that
 * closes the screen. reportMode picks which of two parallel check/save task pairs runs, and all of
 * them use the activity's injected stub.
 */
package com.talvetor.talriro.patientcase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DiseaseSituationEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Screen for attaching a report to an existing case; reportMode 1 goes through the
 * checkBeforeSaveReport/saveReport pair and reportMode 0 through checkBeforeSaveCheckupReport/saveCheckupReport.
 */
@ContentView(R.layout.patientcase_add_activity_choosecase)
public class AddCaseChooseCaseActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Shared by all four inner tasks, which make every server call this screen needs.
     */
    @Inject
    ITalriroServerStub mStub;
    @InjectView(R.id.save)
    private Button saveButton;

    /**
     * Created in initIntentData, and the only source of the selected case when save is tapped.
     */
    private AddCaseChooseCaseListFragment listFragment;
    long patientId;
    private String patientName;
    private String hospitalId;

    /**
     * Read from the intent; only 0 and 1 start a task on save, so any other value makes save do
     * nothing once a case is selected.
     */
    int reportMode ;
    /**
     * The report being attached; the exists dialog reads this field directly, while the first
     * check receives it as a constructor argument.
     */
    long reportId;

    private String encodeReportId;
    private String encodePatientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntentData sets saveButton's listener, so it relies on super.onCreate having set the
        // content view and injected that button first.
        initActionBar();
        initIntentData();
    }

    /***
     * 0 为体检报告 1为化验报告
     */
    private void initIntentData() {
        // All ids arrive as string extras; parseInt and parseLong throw NumberFormatException if
        // reportMode, reportId or patientId is absent or not numeric, so the screen cannot start
        // without them.
        reportMode = Integer.parseInt(getIntent().getStringExtra("reportMode"));
        reportId = Long.parseLong(getIntent().getStringExtra("reportId"));
        encodeReportId = getIntent().getStringExtra("encodeReportId");
        encodePatientId = getIntent().getStringExtra("encodePatientId");
        patientId = Long.parseLong(getIntent().getStringExtra("patientId"));
        patientName = getIntent().getStringExtra("patientName");
        hospitalId = getIntent().getStringExtra("hospitalId");
        saveButton.setOnClickListener(this);
        // The fragment gets patientId and patientName through its arguments and loads that
        // patient's cases itself.
        listFragment = AddCaseChooseCaseListFragment.newInstance(patientId,
                patientName);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();
    }


    private void initActionBar() {
        ActionBarUtils.setupActionBarWithButtons(
                this,
                getActionBar(),
                null,
                getResources().getDrawable(R.drawable.gh_arrow_right),
                "选择病历",
                "添加",
                null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_next_step:
                // Hands the choice to AddCaseActivity, passing the patient id as text along with
                // the report mode, hospital id and report id.
                startActivity(AddCaseActivity.createIntent(AddCaseChooseCaseActivity.this,"" + patientId,patientName,true,reportMode,hospitalId,reportId));
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.save:
                // Null until the user taps a row in the fragment; in that case the toast ends the
                // click without any server call.
                DiseaseSituationEntity entity = listFragment.getSelectedEntity();

                if (entity == null) {
                    ToastUtils.showTopToast(AddCaseChooseCaseActivity.this, "请选择病历！");
                    break;
                } else {
                    // The entity's diagnosis string is parsed as the situation id and its dietNote
                    // string as the patient id; both must be numeric, or parseLong throws on the
                    // click.
                    if (reportMode == 1)
                        new checkBefore_saveReportTask(AddCaseChooseCaseActivity.this,
                            Long.parseLong(entity.getDiagnosis()), reportId,
                            Long.parseLong(entity.getDietNote())).execute();
                    else if (reportMode == 0)
                        new checkBefore_saveCheckupReportTask(AddCaseChooseCaseActivity.this,
                                Long.parseLong(entity.getDiagnosis()), reportId,
                                Long.parseLong(entity.getDietNote())).execute();
                }
                break;

        }
    }

    /**
     * setCancelable(false) keeps the back key from dismissing the dialog without a choice, and
     * both buttons finish this activity; the argument is the situation id as text, handed on to
     * the detail screen.
     */
    private void showSaveSuccessDialog(final String encodedReportId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("保存成功");
        builder.setMessage("您可以选择以下操作");
        builder.setCancelable(false);
        builder.setPositiveButton("查看病历详情", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                 Intent intent = DiseaseCaseDetailActivity
                            .createIntentFromChooseCase(AddCaseChooseCaseActivity.this, encodedReportId, true);
                startActivity(intent);
                dialog.dismiss();
                AddCaseChooseCaseActivity.this.finish();
            }
        });
        builder.setNegativeButton("继续查看报告单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AddCaseChooseCaseActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * situationId is the case chosen in the list; the report saved into it is the field reportId,
     * reached as AddCaseChooseCaseActivity.this.reportId.
     */
    private void showReportExistsDialog(final long situationId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("报告单已存在");
        builder.setMessage("已在其他病历中，是否更新保存");
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
             // The first check took the patient id from the entity's dietNote, but this save uses
             // the activity's patientId, read from the intent.
             if(reportMode==1)
                 new saveReportTask(AddCaseChooseCaseActivity.this,
                         situationId,
                         AddCaseChooseCaseActivity.this.reportId,
                         patientId).execute();
             else if(reportMode==0)
                 new saveCheckupReportTask(AddCaseChooseCaseActivity.this,
                            situationId,
                         AddCaseChooseCaseActivity.this.reportId,
                         patientId).execute();

                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog: no save task starts, and the screen stays open for
        // another choice.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks the server whether the report can go into the chosen case. Its fields hold the ids
     * given at construction and, inside this class, shadow the activity's reportId and patientId.
     */
    private class checkBefore_saveReportTask extends ProgressRoboAsyncTask<Object> {
        private long situationId;
        private long reportId;
        private long patientId;

        public checkBefore_saveReportTask(Context context, long situationId, long reportId,
                                          long patientId){
            super(context);
            this.situationId = situationId;
            this.reportId = reportId;
            this.patientId = patientId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return checkExists();
        }

        @Override
        protected void onSuccess(Object result) throws NameNotFoundException, OperationFailedException {
            // call returns an Integer, so this cast holds as long as checkBeforeSaveReport keeps that
            // return type.
            onCheckResult((Integer)result);
        }

        public Integer checkExists() throws OperationFailedException, IOException, JSONException {
            return mStub.checkBeforeSaveReport(situationId, reportId, patientId);
        }

        /**
         * Handles the server's code. 0 saves at once. 1 means the report is already in this case,
         * so only a toast appears. 2 means the report is in another case, so the user is asked.
         * Any other code does nothing beyond the base success handling.
         */
        protected void onCheckResult(Integer result) throws NameNotFoundException, OperationFailedException {
            // Runs the base class's success handling before any follow-up task or dialog starts.
            super.onSuccess(result);
            if(result == 0) {
                //没有已经存在的，保存即可
                new saveReportTask(AddCaseChooseCaseActivity.this,
                        situationId, reportId, patientId)
                        .execute();
            } else if(result == 1){
                ToastUtils.showTopToast(AddCaseChooseCaseActivity.this, "已保存过，请勿重复保存！");
                return;
            } else if(result == 2){
                //报告单已存在，弹出选择框
                showReportExistsDialog(situationId);
                return;
            }
        }
    }

    /**
     * Saves the report into the chosen case, then shows the success dialog.
     */
    private class saveReportTask extends ProgressRoboAsyncTask<Object> {
        private long situationId;
        private long reportId;
        private long patientId;

        public saveReportTask(Context context, long situationId, long reportId,
                              long patientId){
            super(context);
            this.situationId = situationId;
            this.reportId = reportId;
            this.patientId = patientId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return save();
        }

        @Override
        protected void onSuccess(Object result) throws NameNotFoundException, OperationFailedException {
            onSaved((Boolean)result);
        }

        public Boolean save() throws OperationFailedException, IOException, JSONException {
            return mStub.saveReport(situationId, reportId, patientId);
        }

        /**
         * The returned Boolean is not inspected, so the success dialog appears for any result that
         * reaches onSuccess. It receives the situation id as text; for example, 42 becomes "42".
         */
        protected void onSaved(Boolean result) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            showSaveSuccessDialog(situationId + "");
        }
    }
    /**
     * Same flow as checkBefore_saveReportTask, but it asks the checkup-report endpoint, and code 0
     * starts saveCheckupReportTask.
     */
    private class checkBefore_saveCheckupReportTask extends ProgressRoboAsyncTask<Object> {
        private long situationId;
        private long reportId;
        private long patientId;

        public checkBefore_saveCheckupReportTask(Context context, long situationId, long reportId,
                                          long patientId){
            super(context);
            this.situationId = situationId;
            this.reportId = reportId;
            this.patientId = patientId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return checkExists();
        }

        @Override
        protected void onSuccess(Object result) throws NameNotFoundException, OperationFailedException {
            onCheckResult((Integer)result);
        }

        public Integer checkExists() throws OperationFailedException, IOException, JSONException {
            return mStub.checkBeforeSaveCheckupReport(situationId, reportId, patientId);
        }

        /**
         * Codes mean the same here. On code 2, showReportExistsDialog again picks the checkup save
         * by reportMode.
         */
        protected void onCheckResult(Integer result) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            if(result == 0) {
                //没有已经存在的，保存即可
                new saveCheckupReportTask(AddCaseChooseCaseActivity.this,
                        situationId, reportId, patientId)
                        .execute();
            } else if(result == 1){
                ToastUtils.showTopToast(AddCaseChooseCaseActivity.this, "已保存过，请勿重复保存！");
                return;
            } else if(result == 2){
                //报告单已存在，弹出选择框
                showReportExistsDialog(situationId);
                return;
            }
        }
    }

    /**
     * Checkup counterpart of saveReportTask, ending in the same success dialog.
     */
    private class saveCheckupReportTask extends ProgressRoboAsyncTask<Object> {
        private long situationId;
        private long reportId;
        private long patientId;

        public saveCheckupReportTask(Context context, long situationId, long reportId,
                              long patientId){
            super(context);
            this.situationId = situationId;
            this.reportId = reportId;
            this.patientId = patientId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return saveCheckup();
        }

        @Override
        protected void onSuccess(Object result) throws NameNotFoundException, OperationFailedException {
            onSaved((Boolean)result);
        }

        public Boolean saveCheckup() throws OperationFailedException, IOException, JSONException {
            return mStub.saveCheckupReport(situationId, reportId, patientId);
        }

        protected void onSaved(Boolean result) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            showSaveSuccessDialog(situationId + "");
        }
    }
}
