/*
 * Shows one medical record (dossier) fetched from the server and sends edits to separate editor
 * screens. onCreate binds the row clicks and starts GetDiseaseCaseDetailTask, which stores the
 * result in detail and calls bindDetail to fill the clinic, main complaint, completed record and
 * report list sections. Each editable row opens its editor through startActivityForResult, but
 * only when a dossier ID was passed in. An editor that returns RESULT_OK sets dataChanged and
 * triggers a full reload. The back key and the home button both go through finishWithResult, so
 * the caller learns whether anything changed.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.view.PhotoShowView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.disease_case_detail_activity)
public class DiseaseCaseDetailActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    public static Intent createIntent(Context context, String dossierId) {
        Intent intent = new Intent(context, DiseaseCaseDetailActivity.class);
        intent.putExtra(KEY_DOSSIER_ID, dossierId);
        return intent;
    }

    private static final String KEY_DOSSIER_ID = "DiseaseCaseDetailActivity.dossierId";

    /**
     * Request codes for the five editors; onActivityResult does not tell them apart, so a
     * RESULT_OK from any editor causes the same reload.
     */
    private static final int DISEASE_CASE_SUBMIT_SITUATION_REQUEST = 11;
    private static final int DISEASE_CASE_MODIFY_DIAGNOSE_REQUEST = 12;
    private static final int DISEASE_CASE_MODIFY_ENJOIN_REQUEST = 13;
    private static final int DISEASE_CASE_MODIFY_REPORT_REQUEST = 14;
    private static final int DISEASE_CASE_MODIFY_RECIPE_REQUEST = 15;

    /**
     * Optional, so the screen opens without the extra; it is then null, the detail request is made
     * with a null ID and the edit rows do nothing.
     */
    @InjectExtra(value = KEY_DOSSIER_ID, optional = true)
    private String dossierId;

    @InjectView(R.id.disease_case_clinic_date)
    private TextView clinicDateText;
    @InjectView(R.id.disease_case_dept_name)
    private TextView deptNameText;
    @InjectView(R.id.disease_case_doctor_name)
    private TextView doctorNameText;
    @InjectView(R.id.disease_case_doctor_name_label)
    private TextView doctorNameLabel;
    @InjectView(R.id.disease_case_hospital_name)
    private TextView hospitalNameText;
    @InjectView(R.id.disease_case_visit_type)
    private TextView visitTypeText;

    /**
     * Set INVISIBLE (space kept, nothing drawn) when the symptom text or the main suit section is
     * visible, and GONE when both are hidden.
     */
    @InjectView(R.id.disease_case_symptom_divider)
    private TextView divider;
    @InjectView(R.id.disease_case_situation)
    private View situationRow;
    @InjectView(R.id.disease_case_symptom_disease)
    private TextView mainSuitDiseaseText;
    @InjectView(R.id.disease_case_symptom_photo_section)
    private View mainSuitSection;
    @InjectView(R.id.disease_case_symptom_suit_symptom)
    private TextView mainSuitSymptomText;
    @InjectView(R.id.disease_case_symptom_photo_container)
    private FrameLayout mainSuitPhotoContainer;

    @InjectView(R.id.disease_case_symptom_section)
    private View symptomSection;
    @InjectView(R.id.disease_case_symptom_symptoms)
    private TextView symptomText;

    @InjectView(R.id.disease_case_diagnose)
    private View diagnoseRow;
    @InjectView(R.id.disease_case_diagnose_text)
    private TextView diagnoseText;
    @InjectView(R.id.disease_case_enjoin)
    private View enjoinRow;
    @InjectView(R.id.disease_case_enjoin_text)
    private TextView enjoinText;
    @InjectView(R.id.disease_case_enjoin_photo_container)
    private FrameLayout enjoinPhotoContainer;
    @InjectView(R.id.disease_case_report_list_container)
    private LinearLayout reportListContainer;

    @InjectView(R.id.disease_case_report)
    private View reportRow;
    // width anchor
    @InjectView(R.id.disease_case_enjoin_section)
    private View photoWidthAnchor;
    @InjectView(R.id.disease_case_report_text)
    private TextView reportDescText;
    @InjectView(R.id.disease_case_report_photo_container)
    private FrameLayout reportPhotoContainer;
    @InjectView(R.id.disease_case_recipe)
    private View recipeRow;
    @InjectView(R.id.disease_case_recipe_text)
    private TextView recipeDescText;
    @InjectView(R.id.disease_case_recipe_photo_container)
    private FrameLayout recipePhotoContainer;
    // width anchor
    @InjectView(R.id.disease_case_recipe_section)
    private View recipeAnchorView;

    /**
     * Copied from the clinic section in bindDetail and read by report row click listeners when
     * they build the report URL; it stays null until the first load binds.
     */
    String encodedPatientId;
    /**
     * Written by GetDiseaseCaseDetailTask just before it calls bindDetail and null until then,
     * which is why the open methods wrap their reads of it in try blocks.
     */
    DiseaseCaseDetailEntity detail;
    /**
     * Set when an editor returns RESULT_OK, so finishWithResult reports RESULT_OK to the caller.
     */
    private boolean dataChanged;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        bindOnClickListener();
        // Loading starts after the listeners are bound, so a row tapped before the result arrives
        // opens its editor with null values taken from detail.
        loadDetailInfo();
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        Drawable rightIcon = getResources().getDrawable(R.drawable.citem_arrow_right);
        // The title is the Chinese for "medical record details".
        ActionBarUtils.setupActionBar(this, getActionBar(), null, rightIcon, "病历详情");

    }

    /**
     * All five editable rows share this activity's onClick, which dispatches on view ID.
     */
    private void bindOnClickListener() {
        situationRow.setOnClickListener(this);
        diagnoseRow.setOnClickListener(this);
        enjoinRow.setOnClickListener(this);
        reportRow.setOnClickListener(this);
        recipeRow.setOnClickListener(this);
    }

    /**
     * Rebuilds every section from detail and runs after each successful load, so each branch sets
     * both content and visibility rather than relying on the layout's initial state. A null detail
     * is replaced with empty sub-entities, so the screen shows blank sections; the new main suit
     * entity already has an empty symptom list, and its null perfect report list counts as empty.
     */
    final void bindDetail() {
        if (detail == null) {
            detail = new DiseaseCaseDetailEntity();
            detail.clinic = new DiseaseCaseDetailEntity$CaseClinicEntity();
            detail.feedback = new DiseaseCaseDetailEntity$CaseFeedbackEntity();
            detail.mainSuit = new DiseaseCaseDetailEntity$CaseMainSuitEntity();
            detail.perfect = new DiseaseCaseDetailEntity$CasePerfectEntity();
        }
        // clinic section
        if (detail.clinic != null) {
            encodedPatientId = detail.clinic.encodePatientId;
            clinicDateText.setText(detail.clinic.clinicDate);
            deptNameText.setText(detail.clinic.hospDeptName);
            // An empty doctor name hides only the label, while a non-empty name is written and the
            // label is shown.
            if (TextUtils.isEmpty(detail.clinic.doctorName)) {
                doctorNameLabel.setVisibility(View.GONE);
            } else {
                doctorNameText.setText(detail.clinic.doctorName);
                doctorNameLabel.setVisibility(View.VISIBLE);
            }
            hospitalNameText.setText(detail.clinic.hospitalName);
            // 0 shows "first visit" and 1 shows "return visit"; any other value leaves the text
            // from the layout or the previous bind, and parseJson turns a missing value into 0.
            if (detail.clinic.isFirstVisit == 0) {
                visitTypeText.setText("初诊");
            } else if (detail.clinic.isFirstVisit == 1) {
                visitTypeText.setText("复诊");
            }
        }
        // main suit section
        if (detail.mainSuit != null) {
            String diseaseName = detail.mainSuit.diseaseName;
            mainSuitDiseaseText.setText(diseaseName);
            ArrayList<SymptomEntity> symptomList = detail.mainSuit.symptomList;
            int len = symptomList.size();
            // 症状
            if (StringUtils.isEmpty(detail.mainSuit.symptom) && len < 1) {
                symptomSection.setVisibility(View.GONE);
            } else {
                symptomSection.setVisibility(View.VISIBLE);
            }

            // Joins symptom names with the Chinese enumeration comma and skips it after the last
            // item, so "fever", "cough" and "headache" give "fever、cough、headache".
            StringBuffer symptomsBuffer = new StringBuffer();
            for (int i = 0; i < len; i++) {
                symptomsBuffer.append(symptomList.get(i).getName());
                if (i + 1 < len) {
                    symptomsBuffer.append("、");
                }
            }
            // An empty join hides this text even while the section stays visible for the free-text
            // symptom.
            if (TextUtils.isEmpty(symptomsBuffer.toString())) {
                symptomText.setVisibility(View.GONE);
            } else {
                symptomText.setVisibility(View.VISIBLE);
                symptomText.setText(symptomsBuffer.toString());
            }

            // Starts hidden and is made visible by the free-text symptom or by a non-empty photo
            // list below, so it shows when at least one of the two has content.
            mainSuitSection.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(detail.mainSuit.symptom)) {
                mainSuitSection.setVisibility(View.VISIBLE);
                mainSuitSymptomText.setVisibility(View.VISIBLE);
                mainSuitSymptomText.setText(detail.mainSuit.symptom);
            } else {
                mainSuitSymptomText.setVisibility(View.GONE);
            }
            // Parses the stored picture string into image entries; an empty result hides the photo
            // container below.
            ArrayList<String> mainSuitPhotos = (ArrayList<String>) UploadImageFormat.parseImageList(
                    detail.mainSuit.mainSuitPic);

            if (mainSuitPhotos.size() > 0) {
                mainSuitSection.setVisibility(View.VISIBLE);
                mainSuitPhotoContainer.setVisibility(View.VISIBLE);
                // Old thumbnails are removed before the new PhotoShowView is added, so a reload
                // does not stack a second gallery.
                mainSuitPhotoContainer.removeAllViews();
                // The gallery width is the measured width of the anchor view, and getWidth is 0
                // until that view has been laid out.
                int width = photoWidthAnchor.getWidth();
                int height = (int) getResources().getDimension(
                        R.dimen.activity_verification_code_photo_height);
                int availableWidth = (int) getResources().getDimension(
                        R.dimen.hezhen_situation_submit_photo_width);

                PhotoShowView photoShowView = new PhotoShowView(this, mainSuitPhotos, width,
                        height, availableWidth);
                mainSuitPhotoContainer.addView(photoShowView);
            } else {
                mainSuitPhotoContainer.removeAllViews();
                mainSuitPhotoContainer.setVisibility(View.GONE);
            }
        } else {
            mainSuitDiseaseText.setText("");
            mainSuitSection.setVisibility(View.GONE);
        }
        if (symptomText.getVisibility() == View.GONE && mainSuitSection.getVisibility() == View.GONE) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.INVISIBLE);
        }
        // perfect section
        if (detail.perfect != null) {
            // Fills the diagnosis, advice and report text, then builds the report and recipe
            // galleries the same way as the main suit photos.
            diagnoseText.setText(detail.perfect.diagnose);
            enjoinText.setText(detail.perfect.enjoin);
            reportDescText.setText(detail.perfect.reportDesc);

            ArrayList<String> reportPhotos = (ArrayList<String>) UploadImageFormat.parseImageList(
                    detail.perfect.reportPic);
            if (reportPhotos.size() > 0) {
                reportPhotoContainer.setVisibility(View.VISIBLE);
                reportPhotoContainer.removeAllViews();
                // Report photos are sized against the same anchor as the main suit photos, while
                // recipe photos below use their own anchor.
                int width = photoWidthAnchor.getWidth();
                int height = (int) getResources().getDimension(
                        R.dimen.activity_verification_code_photo_height);
                int availableWidth = (int) getResources().getDimension(
                        R.dimen.hezhen_situation_submit_photo_width);
                PhotoShowView photoShowView = new PhotoShowView(this, reportPhotos, width, height,
                        availableWidth);
                reportPhotoContainer.addView(photoShowView);
            } else {
                reportPhotoContainer.removeAllViews();
                reportPhotoContainer.setVisibility(View.GONE);
            }
            recipeDescText.setText(detail.perfect.recipeDesc);

            ArrayList<String> recipePhotos = (ArrayList<String>) UploadImageFormat.parseImageList(
                    detail.perfect.recipePic);
            if (recipePhotos.size() > 0) {
                recipePhotoContainer.setVisibility(View.VISIBLE);
                recipePhotoContainer.removeAllViews();
                int width = recipeAnchorView.getWidth();
                int height = (int) getResources().getDimension(
                        R.dimen.activity_verification_code_photo_height);
                int availableWidth = (int) getResources().getDimension(
                        R.dimen.hezhen_situation_submit_photo_width);

                PhotoShowView photoShowView = new PhotoShowView(this, recipePhotos, width, height,
                        availableWidth);
                recipePhotoContainer.addView(photoShowView);
            } else {
                recipePhotoContainer.removeAllViews();
                recipePhotoContainer.setVisibility(View.GONE);
            }
        } else {
            // Without a completed record section, every text is cleared and the enjoin, report and
            // recipe photo containers are hidden; this is the only place the enjoin photo
            // container is touched.
            diagnoseText.setText("");
            enjoinText.setText("");
            enjoinPhotoContainer.setVisibility(View.GONE);

            reportDescText.setText("");
            reportPhotoContainer.setVisibility(View.GONE);
            recipeDescText.setText("");
            recipePhotoContainer.setVisibility(View.GONE);
        }
        // A null perfect or a null reportList is treated as an empty report list.
        int lenth = detail.perfect != null && detail.perfect.reportList != null
                ? detail.perfect.reportList.size() : 0;
        // Rows are cleared before appending, so each reload shows the report list once.
        reportListContainer.removeAllViews();
        for (int i = 0; i < lenth; i++) {
            DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity report = detail.perfect.reportList.get(i);
            // Inflated without a parent, so layout_ attributes on the row's root element are not
            // applied.
            View view = LayoutInflater.from(this).inflate(R.layout.report_list_item, null);

            TextView reportName = (TextView) view.findViewById(R.id.disease_case_report_name);
            TextView reportTime = (TextView) view.findViewById(R.id.disease_case_report_time);
            reportName.setText(report.reportName);
            reportTime.setText(report.reportTime);
            reportListContainer.addView(view);
            // Each row gets its own listener holding that row's report, which it uses on click to
            // build the report detail URL.
            view.setOnClickListener(new DiseaseCaseDetailActivity$1(this, report));
        }
    }

    @Override
    public void onClick(View v) {
        // The home button ID lets the action bar button finish the same way as the back key.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finishWithResult();
                break;
            case R.id.disease_case_situation:
                // Edit rows do nothing without a dossier ID, because each editor is opened for
                // that ID.
                if (dossierId != null)
                    openSituationSubmit();
                break;
            case R.id.disease_case_diagnose:
                if (dossierId != null)
                    openDiagnoseModify();
                break;
            case R.id.disease_case_enjoin:
                if (dossierId != null)
                    openEnjoinModify();
                break;
            case R.id.disease_case_report:
                if (dossierId != null)
                    openReportModify();
                break;
            case R.id.disease_case_recipe:
                if (dossierId != null)
                    openRecipeModify();
                break;
            default:
                break;
        }
    }

    /**
     * The catch turns a missing detail or clinic section (a NullPointerException) into a null
     * patient ID, and the editor opens anyway.
     */
    private void openSituationSubmit() {
        String patientId = null;
        try {
            patientId = detail.clinic.patientId;
        } catch (Exception ignored) {
        }
        Intent intent = DiseaseSituationSubmitActivity.createDossierIntent(this, dossierId,
                patientId);
        startActivityForResult(intent, DISEASE_CASE_SUBMIT_SITUATION_REQUEST);

    }

    /**
     * Passes the current diagnosis and the clinic's doctor ID to the diagnosis editor; each try
     * block falls back to null on its own, so a missing completed record section still leaves the
     * doctor and patient IDs.
     */
    private void openDiagnoseModify() {
        String dossierId = this.dossierId;
        String patientId = null;
        String diagnoseName = null;
        try {
            diagnoseName = detail.perfect.diagnose;
        } catch (Exception ignored) {
        }

        String doctorId = null;
        // doctorId is read first, so a null clinic leaves both doctorId and patientId null.
        try {
            doctorId = detail.clinic.doctorId;
            patientId = detail.clinic.patientId;

        } catch (Exception ignored) {
        }
        Intent intent = DiseaseCaseModifyDiagnoseActivity.createIntent(this, dossierId, patientId,
                diagnoseName, doctorId);

        startActivityForResult(intent, DISEASE_CASE_MODIFY_DIAGNOSE_REQUEST);
    }

    /**
     * Same pattern as the diagnosis editor, but it passes the doctor's advice text; the result
     * comes back under DISEASE_CASE_MODIFY_ENJOIN_REQUEST.
     */
    private void openEnjoinModify() {
        String patientId = null;
        String dossierId = this.dossierId;
        String enjoin = null;
        try {
            enjoin = detail.perfect.enjoin;
        } catch (Exception ignored) {
        }
        try {
            patientId = detail.clinic.patientId;
        } catch (Exception ignored) {
        }
        Intent intent = DiseaseCaseModifyEnjoinActivity.createIntent(this, dossierId, patientId,
                enjoin);
        startActivityForResult(intent, DISEASE_CASE_MODIFY_ENJOIN_REQUEST);
    }

    /**
     * Passes the report description and the raw, unparsed picture string, so the editor gets the
     * same format that bindDetail parses; a null completed record section leaves both null.
     */
    private void openReportModify() {
        String patientId = null;
        String dossierId = this.dossierId;
        String reportDesc = null;
        String reportPicStr = null;
        try {
            reportDesc = detail.perfect.reportDesc;
            reportPicStr = detail.perfect.reportPic;
        } catch (Exception ignored) {
        }
        try {
            patientId = detail.clinic.patientId;
        } catch (Exception ignored) {
        }
        Intent intent = DiseaseCaseModifyReportActivity.createIntent(this, dossierId, patientId,
                reportDesc, reportPicStr);
        startActivityForResult(intent, DISEASE_CASE_MODIFY_REPORT_REQUEST);
    }

    /**
     * Same as the report editor, but with the recipe description and recipe picture string.
     */
    private void openRecipeModify() {
        String patientId = null;
        String dossierId = this.dossierId;
        String recipeDesc = null;
        String recipePicStr = null;
        try {
            recipeDesc = detail.perfect.recipeDesc;
            recipePicStr = detail.perfect.recipePic;
        } catch (Exception ignored) {
        }
        try {
            patientId = detail.clinic.patientId;
        } catch (Exception ignored) {
        }
        Intent intent = DiseaseCaseModifyRecipeActivity.createIntent(this, dossierId, patientId,
                recipeDesc, recipePicStr);
        startActivityForResult(intent, DISEASE_CASE_MODIFY_RECIPE_REQUEST);
    }

    /**
     * Same intent as createIntent plus a boolean isFromChooseCase extra.
     */
    public static Intent createIntentFromChooseCase(Context context, String dossierId,
                                                    boolean isFromChooseCase) {
        Intent intent = createIntent(context, dossierId);
        intent.putExtra("isFromChooseCase", isFromChooseCase);
        return intent;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK marks the record as changed and refetches the whole
        // detail; data is never read, and a cancelled editor leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            dataChanged = true;
            loadDetailInfo();
        }
    }

    /**
     * Each call starts a new task, and each successful task overwrites detail and rebinds every
     * section.
     */
    private void loadDetailInfo() {
        new DiseaseCaseDetailActivity$GetDiseaseCaseDetailTask(DiseaseCaseDetailActivity.this,
                DiseaseCaseDetailActivity.this, dossierId).execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handler cannot finish without the
        // result being set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets RESULT_OK only when an editor reported a change; otherwise the caller gets the default
     * RESULT_CANCELED for a finished activity.
     */
    private void finishWithResult() {
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
