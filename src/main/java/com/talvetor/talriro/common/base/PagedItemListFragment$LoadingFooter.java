package com.talvetor.talriro.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;

/**
 * The loading row PagedItemListFragment keeps under its list (the pager's own footer look: a
 * spinner and "loading"); reset() shows it afresh, as at the start of a load.
 */
public class PagedItemListFragment$LoadingFooter extends LinearLayout {

    public PagedItemListFragment$LoadingFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.paged_item_list_view_01df, this, true);
    }

    public void reset() {
        clearAnimation();
        setVisibility(View.VISIBLE);
    }
}
