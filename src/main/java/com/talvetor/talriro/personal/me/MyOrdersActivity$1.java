package com.talvetor.talriro.personal.me;

import android.view.MotionEvent;
import android.view.View;

class MyOrdersActivity$1 implements View.OnTouchListener
{
  final MyOrdersActivity activity;

  MyOrdersActivity$1(MyOrdersActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // a touch on the popup's background closes it and drops it, so it is built again next time
    if ((this.activity.popupWindow != null) && (this.activity.popupWindow.isShowing()))
    {
      this.activity.popupWindow.dismiss();
      this.activity.popupWindow = null;
      this.activity.updateTitleArrow(false);
    }
    // Returning false leaves the touch unconsumed, so normal view handling continues after the
    // popup closes.
    return false;
  }
}
