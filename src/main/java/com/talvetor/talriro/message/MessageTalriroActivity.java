/*
 * Shows a paged list of alerts read from local storage, reloading from page 1 on every start and
 * whenever a push message of transfer type 3 arrives, and fetching the next page when scrolling
 * stops on the last row. The alerts list is shared by reference with the adapter, so every change
 * to it here is followed by notifyDataSetChanged. The page, total and loading fields are shared
 * between refresh, loadMore and the background task, which resets them when it finishes. onCreate
 * must build the list and adapter before onStart calls refresh, and the push listener is
 * registered in onStart and removed in onStop.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.TalriroAlert;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.talriro_message_list)
public class MessageTalriroActivity extends BaseActivity implements
		View.OnClickListener, PushMessageListenerInterface
{

	@InjectView(R.id.lv_details)
	private ListView listView;
	@InjectView(R.id.tv_msg_empty)
	TextView emptyView;

	@Inject
	ITalriroServerStub mStub;
	private MessageManager messageManager;

	StorageManager storage;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initActionBar();

		// mStub is injected before this point, so the manager and the adapter both receive the
		// injected server stub.
		messageManager = MessageManager.getInstance(this, mStub);

		storage = StorageManager.getInstance(this);

		alerts = new ArrayList<TalriroAlert>();
		adapter = new MessageTalriroAdapter(this, alerts, mStub);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling has stopped with the last row in view; with 20 rows,
				// the last visible position 19 equals getCount() - 1.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
						view.getLastVisiblePosition() == (view.getCount() - 1))
				{
					loadMore();
				}
			}
			@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Each start reloads from the first page, so alerts saved while the screen was stopped
		// appear without a push.
		refresh();
		messageManager.addPushListener(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		messageManager.removePushListener(this);
	}


	private void initActionBar() {
		Drawable left = getResources().getDrawable(R.drawable.ic_search_back);
		ActionBarUtils.setupActionBar(this, getActionBar(), null, left, "预约挂号提醒");
    }

	final void loadMore() {
		// A total of -1 means no page has returned yet. With total 45 and 40 alerts loaded after
		// two pages, the guard passes, page becomes 3 and the last 5 are fetched; at 45 loaded it
		// stops.
		if (!loading && (total < 0 || alerts.size() < total))
		{
			loading = true;
			// Incremented before the task starts; onException rolls it back so a failed page is
			// fetched again on the next scroll.
			page++;
			new GetTalriroMsgListTask(this, MessageTalriroActivity.this).execute();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
		}
	}

	MessageTalriroAdapter adapter;
	List<TalriroAlert> alerts;

	int page = 0;
	int pageSize = 20;
	int total = -1;
	/**
	 * Set by refresh and loadMore and cleared only by handleResult or onException, so a second
	 * load is ignored while one is running.
	 */
	boolean loading = false;//正在加载标志

	private void refresh() {
		if (!loading)
		{
			loading = true;
			// Clearing and notifying first resizes the adapter's per-row flags to zero before the
			// new rows are appended.
			alerts.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			new GetTalriroMsgListTask(this, MessageTalriroActivity.this).execute();
		}
	}

	@Override
	public boolean handleMessage(BaseMessage message)
	{
		boolean result = false;

		if (message.getTransferType() == 3)
		{
			// Does nothing if a load is already running, so that push does not reload the list.
			refresh();
			result = true;
		}

		return result;
	}

	private class GetTalriroMsgListTask extends ProgressRoboAsyncTask<ResultListEntity<TalriroAlert>>
	{
        MessageTalriroActivity activity;

		protected GetTalriroMsgListTask(MessageTalriroActivity activity, Activity context)
		{
			super(context);

            this.activity = activity;
		}

		@Override
		public ResultListEntity<TalriroAlert> call() {
			return fetchPage();
		}

		@Override
		protected void onSuccess(ResultListEntity<TalriroAlert> result)
				throws PackageManager.NameNotFoundException, OperationFailedException
		{
			handleResult(result);
		}

		public ResultListEntity<TalriroAlert> fetchPage() {
			// Reads the outer page and pageSize at the moment the task runs, so they must not
			// change while a load is running.
			return activity.storage.pageTalriroAlerts(page, pageSize);
		}

		protected void handleResult(ResultListEntity<TalriroAlert> result)
				throws PackageManager.NameNotFoundException, OperationFailedException
		{
			super.onSuccess(result);

			if (result.getItems() != null && result.getItems().size() > 0)
			{
				// Rows are appended, never replaced; refresh is what empties the list before page
				// 1.
				alerts.addAll(result.getItems());
				adapter.notifyDataSetChanged();
				emptyView.setText("");
			}
			else if (result != null && alerts.size() == 0) {
				emptyView.setText(getString(R.string.no_messages));
			}
			// This total is the bound loadMore compares against.
			total = result.getTotal();

			loading = false;
		}

		protected void onException(Exception e)
		{
			super.onException(e);

			page--;
			loading = false;
		}
	}
}
