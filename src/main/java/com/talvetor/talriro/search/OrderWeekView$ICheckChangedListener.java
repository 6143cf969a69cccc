/*
 * Callback that the week row uses to ask for the checked total and to report each toggle.
 */
package com.talvetor.talriro.search;

public interface OrderWeekView$ICheckChangedListener {
    int getCheckedCount();

    void onCheckChanged(boolean isChecked, OrderTime time);
}
