/*
 * Lets the user pick a diagnosis for a record from DiseaseChooseFragment and submits it. onCreate
 * attaches the fragment with the current diagnosis and doctor ID and registers this activity as
 * its item listener. A click on a named disease starts DiseaseCaseModifySubmitTask, whose callback
 * shows a toast, sets RESULT_OK and finishes, so the detail screen reloads. Both cancel paths
 * finish without setting a result.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseFragment;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseFragment$OnDiseaseItemClickListener;
import com.talvetor.talriro.intelligent.DiseaseEntity;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.disease_case_modify_diagnose_activity)
public class DiseaseCaseModifyDiagnoseActivity extends BaseFragmentActivity implements
        View.OnClickListener, DiseaseChooseFragment$OnDiseaseItemClickListener {

    private static final String KEY_DOSSIER_ID = "DiseaseCaseModifyDiagnoseActivity.dossierId";
    private static final String KEY_PATIENT_ID = "DiseaseCaseModifyDiagnoseActivity.patientId";

    private static final String KEY_DISEASE_NAME = "DiseaseCaseModifyDiagnoseActivity.diseaseName";

    private static final String KEY_DOCTOR_ID = "DiseaseCaseModifyDiagnoseActivity.doctorId";

    /**
     * Marked not optional, unlike the other extras; createIntent always puts this one.
     */
    @InjectExtra(value = KEY_DOSSIER_ID, optional = false)
    private String dossierId;
    @InjectExtra(value = KEY_PATIENT_ID, optional = true)
    private String patientId;
    @InjectExtra(value = KEY_DISEASE_NAME, optional = true)
    private String diseaseName = null;

    @InjectExtra(value = KEY_DOCTOR_ID, optional = true)
    private String doctorId = null;

    private DiseaseChooseFragment diseaseFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        attachDiseaseFragment();
    }

    private void initActionBar() {
        ActionBarUtils.setupCustomActionBar(this, getActionBar(), "医生诊断", "取消", null);
    }

    private void attachDiseaseFragment() {
        // The fragment gets the current diagnosis, the doctor ID and this activity as its item
        // click listener.
        diseaseFragment = DiseaseChooseFragment.newInstance(diseaseName, doctorId, this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace is used rather than add, so a container that already holds a fragment ends up
        // with only the new one.
        ft.replace(R.id.disease_case_modify_diagnose_container, diseaseFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Both buttons only close the screen and set no result, so the detail screen gets no
        // RESULT_OK and does not reload.
        switch (v.getId()) {
            case R.id.actionbar_next_step:
                finish();
                break;
            case R.id.disease_chooser_cancel_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void submitDiagnose(String diseaseId, String diseaseName) {
        // Only the disease ID and name are passed as values; the five arguments after them are
        // null.
        new DiseaseCaseModifySubmitTask(this, dossierId, patientId, diseaseId, diseaseName, null,
                null,
                null, null, null, new DiseaseCaseModifyDiagnoseActivity$1(this)).execute();
    }

    @Override
    public void onDiseaseItemClick(DiseaseEntity disease) {
        // Skips null or unnamed entries, so an empty diagnosis is never submitted.
        if (disease != null && !StringUtils.isEmpty(disease.name)) {
            submitDiagnose(disease.id, disease.name);
        }
    }

    /**
     * Optional extras are written only when present: patientId and diseaseName when non-null, and
     * doctorId only when non-empty, so an empty doctor ID reaches the fragment as null.
     */
    public static Intent createIntent(Context context, String dossierId, String patientId,
                                      String diseaseName, String doctorId) {
        Intent intent = new Intent(context, DiseaseCaseModifyDiagnoseActivity.class);
        intent.putExtra(KEY_DOSSIER_ID, dossierId);
        if (patientId != null) {
            intent.putExtra(KEY_PATIENT_ID, patientId);
        }
        if (diseaseName != null) {
            intent.putExtra(KEY_DISEASE_NAME, diseaseName);
        }
        if (!StringUtils.isEmpty(doctorId)) {
            intent.putExtra(KEY_DOCTOR_ID, doctorId);
        }
        return intent;
    }
}
