/*
 * Shows a prescription's diagnosis, the doctor's advice and the drug list, and sends the action
 * button to an order-detail or payment screen depending on the pay status. The prescription id
 * arrives as an intent extra set by newIntent. Each onStart runs GetPrescriptionInfo, which
 * fetches the entity through the injected stub, stores it in prescription and calls
 * bindPrescription to fill the views and choose which controls show. The click handlers read that
 * shared prescription field, so until the first fetch succeeds it is null and tapping the action
 * button only starts another fetch.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPayActivity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.visivt_diagnosis_and_prescription_activity)
public class DiagnosisAndPrescriptionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.visivt_diagnosis_text)
    private TextView diagnosisText;

    @InjectView(R.id.visivt_doctor_suggestion_text)
    private TextView doctorSuggestionText;

    @InjectView(R.id.visivt_diagnosis_medicine_layout)
    private LinearLayout medicineLayout;

    @InjectView(R.id.visivt_medicine_list_view)
    private NoScrollListView medicineListView;

    @InjectView(R.id.visivt_diagnosis_action_layout)
    private LinearLayout actionLayout;

    @InjectView(R.id.visivt_diagnosis_action_icon)
    private ImageView actionIcon;

    @InjectView(R.id.visivt_diagnosis_action_text)
    private TextView actionText;

    @InjectView(R.id.visivt_diagnosis_hintext)
    private TextView hintText;

    String prescriptionId;
    DiagnosisAndPrescriptionEntity prescription;

    @Inject
    ITalriroServerStub mStub;

    /**
     * The extra key must match the one readPrescriptionId reads; the id is passed through without
     * any check.
     */
    public static Intent newIntent(Context context, String prescriptionId) {
        Intent intent = new Intent(context, DiagnosisAndPrescriptionActivity.class);
        intent.putExtra("prescriptionId", prescriptionId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        readPrescriptionId();
        bindListeners();
    }

    /**
     * Fetching in onStart rather than onCreate loads the prescription again each time the screen
     * comes back into view, for example after returning from the payment screen, so the bound
     * status is read again from the server.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GetPrescriptionInfo prescriptionInfo = new GetPrescriptionInfo(DiagnosisAndPrescriptionActivity.this, DiagnosisAndPrescriptionActivity.this);
        prescriptionInfo.execute();
    }

    private void initActionBar() {
        Drawable upDrawable = getResources().getDrawable(R.drawable.icon_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, upDrawable, "诊断和处方");
    }

    private void readPrescriptionId() {
        prescriptionId = getIntent().getStringExtra("prescriptionId");
    }

    private void bindListeners() {
        actionLayout.setOnClickListener(this);
        medicineListView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.visivt_diagnosis_action_layout:
                // A tap before the first load succeeds only starts a new fetch; the user has to
                // tap again once the data is bound.
                if (ensurePrescriptionLoaded()) {
                    openPrescriptionTarget();
                }
                break;
        }
    }

    private boolean ensurePrescriptionLoaded() {
        boolean is_prescription_loaded = true;
        if (prescription == null) {
            new GetPrescriptionInfo(this, this).execute();
            is_prescription_loaded = false;
        }
        return is_prescription_loaded;
    }

    private void openPrescriptionTarget() {
        // Status 3 opens the drug order's details. Status 1 and 2 open the payment screen with the
        // same ids but a last argument of 0 or 1 respectively. Any other status, such as 0, makes
        // the tap do nothing.
        if (prescription.drugPayStatus == 3) {
            Intent intent = MedicineOrderDetailActivity.newIntent(this, prescription.drugOrderId);
            startActivity(intent);
        } else if (prescription.drugPayStatus == 1) {
            Intent intent = MedicineOrderPayActivity.createIntent(this, prescriptionId, prescription.drugOrderId, 0);
            startActivity(intent);
        } else if (prescription.drugPayStatus == 2) {
            Intent intent = MedicineOrderPayActivity.createIntent(this, prescriptionId, prescription.drugOrderId, 1);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check keeps the lookup inside drugItems; a row with an empty url opens
        // nothing, and otherwise its url is shown in the web screen.
        if (position >= 0 && position < prescription.drugItems.size()) {
            if (!StringUtils.isEmpty(prescription.drugItems.get(position).url)) {
                Intent intent = WebShareAcvtiity.createIntent(this, prescription.drugItems.get(position).url, false, 0);
                startActivity(intent);
            }
        }
    }

    /**
     * Called from the fetch task's onSuccess after prescription is set, so it must not run while
     * prescription is null. Only the action icon is ever set back to VISIBLE here, so sections
     * hidden by one bind stay hidden on later binds.
     */
    final void bindPrescription() {
        // An empty drug list hides both the drug section and the hint, whatever text the status
        // branches below later put in the hint.
        if (prescription.drugItems.size() > 0) {
            ChuFangMedicineAdapter adapter = new ChuFangMedicineAdapter(this, prescription.drugItems);
            medicineListView.setAdapter(adapter);
        } else {
            medicineLayout.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        }
        diagnosisText.setText(prescription.doctorDiagnosis);
        doctorSuggestionText.setText(prescription.doctorSuggestion);

        // Status 3 takes precedence over expiry: the button then leads to the order details and
        // the hint stays hidden.
        if (prescription.drugPayStatus == 3) {
            actionIcon.setVisibility(View.GONE);
            actionText.setText("订单详情");
            hintText.setVisibility(View.GONE);
        } else {
            // For an unexpired prescription, status 0 hides the drug section and the hint, while 1
            // or 2 offer the purchase action with an order hint. An expired one hides the action
            // button and shows the expiry hint. Expiry values other than 0 and 1 change nothing
            // here.
            if (prescription.prescriptionExpire == 0) {
                if (prescription.drugPayStatus == 0) {
                    medicineLayout.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                } else if (prescription.drugPayStatus == 1 || prescription.drugPayStatus == 2) {
                    actionIcon.setVisibility(View.VISIBLE);
                    actionText.setText("去购买");
                    hintText.setText(getResources().getString(R.string.dia_presc_has_order));
                }
            } else if (prescription.prescriptionExpire == 1) {
                actionLayout.setVisibility(View.GONE);
                hintText.setText(getResources().getString(R.string.dia_presc_has_expire));
            }
        }
    }

    /**
     * Static nested, so it reaches the activity only through the explicit field. call asks the
     * stub for the prescription using the activity's current prescriptionId. onSuccess ignores a
     * null result, which leaves any earlier prescription and views unchanged.
     */
    static class GetPrescriptionInfo extends ProgressRoboAsyncTask {
        final DiagnosisAndPrescriptionActivity activity;


        protected GetPrescriptionInfo(DiagnosisAndPrescriptionActivity activity, Activity context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public DiagnosisAndPrescriptionEntity call() throws OperationFailedException, IOException, JSONException {
            return activity.mStub.getDiagnosisAndPrescription(activity.prescriptionId);
        }

        @Override
        protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            if (result != null) {
                activity.prescription = (DiagnosisAndPrescriptionEntity) result;
                activity.bindPrescription();
            }
        }
    }
}
