/*
 * Touch listener on the popup's content that closes a showing popup and clears the activity's
 * reference, so the next showPopup builds a fresh one. It also turns the arrow down, and returns
 * false so the touch stays unconsumed.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.view.MotionEvent;
import android.view.View;

class MyFollowUpListActivity$1
  implements View.OnTouchListener
{
  final MyFollowUpListActivity activity;

  MyFollowUpListActivity$1(MyFollowUpListActivity myFollowUpListActivity)
  {
    activity = myFollowUpListActivity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if ((activity.popupWindow != null) && (activity.popupWindow.isShowing()))
    {
      activity.popupWindow.dismiss();
      activity.popupWindow = null;
      MyFollowUpListActivity.callUpdateArrow(activity, false);
    }
    return false;
  }
}
