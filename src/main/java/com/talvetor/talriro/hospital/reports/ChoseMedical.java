/*
 * Lets the user pick one of a patient's cases and attach either a report or a recipe to it,
 * depending on the integer type extra. Each resume runs getCaseHosptal, which fetches the cases
 * through the injected stub and rebuilds the list adapter. The fetched result is also kept in
 * cases, so a tapped row position can be mapped back to its entity. A tap starts reportToDossier
 * for type 1 or recipeToDossier for type 2. Either task shows a toast and closes the screen once
 * its server call succeeds.
 */
package com.talvetor.talriro.hospital.reports;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.DiseaseSituationEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.patientcase.AddCaseActivity;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择一份病历，把报告单或处方保存到该病历中
 */
@ContentView(R.layout.chose_medical)
public class ChoseMedical extends BaseActivity implements OnClickListener {
    /**
     * Rows are filled by a ChoseMedicalListAdapter built from the same result stored in cases, so
     * a row position indexes cases.getList() directly.
     */
    @InjectView(R.id.case_list)
    NoScrollListView caseList;
    @Inject
    ITalriroServerStub stub;

    @InjectView(R.id.add_case)
    private RelativeLayout addCaseButton;

    String patientId;
    String reportId;
    String recipeId;
    /**
     * Selects the flow: 1 saves the report named by reportId and 2 saves the recipe named by
     * recipeId. It defaults to -1 when the extra is absent, and any other value makes taps do
     * nothing.
     */
    int type;

    /**
     * Null until the first load succeeds; taps that arrive earlier are ignored by the null check
     * in the click listener.
     */
    ResultListEntity<DiseaseSituationEntity> cases;
    ChoseMedicalListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.top_bar_back, "请选择一份病历");
        patientId = getIntent().getStringExtra("patientId");
        type = getIntent().getIntExtra("type", -1);

        // Only the id for the active type is read, so the other id stays null for the life of the
        // activity.
        if (type == 1) {
            reportId = getIntent().getStringExtra("reportId");
        }
        if (type == 2) {
            recipeId = getIntent().getStringExtra("recipeId");
        }

        addCaseButton.setOnClickListener(this);
        caseList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The chosen case's getDiagnosis() value becomes the dossierId handed to the save
                // task.
                if (cases != null && type == 1) {
                    new reportToDossier(ChoseMedical.this, cases.getList().get(pos).getDiagnosis()).execute();
                }
                if (cases != null && type == 2) {
                    new recipeToDossier(ChoseMedical.this, cases.getList().get(pos).getDiagnosis()).execute();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on create, so the list is fetched again when the user
        // comes back from the add-case screen.
        new getCaseHosptal(this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_case:
                // The patient id from the intent is forwarded, so the add-case screen works on the
                // same patient.
                startActivity(AddCaseActivity.createIntent(this, patientId));
                break;

            case R.id.actionbar_home_btn:
                ChoseMedical.this.finish();
                break;
        }
    }

    private class getCaseHosptal extends ProgressRoboAsyncTask {
        protected getCaseHosptal(Activity context) {
            super(context);
        }

        @Override
        public Object call() throws  OperationFailedException, IOException, JSONException {
            return loadCases();
        }

        public ResultListEntity<DiseaseSituationEntity> loadCases()
                throws  OperationFailedException, IOException, JSONException {

            // Passes the patient id, two null arguments and the values 1 and 100; only what the
            // stub returns for these is shown.
            return stub.getDiseaseSituations(patientId, null, null, 1, 100);
        }

        @Override
        protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,  OperationFailedException {
            showCases((ResultListEntity<DiseaseSituationEntity>) t);
        }

        protected void showCases(ResultListEntity<DiseaseSituationEntity> result) throws PackageManager.NameNotFoundException,OperationFailedException {
            // The base success handling runs before the list is swapped in. Each load replaces
            // both cases and adapter rather than updating them in place.
            super.onSuccess(result);
            cases = result;
            adapter = new ChoseMedicalListAdapter(result, ChoseMedical.this);
            caseList.setAdapter(adapter);
        }

        @Override
        protected void onException(Exception e) {
            // A failed load closes the screen, since without cases no row could be chosen.
            super.onException(e);
            ChoseMedical.this.finish();
        }

    }

    /**
     * Sends reportId together with patientId and the chosen dossier id. The returned string is not
     * inspected beyond the cast in onSuccess.
     */
    private class reportToDossier extends ProgressRoboAsyncTask {

        private String dossierId;

        protected reportToDossier(Activity context, String dossierId) {
            super(context);
            this.dossierId = dossierId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return saveReport();
        }

        public String saveReport() throws OperationFailedException, IOException, JSONException {
            return stub.saveReportWithStringIds(patientId, reportId, dossierId);
        }

        @Override
        protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
            onSaved((String) t);
        }

        /**
         * Finishing here returns the user to the previous screen, so one successful save ends the
         * selection.
         */
        protected void onSaved(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            ToastUtils.showTopToast(ChoseMedical.this, "保存成功");
            ChoseMedical.this.finish();
        }

    }

    /**
     * Works like reportToDossier but sends recipeId through saveRecipe, then also shows a toast
     * and closes the screen on success.
     */
    private class recipeToDossier extends ProgressRoboAsyncTask {

        private String dossierId;

        protected recipeToDossier(Activity context, String dossierId) {
            super(context);
            this.dossierId = dossierId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return saveRecipe();
        }

        public String saveRecipe() throws OperationFailedException, IOException, JSONException {
            return stub.saveRecipe(patientId, recipeId, dossierId);
        }

        @Override
        protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
            onSaved((String) t);
        }

        protected void onSaved(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            ToastUtils.showTopToast(ChoseMedical.this, "保存成功");
            ChoseMedical.this.finish();
        }

    }
}
