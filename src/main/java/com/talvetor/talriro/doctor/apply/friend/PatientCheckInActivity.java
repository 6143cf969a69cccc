/*
 * Builds the check-in form in code, presets the patient from the server's last choice for this
 * doctor, and submits everything as one DoctorFavriteReq. onCreate lays out the patient, disease
 * and description fields, a photo area holding PhotoSelectFragment and a submit button, then calls
 * loadLastContact. The patient can also come from ContactSelectedDialog and the disease from
 * DiseaseChooseActivity; both fill the patientId, diseaseId and diseaseName fields. submit checks
 * that a patient and a disease are set, uploads the selected photos, and sends the request with
 * their URLs joined by commas. It then opens ApplySuccessActivity and finishes.
 */
package com.talvetor.talriro.doctor.apply.friend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.FileUploadResult;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.UploadProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog$OnContactSeletedListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Becoming a doctor's patient: the patient (the last one chosen for this doctor by default), the
 * disease, a description and photos; on success the applied page opens.
 */
public class PatientCheckInActivity extends BaseFragmentActivity implements ContactSelectedDialog$OnContactSeletedListener {
    /**
     * Request code for DiseaseChooseActivity; onActivityResult uses it to pick out that result.
     */
    static final int REQUEST_DISEASE = 13;
    /**
     * Id given to the photo container created in code, so the fragment transaction in onCreate has
     * a view id to place PhotoSelectFragment into.
     */
    static final int PHOTO_CONTAINER_ID = 0x7f7e0001;

    @Inject
    ITalriroServerStub mStub;

    /**
     * Read from the extra that createIntent sets; the disease picker, the last-contact lookup and
     * the request all use it, so the activity must be started with it.
     */
    DoctorHomePageEntity doctor;
    /**
     * Set by loadLastContact or onContactSelected; submit refuses to send while it is empty.
     */
    String patientId;
    String diseaseId;
    String diseaseName;
    TextView patientText;
    TextView diseaseText;
    EditText descriptionInput;
    FrameLayout photoContainer;
    PhotoSelectFragment photoFragment;
    ContactSelectedDialog contactDialog;

    public static Intent createIntent(Context context, DoctorHomePageEntity doctor) {
        return new Intent(context, PatientCheckInActivity.class).putExtra("doctor", doctor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctor = (DoctorHomePageEntity) getIntent().getSerializableExtra("doctor");
        setTitle("报到");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        patientText = new TextView(this);
        patientText.setText("选择就诊人");
        patientText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap; keeping it in contactDialog lets
                // onActivityResult pass results on to it.
                contactDialog = new ContactSelectedDialog(PatientCheckInActivity.this, mStub, true,
                        PatientCheckInActivity.this);
                contactDialog.loadContacts();
            }
        });
        content.addView(patientText);
        diseaseText = new TextView(this);
        diseaseText.setText("选择疾病");
        diseaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current diseaseName, which is null before any choice, and the doctor
                // id; the chosen disease comes back in onActivityResult under REQUEST_DISEASE.
                startActivityForResult(DiseaseChooseActivity.createIntent(PatientCheckInActivity.this,
                        diseaseName, doctor.getDoctorId()), REQUEST_DISEASE);
            }
        });
        content.addView(diseaseText);
        descriptionInput = new EditText(this);
        descriptionInput.setHint("病情描述");
        content.addView(descriptionInput);
        photoContainer = new FrameLayout(this);
        photoContainer.setId(PHOTO_CONTAINER_ID);
        content.addView(photoContainer);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submit);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        photoFragment = new PhotoSelectFragment();
        getSupportFragmentManager().beginTransaction().replace(PHOTO_CONTAINER_ID, photoFragment).commit();
        // Runs after the views exist, because its onSuccess writes into patientText.
        loadLastContact();
    }

    void loadLastContact() {
        new ProgressRoboAsyncTask<LastDefaultContactEntity>(this, false, false) {
            @Override
            public LastDefaultContactEntity call() throws Exception {
                // The lookup is keyed by the doctor's user id, not by the doctor id.
                return mStub.getLastDefaultContact(doctor.getDoctorUserId());
            }

            @Override
            protected void onSuccess(LastDefaultContactEntity last) {
                // An empty patientId means no earlier choice, so the placeholder text and an empty
                // patientId stay.
                if (last != null && !TextUtils.isEmpty(last.getPatientId())) {
                    patientId = last.getPatientId();
                    patientText.setText(last.getPatientName());
                }
            }
        }.execute();
    }

    @Override
    public void onContactSelected(ContactEntity contact, boolean isFromAddContactBtn, String companyName) {
        // A null contact leaves the current choice unchanged.
        if (contact != null) {
            patientId = contact.getContactId();
            patientText.setText(contact.getName());
        }
    }

    /** The photo list became empty. */
    public void showPhotoContainer() {
        photoContainer.setVisibility(View.VISIBLE);
    }

    /** The photo list has photos. */
    public void showPhotoSelector() {
        photoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the contact dialog once one has been created, whatever its
        // request code.
        if (contactDialog != null) {
            contactDialog.onActivityResult(requestCode, resultCode, data);
        }
        // data is checked as well as RESULT_OK before its extras are read; only diseaseName is
        // later checked by submit, so diseaseId may still be null if its extra is missing.
        if (requestCode == REQUEST_DISEASE && resultCode == RESULT_OK && data != null) {
            diseaseName = data.getStringExtra("disease");
            diseaseId = data.getStringExtra("diseaseId");
            diseaseText.setText(diseaseName);
        }
    }

    void submit() {
        // Both checks run before any upload, so nothing is sent while the patient or the disease
        // is missing; the description may be empty.
        if (TextUtils.isEmpty(patientId)) {
            ToastUtils.showTopToast(this, "请选择就诊人");
            return;
        }
        if (TextUtils.isEmpty(diseaseName)) {
            ToastUtils.showTopToast(this, "请选择疾病");
            return;
        }
        new UploadProgressRoboAsyncTask<String>(this, photoFragment.getSelectedImages()) {
            @Override
            public FileUploadResult uploadFile(String path) throws OperationFailedException, IOException, JSONException {
                // Uploads one image file and keeps only the first entry of the response's data
                // list as this file's result.
                CaseHistoryUploadImageEntity uploaded = mStub.uploadCaseHistoryImage(new File(path),
                        "/upload/consultimageandaudio");
                return new FileUploadResult().setData(uploaded.getDataList().get(0));
            }

            @Override
            public String callWithUploadResults(List<FileUploadResult> results) throws OperationFailedException,
                    IOException, JSONException {
                DoctorFavriteReq req = new DoctorFavriteReq();
                req.doctorId = doctor.getDoctorId();
                req.doctorUserId = doctor.getDoctorUserId();
                req.patientId = patientId;
                req.diseaseId = diseaseId;
                req.diseaseName = diseaseName;
                req.description = descriptionInput.getText().toString();
                // Builds a comma-separated list: the separator is added only once something is
                // already there, so URLs a and b give "a,b" and no photos give an empty string.
                StringBuilder images = new StringBuilder();
                for (FileUploadResult result : results) {
                    images.append(images.length() > 0 ? "," : "").append(result.getUrl());
                }
                req.images = images.toString();
                mStub.applyDoctorFavorite(req);
                // The patient id is the task's result, which onSuccess passes on to
                // ApplySuccessActivity.
                return patientId;
            }

            @Override
            protected void onSuccess(String id) throws PackageManager.NameNotFoundException, OperationFailedException {
                super.onSuccess(id);
                startActivity(ApplySuccessActivity.createIntent(PatientCheckInActivity.this, id));
                // finish closes the form, so going back from the success page does not return to
                // it.
                finish();
            }
        }.execute();
    }
}
