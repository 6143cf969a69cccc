/*
 * On every popup dismissal, whatever caused it, points the title arrow back down through the
 * activity's static accessor.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.widget.PopupWindow;

class MyFollowUpListActivity$2
  implements PopupWindow.OnDismissListener
{
  final MyFollowUpListActivity activity;

  MyFollowUpListActivity$2(MyFollowUpListActivity myFollowUpListActivity)
  {
    activity = myFollowUpListActivity;
  }

  @Override
  public void onDismiss()
  {
    MyFollowUpListActivity.callUpdateArrow(activity, false);
  }
}
