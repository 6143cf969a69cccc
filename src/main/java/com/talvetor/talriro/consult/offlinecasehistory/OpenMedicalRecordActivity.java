/*
 * Shows the terms for offline medical records and, once they are accepted, sends the user either
 * to the record list or first through real-name verification. onCreate fetches the patient's
 * real-name status. The accept button sends OpenMedicalRecordRequest, or, if no status has arrived
 * yet, marks the send as pending and fetches the status again. When the accept request succeeds
 * with a status of 1 the record list opens; otherwise startRealnameFlow opens a verification
 * screen, and on return onResume fetches the status again, which then decides whether the record
 * list opens before this screen finishes.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.RealNameActivity;
import com.talvetor.talriro.contact.RealNameVerifyActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.open_offline_medical_record_activity)
public class OpenMedicalRecordActivity extends BaseActivity implements View.OnClickListener,GetRealnameStatusRequest.Listener, OpenMedicalRecordRequest$Listener{

    @InjectView(R.id.web_view)
    private WebView webView;

    @InjectView(R.id.accept_button)
    private Button agreeButton;

    private long patientId;

    private String patientName;

    private long doctorUserId;

    private long consultId;

    /**
     * Set when accept is pressed before any status has arrived; the next status response sends the
     * accept request and clears it.
     */
    private boolean submitPending = false;

    /**
     * Set only when a real-name screen was started, so onResume fetches the status again only
     * after returning from it and not on the first resume after onCreate.
     */
    private boolean waitingRealname = false;

    public static Intent createIntent(Context context, long patientId, String patientName, long doctorUserId, long consultId){
        Intent intent = new Intent(context, OpenMedicalRecordActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("doctorUserId", doctorUserId);
        intent.putExtra("consultId", consultId);
        return intent;
    }


    /**
     * Last status received; null until the first GetRealnameStatusRequest succeeds, which is what
     * onClick checks.
     */
    GetRealnameStatusResponse statusResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patientId = getIntent().getLongExtra("patientId", -1);
        patientName = getIntent().getStringExtra("patientName");
        doctorUserId = getIntent().getLongExtra("doctorUserId", -1);
        // Missing ids default to -1.
        consultId = getIntent().getLongExtra("consultId", -1);
        Drawable leftImg = getResources().getDrawable(R.drawable.actionbar_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, leftImg, "病历使用条款");
        webView.loadUrl("http://app.medical.example/rx/introduction");
        new GetRealnameStatusRequest(patientId).withLoading(this).send(this);
        agreeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.accept_button:
                if(statusResponse == null){
                    submitPending = true;
                    new GetRealnameStatusRequest(patientId).withLoading(this).send(this);
                }else{
                    new OpenMedicalRecordRequest().withLoading(this).send(this);
                }
                break;
        }
    }

    @Override
    public void onSuccess(OpenMedicalRecordResponse response) {
        // Status 1 goes straight to the record list; any other value, or no status yet, goes
        // through startRealnameFlow.
        if (statusResponse == null || statusResponse.realNameStatus != 1) {
            startRealnameFlow();
        } else {
            startActivity(OfflineMedicalRecordActivity.createIntent(this, patientId, patientName, doctorUserId, consultId));
            finish();
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onError(Exception e) {
    }

    private ContactEntity buildContactEntity() {
        ContactEntity entity = new ContactEntity();
        entity.setContactId("" + statusResponse.patientId);
        entity.setName(statusResponse.name);
        entity.setCardNo(statusResponse.cardNo);
        entity.setCardType(statusResponse.cardType);
        entity.setRealNameStatus(statusResponse.realNameStatus);
        return entity;
    }

    private void startRealnameFlow() {
        ContactEntity contactEntity = buildContactEntity();
        // Statuses 2, 4 and 5 open the verify screen and 3 opens the real-name entry screen; any
        // other value starts nothing and leaves waitingRealname false, so this screen stays open.
        switch (contactEntity.getRealNameStatus()) {
            case 2:
            case 4:
            case 5:
                waitingRealname = true;
                startActivity(RealNameVerifyActivity.newIntent(this, contactEntity, false));
                break;
            case 3:
                waitingRealname = true;
                startActivity(RealNameActivity.createIntent(this, contactEntity));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingRealname) {
            new GetRealnameStatusRequest(patientId).withLoading(this).send(this);
        }
    }

    @Override
    public void onSuccess(GetRealnameStatusResponse response) {
        statusResponse = response;
        if(response.realNameStatus == 1){
            agreeButton.setText("同意条款");
        }else{
            agreeButton.setText("同意条款,先实名认证");
        }

        // Checked before waitingRealname so that a pending accept is sent with the newly received
        // status already in place.
        if (submitPending) {
            submitPending = false;
            new OpenMedicalRecordRequest().withLoading(this).send(this);
        }

        if (waitingRealname) {
            waitingRealname = false;
            if (response.realNameStatus == 1) {
                startActivity(OfflineMedicalRecordActivity.createIntent(this, patientId, patientName, doctorUserId, consultId));
            }
            // Finishes whether or not the status became 1, so returning without completing
            // verification closes the terms screen as well.
            finish();
        }
    }

}
