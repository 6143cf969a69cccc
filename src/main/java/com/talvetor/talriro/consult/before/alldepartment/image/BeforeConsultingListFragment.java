/*
 * Shows one pre-consultation chat as a paged message list read from local storage, and keeps it in
 * sync with the server. Two background tasks drive the screen: GetOrderStatusTask fetches the
 * order and switches the reply bar into the matching mode, while GetConsultHistroyMessageTask
 * pulls messages newer than the newest stored one, saves them and triggers a list refresh. Both
 * run together in onStart, after a matching push message, and after a submit succeeds. New replies
 * are appended to the list first and then handed to SendManager. Listeners registered in onStart
 * are removed in onStop.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;
import com.talvetor.talriro.common.view.CenterPopupView$PopupListener;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao$Properties;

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
import com.talvetor.talriro.common.push.message.MessageUtils;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.FileLoaderManager;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.CenterPopupView;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.after.followupvisit.SendManager;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

public class BeforeConsultingListFragment extends UpPagedItemListFragment<BeforeConsultHistoryMessage> implements PushMessageListenerInterface {

    /**
     * Argument key under which newInstance stores the consult id; onCreateView reads it back with
     * getString, which works because the stored value is a String.
     */
    private static final String KEY_CONSULTID = "com.talvetor.hejiankang.fragment.ConsultingListFragment.KEY_CONSULTID";

    QuankeConsultingListAdapter adapter;

    String consultId;

    private MessageManager messageManager;

    @InjectView(R.id.chat_reply)
    BeforeChatReplyLayout chatReplyLayout;

    /**
     * Paging cursor shared by the loader and every reload path; each of those resets pageNo to 0
     * and pageSize to 20 so the next load starts again at page 1.
     */
    ResultListEntity<BeforeConsultHistoryMessage> historyPage = new ResultListEntity<BeforeConsultHistoryMessage>();
    /**
     * Server stub, also used directly by both nested tasks through their fragment reference.
     */
    @Inject
    ITalriroServerStub mStub;

    // magic number to identity which message is being requested
    long lastRequestedId = -2;

    /**
     * The consult id must travel in the arguments because onCreateView reads it from getArguments.
     */
    public static BeforeConsultingListFragment newInstance(String consultId) {

        BeforeConsultingListFragment fragment = new BeforeConsultingListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONSULTID, consultId);
        fragment.setArguments(bundle);

        return fragment;
    }

    static class SendMessage implements SendMessageTask.ISendMessage {
    }
    private SendManager sendManager;
    /**
     * Hands an outgoing message to the shared SendManager; the outcome comes back through
     * submitListener while the fragment is started.
     */
    public void sendMessage(BeforeConsultHistoryMessage message) {
        sendManager.sendHistoryMessage(message);
    }

    @Override
    public void onLoadFinished(Loader<List<BeforeConsultHistoryMessage>> loader, List<BeforeConsultHistoryMessage> data) {
        onItemsLoaded(loader, data);
    }

    // called when the user chooses to resend a message
    private void showResendDialog(final BeforeConsultHistoryMessage message) {
        // On confirm the message is put back into state 3, the same state new outgoing replies
        // start in, the list is redrawn, and the message is sent again; cancelling leaves it
        // untouched.
        new CenterPopupView(getActivity()).setButtons("重发该消息?", "确认", "取消",
                new CenterPopupView$PopupListener() {

                    @Override
                    public void onConfirm() {
                        message.set_state(3);
                        getItemListAdapter().notifyDataSetInvalidated();
                        sendMessage(message);
                    }

                    @Override
                    public void onCancel() {
                        // DoNothing
                    }
                });
    }

    /**
     * Handles item actions from the adapter: action 1 gives an unread item of type 3 audio state
     * 1, redraws and persists it; action 2 offers a resend. Any exception, including a failed cast
     * to BeforeConsultHistoryMessage, is printed and swallowed.
     */
    ChatItemEntity.IChatItemListener chatItemListener = new ChatItemEntity.IChatItemListener() {
        @Override
        public void onItemAction(int actionName, ChatItemEntity message) {
            try {
                BeforeConsultHistoryMessage msg = (BeforeConsultHistoryMessage) message;
                switch (actionName) {
                case 1:
                    if (!msg.isRead() && msg.getType() == 3) {
                        msg.set_audioState(1);
                        adapter.notifyDataSetChanged();
                        StorageManager.getInstance(getActivity()).replaceBeforeConsultHistory(msg);
                    }
                    break;
                case 2:
                    showResendDialog(msg);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Reacts to SendManager submit events. Success re-reads the order status and, with paging
     * reset, fetches new history; failure shows a toast only for OperationFailedException, then
     * re-reads the status and reloads the list from storage.
     */
    private SubmitMessageTask.SubmitSuccessEvent submitListener = new SubmitMessageTask.SubmitSuccessEvent() {

        @Override
        public void onSubmitSuccess() {
            new GetOrderStatusTask(BeforeConsultingListFragment.this, getActivity(), consultId).execute();
            historyPage.setPageNo(0);
            historyPage.setPageSize(20);
            new GetConsultHistroyMessageTask(BeforeConsultingListFragment.this, getActivity(), consultId).execute();
        }

        @Override
        public void onSubmitStart() {
            chatReplyLayout.showSubmitting();
        }

        @Override
        public void onSubmitFailed(Exception e) {
            if (e instanceof OperationFailedException) {
                ToastUtils.showIconToast(getActivity(), R.drawable.dialog_cry,
                        ExceptionUtils.getErrorMessage(e));
            }

            new GetOrderStatusTask(BeforeConsultingListFragment.this, getActivity(), consultId).execute();
            BeforeConsultingListFragment.this.refresh();
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {

        historyPage.setPageSize(20);

        // The singleton managers and the consult id are resolved here, before onStart uses all
        // three.
        messageManager = MessageManager.getInstance(getActivity(), mStub);
        sendManager = SendManager.getInstance(getActivity(), mStub);
        this.consultId = getArguments().getString(KEY_CONSULTID);

        return LayoutInflater.from(getActivity()).inflate(R.layout.quanke_consultinglist_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置addreply的listener
        chatReplyLayout.setChatReply(new ReplyListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Status and history requests start on every onStart, so returning to the screen picks up
        // anything missed while stopped; the listeners added here are removed in onStop so
        // registrations stay balanced.
        new GetOrderStatusTask(BeforeConsultingListFragment.this, getActivity(), consultId).execute();
        new GetConsultHistroyMessageTask(BeforeConsultingListFragment.this, getActivity(), consultId).execute();
        messageManager.addPushListener(this);
        sendManager.addSubmitSuccessListener(submitListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        messageManager.removePushListener(this);
        sendManager.removeSubmitSuccessListener(submitListener);
        // Stops any audio and clears each item's audio-open flag so no item still shows as
        // playing; any failure here is ignored.
        try {
            Audio.getInstance(getActivity()).stopPlayback();
            for (BeforeConsultHistoryMessage message : getItemListAdapter().getItems()) {
                message.setAudioOpen(false);
            }
        } catch (Exception e) {
            // ignore this exception
        }
    }

    // 更新数据库的数据
    private void updateStorageStatus(String currentConsultId) {
        // Passes 13, 1, 2 and the consult id to storage; called after each history fetch, right
        // after the server is told the consult was read.
        StorageManager.getInstance(getActivity()).updateBaseMessageStateByExp(13, 1, 2,
                currentConsultId);
    }

    /**
     * 去掉线条 添加。
     */
    @Override
    protected void configureListView(Activity activity, ListView lv) {
        // Keeps the base setup, then removes dividers and item clicks, since item actions arrive
        // through chatItemListener instead.
        super.configureListView(activity, lv);
        lv.setDividerHeight(0);
        lv.setOnItemClickListener(null);
    }

    @Override
    public ThrowableLoader<List<BeforeConsultHistoryMessage>> createLoader(final int id,
            final Bundle args) {

        // The loader starts from the current items, and each load reads at most one page from
        // local storage.
        return new ThrowableLoader<List<BeforeConsultHistoryMessage>>(getActivity(),
                this.items) {
            @Override
            public List<BeforeConsultHistoryMessage> loadData() {
                return loadNextPage();
            }

            public List<BeforeConsultHistoryMessage> loadNextPage() {
                // A page is read when no total is known yet (0) or the cursor has not reached the
                // last page. Example: after a refresh pageNo and total are both 0, so page 1 is
                // read; with total 3 and pageNo 3 the method returns null and nothing more is
                // loaded.
                if (historyPage.getTotalPageNumber() == 0 || historyPage.getTotalPageNumber() != historyPage.getPageNo()) {
                    List<BeforeConsultHistoryMessage> toAdd = null;

                    historyPage.setPageNo(historyPage.getPageNo() + 1);

                    // historyPage is replaced by the storage result, so its page number, size and
                    // total drive the next call; the list view is given the total so it knows when
                    // paging ends.
                    historyPage = StorageManager
                            .getInstance(getActivity())
                            .pageBeforeConsultHistory(
                                    historyPage.getPageNo(),
                                    historyPage.getPageSize(),
                                    BeforeConsultHistoryMessageDao$Properties._sessionId
                                            .eq(consultId));

                    BeforeConsultingListFragment.this.getItemListView().setTotalPageNumber(
                            historyPage.getTotalPageNumber());

                    toAdd = historyPage.getResultList();

                    return toAdd;
                }
                return null;
            }
        };
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无咨询记录";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List items) {
        adapter = new QuankeConsultingListAdapter(getActivity(), items, chatItemListener);
        return adapter;
    }

    /**
     * Fetches the order info in call, off the UI thread, and applies it in onSuccess on the UI
     * thread to the adapter and the reply bar.
     */
    static class GetOrderStatusTask extends RoboAsyncTask<BeforeOrderInfo> {
        final BeforeConsultingListFragment fragment;

        private String consultId;

        protected GetOrderStatusTask(BeforeConsultingListFragment fragment, Context c, String id) {
            super(c);
            this.fragment = fragment;
            consultId = id;
        }

        public BeforeOrderInfo fetchOrderInfo() throws OperationFailedException,IOException, JSONException {
            return fragment.mStub.getBeforeOrderInfo(consultId);
        }

        @Override
        public BeforeOrderInfo call() throws OperationFailedException,IOException, JSONException {
            return fetchOrderInfo();
        }

        protected void applyOrderStatus(BeforeOrderInfo info) throws Exception {
            super.onSuccess(info);

            int state = 0;
            if(fragment.adapter != null){
                fragment.adapter.setName(info.getPatientName());
            }

            state = info.getStatus();

            // Maps business type to the consult type given to the reply bar: 1 gives 7, 2 gives 6,
            // anything else including 0 keeps 5; these are the same values as the constants in
            // ConsultEvaluateEntity.
            int consultType = 5;

            if (info.getBusinessType() != 0){
                if(info.getBusinessType() == 1){
                    consultType = 7;
                } else if(info.getBusinessType() == 2){
                    consultType = 6;
                }
            }

            fragment.chatReplyLayout.setConsultInfo(consultId, consultType,info.getDiseaseName());

            // The first matching state picks the reply bar mode; a state matching none leaves the
            // bar as it was.
            if (state == ConsultState.needAppraise.getValue()) {
                // 评价
                fragment.chatReplyLayout.showAppraise();
            } else if(state == ConsultState.consultOverNeedAppraise.getValue()){
                 // 提醒评价
                 fragment.chatReplyLayout.showAppraiseReminder();
            } else if (state == ConsultState.appraised.getValue()) {
                // 已经评价过
                fragment.chatReplyLayout.showAppraised();
            } else if(state == ConsultState.defaultAppraise.getValue()){
                // 已经评价过
                fragment.chatReplyLayout.showDefaultAppraised();
            } else if (state == ConsultState.closed.getValue()) {
                // 结束了
                fragment.chatReplyLayout.showClosed();
            } else if (state == ConsultState.needAppraise.getValue() || state == ConsultState.replyed.getValue()
                    || state == ConsultState.replayWatiReply.getValue()) {
                // 结束提示追问
                fragment.chatReplyLayout.showAskAgain();
            } else if (state == ConsultState.watiReply.getValue()) {
                // 进行中，且为待回复
                fragment.chatReplyLayout.showWaitingReply();
            }

            // With the ask limit on (1) and no asks left, a replied consult switches to the
            // appraise reminder over the mode chosen above. Example: status replyed, surplusAskNum
            // 0 and isLimitAskNum 1 show the reminder instead of ask-again.
            if (info.getSurplusAskNum() == 0 && state == ConsultState.replyed.getValue()
                    && info.getIsLimitAskNum() == 1) {
                //提示评价
                fragment.chatReplyLayout.showAppraiseReminder();
            }

            // Likewise a consult waiting for a reply, with the limit on and no asks left, shows
            // the no-asks-left mode in place of waiting-reply.
            if (info.getSurplusAskNum() == 0 && state == ConsultState.watiReply.getValue()
                    && info.getIsLimitAskNum() == 1) {

                if (state == ConsultState.watiReply.getValue()) {
                    fragment.chatReplyLayout.showNoAskLeft();
                }else{
                    //提示评价
                    fragment.chatReplyLayout.showAppraiseReminder();
                }
            }
            // The ask count and limit flag are pushed last, whatever mode was chosen.
            fragment.chatReplyLayout.setAskNum(info.getSurplusAskNum(), info.getIsLimitAskNum());
        }

        @Override
        protected void onSuccess(BeforeOrderInfo info) throws Exception {
            applyOrderStatus(info);
        }
    }

    /**
     * Fetches messages newer than the newest stored one in call, off the UI thread; onSuccess,
     * onException or onInterrupted then runs on the UI thread.
     */
    static class GetConsultHistroyMessageTask extends RoboAsyncTask<ConsultDetailEntity> {

        private String consultId;

        final  BeforeConsultingListFragment fragment;

        protected GetConsultHistroyMessageTask(BeforeConsultingListFragment fragment, Context c, String consultId) {
            super(c);
            this.fragment = fragment;
            this.consultId = consultId;
        }

        public ConsultDetailEntity fetchHistory() throws OperationFailedException,IOException,JSONException {
            // 检查本地最新的消息，根据最新消息请求更新
            BeforeConsultHistoryMessage lastMessage = StorageManager.getInstance(context)
                    .loadLatestBeforeConsultHistory(consultId);

            // With no stored message the requested id is 0, otherwise one past the newest stored
            // id. If that id is already in lastRequestedId, a request for it is pending and null
            // is returned; -2 marks that nothing is pending and is restored on success, error or
            // interruption.
            long messageId = 1 + (lastMessage != null ? lastMessage.get_messageId() : -1);
            if(messageId == fragment.lastRequestedId) {
                // 同一条消息已在请求中
                return null;
            }
            fragment.lastRequestedId = messageId;
            int offset = 10000;
            // Requests from messageId with the arguments 1 and 10000; returned messages are stored
            // before the consult is marked read on the server and locally, so the later refresh
            // finds them.
            ConsultDetailEntity consultDetail = fragment.mStub.getConsultDetail(
                    consultId,
                    messageId,
                    1,
                    offset);

            if (consultDetail.getMessages() != null && consultDetail.getMessages().size() > 0) {
                StorageManager.getInstance(context).insertBeforeConsultHistory(
                        consultDetail.getMessages());
            }
            fragment.mStub.setBeforeConsultRead(consultId);
            fragment.updateStorageStatus(consultId);
            return consultDetail;
        }

        protected void applyHistory(ConsultDetailEntity detail) throws Exception {
            super.onSuccess(detail);
            // A null result comes from the duplicate guard, so lastRequestedId is left to the task
            // whose request is still pending.
            if(detail == null){
                return;
            }
            fragment.lastRequestedId = -2;
            List<BeforeConsultHistoryMessage> msgs = detail.getMessages();
            // Only a non-empty batch leads to work: audio files are queued for caching and the
            // list is reloaded from page 1; an empty batch leaves the list as it is.
            if (msgs != null && msgs.size() > 0) {

                // 缓存语音
                FileLoaderManager manager = new FileLoaderManager(fragment.getActivity());
                for (BeforeConsultHistoryMessage message : msgs) {
                    if (message.get_audio() != null) {
                        manager.submitLoader(message.get_audio(), null);
                    }
                }

                fragment.historyPage.setPageNo(0);
                fragment.historyPage.setPageSize(20);
                fragment.refresh();
            }
        }

        @Override
        public ConsultDetailEntity call() throws OperationFailedException,IOException,JSONException {
            return fetchHistory();
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            fragment.lastRequestedId = -2;
        }

        @Override
        protected void onInterrupted(Exception e) {
            super.onInterrupted(e);
            fragment.lastRequestedId = -2;
        }

        @Override
        protected void onSuccess(ConsultDetailEntity detail) throws Exception {
            applyHistory(detail);
        }
    }

    /**
     * 实现Reply接口
     */
    static class ReplyListener implements BeforeChatReplyLayout.IChatReply {
        final BeforeConsultingListFragment fragment;
        /**
         * Turns reply bar input into outgoing messages. Each gets this consult as session, user
         * type 0, state 3, message type 1 for text or 3 for audio, and a unique key of consult id,
         * "_0_" and a random UUID, such as "42_0_" followed by a UUID. It is appended to the list
         * before sending, so it shows at once.
         */
        ReplyListener(BeforeConsultingListFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public void onTextReply(String text) {
            BeforeConsultHistoryMessage hisMsg = new BeforeConsultHistoryMessage();
            hisMsg.set_sessionId(fragment.consultId);
            hisMsg.set_userType(0);
            hisMsg.set_state(3);
            hisMsg.set_messageType(1);
            hisMsg.set_text(text);
            hisMsg.set_unique(fragment.consultId + "_" + 0 + "_" + UUID.randomUUID());
            fragment.appendMessage(hisMsg);

            fragment.sendMessage(hisMsg);
        }

        @Override
        public void onAudioReply(String audio) {
            BeforeConsultHistoryMessage hisMsg = new BeforeConsultHistoryMessage();
            hisMsg.set_sessionId(fragment.consultId);
            hisMsg.set_userType(0);
            hisMsg.set_state(3);
            hisMsg.set_messageType(3);
            hisMsg.set_audio(audio);
            hisMsg.set_unique(fragment.consultId + "_" + 0 + "_" + UUID.randomUUID());
            fragment.appendMessage(hisMsg);

            fragment.sendMessage(hisMsg);
        }
    }

    /**
     * Forces the reply bar into its appraised mode.
     */
    public void resetReplyLayout() {
        chatReplyLayout.showAppraised();
    }

    @Override
    public void onItemsLoaded(Loader<List<BeforeConsultHistoryMessage>> loader, List<BeforeConsultHistoryMessage> data) {
        super.onItemsLoaded(loader, data);
    }

    @Override
    public boolean handleMessage(BaseMessage message) {
        // Only transfer type 13 for this consult is handled: paging is reset, status and history
        // are reloaded, and true is returned; anything else returns false. The consult id comes
        // from the message's exp column 2.
        String consultId = MessageUtils.getConsultId(message.get_expColumn2());

        if (message.getTransferType() == 13 && this.consultId.equals(consultId)) {
            historyPage.setPageNo(0);
            historyPage.setPageSize(20);
            reloadData();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts both tasks without touching paging; callers that need a fresh first page reset
     * historyPage first.
     */
    public void reloadData() {
        new GetOrderStatusTask(BeforeConsultingListFragment.this, getActivity(), consultId).execute();
        new GetConsultHistroyMessageTask(BeforeConsultingListFragment.this, getActivity(), consultId).execute();
    }

    @Override
    public void refresh() {
        // Returns early when the fragment is not added; otherwise the cursor goes back to page 0
        // and loader 0 is destroyed before the base refresh runs.
        if (!isAdded()) {
            return;
        }
        historyPage.setPageNo(0);
        historyPage.setPageSize(20);
        getLoaderManager().destroyLoader(0);
        super.refresh();
    }

    /**
     * 添加一条消息
     */
    public void appendMessage(BeforeConsultHistoryMessage hisMsg) {
        // Adds a local message at the end of the list, stamped just after the newest item, then
        // scrolls to it.
        List<BeforeConsultHistoryMessage> items = getItemListAdapter().getItems();
        BeforeConsultHistoryMessage lastMessage = null;
        if (items != null && items.size() > 0) {
            // Takes the date from the last item, the newest one.
            lastMessage = items.get(items.size() - 1);
        }
        // include last message time info
        if (lastMessage == null) {
            hisMsg.set_date(computeMessageTime(null));
        } else {
            hisMsg.set_date(computeMessageTime(lastMessage.get_date()));
        }

        // 添加本地数据源一条数据
        items.add(hisMsg);
        getItemListAdapter().notifyDataSetChanged();
        getItemListView().setSelection(items.size() - 1);
    }

    /**
     * Returns the current time when there is no previous stamp; otherwise the previous stamp plus
     * one second, so the local message is never stamped earlier than the newest item. Example:
     * after an item stamped 10:15:30 the new message gets 10:15:31.
     */
    private String computeMessageTime(String lastMessageTime) {
        if (StringUtils.isEmpty(lastMessageTime)) {
            return DateUtils.formatTimestamp(System.currentTimeMillis());
        } else {
            Date previousDate = DateUtils.parseDateTime(lastMessageTime);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(previousDate);
            calendar.add(Calendar.SECOND, 1);
            // 出现问题的时候，看下此处
            return DateUtils.formatTimestamp(calendar.getTime().getTime());
        }
    }
}
