/*
 * Backs a list of the user's consult orders, one row per MyConsultEntity, with a trailing null
 * item drawn as a shared loading row. getView builds or recycles a row, fills the title, avatar,
 * unread badge and time, then calls bindStatus, which picks the status label, its colour and the
 * visible action buttons from the order status and consult type. Button clicks come back to
 * onClick through a position tag and open dialogs or activities; cancel and delete run background
 * tasks and then notify the RefreshListener. The reminder button starts a countdown kept in three
 * maps keyed by consult id, which a per-consult Timer updates once a second and getView reads when
 * a row is rebound.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.consult.before.expert.phone.AccessPhoneConsultTask;
import com.talvetor.talriro.consult.before.expert.phone.AccessPhoneConsultTask.AccessPhoneConsultListener;
import com.talvetor.talriro.consult.before.expert.phone.CancelPhoneConsultByConsultIdTask;
import com.talvetor.talriro.consult.before.expert.phone.CancelPhoneConsultByConsultIdTask.CancelPhoneConsultByConsultIdListener;
import com.talvetor.talriro.consult.before.expert.phone.DeletePhoneOrderTask;
import com.talvetor.talriro.consult.before.expert.phone.DeletePhoneOrderTask.DeletePhoneOrderListener;
import com.talvetor.talriro.doctor.apply.phone.DoctorPhoneCompleteOrderActivity;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;
import com.talvetor.talriro.message.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyConsultListAdapter extends BaseItemListAdapter implements
		View.OnClickListener {

	/**
	 * Stored as the row view's tag, so a recycled row reaches its child views without repeating
	 * the findViewById lookups.
	 */
	private class ViewHolder {
		public TextView titleText;
		public TextView countText;
		public TextView timeText;
		public TextView statusText;
		public TextView cancelButton;
		public TextView deleteButton;
		public TextView commentButton;
		public TextView enterButton;
		public TextView reminderButton;
		public RelativeLayout bottomLayout;
		public TextView doctorNameText;
		public TextView diagnosisButton;
		public TextView chatButton;
		public ImageView statusIcon;
		public View divider;
		public ImageView badgeIcon;
		public ImageView avatarImage;
	}

	/**
	 * Called after a consult is cancelled or deleted on the server, so the host can reload the
	 * list.
	 */
	public interface RefreshListener {
		void onRefresh();
	}

	private LayoutInflater inflater;
	/**
	 * Inflated once and returned for every loading row; it carries no ViewHolder tag, so getView
	 * must never recycle it as a normal row.
	 */
	private View loadMoreView;

	/**
	 * Activity results for the phone-order and commenting screens go to this fragment rather than
	 * to the activity.
	 */
	private BaseFragment fragment;

	Activity activity;
	RefreshListener refreshListener;

	/**
	 * These maps are read and written both on the UI thread and on Timer threads; a missing entry
	 * in remainingSeconds means no countdown is running.
	 */
	HashMap<Long, Long> remainingSeconds = new HashMap<Long, Long>(); // 记录倒计时的剩余时间
	HashMap<Long, Timer> timers = new HashMap<Long, Timer>(); // 记录consultId对应的timer
	HashMap<Long, TextView> countdownViews = new HashMap<Long, TextView>(); // 记录倒计时对应的view

	/**
	 * Returns null for the trailing loading item.
	 */
	@Override
	public Object getItem(int position) {
		return getConsultEntity(position);
	}

	public MyConsultListAdapter(Activity context,
			List<MyConsultEntity> dataToDisplay, BaseFragment fragment) {
		super(context, dataToDisplay);
		this.activity = context;
		this.inflater = LayoutInflater.from(context);
		this.fragment = fragment;
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public int getCount() {
		// Counts the trailing null loading item as a row.
		return items.size();
	}

	public MyConsultEntity getConsultEntity(int pos) {
		return (MyConsultEntity) items.get(pos);
	}

	/**
	 * Every row reports id 0, so the list has no stable ids to rely on.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = null;
		final ViewHolder holder;
		// A null entity in the last slot marks the "load more" row; a null anywhere else would
		// reach the entity getters below and throw.
		if (position == items.size() - 1 && getConsultEntity(position) == null) {
			if (loadMoreView == null) {

				loadMoreView = inflater.inflate(R.layout.list_item_loading,
						parent, false);
			}
			rowView = loadMoreView;
		} else {
			// The loading row is excluded because getTag on it would not yield a ViewHolder.
			if (convertView != null && convertView != loadMoreView) {
				rowView = convertView;
				holder = (ViewHolder) rowView.getTag();
			} else {
				rowView = inflater.inflate(R.layout.list_item_consult, null);
				holder = new ViewHolder();
				rowView.setTag(holder);
				holder.titleText = (TextView) rowView
						.findViewById(R.id.text_title);
				holder.countText = (TextView) rowView
						.findViewById(R.id.text_faculty);
				holder.timeText = (TextView) rowView
						.findViewById(R.id.text_order_time);
				holder.statusText = (TextView) rowView
						.findViewById(R.id.text_status);
				holder.cancelButton = (TextView) rowView
						.findViewById(R.id.text_cancel);
				holder.deleteButton = (TextView) rowView
						.findViewById(R.id.text_delete);
				holder.commentButton = (TextView) rowView
						.findViewById(R.id.text_comment);
				holder.enterButton = (TextView) rowView
						.findViewById(R.id.text_enter);
				holder.reminderButton = (TextView) rowView
						.findViewById(R.id.text_reminder);
				holder.bottomLayout = (RelativeLayout) rowView
						.findViewById(R.id.bottom_layout);
				holder.doctorNameText = (TextView) rowView
						.findViewById(R.id.doctor_name_text);
				holder.diagnosisButton = (TextView) rowView
						.findViewById(R.id.text_diagnosis);
				holder.chatButton = (TextView) rowView
						.findViewById(R.id.text_chat);
				holder.divider = rowView.findViewById(R.id.list_divider);
				holder.statusIcon = (ImageView) rowView
						.findViewById(R.id.consult_type_icon);
				holder.badgeIcon = (ImageView) rowView
						.findViewById(R.id.badge_icon);
				holder.avatarImage = (ImageView) rowView
						.findViewById(R.id.icon_avatar);
			}
			// The first row hides its top divider, so the list does not start with a separator.
			if (position != 0) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
			// Consult object 0 gets a fixed title and bundled picture with the department hidden;
			// 1 shows the doctor's name and department and sets the placeholder picture before
			// passing the head-photo thumbnail and the avatar view to i.a(activity).a(...).
			MyConsultEntity consultEntity = (MyConsultEntity) items
					.get(position);

			// 设置图片以及标题
			switch (consultEntity.getConsultObject()) {
			case 0:// 全科医生
				holder.titleText.setText("全科医生");
				holder.countText.setVisibility(View.INVISIBLE);
				holder.avatarImage.setImageResource(R.drawable.pic_allseedoctor);
				break;
			case 1:// 指定医生
				holder.titleText.setText(consultEntity.getDoctorName());
				holder.countText.setVisibility(View.VISIBLE);
				holder.avatarImage
						.setImageResource(R.drawable.img_doctor_placholder);
				i.a(activity)
						.a(ThumbnailUtils.getThumbnail(consultEntity.getDoctorHeadPhoto()),
								holder.avatarImage,
								ImageDecoratorUtils
										.getDecoratorTwo(activity));
				break;
			// Only the avatar call is made here; title text and department visibility stay as the
			// recycled row last had them.
			default:
				i.a(activity)
						.a(ThumbnailUtils.getThumbnail(consultEntity.getDoctorHeadPhoto()),
								holder.avatarImage,
								ImageDecoratorUtils
										.getDecoratorTwo(activity));
				break;
			}

			// 设置未读提示
			if (consultEntity.getPatientRead() == 0) {
				// A patientRead value of 0 shows the unread badge; any other value hides it.
				holder.badgeIcon.setVisibility(View.VISIBLE);
			} else {
				holder.badgeIcon.setVisibility(View.GONE);
			}

			holder.timeText.setText(formatDate(consultEntity.getOrderTime()));

			holder.doctorNameText.setText(consultEntity.getContent());
			holder.countText.setText(consultEntity.getHospDeptName() + "");

			// bindStatus runs before the tags are set, but both happen in the same pass, so the
			// reminder view already carries this consult's id by the time any timer tick reads it.
			bindStatus(holder, consultEntity);

			// Most buttons carry the row position as an Integer, which onClick uses to find the
			// entity; the reminder carries the consult id as a Long instead, so it gets its own
			// listener and never reaches onClick's Integer cast.
			holder.cancelButton.setTag(position);
			holder.enterButton.setTag(position);
			holder.commentButton.setTag(position);
			holder.reminderButton.setTag(consultEntity.getConsultId());
			holder.deleteButton.setTag(position);
			holder.chatButton.setTag(position);
			holder.diagnosisButton.setTag(position);
			holder.cancelButton.setOnClickListener(this);
			holder.enterButton.setOnClickListener(this);
			holder.commentButton.setOnClickListener(this);
			holder.diagnosisButton.setOnClickListener(this);
			holder.chatButton.setOnClickListener(this);
			holder.reminderButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					long consultId = (Long) v.getTag();
					startCountdown(holder.reminderButton, consultId);
				}
			});

			holder.deleteButton.setOnClickListener(this);

		}
		return rowView;
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm" string into "MM.dd HH:mm", dropping the year; the variable names
	 * are the reverse of their roles, since outSdf parses and inputSdf formats.
	 */
	private CharSequence formatDate(String orderTime) {
		SimpleDateFormat inputSdf = new SimpleDateFormat("MM.dd HH:mm");
		SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String formatResult = "";
		try {
			Date inDate = outSdf.parse(orderTime);
			formatResult = inputSdf.format(inDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatResult;
	}

	/**
	 * 绑定状态（按钮、状态文字、显示文字）
	 */
	private void bindStatus(ViewHolder holder, MyConsultEntity entity) {
		// All seven action buttons are hidden first so a recycled row never keeps buttons from the
		// consult it showed before; each case below turns on only its own.
		holder.cancelButton.setVisibility(View.GONE);
		holder.enterButton.setVisibility(View.GONE);
		holder.chatButton.setVisibility(View.GONE);
		holder.commentButton.setVisibility(View.GONE);
		holder.reminderButton.setVisibility(View.GONE);
		holder.deleteButton.setVisibility(View.GONE);
		holder.diagnosisButton.setVisibility(View.GONE);

		// The type icon depends only on the consult type, not on the order status.
		setStatusBackground(holder.statusIcon, entity.getConsultType());
		String statusString = "";
		// 咨询类型
		int consultType = entity.getConsultType();
		switch (entity.getOrderStatus()) {
		// Status 0: type 0 reads as replied in green, any other type as in progress in red; type 1
		// then overrides the colour with blue.
		case 0:
			if (consultType == 0) {
				statusString = "已回复";
				holder.statusText.setTextColor(activity.getResources()
						.getColor(R.color.font_green));
			} else {
				statusString = "进行中";
				holder.statusText.setTextColor(activity.getResources()
						.getColor(R.color.font_red));
			}
			if (consultType == 3) {
				holder.chatButton.setVisibility(View.VISIBLE);
			}
			if (consultType == 1) {
				holder.reminderButton.setVisibility(View.VISIBLE);
				holder.statusText.setTextColor(activity.getResources()
						.getColor(R.color.blue));
				// Unboxing a missing map entry throws NullPointerException, which is caught,
				// leaving -1, so "no countdown running" and "countdown finished" both enable the
				// button.
				long count = -1;
				try {
					count = remainingSeconds.get(entity.getConsultId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// For example, a stored value of 12 disables the button and shows 12 in the
				// waiting text; once the timer has removed the entry, the button is enabled again.
				if (count <= 0) {
					holder.reminderButton.setEnabled(true);
					holder.reminderButton.setText(activity
							.getString(R.string.consult_enter));
				} else {
					holder.reminderButton.setEnabled(false);
					holder.reminderButton
							.setText(activity.getString(
									R.string.consult_toEnterFormat, count + ""));

					long consultId = entity.getConsultId();
					Timer timer = timers.get(consultId);
					// At most one timer runs per consult. Rebinding the row during a countdown
					// reuses the existing timer instead of stacking another one. The view for the
					// countdown is registered on every bind, so the ticks reach the row's current
					// view.
					countdownViews.put(consultId,
							holder.reminderButton);
					// A new Timer is started here only when the row is bound mid-countdown with no
					// Timer on record; its task resumes from the stored count rather than from 30.
					if (timer == null) {
						timer = new Timer();
						timers.put(consultId, timer);
						timer.schedule(new ConsultEntryTimerTask(
								MyConsultListAdapter.this, timer,
								consultId), 0,
								1000);
					}
				}
			}

			break;
		case 1:
			// Status 1: type 0 waits for a reply, the other types wait to start; both use the same
			// light yellow.
			if (consultType == 0) {
				statusString = "待回复";
				holder.statusText.setTextColor(activity.getResources()
						.getColor(R.color.font_light_yellow));
			} else {
				statusString = "待开始";
				holder.statusText.setTextColor(activity.getResources()
						.getColor(R.color.font_light_yellow));
			}
			if (consultType == 3) {
				holder.chatButton.setVisibility(View.VISIBLE);
			}
			if (consultType == 1) {// 电话咨询
				// The enter button only appears for a phone consult whose content is empty; the
				// cancel button appears for every phone consult in this state.
				if (StringUtils.isEmpty(entity.getContent())) {
					holder.enterButton.setVisibility(View.VISIBLE);
				} else {
					holder.enterButton.setVisibility(View.GONE);
				}
				holder.cancelButton.setVisibility(View.VISIBLE);
			}
			break;
		case 2:// 已完成
			// Status 2 (finished): showStatusButton below also shows the comment button for
			// comment status 1 on every type, so this type-3 branch changes nothing beyond that.
			if (consultType == 3) {
				if (entity.getCommentStatus() == 1) {// 可评价
					holder.commentButton.setVisibility(View.VISIBLE);
				} else {
					holder.commentButton.setVisibility(View.GONE);
				}

			}
			statusString = "已完成";
			holder.statusText.setTextColor(activity.getResources().getColor(
					R.color.font_green_active));

			// The diagnosis button appears unless the prescription id equals the empty string; a
			// null id also passes this test.
			if (!"".equals(entity.getPrescriptionId())) {
				holder.diagnosisButton.setVisibility(View.VISIBLE);
			}

			showStatusButton(entity.getCommentStatus(), holder);
			break;
		case 3:// 已关闭
			// Status 3 (closed) only offers deletion; any status outside 0 to 3 leaves the label
			// empty and every button hidden.
			statusString = "已关闭";
			holder.statusText.setTextColor(activity.getResources().getColor(
					R.color.font_green_active));
			holder.deleteButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		holder.statusText.setText(statusString);
	}

	// shows the comment or delete button for the comment status, returns ""
	private String showStatusButton(int is_comment, ViewHolder holder) {
		// Comment status 1 shows the comment button and 2 shows the delete button; any other value
		// leaves both as bindStatus set them, and the returned string is always empty.
		String result = "";
		switch (is_comment) {
		case 1: // no comment
			holder.commentButton.setVisibility(View.VISIBLE);
			break;
		case 2: // have commented
			holder.deleteButton.setVisibility(View.VISIBLE);
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// The position tag is read from the last bind, so it indexes the items list as it stood
		// when the row was drawn.
		int tag = (Integer) v.getTag();
		MyConsultEntity entity = (MyConsultEntity) items.get(tag);
		Intent intent;
		switch (v.getId()) {
		case R.id.text_cancel:// 取消
			showCancelDialog(entity.getConsultId(),tag);
			break;
		case R.id.text_enter:// 电话咨询
			// Only a phone consult (type 1) opens the order screen; the patient sex string must
			// parse as an integer or Integer.valueOf throws NumberFormatException. Type 3 does
			// nothing here.
			if (entity.getConsultType() == 1) {
				intent = DoctorPhoneCompleteOrderActivity
						.createIntentWithFromPage(
								activity,
								entity.getPatientName(),
								Gender.fromCode(
										Integer.valueOf(entity.getPatientSex()))
										.getLabel(), entity.getPatientAge(),
								entity.getConsultId(),
								entity.getDiseaseName(), 2);
				// Started through the fragment so its onActivityResult receives request code 25.
				fragment.startActivityForResult(intent, 25);
			} else if (entity.getConsultType() == 3) {
			}
			break;
		case R.id.text_diagnosis:
			activity.startActivity(DiagnosisAndPrescriptionActivity.newIntent(
					activity, entity.getPrescriptionId()));
			break;
		case R.id.text_delete:// 删除
			showDeleteDialog(entity.getConsultId(),tag);
			break;

		case R.id.text_chat:
			activity.startActivity(OnlineConsultingActivity.createIntent(
					activity, entity.getConsultId()));
			break;
		case R.id.text_comment:// 评价
			// The integer passed to the comment screen differs by consult type; only the type-1
			// comment is started for a result, with request code 26 delivered to the fragment.
			// Other types do nothing.
			if (entity.getConsultType() == 0) {
				intent = ConsultCommentAddActivity.createIntentWithDisease(
						activity, entity.getConsultId() + "",
						5, true,
						entity.getDiseaseName());
				activity.startActivity(intent);
			} else if (entity.getConsultType() == 1) {
				intent = ConsultCommentAddActivity.createIntentWithDisease(
						activity, entity.getConsultId() + "",
						7, true,
						entity.getDiseaseName());
				fragment.startActivityForResult(intent, 26);
			} else if (entity.getConsultType() == 3) {
				intent = ConsultCommentAddActivity.createIntentWithDisease(
						activity, entity.getConsultId() + "",
						6, true,
						entity.getDiseaseName());
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Gets remaining seconds
	 */
	public long getRemainingSeconds(long consultId) {
		// Returns 0 when the consult has no countdown, since the unboxing NullPointerException is
		// caught.
		long count = 0;
		try {
			count = remainingSeconds.get(consultId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * Updates remaining seconds
	 */
	public void updateRemainingSeconds(long consultId, long count) {
		// notifyDataSetChanged rebinds visible rows, so bindStatus redraws the reminder from the
		// new count; as an adapter notification it belongs on the UI thread.
		remainingSeconds.put(consultId, count);
		notifyDataSetChanged();
	}

	/**
	 * Confirming calls cancelConsult; the negative button only dismisses the dialog.
	 */
	private void showCancelDialog(final long consultId, final int position) {
		String title = activity.getString(R.string.cancel_phoneConsultTitle);
		String cancel_tip = activity
				.getString(R.string.cancel_phoneConsultContent);
		String ok = activity.getString(R.string.ok);
		String cancel = activity.getString(R.string.cancel);

		DialogUtils.showTwoButtonDialog(activity, title, cancel_tip,
				ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelConsult(consultId,position);
					}
				}, cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	final void cancelConsult(final long consultId,final int position) {
		new CancelPhoneConsultByConsultIdTask(activity, consultId, null,
				new CancelPhoneConsultByConsultIdListener() {
					@Override
					public void onSuccess(Boolean result) {
						// No null check here, so setRefreshListener must be called before any
						// cancel succeeds; failures are silently ignored and the list is left as
						// it was.
						refreshListener.onRefresh();

					}

					@Override
					public void onError(Exception exception) {

					}
				}).execute();
	}

	private void showDeleteDialog(final long consultId,final int position) {
		String content = activity
				.getString(R.string.delete_phone_consult_not_commented_content);
		String ok = activity.getString(R.string.ok);
		String cancel = activity.getString(R.string.cancel);
		
		// Confirming calls deleteOrder; the dialog has no title.
		DialogUtils.showTwoButtonDialog(activity, null, content, ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteOrder(consultId,position);
					}
				}, cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	final void deleteOrder(final long consultId,final int position) {
		new DeletePhoneOrderTask(activity, consultId + "",
				new DeletePhoneOrderListener() {
					@Override
					public void onSuccess() {
						// Removes the row locally at the position captured when the dialog opened,
						// so the list is updated before the listener's reload; if the items
						// changed in between, a different entry is removed.
						items.remove(position);
						notifyDataSetChanged();
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
					}

					@Override
					public void onError(Exception exception) {
					}
				}).execute();
	}

	// 开始倒计时，并发送请求
	private void startCountdown(TextView text, long consultId) {
		// The button is disabled and shows 30 immediately, so the user sees the countdown before
		// the first tick posts its update.
		text.setEnabled(false);
		text.setText(activity.getString(R.string.consult_toEnterFormat, "30"));

		// 保存对应关系
		countdownViews.put(consultId, text);
		// A new Timer is created on every click; the button is only enabled when no count is
		// stored, and in that case the task's constructor seeds the map with 30.
		Timer timer = new Timer();
		timers.put(consultId, timer);
		timer.schedule(new ConsultEntryTimerTask(this, timer, consultId), 0,
				1000);

		// The access request runs alongside the countdown; its result and errors are ignored, so
		// the countdown runs whether or not the request succeeds.
		new AccessPhoneConsultTask(activity, consultId,
				new AccessPhoneConsultListener() {

					@Override
					public void onSuccess(Boolean result) {
					}

					@Override
					public void onError(Exception exception) {

					}
				}).execute();
	}

	/**
	 * Runs on the Timer's own thread once a second, keeps its own copy of the seconds left,
	 * mirrors it into the adapter's map, and posts view changes to the UI thread.
	 */
	static class ConsultEntryTimerTask extends TimerTask {

		private Timer timer;
		private long consultId;
		// how much time need to count down
		long remainingSeconds;

		final MyConsultListAdapter adapter;

		ConsultEntryTimerTask(MyConsultListAdapter adapter, Timer timer,
				long consultId) {
			this.adapter = adapter;
			this.timer = timer;
			this.consultId = consultId;

			// A missing or non-positive stored value starts a fresh 30-second countdown and
			// records it in the map; a positive one resumes from there.
			long seconds = -1;
			try {
				seconds = adapter.remainingSeconds.get(this.consultId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (seconds <= 0) {
				remainingSeconds = 30;
				adapter.remainingSeconds.put(this.consultId, remainingSeconds);
			} else {
				remainingSeconds = seconds;
			}
		}

		@Override
		public void run() {

			// The registered view may have been recycled for another consult, so its consult-id
			// tag is compared below and text is only posted when it still matches; a null view
			// leaves tagId at 0 and no update is posted.
			final TextView view = adapter.countdownViews.get(consultId);
			long tagId = 0;
			try {
				tagId = (Long) view.getTag();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Trace from 30: ticks show 30 down to 1, each followed by a decrement; the 31st tick
			// sees 0, cancels the Timer, clears all three map entries and re-enables the button.
			if (remainingSeconds <= 0) {
				this.timer.cancel();
				timer = null;
				adapter.remainingSeconds.remove(consultId);
				adapter.timers.remove(consultId);
				adapter.countdownViews.remove(consultId);

				if (tagId == consultId) {
					adapter.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							view.setEnabled(true);
							view.setText(adapter.activity
									.getString(R.string.consult_enter));
						}
					});
				}
			} else {
				// Writing the count back lets bindStatus show the right number when the row is
				// rebound during the countdown.
				adapter.remainingSeconds.put(consultId, remainingSeconds);
				final long seconds = remainingSeconds;
				if (tagId == consultId) {
					adapter.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							view.setText(adapter.activity.getString(
									R.string.consult_toEnterFormat,
									seconds + ""));
						}
					});
				}
			}
			// The decrement comes after the display, so each value is shown before it drops.
			remainingSeconds -= 1; // reduces 1 second
		}

	}

	/**
	 * Picks the type icon from the consult type, with types 0, 1 and 2 mapped to their own
	 * drawables and any other value to a default one.
	 */
	private void setStatusBackground(ImageView view, int consulttype) {
		int background = 0;
		switch (consulttype) {
		case 0:
			background = R.drawable.img_consult;
			break;
		case 1:
			background = R.drawable.img_consult_video;
			break;
		case 2:
			background = R.drawable.img_consult_phone;
			break;
		default:
			background = R.drawable.img_consult_default;
			break;
		}
		view.setBackgroundResource(background);
	}
}
