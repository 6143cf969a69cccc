/*
 * Swaps a floating view for an anchor view as a list scrolls. bindViews registers this object as
 * the list's scroll listener and hides the floating view. Each onScroll then compares the anchor's
 * current window Y with the floating view's first measured Y and makes exactly one of the two
 * visible.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class HandUtil implements AbsListView.OnScrollListener {
  /**
   * Zero means not yet measured, so a floating view that sits at window Y 0 is measured again on
   * every scroll.
   */
  int floatTop = 0;
  View anchorView;
  View floatingView;

  public void bindViews(View floatingView, View anchorView, ListView list) {

    list.setOnScrollListener(this);
    floatingView.setVisibility(View.INVISIBLE);

    this.anchorView = anchorView;
    this.floatingView = floatingView;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    if (floatingView != null && floatTop == 0) {
      int[] loc = new int[2];
      floatingView.getLocationInWindow(loc);
      floatTop = loc[1];
    }
    if (anchorView != null) {
      int[] loc = new int[2];
      anchorView.getLocationInWindow(loc);
      // For example, with floatTop 200 and the anchor at Y 150, the floating view shows and the
      // anchor hides. At Y 200 or more, the anchor comes back.
      if (floatTop > loc[1]) {
        floatingView.setVisibility(View.VISIBLE);
        anchorView.setVisibility(View.INVISIBLE);
      } else {
        floatingView.setVisibility(View.INVISIBLE);
        anchorView.setVisibility(View.VISIBLE);
      }
    }
  }

}
