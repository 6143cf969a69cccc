/*
 * Shows the user's phone consult orders one page at a time below a fixed header, and reloads
 * whenever the fragment starts or the adapter asks for it. The loader from createLoader calls
 * fetchOrderPage, stores the total page count on the list and the server's order count in
 * totalCount. onListLoaded then hides the progress bar and passes totalCount to the host history
 * activity. Tapping a row marks it read and opens the detail screen under request code 24; that
 * screen's result either updates one row's remaining time through the adapter or starts a full
 * reload.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.DisplayUtil;
import com.talvetor.talriro.personal.me.MyConsultEntity;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.personal.me.MyConsultListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Paged list of phone consult orders. It reloads on every onStart and through the adapter's
 * refresh callback, and reports the order count to the host history activity.
 */
public class PhoneConsultOrderListFragment extends PagedItemListFragment<MyConsultEntity> implements MyConsultListAdapter.RefreshListener{
	/**
	 * Supplied by injection; fetchOrderPage uses it for every page request.
	 */
	@Inject
	private ITalriroServerStub mStub;
	private MyConsultListAdapter myConsultListAdapter;
	/**
	 * Host activity that receives the order count after each load.
	 */
	private MyConsultHistoryActivity historyActivity;
	private View headerView;
	/**
	 * Written by the loader and read by onListLoaded, so it holds the count from the latest
	 * non-null page.
	 */
	int totalCount = 0;
	@Override
	public void onLoadFinished(Loader<List<MyConsultEntity>> loader,
			List<MyConsultEntity> data) {
		// Goes through this class's onListLoaded, so every finished load hides the progress bar
		// and reports the count.
		onListLoaded(loader, data);
	}

	public PhoneConsultOrderListFragment() {

	}

	public static PhoneConsultOrderListFragment newInstance() {
		return new PhoneConsultOrderListFragment();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so it carries no params until the list lays it out as the header
		// that onViewCreated adds; a list's own params are the only ones it can hold.
		headerView = inflater.inflate(R.layout.waiting_reply_info, null);
		// A failed cast is swallowed, so any other host leaves historyActivity null and
		// onListLoaded skips the count update.
		try{
			historyActivity = (MyConsultHistoryActivity)getActivity();
		}catch(Exception e){
			
		}
		return inflater.inflate(R.layout.pager_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The header shifts row positions, which onListItemClick undoes with getHeaderViewsCount.
		addHeaderView(headerView);
				
		getPagedListView().setDivider(getResources().getDrawable(R.drawable.divider_add)); // listview分割线
		
		// The 10 dp gap is converted to pixels for the current screen density.
		getPagedListView().setDividerHeight(DisplayUtil.dip2px(getActivity(), 10.0f));
	}

	@Override
	public ThrowableLoader<List<MyConsultEntity>> createLoader(int id,
			Bundle args) {
		return new ThrowableLoader<List<MyConsultEntity>>(getActivity(), items) {
			@Override
			public List<MyConsultEntity> loadData() throws OperationFailedException, IOException, JSONException {
				ResultListEntity<MyConsultEntity> consultEntities = fetchOrderPage();
				if (consultEntities == null) {
					// A null response gives an empty page and leaves the total page count and
					// totalCount as they were.
					return new ArrayList<>();
				}
				// Updates the paged list's total page count from the server's response.
				getPagedListView().setTotalPageNumber(consultEntities.getTotalPage());
				// Keeps the server's order count so onListLoaded can pass it to the host activity.
				totalCount = consultEntities.getTotalCount();
				return consultEntities.getItems();
			}
		};
	}

	@Override
	public void onListLoaded(Loader<List<MyConsultEntity>> loader, List<MyConsultEntity> loadedItems) {
		progressBar.setVisibility(View.GONE);
		super.onListLoaded(loader, loadedItems);
		if(historyActivity != null){
			historyActivity.updateCount(2, totalCount);
		}
	}

	protected ResultListEntity<MyConsultEntity> fetchOrderPage()
			throws OperationFailedException, IOException, JSONException {
		List<Integer> list = new ArrayList<Integer>();
		list.add(1);
		
		// Asks for the page after the list's current one, 20 orders per page; for example, a
		// current page of 2 requests page 3. The second argument is a list holding only 1, and the
		// first is null.
		return mStub.getMyConsults(null, list, listView.getCurrentPage() + 1, 20);
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.no_visit_order);
	}

	@Override
	protected BaseItemListAdapter createAdapter(List<MyConsultEntity> adapterItems) {
		myConsultListAdapter = new MyConsultListAdapter(getActivity(), adapterItems, this);
		myConsultListAdapter.setRefreshListener(this);
		return myConsultListAdapter;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions include the header rows, so with one header a tap on position 3 reads items
		// index 2.
		MyConsultEntity item = items.get(position - l.getHeaderViewsCount());
		long orderId = 0;
		long waitTime = 0;
		int status = item.getOrderStatus();
		orderId = item.getConsultId();
		// Only orders with status 0 look up their remaining seconds; any failure is printed and
		// waitTime stays 0.
		if(status == 0){
			try{
				waitTime = myConsultListAdapter.getRemainingSeconds(orderId);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Marks the order read locally and redraws the list, so the change shows before the detail
		// screen opens.
		item.setPatientRead(1);
		myConsultListAdapter.notifyDataSetChanged();
		// Request code 24 routes the detail screen's result to the first case of onActivityResult.
		startActivityForResult(PhoneConsultOrderDetailActivity.createIntent(getActivity(), orderId, waitTime), 24);

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 24:
			if(resultCode == Activity.RESULT_OK){
				if(data != null){
					// Each extra reads as 0 when absent, and only that row's remaining seconds
					// change, with no reload.
					long cId = data.getLongExtra("PhoneConsultDetailActivity.data.consultid", 0);
					long time= data.getLongExtra("PhoneConsultDetailActivity.data.time", 0);
					this.myConsultListAdapter.updateRemainingSeconds(cId, time);
				}else{
					// A RESULT_OK without data falls back to a full reload.
					refresh();
				}
			}
			break;
		case 25:
			if(resultCode == Activity.RESULT_OK){
				refresh();
			}
			break;
		case  26:
			if(resultCode == Activity.RESULT_OK){
				refresh();
			}
			break;
		default:
			// Any other request code goes to the base fragment.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRefresh() {
		// Shown here and hidden again in onListLoaded once the reload finishes.
		progressBar.setVisibility(View.VISIBLE);
		refresh();		
	}
	@Override
	public void onStart() {
		super.onStart();
		// Reloads the list on every start, the first one included, so changes made on other
		// screens show on return.
		onRefresh();
	}
}
