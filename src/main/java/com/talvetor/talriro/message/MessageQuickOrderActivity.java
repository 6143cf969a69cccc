/*
 * Shows one list of quick-order messages loaded page by page from StorageManager, fetching the
 * next page when the list is scrolled to its last row and comes to rest. The fields page,
 * totalPages and loading guard the paging so that at most one load runs at a time. A push of
 * transfer type 24 restarts from page 1, and the generation counter makes results from tasks
 * started before that restart get dropped.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.QuickOrderMessage;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_message_quickorder)
public class MessageQuickOrderActivity extends BaseActivity implements View.OnClickListener, PushMessageListenerInterface {

	@InjectView(R.id.activity_lv)
	private ListView listView;

	@InjectView(R.id.empry_view)
	TextView emptyText;

	/**
	 * adapter and messages share one list instance: tasks append to messages and then notify
	 * adapter.
	 */
	MessageQuickOrderAdapter adapter;
	List<QuickOrderMessage> messages;
	StorageManager storageManager;
	/**
	 * loading is true while a page task is in flight, and loadNextPage does nothing while it is
	 * set.
	 */
	boolean loading;
	/**
	 * Incremented on each restart; each task records the value it was created with and ignores its
	 * own result if the value has changed.
	 */
	int generation;

	@Inject
	private ITalriroServerStub mStub;

	/**
	 * The starting values let the first call run: page 0 < totalPages 1, so page becomes 1 and
	 * page 1 is requested.
	 */
	int page = 0, totalPages = 1, pageSize = 20;

	public static Intent createIntent(Context context) {
		return new Intent(context, MessageQuickOrderActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActionBar();
		
		storageManager = StorageManager.getInstance(this);

		messages = new ArrayList<QuickOrderMessage>();
		adapter = new MessageQuickOrderAdapter(this, messages, mStub);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// Fires only once scrolling has stopped with the last row visible; for
					// example, with 20 rows loaded, the last visible position must be 19.
					if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
						loadNextPage();
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
			}
		});
		loadNextPage();
	}

	private void initActionBar() {
		Drawable icon = getResources().getDrawable(R.drawable.nav_btn_back_selector);
		ActionBarUtils.setupActionBar(this,getActionBar(),null,icon,"精准预约提醒");
	}

	final void loadNextPage() {
		if (!loading) {
			if (page < totalPages) {
				loading = true;
				// page is advanced before the task runs, because fetchPage reads activity.page;
				// onException rolls the increment back.
				page += 1;
				new GetQuickOrderMsgListTask(this, this).execute();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.actionbar_home_btn:
				finish();
				break;
		}
	}

	@Override
	public boolean handleMessage(BaseMessage message) {
		boolean result = false;
		if (message.getTransferType() == 24) {
			result = true;
			// Bumping generation first makes any task still in flight discard its result, and
			// loading is set directly because this restart bypasses loadNextPage.
			generation += 1;
			messages.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			loading = true;
			new GetQuickOrderMsgListTask(this, this).execute();
		}
		return result;
	}

	class GetQuickOrderMsgListTask extends ProgressRoboAsyncTask<ResultListEntity<QuickOrderMessage>> {

		final MessageQuickOrderActivity activity;
		final int generation;

		protected GetQuickOrderMsgListTask(MessageQuickOrderActivity activity, Activity context) {
			super(context);
			this.activity = activity;
			this.generation = activity.generation;
		}

		@Override
		public ResultListEntity<QuickOrderMessage> call() {
			return fetchPage();
		}

		public ResultListEntity<QuickOrderMessage> fetchPage() {
			return activity.storageManager.pageQuickOrderMessages(activity.page, activity.pageSize);
		}

		@Override
		protected void onSuccess(ResultListEntity<QuickOrderMessage> resultListEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
			super.onSuccess(resultListEntity);
			// A stale task returns without touching loading, because the newer task set that flag
			// and still owns it.
			if (generation != activity.generation) {
				return;
			}
			// page and totalPages come from the result, so the next loadNextPage compares against
			// the count the storage layer reported.
			activity.page = resultListEntity.getCurrentPage();
			activity.totalPages = resultListEntity.getTotalPages();
			if (resultListEntity.getResultList() != null && resultListEntity.getResultList().size() > 0) {
				activity.messages.addAll(resultListEntity.getResultList());
				activity.adapter.notifyDataSetChanged();
			} else if (resultListEntity != null && activity.messages.size() == 0) {
				activity.emptyText.setText(activity.getString(R.string.empty_str));
			}
			activity.loading = false;
		}

		@Override
		protected void onException(Exception e) {
			super.onException(e);
			if (generation != activity.generation) {
				return;
			}
			// Undoes the increment made in loadNextPage so the same page is requested again on the
			// next scroll.
			activity.page -= 1;
			activity.loading = false;
		}
	}
}
