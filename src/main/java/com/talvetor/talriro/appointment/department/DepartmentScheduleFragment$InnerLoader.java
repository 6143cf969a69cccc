/*
 * Loads the schedules of the fragment's department for the date chosen in the strip. As a side
 * effect, it hands the date list returned by the server to the fragment.
 */
package com.talvetor.talriro.appointment.department;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.entity.DepartmentSchedule;
import com.talvetor.talriro.common.entity.DepartmentScheduleResult;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class DepartmentScheduleFragment$InnerLoader extends ThrowableLoader<List<DepartmentSchedule>> {

    final DepartmentScheduleFragment fragment;

    public DepartmentScheduleFragment$InnerLoader( DepartmentScheduleFragment fragment ) {
        super( fragment.getActivity(), fragment.items );
        this.fragment = fragment;
    }

    @Override
    public List<DepartmentSchedule> loadData()
            throws OperationFailedException, IOException, JSONException {

        // The date stays null when the strip adapter does not exist yet or nothing is selected, as
        // on the first load before setupDateList has run.
        String selectedDate = null;
        if ( fragment.dateAdapter != null && fragment.dateAdapter.getSelectedPosition() != -1 ) {
            int position = fragment.dateAdapter.getSelectedPosition();
            selectedDate = ( position == -1 ) ? null : fragment.dateAdapter.getDate( position );
        }
        DepartmentScheduleResult result = fragment.mStub.getDepartmentSchedules( fragment.deptId, selectedDate );
        // dateList is written here so that setupDateList, called from onLoadResult, can show these
        // dates.
        fragment.dateList = result.getDateList();
        return result.getSchedules();
    }
}
