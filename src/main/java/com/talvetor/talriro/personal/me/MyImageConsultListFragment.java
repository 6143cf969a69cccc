/*
 * Shows the user's image consultations as a paged list with pull-to-refresh. onStart loads page 1
 * and registers for push messages, and certain message types trigger a reload; reaching the end of
 * the list loads the next page. Each load runs in a GetMyOrders task, which reads page and
 * pageSize from the fragment, merges the rows into resultList and then updates the adapter, the
 * host activity's count and the empty and loading views. The loading flag allows one load at a
 * time, and every task outcome clears it.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BaseMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyImageConsultListFragment extends BaseFragment implements
	OnItemClickListener, PushMessageListenerInterface,
	MyConsultListAdapter.RefreshListener {

    private ListView listView;
    PullToRefreshView refreshView;

    MyConsultListAdapter adapter;

    ResultListEntity<MyConsultEntity> resultList;
    private View loadingView;
    private View emptyView;
    private MessageManager messageManager;

    /**
     * This is the Bundle key under which newInstance stores the type and from which onCreateView
     * reads it back.
     */
    private final static String KEY_TYPE = "com.talvetor.talriro.consult.before."
	    + "MyConsultHistoryFragment.KEY_TYPE";
    private int type = 0;

    MyConsultHistoryActivity hostActivity;
    @Inject
    ITalriroServerStub mStub;

    /**
     * Page numbers are 1-based: refresh resets page to 1, a next-page load increments it first,
     * and onException steps it back if that load fails.
     */
    int page = 1;
    /**
     * Set before a task starts and cleared in handleResult or onException; while it is true,
     * refresh and scroll loads do nothing.
     */
    boolean loading = false;
    private final int pageSize = 20;

    /**
     * The type is passed as arguments so that it survives when the system re-creates the fragment.
     */
    public static MyImageConsultListFragment newInstance(int type) {
	MyImageConsultListFragment newFragment = new MyImageConsultListFragment();
	Bundle bundle = new Bundle();
	bundle.putInt(KEY_TYPE, type);
	newFragment.setArguments(bundle);
	return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// getArguments() is null unless the fragment came from newInstance, and the host must be a
	// MyConsultHistoryActivity or the cast throws.
	type = getArguments().getInt(KEY_TYPE);
	hostActivity = (MyConsultHistoryActivity) getActivity();
	messageManager = MessageManager
		.getInstance(getActivity(), mStub);
	View v = inflater.inflate(R.layout.consult_my_history_fragment, container,
		false);
	return v;
    }

    private void initViews() {
	listView = (ListView) getActivity().findViewById(R.id.list_view);
	refreshView = (PullToRefreshView) getActivity()
		.findViewById(R.id.pull_refresh_view);
	loadingView = (View) getActivity().findViewById(
		R.id.loading_view);
	emptyView = (View) getActivity().findViewById(R.id.ll_no_content);

	TextView tipTxt = (TextView) getActivity().findViewById(
		R.id.text_tip);
	// Html.fromHtml lets the string resource carry markup for the empty-state tip.
	Spanned content = Html
		.fromHtml(getString(R.string.my_consult_record_no_image_consult));
	tipTxt.setText(content);

	Button askBtn = (Button) getActivity()
		.findViewById(R.id.btn_ask_consult);
	askBtn.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
	    	startActivity(SubmitConsultActivity.createIntent(getActivity()));
	    }
	});
    }

    /**
     * The loading view is hidden in every case; the empty view is shown when the list is null or
     * has no entries, for example a first page of 0 rows, and is hidden otherwise.
     */
    private void updateEmptyState(ResultListEntity<MyConsultEntity> result) { // 无记录
	if (result.getList() == null) {
	    loadingView.setVisibility(View.GONE);
	    // 显示空提示页面
	    emptyView.setVisibility(View.VISIBLE);
	} else {
	    if (result.getList().size() == 0) {
		loadingView.setVisibility(View.GONE);
		// 显示空提示页面
		emptyView.setVisibility(View.VISIBLE);
	    } else {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	    }
	}
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	initViews();
	// The adapter gets this same list object; handleResult later clears it or adds to it and then
	// calls notifyDataSetChanged.
	resultList = new ResultListEntity<MyConsultEntity>();
	ArrayList<MyConsultEntity> list = new ArrayList<MyConsultEntity>();
	resultList.setList(list);
	page = 1;
	adapter = new MyConsultListAdapter(getActivity(), resultList.getList(), this);
	adapter.setRefreshListener(this);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(this);

	refreshView.setOnHeaderRefreshListener(new PullToRefreshView$OnHeaderRefreshListener() {

	    @Override
	    public void onHeaderRefresh(PullToRefreshView view) {
		// A pull during a running load only closes the header; otherwise the refresh goes through
		// onRefresh.
		if (!loading) {
		    onRefresh();
		} else {
		    refreshView.onHeaderRefreshComplete();
		}
	    }
	});

	listView.setOnScrollListener(new AbsListView.OnScrollListener() {

	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load the next page once the list end is reached
		if (view.getLastVisiblePosition() == view.getCount() - 1
			&& !loading && page < resultList.getTotalPage()) {
		    // With totalPage 3 and page 1, reaching the last row sets page to 2 and loads it; once
		    // page reaches 3 no further load starts.
		    loading = true;
		    page++;

		    new GetMyOrders(MyImageConsultListFragment.this, getActivity())
			    .execute();

		}
	    }

	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem,
		    int visibleItemCount, int totalItemCount) {
	    }
	});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	MyConsultEntity myConsult = (MyConsultEntity) resultList.getList().get(
		position);
	// A consultObject of 0 opens the before-consult list with the consult id; any other value
	// opens the expert consulting list.
	if (myConsult.getConsultObject() == 0) {
	    BeforeConsultHistoryEntity history = new BeforeConsultHistoryEntity();
	    history.setConsultId(myConsult.getConsultId().toString());
	    history.setDoctorId(myConsult.getDoctorId());
	    history.setDoctorName(myConsult.getDoctorName());
	    history.setHospitalId("");
	    history.setHospDeptId("");
	    startActivity(BeforeConsultingListActivity.createIntent(getActivity(),
		    myConsult.getConsultId().toString(), true));
	} else {
	    startActivity(ExpertConsultingListActivity.newIntent(getActivity(),
		    myConsult.getConsultId().toString()));
	}
    }

    @Override
    public void onRefresh() {
	if (loading) {
	    return;
	}
	// Resetting page to 1 makes handleResult clear the existing rows before it adds the first
	// page.
	page = 1;
	loading = true;
	new GetMyOrders(this, getActivity())
		.execute();
    }

    @Override
    public void onStart() {
	super.onStart();
	// Data is reloaded on each start, and push messages are listened for only between onStart and
	// onStop.
	onRefresh();

	messageManager.addPushListener(this);
    }

    @Override
    public void onStop() {
	super.onStop();
	messageManager.removePushListener(this);
    }

    @Override
    public boolean handleMessage(BaseMessage message) {
	boolean handled = false;
	// Transfer types 13, 15 and 17 start a refresh and are reported as handled; every other type
	// returns false.
	switch (message.getTransferType()) {
	case 13:
	case 17:
	case 15:
	    handled = true;
	    onRefresh();
	    break;
	default:
	    break;
	}
	return handled;
    }

    /**
     * Loads one page: call() returns the server result, success goes to handleResult, and failure
     * or interruption both end in onException.
     */
    class GetMyOrders extends ProgressRoboAsyncTask {

	MyImageConsultListFragment fragment;

	protected GetMyOrders(
		MyImageConsultListFragment fragment, Activity activity) {
	    super(activity);
	    this.fragment = fragment;
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
		JSONException {
	    return fetchOrders();
	}

	public ResultListEntity<MyConsultEntity> fetchOrders()
		throws OperationFailedException, IOException, JSONException {
	    // The consult-object filter holds only 0; page and pageSize are read when the call runs,
	    // so they reflect the page set just before execute().
	    List<Integer> consultObjectList = new ArrayList<Integer>();
	    consultObjectList.add(Integer.valueOf(0));
	    return fragment.mStub.getMyConsults(null, consultObjectList, fragment.page, fragment.pageSize);
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
		OperationFailedException {

	    handleResult((ResultListEntity<MyConsultEntity>) t);
	}

	protected void handleResult(ResultListEntity<MyConsultEntity> result)
		throws PackageManager.NameNotFoundException, OperationFailedException {
	    super.onSuccess(result);
	    fragment.refreshView.onHeaderRefreshComplete();

	    // Page 1 replaces the rows and later pages are appended; for example, 20 rows plus a
	    // second page of 20 gives 40.
	    if (fragment.page == 1) {
		fragment.resultList.getList().clear();
	    }
	    hostActivity.updateCount(1, result.getTotalCount());

	    // addAll requires result.getList() to be non-null, and the paging fields are copied so the
	    // scroll check sees the new totalPage.
	    fragment.resultList.getList().addAll(result.getList());
	    fragment.resultList.setPageNo(result.getPageNo());
	    fragment.resultList.setTotalPage(result.getTotalPage());
	    fragment.resultList.setTotalCount(result.getTotalCount());

	    fragment.adapter.notifyDataSetChanged();

	    // Judged on the merged list, so an empty later page keeps earlier rows visible.
	    updateEmptyState(fragment.resultList);
	    // The flag is cleared last, so a new load can start only after the list and counts are
	    // updated.
	    loading = false;
	}

	@Override
	protected void onException(Exception e) {
	    super.onException(e);
	    fragment.refreshView.onHeaderRefreshComplete();
	    // A failed next-page load steps page back, for example from 3 to 2, so the next scroll
	    // retries that page; a failed refresh leaves page at 1 and keeps the existing rows.
	    if (fragment.page > 1) {
		fragment.page--;
	    }

	    updateEmptyState(resultList);
	    fragment.adapter.notifyDataSetChanged();

	    loading = false;
	}

	@Override
	protected void onInterrupted(Exception e) {
	    super.onInterrupted(e);

	    // An interruption is treated as a failure, so the page rollback and the clearing of
	    // loading happen here too.
	    onException(new OperationFailedException(""));
	}

    }

}
