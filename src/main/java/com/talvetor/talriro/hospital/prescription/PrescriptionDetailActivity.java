/*
 * Shows one prescription for a patient. It reads the patient's prescription entity and the chosen
 * recipe from intent extras, then shows the name, doctor and charge time. It also starts a task
 * that fills the detail list. Order in onCreate matters: both entities are read before
 * showPatientInfo and the task, and the adapter exists before the task runs, because both use
 * these fields.
 */
package com.talvetor.talriro.hospital.prescription;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(2130903421)
public class PrescriptionDetailActivity extends BaseActivity
  implements View.OnClickListener
{

  @Inject
  ITalriroServerStub stub;
  /**
   * Package-private so the detail task and click listener can reach them.
   */
  PrescriptionDetailAdapter adapter;

  @InjectView(2131625859)
  private TextView patientNameView;

  @InjectView(2131624419)
  private TextView doctorView;

  @InjectView(2131625862)
  private TextView feeTimeView;

  @InjectView(2131625865)
  private Button chooseMedicalButton;

  @InjectView(2131624088)
  private ListView listView;
  PrescriptionListEntity recipe;
  private PrescriptionEntity prescription;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Opened with the flag 1001, the choose button is hidden.
    if (1001 == getIntent().getIntExtra("isFromCaseHistroyDetail", 0)) {
      this.chooseMedicalButton.setVisibility(View.GONE);
    }
    // Both extras are Serializable objects put in by QueryPrescriptionListAdapter$1.
    this.prescription = ((PrescriptionEntity)getIntent().getSerializableExtra("prescriptionEntity"));
    this.recipe = ((PrescriptionListEntity)getIntent().getSerializableExtra("recipe"));
    ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, 2130838790, "处方单");
    showPatientInfo();
    // Created before the task executes, since showDetails writes into it.
    this.adapter = new PrescriptionDetailAdapter(this);
    this.listView.setAdapter(this.adapter);
    // The activity is passed twice: once as the owner of the fields and once as the base task's
    // Activity.
    new PrescriptionDetailActivity$getPrescriptionDetailTask(this, this).execute();
    this.chooseMedicalButton.setOnClickListener(new PrescriptionDetailActivity$1(this));
  }

  private void showPatientInfo() {
    this.patientNameView.setText("姓名：" + this.prescription.getPatientName());
    this.doctorView.setText("主治医生：" + this.recipe.getDoctorName());
    this.feeTimeView.setText("收费时间：" + this.recipe.getChargeTime());
  }

  public void onClick(View v)
  {
    // Only the one id finishes the screen; any other id is ignored.
    switch (v.getId()) {
    case 2131624987:
      finish();
    }
  }
}
