package com.talvetor.talriro.search;

import android.widget.RadioGroup;

/**
 * Reports a switch to default sorting, unless the sort is already default or no listener is set.
 */
class ExpertGroupPopupSortView$2 implements android.widget.RadioGroup.OnCheckedChangeListener {
    final ExpertGroupPopupSortView sortView;

    ExpertGroupPopupSortView$2(ExpertGroupPopupSortView sortView) {
        super();
        this.sortView = sortView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId) {
        case 2131625232:
            // The string is compared by value, so an equal sort built at runtime counts as default.
            if(!"default".equals(this.sortView.currentSort) && this.sortView.itemChangeListener != null) {
                this.sortView.itemChangeListener.onSortChanged("default", "默认排序 ");
            }
        default:
        }
    }
}
