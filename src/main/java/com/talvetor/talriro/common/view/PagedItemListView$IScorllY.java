/*
 * Callback that receives the list's getScrollY value from its scroll callback.
 */
package com.talvetor.talriro.common.view;

public interface PagedItemListView$IScorllY
{
    
    public abstract void onScrollY(int scrollY);
}
