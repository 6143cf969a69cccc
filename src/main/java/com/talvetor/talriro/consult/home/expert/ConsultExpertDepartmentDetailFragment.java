/*
 * List fragment that shows the second-level departments of one group. onCreate sets up an empty
 * list and adapter before any data arrives. The parent later calls showDepartments to give both
 * the fragment and the adapter a new list. A row click highlights that row in the adapter and
 * reports the department to the registered listener. The fragment keeps the list it was given so
 * that onListItemClick can check bounds and look up the clicked department.
 */
package com.talvetor.talriro.consult.home.expert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

public class ConsultExpertDepartmentDetailFragment extends TempListFragment {

    protected List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> departments;
    protected ConsultExpertDepartmentDetailAdapter adapter;
    @Inject
    protected ITalriroServerStub mStub;

    private int selectedIndex = -1;

    private ConsultExpertDepartmentDetailFragment.onListItemClickListener itemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with container for layout params only; the fragment manager attaches the
        // returned view.
        return inflater.inflate(R.layout.fragment_consult_expert_department_detail, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts on this empty list, so the list view has an adapter before the parent
        // supplies any departments.
        departments = new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity>();
        adapter = new ConsultExpertDepartmentDetailAdapter(getActivity(), departments);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // A click with no list, or outside the current list, is ignored. A valid row is
        // highlighted even when no listener is set.
        if (departments == null || position < 0 || position >= departments.size()) return;
        adapter.setSelectedPosition(position);
        if (itemClickListener == null) return;
        itemClickListener.onDepartmentClick(departments.get(position));
    }

    public void showDepartments(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> departments, int firstPosition) {
        // Stored so that onListItemClick can map a position to a department. firstPosition is the
        // parent's group index and is recorded in selectedIndex.
        this.departments = departments;
        adapter.setItems(departments);
        this.selectedIndex = firstPosition;
    }

    public void clearSelection() {
        // -1 removes the highlight; the parent calls this before loading another group's children.
        this.adapter.setSelectedPosition(-1);
    }

    public void setItemClickListener(ConsultExpertDepartmentDetailFragment.onListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    public interface onListItemClickListener {
        void onDepartmentClick(ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity department);
    }
}
