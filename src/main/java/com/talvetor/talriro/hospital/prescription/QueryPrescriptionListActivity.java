/*
 * Lists prescriptions for one hospital as one row per patient, with pull-to-refresh. The hospital
 * id comes from the HospitalId extra; it goes to the adapter and is read again by the query task.
 * A query runs on every onResume, so coming back from a detail or add-card screen reloads the
 * list.
 */
package com.talvetor.talriro.hospital.prescription;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.hospital.wait.AddMedicalCardActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(2130903422)
public class QueryPrescriptionListActivity extends BaseActivity
  implements View.OnClickListener
{

  /**
   * Package-private so the query task can use these.
   */
  @Inject
  ITalriroServerStub stub;

  @InjectView(2131625678)
  RelativeLayout emptyView;

  @InjectView(2131624253)
  PullToRefreshView refreshView;

  @InjectView(2131624088)
  private ListView listView;
  QueryPrescriptionListAdapter adapter;
  private String hospitalId;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Sets up the action bar with a right-side button for adding a medical card.
    ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, getResources().getDrawable(2130838790), "查处方", "添加就诊卡", null);
    this.hospitalId = getIntent().getStringExtra("HospitalId");
    this.adapter = new QueryPrescriptionListAdapter(this, getIntent().getStringExtra("HospitalId"));
    this.listView.setAdapter(this.adapter);
    this.refreshView.setOnHeaderRefreshListener(new QueryPrescriptionListActivity$1(this));
  }

  protected void onResume()
  {
    super.onResume();
    // Runs on every resume, so the list reloads after returning from other screens.
    new QueryPrescriptionListActivity$queryPrescriptionList(this,this).execute();
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case 2131624987:
      finish();
      break;
    case 2131625459:
      // The add-card screen opens only when a hospital id was supplied.
      if (this.hospitalId != null)
        startActivity(AddMedicalCardActivity.newIntent(this, this.hospitalId));
      break;
    default:
      break;
    }
  }
}
