/*
 * Maps a newly checked radio button to its sort key and display string. It then updates the sort
 * view's current key and reports the change to its listener.
 */
package com.talvetor.talriro.appointment.hospital;

import android.widget.RadioGroup;

import com.talvetor.talriro.R;

class HospitalListPopupSortView$SortCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final HospitalListPopupSortView sortView;

    HospitalListPopupSortView$SortCheckedChangeListener(HospitalListPopupSortView sortView) {
        this.sortView = sortView;
    }

    /**
     * Reports only real changes. If the key equals currentSort, or no listener is set, nothing
     * happens, and currentSort is then not updated either. Because setCurrentSort stores the key
     * before checking a button, the callback it triggers finds an equal key and stays silent. A
     * clearCheck arrives with id -1, which matches no case.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String currentSortText;
        String newSort;
        switch(checkedId) {
        case R.id.hospitallist_popup_sort_haoyuan:
            if(!"haoyuan".equals(this.sortView.currentSort) && this.sortView.changeListener != null) {
                currentSortText = this.sortView.getContext().getString(R.string.sort_haoyuan);
                newSort = "haoyuan";
                this.sortView.currentSort = newSort;
                this.sortView.changeListener.onSortChanged(newSort, currentSortText);
            }
            break;
        case R.id.hospitallist_popup_sort_order:
            if(!"order".equals(this.sortView.currentSort) && this.sortView.changeListener != null) {
                currentSortText = this.sortView.getContext().getString(R.string.sort_order);
                newSort = "order";
                this.sortView.currentSort = newSort;
                this.sortView.changeListener.onSortChanged(newSort, currentSortText);
            }
            break;
        case R.id.hospitallist_popup_sort_comment:
            if(!"comment".equals(this.sortView.currentSort) && this.sortView.changeListener != null) {
                currentSortText = this.sortView.getContext().getString(R.string.sort_comment);
                newSort = "comment";
                this.sortView.currentSort = newSort;
                this.sortView.changeListener.onSortChanged(newSort, currentSortText);
            }
        }

    }
}
