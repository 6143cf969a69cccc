/*
 * Click handler for the all-sort item of the sort popup; it forwards the click to the popup's
 * listener and does nothing while no listener is set.
 */
package com.talvetor.talriro.search;

import android.view.View;

class ExpertGroupPopupSortView$1 implements android.view.View.OnClickListener {
    final ExpertGroupPopupSortView sortView;

    ExpertGroupPopupSortView$1(ExpertGroupPopupSortView sortView) {
        super();
        this.sortView = sortView;
    }

    @Override
    public void onClick(View view) {
        if(this.sortView.itemChangeListener != null) {
            this.sortView.itemChangeListener.onAllSortClicked();
        }

    }
}
