/*
 * Click listener for a chat avatar that hands every click to the adapter's openDoctorHome.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.view.View;

class FollowupConsultingListAdapter$1 implements View.OnClickListener
{
  final FollowupConsultingListAdapter adapter;

  FollowupConsultingListAdapter$1(FollowupConsultingListAdapter followupConsultingListAdapter)
  {
    adapter = followupConsultingListAdapter;
  }

  @Override
  public void onClick(View view)
  {
    adapter.openDoctorHome();
  }
}
