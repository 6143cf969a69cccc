/*
 * Callback asked to fetch the page number it is given, which is currentPage plus one.
 */
package com.talvetor.talriro.common.view;

public interface PagedItemListView$LoadMoreListener
{
    
    public abstract void onLoadMore(int page);
}
