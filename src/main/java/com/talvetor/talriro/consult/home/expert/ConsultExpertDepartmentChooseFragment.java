/*
 * Hosts two child fragments declared in its layout. One lists first-level departments; the other
 * lists the second-level departments under the chosen group. setDepartments hands the whole tree
 * to the first list and shows the first group's children in the second. Choosing another group
 * swaps the second list, and a click on a second-level entry goes to the registered select
 * listener. setDepartments calls into the child fragments, so it only works after onViewCreated
 * has bound them.
 */
package com.talvetor.talriro.consult.home.expert;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsultExpertDepartmentChooseFragment extends BaseFragment {

    /**
     * Never null after setDepartments, which swaps a null argument for an empty list so that
     * showDepartments can call size().
     */
    private List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departments = new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity>();
    ConsultExpertDepartmentDetailFragment detailFragment;
    private ConsultExpertDepartmentGeneralFragment generalFragment;

    ConsultExpertDepartmentChooseFragment.IDepartmentSelectListener selectListener;

    /**
     * Index of the first-level group whose children are shown, or -1. showDepartments resets it,
     * so the next click on any group, including group 0, reloads the detail list.
     */
    int selectedIndex = -1;

 public void setSelectListener(ConsultExpertDepartmentChooseFragment.IDepartmentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface IDepartmentSelectListener {
        void onDepartmentSelected(ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity department);
    }

    /**
     * Rebuilds both child lists immediately. If bindChildFragments has not run yet, the child
     * fragment fields are still null and showDepartments throws.
     */
    public void setDepartments(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departments) {
        this.departments = departments;
        if (this.departments == null)
            this.departments = new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity>();
        showDepartments();
    }

    /**
     * Held per instance, so the inflated view does not outlive the fragment.
     */
    private View rootView ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When this instance builds its view a second time, the view kept from last time is first
        // detached from its old parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // If inflation fails, for example because the nested fragment ids are already registered,
        // the exception is passed on to the caller.
        try {
            rootView = inflater.inflate(R.layout.fragment_consult_expert_department_choose, container, false);
        } catch (InflateException e) {
            throw e;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragments are declared in the inflated layout, so they can only be looked up
        // once the view exists.
        bindChildFragments();
    }

    private void bindChildFragments() {
        // The casts assume the layout declares these ids with these fragment classes. If a lookup
        // returns null, the listener calls below throw NullPointerException.
        generalFragment = (ConsultExpertDepartmentGeneralFragment) getChildFragmentManager().findFragmentById(R.id.frag_department_general);
        detailFragment = (ConsultExpertDepartmentDetailFragment) getChildFragmentManager().findFragmentById(R.id.frag_department_detail);
        detailFragment.setItemClickListener(new OnDepartmentClickListener());
        generalFragment.setSelectedListener(new onListSelectedListener());
    }

    private void showDepartments() {
        // Reset to -1 before group 0's children are shown, while the general list marks row 0 as
        // selected.
        selectedIndex = -1;
        generalFragment.setDepartments(departments);
        if (departments.size() > 0) {
            showDetails(departments.get(0).getChildren(), 0);
        }
    }

    final void showDetails(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> departments, int firstPosition) {
        detailFragment.showDepartments(departments, firstPosition);
    }

    class OnDepartmentClickListener implements ConsultExpertDepartmentDetailFragment.onListItemClickListener {

        @Override
        public void onDepartmentClick(ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity department) {
            // Only second-level clicks reach the outside listener. With no listener registered,
            // the click is dropped.
            if (selectListener != null) selectListener.onDepartmentSelected(department);
        }
    }

    class onListSelectedListener implements ConsultExpertDepartmentGeneralFragment.OnListSelectedListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> {

        @Override
        public void onListSelected(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departmentLevelOnes, int position) {
            // A click on the group already shown does nothing, so the detail list keeps its
            // highlight. An out-of-range position returns before selectedIndex changes. Example:
            // after setDepartments with groups A, B and C (selectedIndex -1), clicking B sets
            // selectedIndex to 1, clears the detail highlight and lists B's children.
            if (position != selectedIndex) {
                if (position < 0 || position >= departmentLevelOnes.size()) return;
                selectedIndex = position;
                detailFragment.clearSelection();
                showDetails(departmentLevelOnes.get(position).getChildren(), position);
            }
        }
    }
}
