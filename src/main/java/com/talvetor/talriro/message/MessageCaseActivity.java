/*
 * Shows case alerts as a paged list. onCreate wires the ListView to an adapter that shares the
 * alerts list, installs the scroll listener and requests page 1; later pages come from the scroll
 * listener through loadNextPage. The page, loading, totalPages and task fields are shared with the
 * load task, and while started the activity listens for push messages, reloading from page 1 on
 * transfer type 4.
 */
package com.talvetor.talriro.message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.CaseAlert;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_message_case)
public class MessageCaseActivity extends BaseActivity implements View.OnClickListener, PushMessageListenerInterface {

    @InjectView(R.id.message_caselist_listview)
    private ListView listView;

    @InjectView(R.id.emptyview)
    TextView emptyView;

    @Inject
    ITalriroServerStub mStub;

    MessageCaseAdapter adapter;

    List<CaseAlert> alerts;
    StorageManager storage;

    /**
     * Last page requested; starting at 0 makes the first loadNextPage ask for page 1.
     */
    int page = 0;
    int pageSize = 20;
    boolean loading;
    /**
     * -1 means no result yet, which lets the first load through; afterwards it holds the result's
     * total count and is compared with the number of alerts held.
     */
    int totalPages = -1;
    // The latest load; a load that a reload replaced merges nothing.
    MessageCaseActivity$GetTalriroMsgListTask task;

    private MessageManager messageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        storage = StorageManager.getInstance(MessageCaseActivity.this);
        messageManager = MessageManager.getInstance(this, mStub);

        alerts = new ArrayList<CaseAlert>();
        adapter = new MessageCaseAdapter(this, alerts, mStub);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MessageCaseActivity$1(this));
        loadNextPage();

    }

    private void setupActionBar() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, drawable, "\u75c5\u5386\u63d0\u9192");

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Added in onStart and removed in onStop, so push messages reach handleMessage only while
        // the activity is started.
        messageManager.addPushListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        messageManager.removePushListener(this);
    }

    /**
     * Loads only when no load is in flight and more alerts remain: with totalPages at 45 and 40
     * alerts held it requests the next page, with 45 held it does nothing.
     */
    final void loadNextPage() {
        if (!loading && (totalPages < 0 || alerts.size() < totalPages)) {
            loading = true;
            page++;
            task = new MessageCaseActivity$GetTalriroMsgListTask(this, this);
            task.execute();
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
        boolean isHandle = false;
        // Transfer type 4: reload the case alerts from the first page
        if (message.getTransferType() == 4) {
            alerts.clear();
            adapter.notifyDataSetChanged();
            // Set to 1 directly, not incremented, since the reload starts over; loading is forced
            // true even while an earlier load runs.
            page = 1;
            loading = true;
            task = new MessageCaseActivity$GetTalriroMsgListTask(this, this);
            task.execute();

            isHandle = true;
        }
        return isHandle;
    }

}
