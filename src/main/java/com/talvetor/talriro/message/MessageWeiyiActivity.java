/*
 * Shows a paged list of WeiYi messages read from StorageManager and appends each page to one list
 * that the adapter renders. loadNextPage runs once on create and again whenever scrolling stops on
 * the last row. It is guarded by the loading flag and the currentPage/pageCount bound, and it
 * advances currentPage before the task reads it. On success the task copies the returned paging
 * back and clears loading; on failure it steps currentPage back. A push message can restart from
 * page one, and it bumps loadGeneration so that a result from an older task is dropped.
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
import com.talvetor.talriro.dao.WeiYiMessage;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.health_message_tab_group)
public class MessageWeiyiActivity extends BaseActivity implements View.OnClickListener,
        PushMessageListenerInterface {
    @InjectView(R.id.list_view)
    private ListView listView;
    @InjectView(R.id.textView_emptyView)
    TextView emptyText;

    /**
     * The adapter is given this same list object, so rows appear once items are added here and
     * notifyDataSetChanged runs.
     */
    MessageWeiyiAdapter adapter;
    List<WeiYiMessage> messages;
    StorageManager storage;
    /**
     * True while a page task is pending, which stops loadNextPage from starting a second one.
     */
    boolean loading;
    /**
     * Each task records this value when it is built and discards its result if the value has
     * changed since.
     */
    int loadGeneration;
    private MessageManager messageManager;
    @Inject
    private ITalriroServerStub mStub;
    /**
     * currentPage is the last page requested, 0 before any load. pageCount starts at 1 so the
     * first load passes the bound check, and each result then replaces it.
     */
    int currentPage = 0, pageCount = 1, pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        storage = StorageManager.getInstance(MessageWeiyiActivity.this);
        messageManager = MessageManager.getInstance(this, mStub);
        messages = new ArrayList<WeiYiMessage>();
        adapter = new MessageWeiyiAdapter(this, messages, mStub);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListView.OnScrollListener() {
            // Loads the next page once the list has come to rest at its last item
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // More is requested only when the list rests with its last row visible; a
                    // fling that stops mid-list does not load.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });
        loadNextPage();
    }

    private void initActionBar() {
        Drawable homeDrawable = getResources().getDrawable(R.drawable.actionbar_back);

        ActionBarUtils.setupActionBar(this, getActionBar(), null, homeDrawable, "康桥消息");

    }

    final void loadNextPage() {
        // Example: with currentPage 1 and pageCount 2 the page becomes 2 before the task runs, so
        // page 2 is requested; with currentPage 2 and pageCount 2 nothing happens.
        if (!loading && currentPage < pageCount) {
            loading = true;
            currentPage++;
            new GetTalriroMsgListTask(MessageWeiyiActivity.this).execute();
        }
    }

    private class GetTalriroMsgListTask extends ProgressRoboAsyncTask<ResultListEntity<WeiYiMessage>> {


        private final int generation;

        protected GetTalriroMsgListTask(Activity activity) {
            super(activity);
            // The generation is captured at construction, not when the result arrives, so tasks
            // started before a reset can be told apart from later ones.
            generation = loadGeneration;
        }

        @Override
        public ResultListEntity<WeiYiMessage> call() {
            return fetchMessages();
        }

        public ResultListEntity<WeiYiMessage> fetchMessages() {

            // Reads the activity's currentPage field when call runs, not a copy taken when the
            // task was made.
            return storage.pageWeiYiMessages(currentPage, pageSize);
        }

        @Override
        protected void onSuccess(ResultListEntity<WeiYiMessage> result) throws PackageManager.NameNotFoundException, OperationFailedException {
            handleResult(result);
        }

        protected void handleResult(ResultListEntity<WeiYiMessage> result) throws
                PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            // A stale result is ignored entirely, which leaves loading and paging to the newer
            // task.
            if (generation != loadGeneration) {
                return;
            }
            // The page position comes from the result, so a result that reports fewer pages ends
            // further loads through loadNextPage's bound check.
            currentPage = result.getCurrentPage();
            pageCount = result.getPageCount();

            if (result.getResultList() != null && result.getResultList().size() > 0) {
                messages.addAll(result.getResultList());
                adapter.notifyDataSetChanged();
            } else {
                // The empty text is set only while nothing has been shown yet; an empty later page
                // leaves the existing rows alone.
                if (result != null && messages.size() == 0) {
                    emptyText.setText(getString(R.string.un_read_message));
                }
            }
            loading = false;
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            if (generation != loadGeneration) {
                return;
            }
            // Undoes the increment from loadNextPage, or the reset to 1 in handleMessage, so the
            // next loadNextPage call asks for the same page again.
            currentPage--;
            loading = false;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(BaseMessage message) {
        // A push of transfer type 15 reloads from the first page. The list is cleared first so
        // that page 1 is not appended after the old rows. This path starts a new load generation,
        // so a task still running from before is ignored, and sets the loading flag.
        if (message.getTransferType() == 15) {
            loadGeneration++;
            messages.clear();
            adapter.notifyDataSetChanged();
            currentPage = 1;
            loading = true;
            new GetTalriroMsgListTask(MessageWeiyiActivity.this).execute();
            return true;
        }
        return false;
    }
}
