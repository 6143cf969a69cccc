/*
 * Shows the user's consultation history from the server as a paged list, with a header button that
 * opens the submit-consult screen. The type read from the arguments is sent with each server
 * request and decides which detail screen a tapped item opens. The list reloads from page zero
 * each time the fragment starts. While it is started, a push message of transfer type 13, 15 or 17
 * also reloads it; the push listener is added in onStart and removed in onStop.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.ImageConsultOrderListAdapter;
import com.talvetor.talriro.dao.BaseMessage;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class MyConsultHistoryFragment extends PagedItemListFragment<BeforeConsultHistoryEntity> implements PushMessageListenerInterface {

    /**
     * Argument key under which newInstance stores the consult type.
     */
    private final static String KEY_TYPE = "com.talvetor.talriro.consult.before.MyConsultHistoryFragment.KEY_TYPE";
    /**
     * Stays 0 until onCreateView reads the argument. It is sent with every history request and
     * compared with 1 in onItemClick.
     */
    int consultType = 0;
    @Inject
    ITalriroServerStub mStub;
    private MessageManager messageManager;
    /**
     * reloadList resets its paging, and each load replaces the whole object with the server's
     * response for that page.
     */
    ResultListEntity<BeforeConsultHistoryEntity> resultList = new ResultListEntity<BeforeConsultHistoryEntity>();

    /**
     * Create the fragment through this method: onCreateView calls getInt on getArguments(), which
     * is null for a fragment built without arguments.
     */
    public static MyConsultHistoryFragment newInstance(int type) {
        MyConsultHistoryFragment fragment = new MyConsultHistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The type is read here, so it is set before onStart runs the first load.
        consultType = getArguments().getInt(KEY_TYPE);
        resultList.setPageSize(20);
        // The manager is obtained here because onStart and onStop use it, and both run after
        // onCreateView.
        messageManager = MessageManager.getInstance(getActivity(), mStub);
        return inflater.inflate(R.layout.common_list_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.seven_order_header,
                null);
        ((TextView) headerView.findViewById(R.id.tv_hard_order))
                .setText(Html.fromHtml(getString(R.string.submit_consult_tips)));
        ((Button) headerView.findViewById(R.id.btn_consult)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SubmitConsultActivity
                        .createIntent(getActivity()));
            }
        });
        // The header becomes part of the list; onItemClick takes it off the clicked position.
        addHeaderView(headerView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list reloads on every start, so coming back from the submit screen or a detail
        // screen shows fresh data.
        reloadList();
        messageManager.addPushListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        messageManager.removePushListener(this);
    }

    private void reloadList() {
        // handleMessage can call this at any time, so the reload is skipped unless the fragment is
        // attached to its activity.
        if (isAdded()) {
            resultList.setPageNo(0);
            resultList.setPageSize(20);
            // Loader 0 is destroyed first to drop the earlier loader and its data before the base
            // class reloads.
            getLoaderManager().destroyLoader(0);
            super.reload();
        }
    }

    @Override
    public ThrowableLoader<List<BeforeConsultHistoryEntity>> createLoader(int i, Bundle bundle) {

        return new ThrowableLoader<List<BeforeConsultHistoryEntity>>(getActivity(), items) {

            @Override
            public List<BeforeConsultHistoryEntity> loadData()
                    throws OperationFailedException, IOException, JSONException {
                return loadConsultHistory();
            }

            public List<BeforeConsultHistoryEntity> loadConsultHistory()
                    throws OperationFailedException, IOException, JSONException {

                // With a zero-based pager page of 0, this asks for page 1 with 20 items. The
                // response replaces resultList.
                resultList = mStub.getBeforeConsultHistory(getPager().getCurrentPage() + 1, 20, consultType);

                // The total page count goes to the pager so that paging stops at the server's last
                // page.
                getPager().setTotalPageNumber(resultList.getTotalPage());
                return resultList.getResultList();
            }
        };
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        super.configureList(activity, listView);
        listView.setDivider(null);
    }

    @Override
    protected String getEmptyText() {
        return "暂无历史咨询记录";
    }

    @Override
    protected BaseItemListAdapter<BeforeConsultHistoryEntity> createAdapter(List<BeforeConsultHistoryEntity> list) {
        return new ImageConsultOrderListAdapter(getActivity(), list, this);
    }

    @Override
    public void onItemClick(ListView l, View v, int position, long id) {
        ImageConsultOrderListAdapter adapter = (ImageConsultOrderListAdapter) getItemAdapter();
        // The header added in onViewCreated takes a list position. With one header, position 1
        // maps to adapter item 0.
        BeforeConsultHistoryEntity item = adapter.getItem(position - l.getHeaderViewsCount());

        // Consult object 0 opens BeforeConsultingListActivity; for it, type 1 adds the true flag.
        // Any other value opens ExpertConsultingListActivity.
        if (item.getConsultObject() == 0) {
            if (consultType == 1) {
                startActivity(BeforeConsultingListActivity.createIntent(
                        getActivity(), item.getConsultId(), true));
            } else {
                startActivity(BeforeConsultingListActivity.createIntent(
                        getActivity(), item.getConsultId()));
            }
        } else {
            startActivity(ExpertConsultingListActivity
                    .newIntent(getActivity(), item.getConsultId()));
        }
    }

    @Override
    public boolean handleMessage(BaseMessage message) {
        // The return value says whether the message was consumed. Type 15 reloads and returns
        // true; type 14 returns false and leaves the list unchanged.
        boolean handled;
        // Only these push transfer types refresh the history list
        if (message.getTransferType() != 13
                && message.getTransferType() != 17
                && message.getTransferType() != 15) {
            handled = false;
        } else {
            reloadList();
            handled = true;
        }
        return handled;
    }
}
