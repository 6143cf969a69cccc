/*
 * Callback fired on a scroll while the first row's top edge is at or below the list's top.
 */
package com.talvetor.talriro.common.view;

public interface PagedItemListView$ITopListener
{
    
    public abstract void onTop();
}
