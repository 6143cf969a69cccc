/*
 * Shows the stored message sessions as a list, reloading them from StorageManager on every resume
 * and whenever a push callback reports a relevant message. Tapping a row opens a screen chosen by
 * the message's transfer type, logs a tracking event for the first five rows and resets that
 * session's unread count. A long press offers a one-option dialog that deletes the session from
 * storage, clears the matching alert store and notifies the count listener. The messages field is
 * shared state: ObtainMessageTask replaces it, and the click and delete handlers index into it by
 * list position.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.push.message.MessageUtils;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;
import com.talvetor.talriro.common.view.utils.DialogUtils;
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

/**
 * Registered as a push listener only between onStart and onStop, so push-driven refreshes happen
 * only while the fragment is started.
 */
public class MessageListFragment extends StatisticsableFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PushMessageListenerInterface {

	private ListView listView;
	private View emptyView;

	/**
	 * Both fields are package-visible because ObtainMessageTask reads storageManager and writes
	 * messages through its fragment reference.
	 */
	StorageManager storageManager;
	List<BaseMessage> messages;

	private MessageListAdapter adapter;

	private MessageManager messageManager;

	/**
	 * Opened in onCreateView, so onCreateView must run before any delete-hint check.
	 */
	private SharedPreferences prefs;
	/**
	 * The same string serves as the preferences file name, while a separate key holds the flag
	 * inside that file.
	 */
	private final String nameAfterConsultDelete = "com.talvetor.talriro.message.MessageListFragment.NAME_AFTER_CONSULT_DELETE";
	private final String keyAfterConsultDelete = "com.talvetor.talriro.message.MessageListFragment.KEY_AFTER_CONSULT_DELETE";

	/**
	 * Only zero and one are read here, as the "hint not shown" and "hint shown" values of the
	 * delete-hint flag.
	 */
	public final int zero = 0;
	public final int one = 1;
	public final int two = 2;
	public final int three = 3;

	@Inject
	private ITalriroServerStub mStub;

	/**
	 * Optional single observer; it stays null until setMessageNumChangeListener is called, and
	 * deletions skip the callback while it is null.
	 */
	private IMessageNumChangeListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		storageManager = StorageManager.getInstance(getActivity());
		// mStub must already be injected at this point because the MessageManager instance is
		// built with it.
		messageManager = MessageManager.getInstance(getActivity(), mStub);
		prefs = getActivity().getSharedPreferences(nameAfterConsultDelete,
				Context.MODE_PRIVATE);
		// The layout is inflated with no parent, so its root layout params are not resolved
		// against the container.
		return inflater.inflate(R.layout.fragment_message, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.message_listview);
		emptyView = view.findViewById(R.id.empry_view);
	}

	@Override
	public void onStart() {
		super.onStart();

		storageManager = StorageManager.getInstance(getActivity());

		// Paired with the removal in onStop so this fragment receives no push callbacks after it
		// has stopped.
		messageManager.addPushListener(this);
	}

	@Override
	public void onStop() {
		messageManager.removePushListener(this);

		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made on screens opened from this list appear when
		// the user comes back.
		new ObtainMessageTask(this, getActivity()).execute();
	}

	/**
	 * A new adapter is built on each load instead of updating the old one, and the item listeners
	 * are attached only when the list is non-empty.
	 */
	private void showMessages(List<BaseMessage> messages) {
		if (messages.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new MessageListAdapter(getActivity(), messages);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		confirmDelete(position);
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// gesture.
		return true;
	}

	private boolean shouldShowDeleteHint() {

		// A missing key reads as zero, so the hint counts as not shown until markDeleteHintShown
		// stores one.
		return prefs.getInt(keyAfterConsultDelete, zero) == zero;
	}

	private void markDeleteHintShown() {

		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt(keyAfterConsultDelete, one);

		// commit writes synchronously, so the flag is persisted before the method returns.
		editor.commit();
	}

	/**
	 * The dialog is given a single option; position is captured from this call because the
	 * listener's own position1 argument is ignored.
	 */
	private void confirmDelete(final int position) {
		ArrayList<String> listContent = new ArrayList<String>();
		listContent.add("确认删除");
		new OptionSelectedDialog(getActivity(), listContent, one, null,
				new OptionSelectedDialog$OnOptionItemSeletedListener() {
					@Override
					public void onOptionSelected(String title, int itemId,
							Serializable extras, int position1) {
						if ("确认删除".equals(title))
							deleteMessage(position);
					}
				}).show();
	}

	/**
	 * Order matters: storage is deleted first, then the in-memory row is removed, so a reload
	 * after this call does not bring the row back.
	 */
	private void deleteMessage(int position) {
		BaseMessage message = messages.get(position);
		storageManager.deleteBaseMessages(message.getTransferType(),
				message.getSessionId());
		clearStorageForType(message);
		// After the removal, indices shift down by one, which is why the adapter is notified right
		// after it.
		messages.remove(position);
		if (messages.size() > 0)
			adapter.notifyDataSetChanged();
		else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

		// Shown once per install for type 5: the first such delete shows the dialog and sets the
		// flag, and later type 5 deletes skip it.
		if (message.getTransferType() == 5
				&& shouldShowDeleteHint()) {
			DialogUtils.showConfirmDialog(getActivity(), null,
					"你还可以在个人中心>我的医生中找到他继续进行反馈", "确定",
					null);
			markDeleteHintShown();
		}
		if (listener != null) {
			listener.onMessageNumChanged();
		}
	}

	/**
	 * Types not listed here clear only the session rows removed by deleteBaseMessages; types 15,
	 * 16, 18 and 20 share one alert store.
	 */
	private void clearStorageForType(BaseMessage message) {
		switch (message.getTransferType()) {
		case 3:
			storageManager.clearTalriroAlerts();
			break;
		case 4:
			storageManager.clearCaseAlerts();
			break;
		case 5:
			storageManager.clearAfterConsultAlerts();
			break;
		case 15:
		case 16:
		case 18:
		case 20:
			storageManager.clearConsultAlerts();
			break;
		case 19:
			storageManager.clearWeiYiMessages();
			break;
		case 24:
			storageManager.clearQuickOrderMessages();
			break;
		}
	}

	/**
	 * Each case builds the intent for its type; a type with no case returns early, leaving the
	 * unread count untouched and opening nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BaseMessage message = messages.get(position);
		int messageType = message.getTransferType();
		Intent intent = new Intent();

		switch (messageType) {
		case 5:
			String sess = message.getSessionId();
			// The session id is split on "_" into spread id and source type; for example, "123_2"
			// gives spreadId "123" and sourceType "2".
			String spreadId = sess.split("_")[0];
			String sourceType = sess.split("_")[1];
			try {
				// Only the first five rows are tracked, and each is labelled by its 1-based row
				// number; for example, position 0 logs "xxlby_xx1".
				if (position < 5) {
					DotManager.getInstance().trackStatEvent(
							this,
							getActivity(),
							ConsultingListActivity.class,
							"xxlby_xx" + (position + 1), "1",
							"109");

				}
				intent = ConsultingListActivity.newIntent(getActivity(),
						spreadId, sourceType);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			break;
		case 19:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this, getActivity(),
						MessageWeiyiActivity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			intent.setClass(getActivity(), MessageWeiyiActivity.class);
			break;
		case 3:
			intent.setClass(getActivity(), MessageTalriroActivity.class);
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this, getActivity(),
						MessageTalriroActivity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			break;
		case 4:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this, getActivity(),
						MessageCaseActivity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			intent.setClass(getActivity(), MessageCaseActivity.class);
			break;
		case 15:
		case 16:
		case 18:
		case 20:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this, getActivity(),
						MessageConsultActivity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			intent.setClass(getActivity(), MessageConsultActivity.class);
			break;
		case 13:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this, getActivity(),
						MyBeforeConsultActivity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			intent.setClass(getActivity(), MyBeforeConsultActivity.class);
			break;
		case 8:
		case 9:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this, getActivity(),
						DoctorTrendsActivity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			intent.setClass(getActivity(), DoctorTrendsActivity.class);
			break;
		case 11:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this,
						getActivity(), WebShareAcvtiity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			String url = MessageUtils.getUrl((message.get_expColumn2()));
			intent = WebShareAcvtiity.createIntent(getActivity(),
					url, true, 1);
			break;
		case 14:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this,
						getActivity(), WebShareAcvtiity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			    // Reuses the url variable declared in case 11, since all switch cases share one
			    // scope.
			    url = MessageUtils.getUrl((message
						.get_expColumn2()));
			TalriroApplication app  = (TalriroApplication) getActivity().getApplicationContext();
			String token = app.getUserData().getToken();
			// The token is appended only when it is non-null and non-empty, and it is URL-encoded
			// as UTF-8; for example, the token "a b" becomes "&token=a+b".
			if (token != null && !token.equals("")) {
				try {
					url += "&token="+ URLEncoder.encode(token, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			intent = WebShareAcvtiity.createIntent(getActivity(),
					url, false, 2);
			break;
		case 24:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this,
						getActivity(), ExpertConsultingListActivity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			intent = MessageQuickOrderActivity.createIntent(getActivity());
			break;
		case 17:
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this,
						getActivity(), ExpertConsultingListActivity.class,
						"xxlby_xx" + (position + 1), "1",
						"109");
			}
			sess = message.getSessionId();
			intent = ExpertConsultingListActivity.newIntent(getActivity(), sess);
			break;
		case 26:
			intent.setClass(getActivity(), LogisticsListActivity.class);
			break;
		default:
			return;
		}
		// The count is reset before the new screen starts, so the row reads as read when this
		// fragment reloads on resume.
		storageManager.resetBaseMessageNum(message.getTransferType(),
				message.getSessionId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().finish();
			break;
		}
	}

	/**
	 * Holds its fragment explicitly and reads storage through it; call supplies the list that
	 * onSuccess then installs.
	 */
	class ObtainMessageTask extends ProgressRoboAsyncTask<List<BaseMessage>> {

		final MessageListFragment fragment;

		protected ObtainMessageTask(MessageListFragment fragment, Activity context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public List<BaseMessage> call() {
			return loadMessages();
		}

		public List<BaseMessage> loadMessages() {
			return fragment.storageManager.loadBaseMessages();
		}

		@Override
		protected void onSuccess(List<BaseMessage> messages) throws PackageManager.NameNotFoundException, OperationFailedException {
			super.onSuccess(messages);
			// Replaces the shared list, so later click and delete positions refer to this newly
			// loaded list.
			fragment.messages = messages;
			fragment.showMessages(fragment.messages);
		}

	}

	/**
	 * Transfer types 11 and 28 are not handled here and return false; every other type triggers a
	 * full reload from storage and returns true.
	 */
	@Override
	public boolean handleMessage(BaseMessage message) {

		if (message.getTransferType() != 11
				&& message.getTransferType() != 28) {
			new ObtainMessageTask(this, getActivity()).execute();
			return true;
		}
		return false;
	}

	/**
	 * Replaces any earlier listener; passing null turns off the callback after deletions.
	 */
	public void setMessageNumChangeListener(IMessageNumChangeListener listener) {
		this.listener = listener;
	}
}
