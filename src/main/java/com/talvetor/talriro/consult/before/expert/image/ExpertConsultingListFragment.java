/*
 * Chat screen for one expert consult that shows stored message history page by page, keeps a reply
 * bar whose view follows the order status, and sends new messages. On start it runs the order
 * status and server history tasks and registers push and send listeners, which onStop removes
 * again. Server history is saved to local storage, and the list reloads from there through the
 * loader, which pages with the shared historyResult; refresh resets that paging. New messages are
 * appended to the list at once and sent through SendManager, whose events refetch state.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.content.Intent;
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
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.view.CenterPopupView;
import com.talvetor.talriro.consult.after.followupvisit.SendManager;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask.SubmitSuccessEvent;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import roboguice.inject.InjectView;

public class ExpertConsultingListFragment extends UpPagedItemListFragment
        implements View.OnClickListener, PushMessageListenerInterface {

    /**
     * Argument key under which newInstance stores the consult id and onCreateView reads it back.
     */
    private static final String KEY_CONSULTID = "com.talvetor.hejiankang.fragment.ConsultingListFragment.KEY_CONSULTID";

    /**
     * Injected view that is usable only from onViewCreated onward; the order status task and the
     * submit listener drive it.
     */
    @InjectView(R.id.layout_reply)
    ExpertChatReplyLayout replyLayout;

    @Inject
    ITalriroServerStub mStub;

    /**
     * Kept from createAdapter so the tasks can push order data into it, and null until the list
     * creates its adapter.
     */
    ExpertConsultingListNewAdapter adapter;

    String consultId;
    /**
     * Paging state shared with the loader, holding the current page, page size and total pages. It
     * is reset to page 0 with size 20 before each full reload.
     */
    ResultListEntity<BeforeConsultHistoryMessage> historyResult = new ResultListEntity<BeforeConsultHistoryMessage>();

    String doctorId = "";

    // -2 表示当前没有进行中的历史消息请求
    long lastMessageId = -2;
    private MessageManager messageManager;
    private SendManager sendManager;

    public static ExpertConsultingListFragment newInstance(String consultId) {
        ExpertConsultingListFragment fragment = new ExpertConsultingListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONSULTID, consultId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created with the fragment and passed to the adapter, so row actions reach resendMessage and
     * local storage.
     */
    ChatItemEntity.IChatItemListener chatItemListener = new ExpertConsultingListFragment$1(this);

    void resendMessage(BeforeConsultHistoryMessage msg) {
        // Asks for confirmation first, and the message is only resent from the popup's confirm
        // callback.
        CenterPopupView centerPopupView = new CenterPopupView(getActivity());

        centerPopupView.setButtons("重发该消息?", "确认", "取消", new ExpertConsultingListFragment$2(this, msg));
    }

    @Override
    public void onLoadFinished(Loader loader, List data) {
        onListLoaded(loader, (List<BeforeConsultHistoryMessage>)data);
    }

    @Override
    public void onListLoaded(Loader loader, List list) {
        super.onListLoaded(loader, list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Page size is set before the loader first runs, since the loader reads it from
        // historyResult.
        historyResult.setPageSize(20);
        messageManager = MessageManager.getInstance(getActivity(), mStub);
        sendManager = SendManager.getInstance(getActivity(), mStub);

        // The id was stored as a Serializable, and getString returns it because its value is a
        // String.
        consultId = getArguments()
                .getString(KEY_CONSULTID);
        return LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_before_consult_simple, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        replyLayout.setChatReply(new ExpertConsultingListFragment$ReplyListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both tasks run on each start, so returning to the screen picks up status and messages
        // that changed meanwhile.
        new ExpertConsultingListFragment$GetOrderStatusTask(this, getActivity(), consultId).execute();
        new ExpertConsultingListFragment$GetConsultHistroyMessageTask(this, getActivity(), consultId).execute();
        // Registered here and removed in onStop, so push and send events reach the fragment only
        // while it is started.
        messageManager.addPushListener(this);
        sendManager.addSubmitSuccessListener(submitSuccessListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        messageManager.removePushListener(this);
        sendManager.removeSubmitSuccessListener(submitSuccessListener);

        // Audio is stopped and every row's audio flag is cleared so no row shows as playing after
        // return; any failure here is ignored.
        try {
            Audio.getInstance(getActivity()).stopPlayback();
            List<BeforeConsultHistoryMessage> items = getItemListAdapter()
                    .getItems();
            for (BeforeConsultHistoryMessage item : items) {
                item.setAudioOpen(false);
            }
        } catch (Exception e1) {
        }
    }

    void reportConsultRead(String consultId) {
        StorageManager storageManager = StorageManager.getInstance(getActivity());
        // Called by the history task after it marks the consult read on the server.
        storageManager.updateBaseMessageStateByExp(13, 1, 2, consultId);
    }

    /**
     * @see com.talvetor.talriro.common.base.UpPagedItemListFragment#onListCreated(android.app.Activity, android.widget.ListView)
     */
    @Override
    protected void onListCreated(Activity activity, ListView list) {
        super.onListCreated(activity, list);

        // No dividers are drawn and the list handles no row clicks, because rows report their
        // actions through chatItemListener.
        list.setDividerHeight(0);
        list.setOnItemClickListener(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ThrowableLoader<List<BeforeConsultHistoryMessage>> createLoader(
            int id, Bundle bundle) {

        // The loader reads from local storage only; server data comes in through
        // GetConsultHistroyMessageTask and then refresh.
        return new ExpertConsultingListFragment$3(this, getActivity(), items);
    }

    @Override
    protected String getEmptyText() {
        return "暂无咨询记录";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List items) {
        List<BeforeConsultHistoryMessage> list = items;
        // The typed adapter is kept in the field as well as returned to the base class.
        adapter = new ExpertConsultingListNewAdapter(
                getActivity(), list, consultId, chatItemListener);
        return adapter;
    }

    public void resetReplyLayout() {
        replyLayout.showAppraised();
    }

    @Override
    public void refresh() {
        // Tasks may finish after the fragment is detached, and in that case nothing is reloaded.
        if (isAdded()) {
            // Paging is reset with the list's own page, so the loader starts again at page 1 and the
            // page replaces the rows; a plain reload goes on to the next older page. destroyLoader
            // drops the old loader and its cached data.
            historyResult.setCurrentPage(0);
            historyResult.setPageSize(20);
            getLoaderManager().destroyLoader(0);
            super.refresh();
        }
    }

    @Override
    public boolean handleMessage(BaseMessage message) {
        String sessionId = MessageUtils.getConsultId(message.get_expColumn2());
        // Only transfer types 17 and 15 for this consult trigger a reload, and the true result
        // reports the push as handled, while every other push returns false.
        if ((message.getTransferType() == 17 || message.getTransferType() == 15)
                && consultId.equals(sessionId)) {
            historyResult.setCurrentPage(0);
            historyResult.setPageSize(20);
            refreshConsultData();
            return true;
        }
        return false;
    }

    public void refreshConsultData() {
        // The same pair of tasks as in onStart, rerun for a matching push.
        new ExpertConsultingListFragment$GetOrderStatusTask(this, getActivity(), consultId).execute();
        new ExpertConsultingListFragment$GetConsultHistroyMessageTask(this, getActivity(), consultId).execute();
    }

    private SubmitSuccessEvent submitSuccessListener = new ExpertConsultingListFragment$4(this);

    public void appendMessage(BeforeConsultHistoryMessage msg) {
        List<BeforeConsultHistoryMessage> list = (List<BeforeConsultHistoryMessage>)getItemListAdapter()
                .getItems();
        BeforeConsultHistoryMessage latestItem = null;
        // Its date is taken from the last item, one second later, so the new message sorts after
        // that item.
        if (list != null && list.size() > 0) {
            latestItem = list.get(list.size() - 1);
        }
        if (latestItem == null) {
            msg.set_date(formatMessageTime(null));
        } else {
            msg.set_date(formatMessageTime(latestItem.get_date()));
        }
        // The row is added to the adapter's own list, and the list then scrolls to it.
        list.add(msg);
        getItemListAdapter().notifyDataSetChanged();
        getPagedListView().setSelection(list.size() - 1);
    }

    private String formatMessageTime(String lastMessageTime) {
        String result;
        // Without a previous time the current time is used; otherwise the result is the previous
        // time plus one second, so 10:15:59 becomes 10:16:00 through the calendar carry.
        if (StringUtils.isEmpty(lastMessageTime)) {
            result = DateUtils
                    .formatTimestamp(System.currentTimeMillis());
        } else {
            Date date = DateUtils.parseDateTime(lastMessageTime);
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            cal.add(Calendar.SECOND, 1);
            result = DateUtils.formatTimestamp(cal.getTime()
                    .getTime());
        }
        return result;
    }

    public void sendMessage(BeforeConsultHistoryMessage msg) {
        // The outcome arrives through submitSuccessListener, which is registered only while the
        // fragment is started.
        sendManager.sendHistoryMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_doctor_avatar:
                openDoctorHome();
                break;
        }
    }

    private void openDoctorHome() {

        // The doctor id is empty until the order status task has run, so an early avatar click
        // does nothing.
        if (doctorId == null
                || doctorId.equals(""))
            return;
        Intent intent = DoctorHomeActivity.createIntent(getActivity(), doctorId);
        getActivity().startActivity(intent);
    }


}
