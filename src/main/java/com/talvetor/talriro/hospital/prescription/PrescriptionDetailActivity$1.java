/*
 * Click handler for the choose button that opens ChoseMedical. It passes along the patientId extra
 * from the activity's own intent, the recipe id of the shown recipe, and a type extra of 2.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.hospital.reports.ChoseMedical;

class PrescriptionDetailActivity$1
  implements View.OnClickListener
{
	final PrescriptionDetailActivity activity;
  PrescriptionDetailActivity$1(PrescriptionDetailActivity activity)
  {
	  this.activity=activity;
  }

public void onClick(View v)
  {
    activity.startActivity(new Intent(activity, ChoseMedical.class).putExtra("patientId", this.activity.getIntent().getStringExtra("patientId")).putExtra("recipeId", activity.recipe.getRecipeId()).putExtra("type", 2));
  }
}
