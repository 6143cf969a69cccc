/*
 * Shows one department's schedules as a paged list headed by a horizontal date strip. InnerLoader
 * fetches the schedules for deptId and the selected date and stores the returned date list here.
 * onLoadResult then builds or refreshes the strip through setupDateList, and taps on the strip
 * change the selection and refresh. Row taps go to a ScheduleClickListener passed at creation or,
 * failing that, to a hosting activity that implements it.
 */
package com.talvetor.talriro.appointment.department;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DepartmentSchedule;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.HorizontalListView;

import java.util.List;

public class DepartmentScheduleFragment extends PagedItemListFragment<DepartmentSchedule> {
    @Inject
    ITalriroServerStub mStub;

    String deptId;

    /**
     * 日期列表
     */
    private HorizontalListView dateListView;
    List<String> dateList;
    /**
     * 顶部日期列表适配器
     */
    DepartmentScheduleFragment$InnerHorizontalAdapter dateAdapter;

    /**
     * listview的item的点击事件的Listener
     */
    private DepartmentScheduleFragment$ScheduleClickListener clickListener;

    /**
     * Fields are set directly and deptId also in the arguments, so deptId and clickListener are
     * restored if the system recreates the fragment.
     */
    public static DepartmentScheduleFragment newInstance(String deptId, DepartmentScheduleFragment$ScheduleClickListener clickListener) {
        DepartmentScheduleFragment fragment = new DepartmentScheduleFragment();
        fragment.deptId = deptId;
        fragment.clickListener = clickListener;
        Bundle args = new Bundle();
        args.putString("deptId", deptId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            deptId = getArguments().getString("deptId");
        }
        // clickListener is not kept in the arguments, so after recreation it can come only from an
        // activity that implements the interface. Otherwise it stays null and row taps are
        // ignored.
        if (clickListener == null && getActivity() instanceof DepartmentScheduleFragment$ScheduleClickListener) {
            clickListener = (DepartmentScheduleFragment$ScheduleClickListener) getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight(0);

        // The department empty layout is set as the empty view, and getEmptyText returns null for
        // the base class's empty text.
        DepartmentEmptyLayout emptyLayout = new DepartmentEmptyLayout(getActivity(), 2131165946);
        setEmptyView(emptyLayout);
    }

    @Override
    protected String getEmptyText() {
        return null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (clickListener != null) {
            // List positions include the date header, so the header count is subtracted. With one
            // header, tapping position 1 passes items[0].
            clickListener.onScheduleClick(items.get(position - listView.getHeaderViewsCount()));
        }
    }

    @Override
    protected BaseItemListAdapter<DepartmentSchedule> createAdapter(List<DepartmentSchedule> items) {
        // The date header is added just before the adapter is built, so it comes before the
        // schedule rows.
        addDateHeader();
        return new DepartmentScheduleFragment$InnerAdapter(this, getActivity(), items);
    }

    @Override
    public ThrowableLoader<List<DepartmentSchedule>> onCreateLoader(int id, Bundle args) {
        return new DepartmentScheduleFragment$InnerLoader(this);
    }

    @Override
    public void onLoadResult(Loader<List<DepartmentSchedule>> loader, List<DepartmentSchedule> data) {
        super.onLoadResult(loader, data);

        // setupDateList runs after the base handling because it relies on the dateList the loader
        // has just stored.
        setupDateList();
    }

    /**
     * ListView头部是时间列表
     */
    private void addDateHeader() {
        View headerLayout = LayoutInflater.from(getActivity()).inflate(2130903553, null);
        dateListView = (HorizontalListView) headerLayout.findViewById(R.id.gv_date);
        getListView().addHeaderView(headerLayout, null, false);

        // The strip stays hidden until setupDateList finds at least one date.
        dateListView.setVisibility(View.GONE);
    }

    private void setupDateList() {
        // The strip adapter is created on the first result only. Later results just redraw it,
        // since it reads dateList directly.
        if (dateAdapter == null) {
            dateAdapter = new DepartmentScheduleFragment$InnerHorizontalAdapter(this);
            dateListView.setAdapter(dateAdapter);
        } else {
            dateAdapter.notifyDataSetChanged();
        }
        dateListView.setOnItemClickListener(new DepartmentScheduleFragment$1(this));
        dateListView.setVisibility((dateAdapter.getCount() == 0) ? View.GONE : View.VISIBLE);

        // On the first result nothing is selected yet, so position 0 is highlighted, even though
        // that load was made with a null date.
        if (dateAdapter.getSelectedPosition() == -1) {
            dateAdapter.setSelectedPosition(0);
        }
    }

    /**
     * 在指定容器中查找子View
     */
    public <V extends View> V findViewById(ViewGroup group, int id) {
        // The cast is unchecked: the type is inferred from the caller's target, and a mismatch
        // shows up as a ClassCastException at the caller.
        return (V) group.findViewById(id);
    }
}
