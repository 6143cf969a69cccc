/*
 * Department counterpart of the city detail list, reusing its layout. The adapter highlights the
 * child whose id equals the stub's stored search text. A tap returns the child's name and id as
 * the extras hospDeptName and hospDeptId with RESULT_OK, and stores that id back in the stub so
 * the next list highlights it. It then finishes the host activity.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.patientcase.Department.DeptChild;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细科室选择界面
 */
public class DetailDepartmentListFragment extends TempListFragment {
    protected List<DeptChild> children;
    protected DetaillDepartmentListAdapter adapter;
    @Inject
    protected ITalriroServerStub mStub;
    protected boolean saveSelection = true;
    private int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_city_list_fragment,
                container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts empty. The highlight id is read from the stub now, so a later
        // setSearchText does not affect this adapter.
        children = new ArrayList<DeptChild>();

        adapter = new DetaillDepartmentListAdapter(getActivity(), children,
                mStub.getSearchText());
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        adapter.setSelectedPosition(position);

        Intent intent = new Intent();

        // 返回科室
        intent.putExtra("hospDeptName", children.get(position).getName());
        intent.putExtra("hospDeptId", children.get(position).getId());

        // The chosen id is saved before finishing so that a later fragment's onCreate reads it as
        // the highlighted department.
        mStub.setSearchText(children.get(position).getId());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

        getActivity().overridePendingTransition(R.anim.slide_none,
                R.anim.slide_out_to_right);
    }

    /**
     * Replaces the shown list in both this field and the adapter, so onListItemClick's position
     * indexes the displayed rows.
     */
    public void showChildren(List<DeptChild> children, int index) {
        this.children = children;
        adapter.setItems(children);
        selectedIndex = index;
    }

}
