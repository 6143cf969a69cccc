/*
 * Lists the sub-departments of one general group and opens a department detail screen when one is
 * tapped. The list starts empty, and the activity fills it through setData, which also sets the
 * hospital, talriroFlag and orderMode that taps use.
 */
package com.talvetor.talriro.appointment.department;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.common.base.TempListFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailDeptListFragment extends TempListFragment {
    // 二级科室
    private List<Department> departments;
    private SecondaryDepartmentListAdapter adapter;
    private int talriroFlag = 0;
    private int orderMode = 0;
    private String hospitalId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        departments = new ArrayList<>();
        // The adapter is built here, so setData may only be called after onCreate.
        adapter = new SecondaryDepartmentListAdapter(getActivity(), departments);
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903450, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Booking mode opens the booking detail and carries talriroFlag; other modes open the plain
        // detail.
        if (orderMode == 1) {
            // The list position is used directly as the index into departments, which is the same
            // list the adapter was given.
            startActivity(DepartmentDetailActivity.buildTalriroIntent(getActivity(), hospitalId,
                    departments.get(position), talriroFlag));
        } else {
            startActivity(DepartmentDetailActivity.buildIntent(getActivity(), hospitalId,
                    departments.get(position), false));
        }
    }

    public void setData(List<Department> departments, String hospitalId, int talriroFlag, int orderMode) {
        this.talriroFlag = talriroFlag;
        this.orderMode = orderMode;
        this.hospitalId = hospitalId;
        // The field and the adapter get the same list reference, so tap indexes match the rows
        // shown.
        this.departments = departments;
        adapter.setItems(departments);
        adapter.setMode(orderMode);
    }
}
