/*
 * Shows consult alerts as a paged list: onCreate wires the ListView to an adapter sharing the
 * alerts list, installs the scroll listener and loads page 1, and the load task writes page,
 * totalPages and loading back. handleMessage reloads from page 1 when a push message of transfer
 * type 15 arrives.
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
import com.talvetor.talriro.dao.ConsultAlert;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_message_case)
public class MessageConsultActivity extends BaseActivity implements View.OnClickListener, PushMessageListenerInterface {

    @InjectView(R.id.emptyview)
    TextView emptyView;

    @InjectView(R.id.message_caselist_listview)
    private ListView listView;

    MessageConsultAdapter adapter;

    List<ConsultAlert> alerts;
    StorageManager storage;

    private MessageManager messageManager;

    /**
     * True from the request until the task's result or failure; keeps the scroll listener from
     * starting overlapping loads.
     */
    boolean loading;

    @Inject
    private ITalriroServerStub mStub;

    int page = 0;
    /**
     * Starts at 1 so the first loadNextPage, with page 0, passes the page < totalPages check; each
     * result then replaces it with the reported page count.
     */
    int totalPages = 1;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        storage = StorageManager.getInstance(MessageConsultActivity.this);
        messageManager = MessageManager.getInstance(this, mStub);

        alerts = new ArrayList<ConsultAlert>();
        adapter = new MessageConsultAdapter(this, alerts, mStub);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MessageConsultActivity$1(this));
        loadNextPage();
    }

    private void setupActionBar() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, drawable, "\u5728\u7ebf\u95ee\u8bca\u63d0\u9192");
    }

    final void loadNextPage() {
        // With a page count of 3, pages 1 to 3 load one at a time; once page reaches 3 the check
        // fails and scrolling fetches nothing more.
        if (!loading && page < totalPages) {
            loading = true;
            page++;
            MessageConsultActivity$GetTalriroMsgListTask task = new MessageConsultActivity$GetTalriroMsgListTask(this, this);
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
        // Transfer type 15: reload the consult alerts from the first page
        if (message.getTransferType() == 15) {
            alerts.clear();
            adapter.notifyDataSetChanged();
            // The reload sets page to 1 directly rather than incrementing, and sets loading even
            // if an earlier load is still running.
            page = 1;
            loading = true;
            MessageConsultActivity$GetTalriroMsgListTask task = new MessageConsultActivity$GetTalriroMsgListTask(this, this);
            task.execute();

            isHandle = true;
        }
        return isHandle;
    }

}
