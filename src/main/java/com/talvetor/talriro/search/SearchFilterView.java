/*
 * Filter panel with two groups of checkboxes, each with a title label. Handlers $1 and $2 write
 * the chosen text into oneFlag or twoFlag and update the matching label. This view's onClick
 * passes both values to the listener when a view with id screen_result is clicked, or asks it to
 * reset for id reset.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

import org.apmem.tools.layouts.FlowLayout;

public class SearchFilterView extends LinearLayout implements View.OnClickListener {
    TextView oneLabel;
    FlowLayout oneGroup;
    TextView twoLabel;
    FlowLayout twoGroup;
    String oneTitle;
    String twoTitle;
    /**
     * Null until a box in the group is clicked; the getters and onFilter pass them on unchanged.
     */
    String oneFlag;
    String twoFlag;

    private SearchFilterView$IFilterClick filterListener;

    protected SearchFilterView() {
        super(null);
    }

    /**
     * Every child of the group must be a CheckBox, or the cast fails.
     */
    final void uncheckAll(ViewGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckBox checkBox = ((CheckBox) group.getChildAt(i));
            checkBox.setChecked(false);
        }
    }

    public String getOneFlag() {
        return oneFlag;
    }

    public String getTwoFlag() {
        return twoFlag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.screen_result:
            // With no listener set, clicks on either button are ignored.
            if (filterListener != null) {
                filterListener.onFilter(oneFlag, twoFlag);
            }
            break;
        case R.id.reset:
            if (filterListener != null) {
                filterListener.onReset();
            }
            break;
        default:
            break;
        }
    }

    public void setFilterListener(SearchFilterView$IFilterClick filterClick) {
        this.filterListener = filterClick;
    }
}
