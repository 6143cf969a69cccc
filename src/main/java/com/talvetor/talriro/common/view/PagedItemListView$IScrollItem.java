/*
 * Callback that receives the list's first visible row, visible count and total count from its
 * scroll callback.
 */
package com.talvetor.talriro.common.view;

import android.widget.AbsListView;

public interface PagedItemListView$IScrollItem
{
    
    public abstract void onScrollItem(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
