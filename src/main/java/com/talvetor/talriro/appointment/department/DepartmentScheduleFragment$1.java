/*
 * Handles taps on the fragment's date strip: it stores the tapped position as the date adapter's
 * selection, then calls refresh; InnerLoader reads that same selection to choose the date it
 * requests.
 */
package com.talvetor.talriro.appointment.department;

import android.view.View;
import android.widget.AdapterView;

class DepartmentScheduleFragment$1 implements AdapterView.OnItemClickListener {
    final DepartmentScheduleFragment fragment;

    DepartmentScheduleFragment$1( DepartmentScheduleFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        int selectedPosition = fragment.dateAdapter.getSelectedPosition();
        fragment.dateAdapter.setSelectedPosition( position == selectedPosition ? selectedPosition : position );
        fragment.refresh();
    }
}
