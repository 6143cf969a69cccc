/*
 * Shows one doctor-patient consultation thread as a paged chat list read from local storage, and
 * sends text and voice replies. On start it fetches newer replies from the server in a background
 * task and stores them. It then refreshes the list, whose loader reads stored pages for the
 * session key doctorUserId_patientId. A sent message is appended to the list at once and handed to
 * SendManager. Submit results and matching push messages both end in refresh(), which restarts
 * paging from page 1. onCreateView must run before onStart, since it sets the managers and session
 * key that onStart and the loader use.
 */
package com.talvetor.talriro.consult.after.followupvisit;
import com.talvetor.talriro.common.view.CenterPopupView$PopupListener;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.UpPagedItemListFragment;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.ConsultHistoryMessageField;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.FileLoaderManager;
import com.talvetor.talriro.common.view.CenterPopupView;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

/**
 * 回复聊天界面
 */
public class ConsultingListFragment extends UpPagedItemListFragment<ConsultHistoryMessage> implements
        PushMessageListenerInterface {

    private static final String TAG = "ConsultingListFragment";

    /**
     * Bundle keys that newInstance writes and onCreateView reads back, prefixed with TAG.
     */
    private static final String SAVE_ARG_DOCTOR_USER_ID = TAG + ".doctorUserId";
    private static final String SAVE_ARG_PATIENT_ID = TAG + ".patientId";

    String doctorUserId;
    String patientId;
    /**
     * Built as doctorUserId_patientId in onCreateView; it must match the sessionId that
     * ConsultingListHistoryEntity and appendLocalMessage write, or storage queries by session find
     * nothing.
     */
    String sessionKey;

    /**
     * These details are filled by fetchHistory from the server response and stay null until it
     * returns a result; createBaseEntity copies them into each outgoing message.
     */
    String patientName;
    String patientAge;
    String patientSex;

    String doctorId;
    String doctorName;
    String doctorPhoto;

    @Inject
    ITalriroServerStub mStub;

    @InjectView(R.id.consulting_list_reply_layout)
    ChatReplyLayout chatReplyLayout;

    private SendManager sendManager;
    private MessageManager messageManager;

    /**
     * Rejects a null or empty id with NullPointerException, since the session key and every
     * storage query are built from both ids.
     */
    public static ConsultingListFragment newInstance(String doctorUserId, String patientId) {
        if (StringUtils.isEmpty(doctorUserId) || StringUtils.isEmpty(patientId)) {
            throw new NullPointerException();
        }

        ConsultingListFragment frag = new ConsultingListFragment();
        Bundle b = new Bundle();
        b.putString(SAVE_ARG_DOCTOR_USER_ID, doctorUserId);
        b.putString(SAVE_ARG_PATIENT_ID, patientId);

        frag.setArguments(b);
        return frag;
    }

    /**
     * Paging state shared by the loader and refresh(): pageNo is the last page read and pageCount
     * is the total the last storage query reported. The loader replaces this object with each
     * storage result.
     */
    ResultListEntity<ConsultHistoryMessage> historyResult = new ResultListEntity<ConsultHistoryMessage>();

    FollowupConsultingListAdapter adapter;
    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page size must match the one refresh() resets, so the first page and every later page
        // have the same length.
        historyResult.setPageSize(20);
        messageManager = MessageManager.getInstance(getActivity(), mStub);
        sendManager = SendManager.getInstance(getActivity(), mStub);
        doctorUserId = getArguments().getString(SAVE_ARG_DOCTOR_USER_ID);
        patientId = getArguments().getString(SAVE_ARG_PATIENT_ID);
        sessionKey = doctorUserId + "_" + patientId;

        return LayoutInflater.from(getActivity()).inflate(R.layout.consulting_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Typed and recorded replies from the input bar arrive in ReplyListener.
        chatReplyLayout.setChatReply(new ReplyListener());
    }

    /**
     * Both sends build the same base entity, show the row locally first, then hand it to
     * SendManager. Type 0 is text carried in remark; type 2 is voice with the file path in extra.
     */
    class ReplyListener implements ChatReplyLayout.IChatReply {

        @Override
        public void onSendText(String content) {
            chatReplyLayout.resetInput();

            ConsultMessageEntity cme = createBaseEntity();
            cme.setType(0);
            cme.setRemark(content);
            appendLocalMessage(cme);
            sendMessage(cme);
        }

        @Override
        public void onSendVoice(String filepath) {
            ConsultMessageEntity cme = createBaseEntity();
            cme.setExtra(filepath);
            cme.setType(2);
            appendLocalMessage(cme);
            sendMessage(cme);
        }

    }

    /**
     * Registered with SendManager in onStart and removed in onStop. Success and failure both
     * reload the list from page 1 through refresh().
     */
    private SubmitMessageTask.SubmitSuccessEvent submitListener = new SubmitMessageTask.SubmitSuccessEvent() {

        @Override
        public void onSubmitSuccess() {
            refresh();
        }

        @Override
        public void onSubmitFailed(Exception e) {
            refresh();
        }

        @Override
        public void onSubmitStart() {
            chatReplyLayout.resetInput();
        }
    };

    public void sendMessage(ConsultMessageEntity cme) {
        sendManager.sendConsultMessage(cme, false);
    }

    /**
     * Builds a ConsultHistoryMessage from the outgoing entity and adds it to the end of the
     * adapter's list, without writing to storage. Fields are read back from the slots
     * createBaseEntity used: doctorName holds patientAge, department holds patientSex and title
     * holds patientName, so the two methods must change together.
     */
    public void appendLocalMessage(ConsultMessageEntity entity) {
        // update ui first.
        List<ConsultHistoryMessage> messages = getItemListAdapter().getItems();
        ConsultHistoryMessage lastReceiveMessage = null;
        if (messages != null && messages.size() > 0) {
            // This takes the last (newest) item as the reference timestamp for the new row.
            lastReceiveMessage = messages.get(messages.size() - 1);
        }

        ConsultHistoryMessage msg = new ConsultHistoryMessage();
        msg.set_audio(entity.getExtra());
        msg.set_image(entity.getContent());
        msg.set_patientAge(entity.getDoctorName());
        msg.set_patientSex(entity.getDepartment());
        msg.set_patientName(entity.getTitle());
        msg.set_audioState(2);
        msg.set_patientId(entity.getPatientId());
        // state takes the entity's channel, which createBaseEntity sets to 3.
        msg.set_state(entity.getChannel());
        msg.set_text(entity.getRemark());
        msg.set_userType(0);
        msg.set_userId(entity.getDoctorUserId());
        msg.set_sessionId(entity.getDoctorUserId() + "_" + entity.getPatientId());

        // set the time.
        if (lastReceiveMessage == null) {
            msg.set_date(formatReplyDate(null));
        } else {
            msg.set_date(formatReplyDate(lastReceiveMessage.get_date()));
        }
        messages.add(msg);
        getItemListAdapter().notifyDataSetChanged();
        // Scrolls to the row just appended.
        getPagedListView().setSelection(messages.size() - 1);
    }

    /**
     * Null or empty input gives the current time. Otherwise the input is parsed, one second is
     * added and the result is reformatted, so a row at 10:15:59 yields 10:16:00, with the calendar
     * carrying into the minute.
     */
    private String formatReplyDate(String currentDateString) {
        String modifiedDate;
        if (StringUtils.isEmpty(currentDateString)) {
            modifiedDate = DateUtils.formatTimestamp(System.currentTimeMillis());
        } else {
            Date currentDate = DateUtils.parseDateTime(currentDateString);
            Calendar gc = new GregorianCalendar();
            gc.setTime(currentDate);
            gc.add(Calendar.SECOND, 1);
            modifiedDate = DateUtils.formatTimestamp(gc.getTime().getTime());
        }
        return modifiedDate;
    }

    /**
     * Every outgoing message starts here with channel 3 and the details from the last
     * fetchHistory; doctorAlias carries doctorName and doctorSurname carries doctorPhoto. Before a
     * fetch returns a result, the details are null.
     */
    final ConsultMessageEntity createBaseEntity() {
        ConsultMessageEntity entity = new ConsultMessageEntity();
        entity.setPatientId(patientId);
        entity.setDoctorName(patientAge);
        entity.setTitle(patientName);
        entity.setDepartment(patientSex);
        entity.setDoctorUserId(doctorUserId);
        entity.setDoctorAlias(doctorName);
        entity.setDoctorSurname(doctorPhoto);
        entity.setChannel(3);
        return entity;
    }

    /**
     * loadHistory runs on every start, so returning to the screen fetches replies newer than the
     * last stored one. Each listener added here is removed in onStop, so a stopped fragment gets
     * no push or submit callbacks.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadHistory();
        messageManager.addPushListener(this);
        sendManager.addSubmitSuccessListener(submitListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        messageManager.removePushListener(this);
        sendManager.removeSubmitSuccessListener(submitListener);
        // Stops voice playback and clears each row's open flag, so no row shows as playing when
        // the screen comes back. Any exception here is swallowed.
        try {
            Audio audio = Audio.getInstance(getActivity());
            audio.stopPlayback();
            for (ConsultHistoryMessage m : getItemListAdapter().getItems()) {
                m.setAudioOpen(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void setupListView(Activity activity, ListView listView) {
        super.setupListView(activity, listView);
        // No dividers and no item click handler; row actions come through itemListener instead.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(null);
    }

    @Override
    public void refresh() {
        // This is skipped when detached, because getLoaderManager needs an attached fragment.
        // Paging is reset with the list's own page, so the next load starts again at page 1 and
        // replaces the rows; a plain reload goes on to the next older page. Destroying loader 0
        // drops its cached data.
        if (isAdded()) {
            historyResult.setPageNo(0);
            historyResult.setPageSize(20);
            getLoaderManager().destroyLoader(0);
            super.refresh();
        }
    }

    @Override
    public ThrowableLoader<List<ConsultHistoryMessage>> createLoader(int id, Bundle args) {
        return new ThrowableLoader<List<ConsultHistoryMessage>>(getActivity(), items) {

            @Override
            public List<ConsultHistoryMessage> loadData() {
                return loadNextPage();
            }

            // Reads the next older page from storage, or returns null once the last page has been
            // read. Example: with pageCount 3 and pageNo 3 the query is skipped; after refresh()
            // pageNo is 0, so the next call reads page 1. pageCount 0 means no query has reported
            // a total yet, which always allows a read. The result replaces historyResult, so its
            // pageNo and pageCount drive the next call.
            public List<ConsultHistoryMessage> loadNextPage() {

                List<ConsultHistoryMessage> messageList = null;

                // check has next page.
                if (historyResult.getPageCount() == 0 || historyResult.getPageCount() != historyResult.getPageNo()) {
                    historyResult.setPageNo(historyResult.getPageNo() + 1);

                    StorageManager manager = StorageManager.getInstance(getActivity());
                    historyResult = manager.pageConsultHistory(historyResult.getPageNo(), historyResult.getPageSize(),
                            ConsultHistoryMessageField.sessionId.eq(sessionKey));
                    getPagedListView().setTotalPageNumber(historyResult.getPageCount());
                    messageList = new ArrayList<ConsultHistoryMessage>();
                    messageList = historyResult.getList();
                }
                return messageList;
            }
        };
    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List<ConsultHistoryMessage> objects) {

        adapter = new FollowupConsultingListAdapter(getActivity(), objects, doctorId, doctorPhoto, itemListener);
        return adapter;
    }

    /**
     * Action 1 marks an unread type 3 row with audioState 1 and saves it, so the change outlives
     * later reloads. Action 2 asks whether to resend the row. Any exception, including a failed
     * cast, is only printed.
     */
    ChatItemEntity.IChatItemListener itemListener = new ChatItemEntity.IChatItemListener() {

        @Override
        public void onItemAction(int action, ChatItemEntity entity) {
            try {
                final ConsultHistoryMessage message = (ConsultHistoryMessage) entity;
                switch (action) {
                case 1:
                    if (!message.isRead() && message.getType() == 3) {
                        message.set_audioState(1);
                        adapter.notifyDataSetChanged();
                        StorageManager.getInstance(getActivity()).saveConsultHistory(message);
                    }
                    break;
                case 2:
                    confirmResend(message);
                    break;
                default:
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Pushes patient and doctor details to the host screen; if the host is not a
     * ConsultingListActivity the cast fails and the error is only printed.
     */
    final void updateActivityInfo() {
        try {
            ((ConsultingListActivity) getActivity()).showDoctorInfo(patientName, patientAge, patientSex, doctorName,
                    doctorPhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFinished(Loader<List<ConsultHistoryMessage>> loader, List<ConsultHistoryMessage> list) {
        onDataLoaded(loader, list);
    }

    @Override
    public void onDataLoaded(Loader<List<ConsultHistoryMessage>> loader, List<ConsultHistoryMessage> list) {
        super.onDataLoaded(loader, list);
    }

    @Override
    public boolean handleMessage(BaseMessage msg) {
        // Transfer types are acted on only when addressed to this patient. Type 5 updates the
        // session state and fetches from the server. Types 12 and 7 update the state and only
        // read the newest page from storage again.
        if (msg.getTransferType() == 5 && patientId.equals(msg.getToId())) {
            StorageManager.getInstance(getActivity()).updateSessionMessageState(sessionKey, 1, 2);
            loadHistory();
        }

        if ((msg.getTransferType() == 12 || msg.getTransferType() == 7) && patientId.equals(msg.getToId())) {
            StorageManager.getInstance(getActivity()).updateSessionMessageState(sessionKey, 1, 2);

            refresh();
        }
        // Returns true for every message, whether or not it was acted on.
        return true;
    }

    /**
     * Runs fetchHistory in the background and, on success, onHistoryLoaded through onSuccess.
     */
    public void loadHistory() {
        new GetConsultHistroyMessageTask(getActivity(), sessionKey).execute();
    }

    class GetConsultHistroyMessageTask extends RoboAsyncTask<List<ConsultHistoryMessage>> {

        /**
         * Fixed at construction from the fragment's key.
         */
        private String sessionKey;

        protected GetConsultHistroyMessageTask(Context context, String sessionKey) {
            super(context);
            this.sessionKey = sessionKey;
        }

        @Override
        public List<ConsultHistoryMessage> call() throws OperationFailedException, IOException, JSONException {
            return fetchHistory();
        }

        @Override
        protected void onSuccess(List<ConsultHistoryMessage> result) throws Exception {
            onHistoryLoaded(result);
        }

        /**
         * Asks the server for up to 20 replies after the newest stored message id. A stored id of
         * 41 gives start 42; no stored row, a null id or id 0 gives start 0. A non-empty result is
         * inserted into storage, and the response's patient and doctor details overwrite the
         * fragment's fields. A null response leaves those fields as they were and yields an empty
         * list.
         */
        public List<ConsultHistoryMessage> fetchHistory() throws OperationFailedException, IOException, JSONException {
            long startMsgIdValue = 0;

            ConsultHistoryMessage lastMessage = StorageManager.getInstance(getActivity()).loadLatestConsultHistory(
                    sessionKey);
            if (lastMessage != null && lastMessage.get_messageId() != null) {
                if (lastMessage.get_messageId() != 0) {
                    startMsgIdValue = lastMessage.get_messageId() + 1;
                }
            }

            ConsultingListHistoryEntity result = mStub.getConsultingHistory(1, 20, doctorUserId, patientId,
                    startMsgIdValue);

            List<ConsultHistoryMessage> list = null;

            if (result != null) {
                list = result.items;

                patientName = result.patientName;
                patientAge = result.patientAge + "";
                patientSex = result.patientSex == 1 ? "男" : "女";

                doctorId = result.doctorId;
                doctorName = result.doctorName;
                doctorPhoto = result.doctorPhoto;
            }

            if (list != null && list.size() > 0) {
                StorageManager.getInstance(getActivity()).insertConsultHistory(list);
            } else {
                list = new ArrayList<ConsultHistoryMessage>();
            }
            return list;
        }

        /**
         * Queues a file load for each row with a non-null audio path. It then passes the new
         * details to the header and the adapter and reloads from page 1, so the newly stored rows
         * appear.
         */
        protected void onHistoryLoaded(List<ConsultHistoryMessage> list) throws Exception {
            super.onSuccess(list);

            if (list != null && list.size() > 0) {
                FileLoaderManager fileLoaderManager = new FileLoaderManager(getActivity());
                for (ConsultHistoryMessage msg : list) {
                    if (msg.get_audio() != null) {
                        fileLoaderManager.submitLoader(msg.get_audio(), null);
                    }
                }
            }

            updateActivityInfo();
            adapter.updateDoctor(doctorId, doctorPhoto);
            refresh();
        }
    }

    /**
     * On confirm, the row is marked state 3 and redrawn. It is then rebuilt as a new entity
     * carrying the row's content, its kind, its state (now 3) as channel and its local id as
     * create time, and sent again. Cancel does nothing.
     */
    private void confirmResend(final ConsultHistoryMessage message) {
        new CenterPopupView(getActivity()).setButtons("重发该消息?", "确认", "取消", new CenterPopupView$PopupListener() {

            @Override
            public void onConfirm() {
                message.set_state(3);
                getItemListAdapter().notifyDataSetInvalidated();

                ConsultMessageEntity entity = createBaseEntity();
                entity.setExtra(message.get_audio());
                entity.setRemark(message.get_text());
                entity.setContent(message.get_image());
                entity.setType(getMessageKind(message));
                entity.setChannel(message.get_state());
                entity.setCreateTime(message.getId());
                sendMessage(entity);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 0: text, 1: image, 2: voice
    private int getMessageKind(ConsultHistoryMessage message) {
        // Text wins whenever present. With no text, image is checked before audio, and a row with
        // none of the three counts as text (0).
        if (message.get_text() == null || "".equals(message.get_text())) {
            if (message.get_image() != null && !"".equals(message.get_image())) {
                return 1;
            } else if (message.get_audio() != null && !"".equals(message.get_audio())) {
                return 2;
            }
        }
        return 0;
    }

}
