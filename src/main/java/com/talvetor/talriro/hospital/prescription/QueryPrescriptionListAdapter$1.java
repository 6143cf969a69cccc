/*
 * Item click listener for one patient group's nested recipe list. The position field is the
 * group's row, while onItemClick's position parameter is the recipe index inside that group.
 * Together they pick the group entity and its recipe, which are sent with the patient id and
 * hospital id to PrescriptionDetailActivity.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class QueryPrescriptionListAdapter$1
  implements AdapterView.OnItemClickListener
{
	final QueryPrescriptionListAdapter adapter;
	final int position;
  QueryPrescriptionListAdapter$1(QueryPrescriptionListAdapter adapter,int position)
  {
	  this.adapter=adapter;
	  this.position=position;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(adapter.context, PrescriptionDetailActivity.class);
    intent.putExtra("prescriptionEntity", (Serializable)adapter.prescriptions.get(this.position));
    intent.putExtra("recipe", (Serializable)adapter.prescriptions.get(this.position).getRecipes().get(position));
    intent.putExtra("patientId", adapter.prescriptions.get(this.position).getPatientId());
    intent.putExtra("hospId", adapter.hospitalId);
    adapter.context.startActivity(intent);
  }
}
