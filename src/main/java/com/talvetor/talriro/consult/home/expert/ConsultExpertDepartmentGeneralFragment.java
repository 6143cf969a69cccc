/*
 * List fragment for the first-level departments that also keeps the selected row's name in view
 * while the list scrolls. Clicking a row makes it the adapter's selection and reports the
 * adapter's items and the position to the listener. setDepartments reloads the rows with row 0
 * selected. onScroll compares the selected position with the visible range: it shows the top
 * header when the selection is at or above the first visible row, the bottom header when it is at
 * or below the last, and hides both otherwise. Each header carries the selected name.
 */
package com.talvetor.talriro.consult.home.expert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class ConsultExpertDepartmentGeneralFragment extends TempListFragment implements AbsListView.OnScrollListener {

    /**
     * roboguice injects these views from the fragment's view. The top header is shown when the
     * selection has scrolled up out of sight, the bottom one when it is below.
     */
    @InjectView(R.id.tv_time_title_top)
    LinearLayout topHeader;

    @InjectView(R.id.tv_time_title_bottom)
    LinearLayout bottomHeader;

    @InjectView(R.id.tv_description)
    private TextView topTitleView;

    @InjectView(R.id.text_time_showbottom)
    private TextView bottomTitleView;

    private ConsultExpertDepartmentGeneralAdapter adapter;

    private ConsultExpertDepartmentGeneralFragment.OnListSelectedListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> selectedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consult_expert_department_general, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        // The fragment is its own scroll listener, so onScroll runs on every scroll of this list.
        listView.setOnScrollListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty; setDepartments fills it later.
        adapter = new ConsultExpertDepartmentGeneralAdapter(getActivity(), new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity>());
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (selectedListener != null) {
            // The selection is updated before the listener runs, so the listener's redraw sees the
            // new row marked. Without a listener, the row is still selected.
            adapter.setSelectedPosition(position);
            selectedListener.onListSelected(adapter.getItems(),position);
        }
        adapter.setSelectedPosition(position);
    }

    /**
     * Replaces the rows and selects the first one again, as the parent shows the first group's
     * children for a new list.
     */
    public void setDepartments(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departments) {
        adapter.setItems(departments);
        adapter.setSelectedPosition(0);
    }

    public void setSelectedListener(ConsultExpertDepartmentGeneralFragment.OnListSelectedListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Acts only when rows are laid out and the adapter has more rows than visibleItemCount -
        // firstVisibleItem + 1. For example, with 10 rows, firstVisibleItem 2 and 6 visible rows,
        // 10 > 5, so the check passes.
        if (view.getChildCount() > 0 && adapter.getCount() > visibleItemCount - firstVisibleItem + 1) {
            // Selection at or above the first visible row. For example, selected 1 with
            // firstVisibleItem 3 shows the top header with the selected name and hides the bottom
            // one.
            if (adapter.getSelectedPosition() <= firstVisibleItem) {
                try {
                    // Showing the header is posted to the view and then run on the UI thread. A
                    // null getActivity() means the fragment has left its activity, so nothing is
                    // shown. If posting throws, the header is made visible directly.
                    topHeader.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    topHeader.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    topHeader.setVisibility(View.VISIBLE);
                }
                bottomHeader.setVisibility(View.GONE);
                this.topTitleView.setText(adapter.getSelectedName());
            } else if (adapter.getSelectedPosition() >= (firstVisibleItem + visibleItemCount - 1)) {
                try {
                    bottomHeader.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bottomHeader.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    bottomHeader.setVisibility(View.VISIBLE);
                }
                topHeader.setVisibility(View.GONE);
                this.bottomTitleView.setText(adapter.getSelectedName());
            } else {
                // Selection lies strictly inside the visible range, so neither header is needed.
                topHeader.setVisibility(View.GONE);
                bottomHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Generic, so the callback receives the adapter's whole list together with the clicked index.
     */
    public  interface OnListSelectedListener<E>{
        public void onListSelected(List<E> items, int position);
    }
}
