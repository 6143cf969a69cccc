/*
 * Shows a paged, pull-to-refresh list of the user's orders, with an empty view and a button for
 * choosing a hospital. onViewCreated builds an empty orderList and an adapter over it and attaches
 * the refresh and scroll listeners; onStart then loads page one, so the list reloads each time the
 * fragment starts. The package-private fields pageIndex, loading, orderList, adapter, refreshView
 * and mStub are the state that the listener classes and the GetMyOrders task read and write.
 * Choosing a hospital leads to the department list through onActivityResult.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.DeptListActivity;
import com.talvetor.talriro.appointment.hospital.HospitalBriefEntity;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class MyYuyueListFragment extends StatisticsableFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.list_view)
    private ListView listView;

    @InjectView(R.id.empty_view)
    private ScrollView emptyView;

    @InjectView(R.id.select_hospital)
    private Button selectHospitalButton;

    MyOrderListAdapter adapter;
    OrderListEntity orderList;
    private HospitalBriefEntity hospital;

    @InjectView(R.id.pull_refresh_view)
    PullToRefreshView refreshView;

    @Inject
    ITalriroServerStub mStub;
    /**
     * Page most recently requested: it starts at 1, the scroll listener raises it, and GetMyOrders
     * lowers it again when that page fails.
     */
    int pageIndex = 1;
    private final int pageSize = 20;

    /**
     * True while a GetMyOrders task is running; header refresh, scroll paging and reloadOrders
     * check it so they do not start a second load.
     */
    boolean loading = false;

    public static MyYuyueListFragment newInstance() {
        return new MyYuyueListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        return view;
    }

    /**
     * Runs after onViewCreated, so orderList and the adapter exist before the task writes into
     * them; each restart of the fragment reloads from page one.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadFirstPage();
    }

    final void loadFirstPage() {
        // Reset before the task starts: GetMyOrders reads pageIndex in call and clears the shown
        // orders only when it is 1.
        pageIndex = 1;
        loading = true;
        new MyYuyueListFragment$GetMyOrders(this, getActivity(), 1).execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new, empty list each time the view is created; the adapter below is built over this
        // same object, and the tasks fill its order list in place.
        pageIndex = 1;
        orderList = new OrderListEntity();
        orderList.setOrders(new ArrayList<OrderEntity>());

        // The same 1 is passed to the order detail screen in onItemClick.
        adapter = new MyOrderListAdapter(getActivity(), orderList, this, mStub, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshView.setOnHeaderRefreshListener(new MyYuyueListFragment$1(this));

        listView.setOnScrollListener(new MyYuyueListFragment$2(this));
        selectHospitalButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.back_button:
            case R.id.green_back_button:
                getActivity().finish();
                break;

            case R.id.select_hospital:
                startActivityForResult(HospitalListActivity.createIntent(getActivity()), 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the index into the order list that backs the adapter.
        if(orderList.getOrders() != null) {
            startActivity(MyOrderDetailActivity.createIntent(getActivity(),
                    orderList.getOrders().get(position).getOrderId(), 1));
        }
    }

    void updateEmptyView(OrderListEntity data) {
        boolean visible = true;
        // Visible when the order list is null or has no items; hidden otherwise.
        if(data.getOrders() != null && data.getOrders().size() != 0) {
            visible = false;
        }

        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void reloadOrders(boolean needReload) {
        // Skipped while a load is running, which leaves that load to finish.
        if (needReload && !loading) {
            loadFirstPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // 医院返回
                if (resultCode == Activity.RESULT_OK) {
                    // Only a successful pick that carries data continues: the chosen hospital is
                    // read from the result and the department list opens with request code 1, a
                    // code that this method passes to the superclass.
                    if (data != null) {
                        hospital = (HospitalBriefEntity) data
                                .getSerializableExtra("com.talvetor.talriro.extra.HOSPITAL_BRIEF_ENTITY");
                        startActivityForResult(
                                DeptListActivity.createIntent(getActivity(), hospital, false),
                                1);
                    }
                }
                break;

            case 65025:
                // Reloads from page one through reloadOrders, which does nothing if a load is
                // already in progress.
                if (resultCode == Activity.RESULT_OK) {
                    reloadOrders(true);
                }
                break;
            // Request code 1 from the department list and any code not listed go to the
            // superclass.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
