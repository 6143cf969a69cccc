/*
 * Binds the consultation's chat messages to rows: the first-consult message renders as a patient
 * header, and the others as chat bubbles with the doctor's avatar on messages not sent by the
 * user. notifyDataSetChanged recomputes the per-position time labels and the last-upload flag, so
 * item changes must go through it for the labels to line up. Only the last row shows the bottom
 * notice view, whose options depend on status fields set by the constructor and updateStatus.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineConsultingAdapter extends BaseItemListAdapter<OnlineConsultMessage>
{
	private ChatItemEntity.IChatItemListener chatItemListener;
	private long consultId;
	private String doctorId;
	private String avatarUrl;

	private i imageLoader;
	private List<String> timeLabels = new ArrayList<>();
	/**
	 * Taken from the detail's orderStatus and closeType; both stay -1, and canReply stays false,
	 * until a detail or updateStatus supplies them.
	 */
	private int consultStatus = -1;
	private int consultType = -1;
	private boolean canReply = false;
	/**
	 * True when the latest message with user type 1 has ext biz type 6; it turns on the
	 * notify-doctor option in the bottom view.
	 */
	private boolean lastUploadPending = false;

	public OnlineConsultingAdapter(Activity activity, List<OnlineConsultMessage> list, long consultId, ChatItemEntity.IChatItemListener chatItemListener, OnlineConsultingDetailEntity consultDetail)
	{
		super(activity, list);
		this.consultId = consultId;
		this.chatItemListener = chatItemListener;

		this.imageLoader = i.a(activity);

		if (consultDetail != null)
		{
			this.consultStatus = consultDetail.orderStatus;
			this.consultType = consultDetail.closeType;
			this.doctorId = consultDetail.doctorId;
			this.avatarUrl = consultDetail.doctorPhoto;
			this.canReply = (consultDetail.prescribeStatus == 1);
		}

		// Labels must exist before the first getView reads them.
		rebuildTimeLabels();
	}

	/**
	 * Refreshes only on a real change: a new status, a non-empty avatar URL that differs, or reply
	 * turning on. consultType appears on the next refresh, and doctorId is read at click time. A
	 * reply value other than 1 never turns reply off.
	 */
	public void updateStatus(int status, int type, String doctorId, String avatarImageUrl, int reply)
	{
		boolean changed = false;
		if (consultStatus != status)
		{
			consultStatus = status;
			changed = true;
		}
		consultType = type;
		this.doctorId = doctorId;
		if ((!StringUtils.isEmpty(avatarImageUrl)) && (!avatarImageUrl.equals(this.avatarUrl)))
		{
			this.avatarUrl = avatarImageUrl;
			changed = true;
		}
		if ((!canReply) && (reply == 1))
		{
			canReply = true;
			changed = true;
		}
		if (changed)
		{
			notifyDataSetChanged();
		}
	}

	/**
	 * One-way: once canReply is true, neither this method nor updateStatus sets it back to false.
	 */
	public void enableReply()
	{
		if (!canReply)
		{
			canReply = true;
			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged()
	{
		rebuildTimeLabels();
		// With no items, or no message of user type 1, lastUploadPending keeps its previous value.
		if ((this.items != null) && (this.items.size() > 0))
		{
			// Only the latest message sent with user type 1 decides the pending state
			for (int i = -1 + this.items.size(); i >= 0; i--)
			{
				OnlineConsultMessage message = this.items.get(i);
				if (message.getUserType().intValue() == 1)
				{
					if (message.getExtBizType().intValue() == 6)
					{
						this.lastUploadPending = true;
						break;
					}
					this.lastUploadPending = false;
					break;
				}
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OnlineConsultingAdapter$ViewHolder holder = null;
		// Row views are looked up once per inflated view and cached in its tag; recycled views
		// reuse that holder.
		if (convertView == null)
		{
			holder = new OnlineConsultingAdapter$ViewHolder(this);

			convertView = this.inflater.inflate(2130903680, null);
			holder.headerView = ((ConsultItemHeaderView)convertView.findViewById(2131625222));
			holder.timeView = ((TextView)convertView.findViewById(2131625221));
			holder.contentLayout = ((RelativeLayout)convertView.findViewById(2131625223));
			holder.avatarView = ((ImageView)convertView.findViewById(2131625224));
			holder.chatView = ((ChatItemNewView)convertView.findViewById(2131625225));
			holder.bottomView = ((OnlineConsultingItemBottomView)convertView.findViewById(2131625226));

			convertView.setTag(holder);
		}
		else
		{
			holder = (OnlineConsultingAdapter$ViewHolder)convertView.getTag();
		}
		OnlineConsultMessage message = this.items.get(position);
		message.setChatListener(this.chatItemListener);
		bindMessage(holder, message);
		bindTimeLabel(position, holder.timeView, message.getConsultDateTime());
		// Only the last row can show the bottom view; every other row hides it, which also resets
		// recycled rows.
		if (position == -1 + this.items.size())
		{
			bindBottomView(message, holder.bottomView);
		}
		else
		{
			holder.bottomView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void bindMessage(OnlineConsultingAdapter$ViewHolder holder, OnlineConsultMessage message)
	{
		// firstConsult 1 marks the opening message, shown as the patient header with its text and
		// images instead of a chat bubble.
		if (message.getFirstConsult().intValue() == 1)
		{
			holder.headerView.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.headerView.bind("" + message.getPatientId(), message.getPatientName(), Gender.fromCode(message.getPatientSex()),
					message.getPatientAge(), message.getText(), message.getImages(), message.useOriginalUrl());
		}
		else
		{
			holder.headerView.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.chatView.setItem(message);
			// Own messages hide the avatar; other messages load the doctor avatar thumbnail, and
			// with no URL a recycled view keeps whatever image it last had.
			if (message.isMe())
			{
				holder.avatarView.setVisibility(View.GONE);
			}
			else
			{
				holder.avatarView.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(this.avatarUrl))
					this.imageLoader.a(ThumbnailUtils.getThumbnail(this.avatarUrl), holder.avatarView, ImageDecoratorUtils.getDecoratorOne(this.context));
			}
			// Every non-header row gets this listener, which opens the doctor's home page.
			holder.avatarView.setOnClickListener(new OnlineConsultingAdapter$1(this));
		}
	}

	/**
	 * Labels line up with positions: index 0 is the first message's formatted time, and each later
	 * index i is message i's own time, or empty within five minutes of message i-1. For example, 3
	 * items give 3 labels.
	 */
	private void rebuildTimeLabels()
	{
		this.timeLabels.clear();
		if (this.items.size() > 0)
		{
			ConsultingTimeUtil.dayDifference(this.items.get(-1 + this.items.size()).getConsultDateTime());
			// Walking i downward and inserting at index 0 keeps the labels in position order: for
			// 3 items, i=2 adds the label from item 1's time, i=1 adds the one from item 0's time,
			// and index 0 then gets item 0's formatted time.
			for (int i = -1 + this.items.size(); i > 0; i--)
				this.timeLabels.add(0, ConsultingTimeUtil.yearDifference(this.items.get(i - 1).getConsultDateTime()));
			this.timeLabels.add(0, ConsultingTimeUtil.formatDisplayTime(this.items.get(0).getConsultDateTime()));
		}
	}

	private void bindTimeLabel(int position, TextView timeView, String consultDateTime)
	{
		// When labels are fewer than positions, the row falls back to its own formatted time; an
		// empty label hides the time view.
		if (this.timeLabels.size() > position)
		{
			String label = this.timeLabels.get(position);
			if (StringUtils.isEmpty(label))
			{
				timeView.setVisibility(View.GONE);
				return;
			}
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(label);
			return;
		}
		timeView.setVisibility(View.VISIBLE);
		timeView.setText(ConsultingTimeUtil.formatDisplayTime(consultDateTime));
	}

	private void bindBottomView(OnlineConsultMessage message, OnlineConsultingItemBottomView view)
	{
		// Example: status 1 with canReply and no pending upload shows only the reply option;
		// status 3 with closeType 2 or 3 shows the remote-end notice; status 2 hides the view in
		// every case.
		boolean showNoticeDoctor = false;
		if ((this.consultStatus == 0) || (this.consultStatus == 1))
		{
			if (this.lastUploadPending)
			{
				showNoticeDoctor = true;
			}
		}
		boolean showRemoteEnd = this.consultStatus == 3 && ((this.consultType == 2)
				|| (this.consultType == 3));
		boolean showReply = ((this.consultStatus == 0) || (this.consultStatus == 1))
				&& this.canReply;
		if (showNoticeDoctor || showReply || showRemoteEnd)
		{
			view.setVisibility(View.VISIBLE);
			view.setNoticeState(this.consultId, showNoticeDoctor, showRemoteEnd, showReply);
			return;
		}
		view.setVisibility(View.GONE);
	}

	final void openDoctorHome()
	{
		// A missing doctor id means no navigation; CLEAR_TOP clears any activities above an
		// existing doctor-home instance in the task.
		if ((this.doctorId == null) || (this.doctorId.equals("")))
		{
			return;
		}
		Intent i = DoctorHomeActivity.createIntent(context, doctorId);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}
}
