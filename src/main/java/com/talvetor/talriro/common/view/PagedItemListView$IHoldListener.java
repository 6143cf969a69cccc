/*
 * Callback told on each scroll whether the bottom divider view has moved above the top one's first
 * position.
 */
package com.talvetor.talriro.common.view;

public interface PagedItemListView$IHoldListener
{
    
    /**
     * 由于同时内嵌两个listview,上下滚动listview时 框定上方listview,防止其跟随下方listview滚动
     * 
     * @param flag 下方分界View是否已越过上方分界View的初始位置
     */
    public void onHoldChanged(boolean flag);
}
