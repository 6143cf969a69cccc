/*
 * Shows the orders of one fixed type in a list that reloads on every resume. onViewCreated creates
 * a single OrderListEntity holding an empty list and hands it to MyOrderListAdapter. onResume
 * fetches on a background task and copies the orders into that same list, so the adapter shows
 * them after notifyDataSetChanged. A tap opens the order detail screen with the order id and the
 * same type.
 */
package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.util.ArrayList;

import roboguice.util.RoboAsyncTask;

/**
 * My external bookings (order type 4), listed like the other order tabs.
 */
public class MyExternalListFragment extends StatisticsableFragment implements AdapterView.OnItemClickListener {
    /**
     * The same code goes to the server query, the adapter and the detail screen, so all three deal
     * with one kind of order.
     */
    static final int TYPE = 4;

    @Inject
    ITalriroServerStub mStub;
    private ListView listView;
    OrderListEntity orderList;

    public static MyExternalListFragment newInstance() {
        return new MyExternalListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list object has to exist before onResume runs, because the fetched orders are copied
        // into it rather than replacing it.
        orderList = new OrderListEntity();
        orderList.setOrders(new ArrayList<OrderEntity>());
        listView.setAdapter(new MyOrderListAdapter(getActivity(), orderList, this, mStub, TYPE));
    }

    @Override
    public void onResume() {
        super.onResume();
        new RoboAsyncTask<OrderListEntity>(getActivity()) {
            @Override
            public OrderListEntity call() throws Exception {
                return mStub.getOrderListByType(1, 20, TYPE);
            }

            @Override
            protected void onSuccess(OrderListEntity data) {
                // Clearing and then adding keeps the adapter's list reference, so a reload
                // replaces the rows instead of appending duplicates.
                orderList.getOrders().clear();
                orderList.getOrders().addAll(data.getOrders());
                ((MyOrderListAdapter) listView.getAdapter()).notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) {
                // The check skips the toast when the fragment has already lost its activity by the
                // time the request fails.
                if (getActivity() != null) ToastUtils.showTopToast(getActivity(), e.getMessage());
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(MyOrderDetailActivity.createIntent(getActivity(),
                orderList.getOrders().get(position).getOrderId(), TYPE));
    }
}
