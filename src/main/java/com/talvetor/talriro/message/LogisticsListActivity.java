/*
 * Shows logistics messages read from local storage through StorageManager, one page of 20 at a
 * time. The first page loads when the screen opens, and another each time the list stops scrolling
 * with its last row in view. loadNextPage, GetLogisticsListTask and the page, totalPages and
 * loading fields work as a pager: the counter moves forward before the task runs, the storage
 * result then sets page and totalPages, and a failure moves it back. Each page is appended to the
 * shared messages list that the adapter renders.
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
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.dao.LogisticsMessage;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The drug delivery messages (transfer type 26), newest first, a page at a time from local
 * storage.
 */
@ContentView(R.layout.activity_message_quickorder)
public class LogisticsListActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.activity_lv)
	private ListView listView;

	@InjectView(R.id.empry_view)
	TextView emptyText;

	@Inject
	private ITalriroServerStub mStub;

	MessageLogisticsAdapter adapter;
	final List<LogisticsMessage> messages = new ArrayList<LogisticsMessage>();
	StorageManager storageManager;
	boolean loading;
	/**
	 * totalPages starts at 1 so the first call passes the page < totalPages check. A result
	 * reporting 3 total pages then lets pages 2 and 3 load on later scrolls.
	 */
	int page = 0, totalPages = 1, pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Drawable icon = getResources().getDrawable(R.drawable.nav_btn_back_selector);
		ActionBarUtils.setupActionBar(this, getActionBar(), null, icon, "物流消息");
		storageManager = StorageManager.getInstance(this);
		adapter = new MessageLogisticsAdapter(this, messages, mStub);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				// Together these mean scrolling stopped with the last row showing. loadNextPage
				// itself drops the call while a page is loading or when none remain.
				if (state == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					loadNextPage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
		loadNextPage();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.actionbar_home_btn:
				finish();
				break;
		}
	}

	final void loadNextPage() {
		if (!loading && page < totalPages) {
			loading = true;
			page += 1;
			new GetLogisticsListTask(this).execute();
		}
	}

	class GetLogisticsListTask extends ProgressRoboAsyncTask<ResultListEntity<LogisticsMessage>> {

		GetLogisticsListTask(Activity context) {
			super(context);
		}

		@Override
		public ResultListEntity<LogisticsMessage> call() {
			return storageManager.pageLogisticsMessages(page, pageSize);
		}

		@Override
		protected void onSuccess(ResultListEntity<LogisticsMessage> result) throws PackageManager.NameNotFoundException, OperationFailedException {
			super.onSuccess(result);
			// The stored page and total replace the local values, so the next loadNextPage asks
			// for the page after the one storage reports.
			page = result.getCurrentPage();
			totalPages = result.getTotalPages();
			if (result.getResultList() != null && result.getResultList().size() > 0) {
				messages.addAll(result.getResultList());
				adapter.notifyDataSetChanged();
			} else if (messages.size() == 0) {
				emptyText.setText(getString(R.string.empty_str));
			}
			loading = false;
		}

		@Override
		protected void onException(Exception e) {
			super.onException(e);
			// Undoes the increment from loadNextPage, so the same page is asked for again on the
			// next scroll.
			page -= 1;
			loading = false;
		}
	}
}
