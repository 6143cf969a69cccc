/*
 * Puts the title arrow back to its down state whenever the order-type popup is dismissed, by any
 * route.
 */
package com.talvetor.talriro.personal.me;

import android.widget.PopupWindow;

class MyOrdersActivity$2 implements PopupWindow.OnDismissListener
{
  final MyOrdersActivity activity;

  MyOrdersActivity$2(MyOrdersActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss()
  {
    this.activity.updateTitleArrow(false);
  }
}
