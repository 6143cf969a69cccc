package com.talvetor.talriro.internethospital.consulting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.dao.OnlineConsultMessageDao$Properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.util.SafeAsyncTask;

/**
 * The chat of an online clinic visit: the replies fetched from the server and kept in greenDAO,
 * and the patient's text and image messages, queued through OnlineMessageSendManager.
 */
public class OnlineConsultingFragment extends BaseFragment implements OnlineMessageSendManager$SendMessageListener {
    static final int PAGE_SIZE = 100;

    @Inject
    ITalriroServerStub mStub;

    long consultId;
    final List<OnlineConsultMessage> messages = new ArrayList<OnlineConsultMessage>();
    OnlineConsultingAdapter adapter;
    ListView listView;
    LinearLayout inputBar;
    EditText input;

    public static OnlineConsultingFragment newInstance(long consultId) {
        OnlineConsultingFragment fragment = new OnlineConsultingFragment();
        Bundle args = new Bundle();
        args.putLong("consultId", consultId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        consultId = getArguments().getLong("consultId");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        adapter = new OnlineConsultingAdapter(getActivity(), messages, consultId, new ChatItemEntity.IChatItemListener() {
            @Override
            public void onItemAction(int action, ChatItemEntity item) {
            }
        }, null);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputBar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    input.setText("");
                    OnlineConsultMessage message = newMessage();
                    message.setText(text);
                    enqueue(message);
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        OnlineMessageSendManager.getInstance(getActivity(), consultId).addListener(this);
        reload(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        OnlineMessageSendManager.getInstance(getActivity(), consultId).removeListener(this);
    }

    /** Shows the visit's state: the adapter's doctor and reply state, and the input while it is open. */
    public void showDetail(OnlineConsultingDetailEntity detail) {
        adapter.updateStatus(detail.orderStatus, detail.closeType, detail.doctorId, detail.doctorPhoto,
                detail.prescribeStatus);
        inputBar.setVisibility(detail.orderStatus == 0 || detail.orderStatus == 1 ? View.VISIBLE : View.GONE);
    }

    /** Sends the uploaded images as one message. */
    public void sendImages(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        OnlineConsultMessage message = newMessage();
        message.setImages(TextUtils.join(",", urls));
        enqueue(message);
    }

    /** A push for this visit reloads the chat; others are left to the caller. */
    public boolean handleTransfer(BaseMessage message) {
        if (message != null && String.valueOf(consultId).equals(message.getSessionId())) {
            reload(true);
            return true;
        }
        return false;
    }

    OnlineConsultMessage newMessage() {
        OnlineConsultMessage message = new OnlineConsultMessage();
        message.setConsultId(consultId);
        message.setUserType(0);
        message.setStatus(0);
        message.setConsultDateTime(DateUtils.currentDateTime());
        return message;
    }

    void enqueue(OnlineConsultMessage message) {
        // the manager drops its instance once its queue runs empty: listen on the one this send runs on
        OnlineMessageSendManager manager = OnlineMessageSendManager.getInstance(getActivity(), consultId);
        manager.addListener(this);
        manager.enqueueMessages(Collections.singletonList(message));
    }

    /** Shows the stored chat, first fetching the server's replies when asked. */
    void reload(final boolean fetch) {
        final StorageManager storage = StorageManager.getInstance(getActivity());
        new SafeAsyncTask<List<OnlineConsultMessage>>() {
            @Override
            public List<OnlineConsultMessage> call() throws Exception {
                if (fetch) {
                    long replyId = storage.queryLatestConsultReplyId(consultId);
                    List<OnlineConsultMessage> page;
                    int pageNo = 1;
                    do {
                        page = mStub.getOnlineConsultMessages(consultId, replyId, pageNo++, PAGE_SIZE).getItems();
                        storage.saveOnlineConsultMessages(page);
                    } while (page.size() == PAGE_SIZE);
                }
                return storage.pageOnlineConsultMessages(1, PAGE_SIZE,
                        OnlineConsultMessageDao$Properties.ConsultId.eq(consultId)).getItems();
            }

            @Override
            protected void onSuccess(List<OnlineConsultMessage> stored) {
                if (isAdded()) {
                    messages.clear();
                    messages.addAll(stored);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);
                }
            }
        }.execute();
    }

    @Override
    public void onMessageSending(OnlineConsultMessage message) {
    }

    @Override
    public void onMessagesStored(List<OnlineConsultMessage> stored) {
        reload(false);
    }

    @Override
    public void onMessagesStoreFailed(Exception e, List<OnlineConsultMessage> failed, List<OnlineConsultMessage> saved) {
        reload(false);
    }

    @Override
    public void onMessageSent(OnlineConsultMessage message) {
        // the send dropped its local row: the server's copy is fetched in its place
        reload(true);
    }

    @Override
    public void onMessageSendFailed(Exception e, OnlineConsultMessage message) {
        reload(false);
    }

    @Override
    public void onQueueEmpty() {
    }
}
