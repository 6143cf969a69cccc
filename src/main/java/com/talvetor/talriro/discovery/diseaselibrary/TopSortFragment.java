/*
 * Lists departments, or a second group list, with one selected entry that stays visible as a
 * pinned header when it scrolls out of view. loadDepts records the mode and runs GetDeptListTask,
 * which fills depts and deptAdapter and then reports a selection. A tap changes the selection and
 * reports it to the callback, which onViewCreated takes from the hosting DiseaseLibActivity.
 * onScroll compares the selected position with the visible range and shows the top header, the
 * bottom header or neither. bindHeader then fills the shown header from the selected department.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.discovery.diseaselibrary.entity.DeptEntity;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class TopSortFragment extends BaseFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.sort_list)
    public ListView deptListView;
    @InjectView(R.id.top_header)
    public LinearLayout topHeader;
    @InjectView(R.id.bottom_header)
    public LinearLayout bottomHeader;

    public i imageLoader;

    public TopSortFragment$ICallBack callback;
    @Inject
    ITalriroServerStub mStub;

    public DepartSortAdapter deptAdapter;
    public ArrayList<DeptEntity> depts = new ArrayList<DeptEntity>();

    /**
     * 上次的页面带过来的科室id，用于科室定位
     */
    public String deptId;
    /**
     * 当前科室列表模式
     */
    public int sortMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.disease_top_sort_fragment,
                container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deptListView.setOnScrollListener(this);
        deptListView.setOnItemClickListener(this);
        this.imageLoader = i.a(getActivity());
        // The cast requires the host to be a DiseaseLibActivity; any other host throws
        // ClassCastException here.
        this.callback = (DiseaseLibActivity) getActivity();
        // Read once from the hosting intent and may be null. When it is null or empty,
        // GetDeptListTask skips selectInitialDept.
        this.deptId = getActivity().getIntent().getStringExtra(
                "deptId");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
        // The selection is stored before it is read back, so the callback receives the tapped
        // department's id together with the current mode.
        deptAdapter.setSelectedPosition(position);
        callback.onDeptSelected(deptAdapter.getSelectedDept().getDeptId(),
                sortMode);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // True when not every row fits on screen; only then can the selection lie below the
        // visible range.
        boolean hasScrollBar = (totalItemCount != visibleItemCount) ? true
                : false;
        // Nothing changes while the list has no rows.
        if (totalItemCount > 0) {
            // A selection at or above the first visible row pins the top header. For example, with
            // the first visible row at 5, a selection of 3 or 5 shows the top header.
            if (deptAdapter.getSelectedPosition() <= firstVisibleItem) {
                // 正在选择的科室在屏幕可见范围之上，此时选中科室在顶部
                topHeader.setVisibility(View.VISIBLE);
                bottomHeader.setVisibility(View.GONE);
                bindHeader(topHeader);
            } else if (hasScrollBar
                    && (deptAdapter.getSelectedPosition() >= (firstVisibleItem
                    + visibleItemCount - 1))) {
                // 正在选择的科室在屏幕可见范围之下，此时选中科室在底部
                topHeader.setVisibility(View.GONE);
                // Reached when the selection is at or past the last visible row. For example, with
                // the first visible row at 5 and 8 rows visible, a selection of 12 or more shows
                // the bottom header.
                bottomHeader.setVisibility(View.VISIBLE);
                bindHeader(bottomHeader);
            } else {
                // 正在选择的科室在屏幕可见范围之内，停靠头尾均不显示
                topHeader.setVisibility(View.GONE);
                // Otherwise the selected row sits fully within view and both headers hide.
                bottomHeader.setVisibility(View.GONE);
            }
        }
    }

    public void bindHeader(LinearLayout headerLayout) {
        // Relies on the header layout's child order, with child 1 an ImageView and child 2 a
        // TextView; reordering the layout breaks these casts.
        ImageView imageView = (ImageView) headerLayout.getChildAt(1);
        TextView textView = (TextView) headerLayout.getChildAt(2);
        // A fixed background drawable is set first; then the selected department's code and this
        // image view go to the call below.
        imageView.setImageDrawable(getActivity().getResources().getDrawable(
                R.drawable.disease_depart_item_background));
        imageLoader.a(deptAdapter.getSelectedDept()
                .getDeptCode(), imageView);
        textView.setText(deptAdapter.getSelectedDept().getDeptName());
    }

    /**
     * 请求科室列表数据
     *
     * @param modeSort 科室列表模式
     */
    public void loadDepts(int modeSort) {
        // sortMode is stored here so that taps report the same mode the task was created with.
        this.sortMode = modeSort;
        new TopSortFragment$GetDeptListTask(this, getActivity(), modeSort)
                .execute();
    }

    /**
     * 自动定位到跳转时疾病所在科室
     */
    final void selectInitialDept() {

        // Stays at the first row when no department matches deptId.
        int initialDeptPosition = 0;
        ArrayList<DeptEntity> deptEntityList = deptAdapter
                .getDepts();
        for (int i = 0; i < deptEntityList.size(); ++i) {
            DeptEntity deptEntity = deptEntityList.get(i);
            // TextUtils.equals also treats two nulls as equal, but GetDeptListTask only calls this
            // method with a non-empty deptId.
            if (TextUtils.equals(deptId, deptEntity.getDeptId())) {
                initialDeptPosition = i;
                break;
            }
        }

        // The matching department is selected and reported in the same way as a tap.
        deptAdapter.setSelectedPosition(initialDeptPosition);
        callback.onDeptSelected(deptAdapter.getSelectedDept().getDeptId(),
                sortMode);
    }

}
