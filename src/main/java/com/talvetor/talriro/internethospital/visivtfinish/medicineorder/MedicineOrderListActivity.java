/*
 * Shows the user's medicine orders in a pull-to-refresh list that pages on scroll. onStart, a pull
 * on the header and the adapter's refresh callback all go through onHeaderRefresh, which resets to
 * page 1. Reaching the last row loads the next page. Both paths start a GetMedicineOrderList task,
 * which fills orderList and updates the adapter. pageIndex and isLoading are shared with that
 * task: they are set here before each execute, and the task clears isLoading.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;

import roboguice.inject.ContentView;

@ContentView(R.layout.pull_list_view_layout)
public class MedicineOrderListActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        PullToRefreshView$OnHeaderRefreshListener,
        MedicineOrderListAdapter$DoRefreshOrderListCallBack {

    private ListView listView;
    PullToRefreshView refreshView;
    RelativeLayout emptyLayout;
    /**
     * Holds the paging totals from the last response. Its list is the same object the adapter
     * displays, so it must be mutated, never replaced.
     */
    ResultListEntity<MedicineOrderListEntity> orderList;
    MedicineOrderListAdapter adapter;

    @Inject
    ITalriroServerStub mStub;

    /**
     * The 1-based page that the next fetch requests.
     */
    int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * True while a fetch is running; it blocks further next-page loads.
     */
    boolean isLoading = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, MedicineOrderListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page 1 each time the screen starts again, for example after returning from
        // payment or order detail.
        onHeaderRefresh(refreshView);
    }


    private void initActionBar() {
        Drawable backg = getResources().getDrawable(
                R.drawable.actionbar_bg_mysmy);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, backg,
                "购药订单");
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter.setRefreshCallback(this);

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.cooperate_hospital_list);
        refreshView = (PullToRefreshView) findViewById(R.id.custom_refreshView);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);

        // The shared list is created before the adapter so that both refer to the same rows.
        orderList = new ResultListEntity();
        orderList.setList(new ArrayList<MedicineOrderListEntity>());
        pageIndex = 1;
        adapter = new MedicineOrderListAdapter(this, orderList.getList());
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions outside the current rows are ignored.
        if (position >= 0 && position < orderList.getList().size()) {
            startActivity(MedicineOrderDetailActivity.newIntent(this, orderList.getList().get(position).orderId));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page once the last row is visible
        if (view.getLastVisiblePosition() == (view.getCount() - 1)
                && !isLoading && pageIndex < orderList.getPageCount()) {
            // Example: with pageCount 3 and pageIndex 1, two scrolls to the bottom load pages 2
            // and 3. After that, 3 < 3 fails and no more loads start. The flag is set first so
            // that repeated scroll-state events don't start a second fetch.
            isLoading = true;
            pageIndex = pageIndex + 1;
            new MedicineOrderListActivity$GetMedicineOrderList(this, this).execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void doRefreshOrderList() {
        onHeaderRefresh(refreshView);
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets paging and starts a page-1 fetch even if a fetch is already running, because
        // isLoading is not checked here.
        pageIndex = 1;
        isLoading = true;
        new MedicineOrderListActivity$GetMedicineOrderList(this, this).execute();
    }
}
