/*
 * Click handler for one follow-up row; it opens ConsultingListActivity for the row's doctor user
 * and patient.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Intent;
import android.view.View;

class MyFollowUpListAdapter$1 implements View.OnClickListener
{
  final MyFollowUpListAdapter adapter;
  final MyFollowUpListEntity entity;

  MyFollowUpListAdapter$1(MyFollowUpListAdapter myFollowUpListAdapter, MyFollowUpListEntity entity)
  {
    adapter = myFollowUpListAdapter;
    this.entity = entity;
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      // Both ids are longs turned into decimal strings, for example 42 becomes "42".
      Intent intent = ConsultingListActivity.newIntent(adapter.activity, entity.doctorUserId + "", entity.patientId + "");
      adapter.activity.startActivity(intent);
      return;
    }
    catch (Exception e){
    	return;
    }
  }
}
