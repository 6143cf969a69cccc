/*
 * Binds a list of consultation history messages to chat rows. Each row has an optional time label,
 * an avatar for messages the user did not send, and a finished banner. Time labels sit in a list
 * parallel to the items and are rebuilt in the constructor and on every notifyDataSetChanged, so
 * getView can look them up by position. Tapping an avatar opens the doctor's home page for
 * whatever doctorId is set at that moment.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemBottomView;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowupConsultingListAdapter extends
		BaseItemListAdapter<ConsultHistoryMessage> {

	/**
	 * One label per item at the same index; an empty string means that row shows no time.
	 */
	private List<String> timeLabels = new ArrayList<String>();
	private String photoUrl;
	private String doctorId;

	private ImageLoader imageLoader;

	private ChatItemEntity.IChatItemListener chatListener;

	public FollowupConsultingListAdapter(Activity activity,
			List<ConsultHistoryMessage> items, String doctorId,
			String photoUrl, ChatItemEntity.IChatItemListener chatListener) {
		super(activity, items);
		this.doctorId = doctorId;
		this.photoUrl = photoUrl;
		imageLoader = ImageLoader.getInstance(activity);
		this.chatListener = chatListener;
		// Runs after super so the base items list is already set when labels are built.
		refreshTimeLabels();
	}

	/**
	 * doctorId is always replaced, but only a new, non-empty photo URL triggers a redraw; the same
	 * URL or an empty one keeps the old photo and skips the refresh. A changed doctorId still
	 * takes effect, because openDoctorHome reads the field at click time.
	 */
	public void updateDoctor(String doctorId, String photoUrl) {
		this.doctorId = doctorId;
		if (!StringUtils.isEmpty(photoUrl) && !photoUrl.equals(this.photoUrl)) {
			this.photoUrl = photoUrl;
			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Labels are rebuilt before the base notification so that rows drawn afterwards read
		// labels that match the current items.
		refreshTimeLabels();
		super.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FollowupConsultingListAdapter$ViewHolder holder;
		// A new row looks up its views once and stores the holder as its tag; a recycled row takes
		// the holder back from the tag.
		if (convertView == null) {
			holder = new FollowupConsultingListAdapter$ViewHolder(this);
			convertView = inflater.inflate(
					R.layout.consult_followup_list_item, null);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.consult_chat_time);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.chat_container);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.chat_avatar);
			holder.chatView = (ChatItemNewView) convertView
					.findViewById(R.id.chat_content);
			holder.bottomView = (ConsultItemBottomView) convertView
					.findViewById(R.id.consult_list_item_bottom);
			convertView.setTag(holder);
		} else {
			holder = (FollowupConsultingListAdapter$ViewHolder) convertView.getTag();
		}
		ConsultHistoryMessage message = items.get(position);
		message.setChatListener(this.chatListener);
		// The checks run in this order and later ones overwrite earlier ones, so audio beats image
		// and image beats text: a message with both text and an image gets type 2. With none of
		// the three, whatever type the message already had is kept.
		if (!StringUtils.isEmpty(message.get_text())) {
			message.setType(1);
		}
		if (!StringUtils.isEmpty(message.get_image())) {
			message.setType(2);
		}
		if (!StringUtils.isEmpty(message.get_audio())) {
			message.setType(3);
		}
		bindItem(holder, message);
		setTimeLabel(position, holder.timeView,message.get_date());
		setBottomState(message.get_state(), holder.bottomView);
		return convertView;
	}

	private void bindItem(FollowupConsultingListAdapter$ViewHolder holder, ConsultHistoryMessage message) {
		// Rows are recycled, so visibility is set on every bind instead of relying on the inflated
		// default.
		holder.container.setVisibility(View.VISIBLE);
		holder.chatView.setItem(message);
		// The user's own messages show no avatar; other messages load the doctor's thumbnail only
		// when a photo URL is known.
		if (message.isMe()) {
			holder.avatarView.setVisibility(View.GONE);
		} else {
			holder.avatarView.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(photoUrl)) {
				String thumbnail = ThumbnailUtils.getThumbnail(photoUrl);
				imageLoader.displayImage(thumbnail,
						holder.avatarView,
						ImageDecoratorUtils.getDecoratorOne(context));
			}
		}
		// A listener is attached on every bind; it calls openDoctorHome, which checks doctorId
		// itself.
		holder.avatarView.setOnClickListener(new FollowupConsultingListAdapter$1(this));
	}

	/**
	 * Labels are inserted at the front while walking backwards, so the label index matches the
	 * item index. Item i (i ≥ 1) gets its own date from yearDifference, given item i-1's date, or
	 * "" within five minutes of it, and item 0 takes formatDisplayTime of its own date. With 3
	 * items the result is [format(d0), label(d1), label(d2)]. An empty list leaves no labels.
	 */
	private void refreshTimeLabels() {
		timeLabels.clear();
		if (items.size() > 0) {
			ConsultingTimeUtil.dayDifference(items.get(items.size()-1).get_date());
			for (int i = items.size() - 1; i > 0; --i) {
				timeLabels.add(0, ConsultingTimeUtil.yearDifference(items.get(i
						- 1).get_date()));
			}
			timeLabels.add(
					0,
					ConsultingTimeUtil.formatDisplayTime(items.get(0)
							.get_date()));
		}
	}

	private void setTimeLabel(int position, TextView timeView, String timeStamp) {
		// When there are fewer labels than the position, the row falls back to formatting its own
		// timestamp, so it still shows a time.
		if (timeLabels.size() > position) {
			String label = timeLabels.get(position);
			if (StringUtils.isEmpty(label)) {
				timeView.setVisibility(View.GONE);
			} else {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(label);
			}
		} else {
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(ConsultingTimeUtil.formatDisplayTime(timeStamp));
		}
	}

	private void setBottomState(int state, ConsultItemBottomView bottomView) {
		// 41 marks a finished consultation
		if (state == 41) {
			bottomView.setVisibility(View.VISIBLE);
			bottomView.setContent(
					context.getString(R.string.consult_chat_finish), null);
		} else {
			bottomView.setVisibility(View.GONE);
		}
	}

	final void openDoctorHome() {
		// Nothing opens without a non-empty doctor id. FLAG_ACTIVITY_CLEAR_TOP brings an existing
		// instance of the target activity in the task to the top and clears the activities above
		// it, instead of stacking another copy.
		if (doctorId != null && !doctorId.equals("")) {
			Intent intent = DoctorHomeActivity
					.createIntent(context, doctorId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

}
