/*
 * Shows the locally stored message sessions in a list and reloads them from StorageManager on
 * every resume, and on every push message except type 11 that arrives between onStart and onStop.
 * ObtainMessageTask reads storage and hands the result to showMessages, which keeps it in the
 * messages field and builds a MessageListAdapter over that same list object. Tapping a row picks a
 * target screen by the message's transfer type and resets that session's unread count. A long
 * press offers deletion, which removes the session from storage, clears data specific to its type
 * and drops the row from the shared list.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.push.message.MessageUtils;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.MyBeforeConsultActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.doctor.trends.DoctorTrendsActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.message_list_page)
public class MessageListActivity extends BaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PushMessageListenerInterface {

    @InjectView(R.id.message_listview)
    private ListView listView;
    @InjectView(R.id.message_after_empty_view)
    private View emptyView;

    /**
     * Set in onCreate; the same instance serves loading, deletion and unread-count resets.
     */
    StorageManager storage;
    /**
     * Holds the list last delivered by ObtainMessageTask and stays null until the first load
     * finishes. The adapter wraps this same object, so ListView positions index straight into it,
     * and a removal here shows up after notifyDataSetChanged.
     */
    List<BaseMessage> messages;
    private MessageListAdapter adapter;

    /**
     * Built in onCreate from the injected stub; this activity is registered on it as a push
     * listener only from onStart to onStop.
     */
    private MessageManager messageManager;

    /**
     * Passed to MessageManager.getInstance in onCreate.
     */
    @Inject
    private ITalriroServerStub mStub;

    public final int first = 0;
    public final int second = 1;
    public final int third = 2;
    public final int fourth = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

        storage = StorageManager.getInstance(this);
        messageManager = MessageManager.getInstance(this, mStub);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, the first one after onCreate included, so unread counts and
        // deletions made on other screens show up when the user returns.
        loadMessages();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the removal in onStop, so handleMessage is only called back while the
        // activity is started.
        messageManager.addPushListener(this);
    }

    @Override
    protected void onStop() {
        messageManager.removePushListener(this);
        super.onStop();
    }

    private void initActionBar() {
        Drawable leftIcon = getResources().getDrawable(
                R.drawable.ic_user_center_actionbar);
        ActionBarUtils.setupActionBar(this, getActionBar(), null, leftIcon,
                "消息");
    }

    private void loadMessages() {
        // Each call starts a fresh task, and its result replaces the whole list and adapter.
        new ObtainMessageTask(this).execute();
    }

    private void showMessages(List<BaseMessage> mList) {
        // An empty result shows only emptyView, and the click listeners are attached only when at
        // least one row exists.
        if (mList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new MessageListAdapter(MessageListActivity.this, mList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // gesture.
        confirmDelete(position);
        return true;
    }

    private void confirmDelete(final int position) {
        // The dialog has a single option; position is captured when the long press happens.
        final ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("确认删除");
        new OptionSelectedDialog(this, arrayList, 1,
                null, new OptionSelectedDialog$OnOptionItemSeletedListener() {
            @Override
            public void onOptionSelected(String selectedItemText,
                                         int selectedItemIndex, Serializable itemIndex, int id) {
                // The match is made on the option text, not on selectedItemIndex.
                if ("确认删除".equals(selectedItemText)) {

                    deleteMessage(position);
                }
            }
        }
        ).show();
    }

    private void deleteMessage(int position) {
        // Order: the stored session is removed by type and session id, then type-specific data is
        // cleared, then the row leaves the in-memory list the adapter shares, and then the view
        // refreshes.
        BaseMessage baseMessage = messages.get(position);
        storage.deleteBaseMessages(baseMessage.getTransferType(),
                baseMessage.getSessionId());
        deleteMessageData(baseMessage);
        messages.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void deleteMessageData(BaseMessage baseMessage) {
        // Types 3, 4, 5 and 19 each clear their own alert store, and types 15, 16, 18 and 20 share
        // the consult alerts; any other type loses only its base message.
        switch (baseMessage.getTransferType()) {
            case 3:
                storage.clearTalriroAlerts();
                break;
            case 4:
                storage.clearCaseAlerts();
                break;
            case 5:
                storage.clearAfterConsultAlerts();
                break;
            case 19:
                storage.clearWeiYiMessages();
                break;
            case 15:
            case 16:
            case 18:
            case 20:
                storage.clearConsultAlerts();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Types without a case return early, so nothing starts and the unread count is not reset.
        BaseMessage baseMessage = messages.get(position);

        Intent intent = new Intent();
        switch (baseMessage.getTransferType()) {
            case 3:
                intent.setClass(this, MessageTalriroActivity.class);
                break;
            case 5:
                // The session id is taken as two parts joined by "_": "12_345" gives supplyerId
                // "12" and consultId "345". Only the first two parts are read.
                String supplyerId = baseMessage.getSessionId().split("_")[0];
                String consultId = baseMessage.getSessionId().split("_")[1];
                try {
                    intent = ConsultingListActivity.newIntent(this, supplyerId,
                            consultId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                intent.setClass(this, MessageCaseActivity.class);
                break;
            case 8:
            case 9:
                intent.setClass(this, DoctorTrendsActivity.class);
                break;
            case 11:
                // The page URL comes from _expColumn2 through MessageUtils.getUrl.
                intent = WebShareAcvtiity.createIntent(this, MessageUtils
                                .getUrl(baseMessage.get_expColumn2()), true,
                        1);
                break;
            case 14:
                String url = MessageUtils
                        .getUrl(baseMessage.get_expColumn2());
                String token = ((TalriroApplication) this
                        .getApplicationContext()).getUserData().getToken();
                // The user's token is appended only when it is non-null and non-empty. It is
                // URL-encoded as UTF-8, so a token "a b" becomes "a+b".
                if (token != null && !token.equals("")) {
                    try {
                        url += "&token=" + URLEncoder.encode(token, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                intent = WebShareAcvtiity.createIntent(this, url, false,
                        2);
                break;
            case 13:
                intent.setClass(this, MyBeforeConsultActivity.class);
                break;
            case 17:
                intent = ExpertConsultingListActivity.newIntent(this,
                        baseMessage.getSessionId());
                break;
            case 15:
            case 16:
            case 18:
            case 20:
                intent.setClass(this, MessageConsultActivity.class);
                break;
            case 19:
                intent.setClass(this, MessageWeiyiActivity.class);
                break;

            default:
                return;
        }

        // The unread count is reset before the target screen starts, for every type that has a
        // case above.
        storage.resetBaseMessageNum(baseMessage.getTransferType(),
                baseMessage.getSessionId());
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean handleMessage(BaseMessage message) {
        // Any type other than 11 triggers a full reload from storage and reports the message as
        // handled.
        if (message.getTransferType() != 11) {
            loadMessages();
            return true;
        } else {
            // 类型为 11 的消息不做处理
            return false;
        }
    }

    /**
     * Loads the stored messages through ProgressRoboAsyncTask. call() produces the list, and
     * onSuccess casts it and passes it to handleResult, which stores and shows it.
     */
    class ObtainMessageTask extends ProgressRoboAsyncTask {

        protected ObtainMessageTask(Activity context) {
            super(context);
        }

        @Override
        public List<BaseMessage> call() {
            return storage.loadBaseMessages();
        }

        protected void handleResult(List<BaseMessage> result) throws
                PackageManager.NameNotFoundException, OperationFailedException {
            // The base class's success handling runs before the list is stored and displayed.
            super.onSuccess(result);
            messages = result;
            showMessages(messages);
        }

        @Override
        protected void onSuccess(Object t) throws
                PackageManager.NameNotFoundException, OperationFailedException {
            // The cast holds because call() returns List<BaseMessage>.
            handleResult((List<BaseMessage>) t);
        }
    }
}
