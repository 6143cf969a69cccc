/*
 * Binds HospitalAppraise items from the inherited items list to review_item rows using the
 * view-holder pattern. getView inflates a row only when no recycled view is offered, caches its
 * child views in a ViewHolder tag, and hands the item to bindView. bindView sets the text, rating
 * and reply visibility.
 */
package com.talvetor.talriro.hospital.home;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class HospitalAppraiseAdapter extends BaseItemListAdapter {

	private Resources resources;

	/**
	 * Resources is cached once for the string formatting done in bindView.
	 */
	public HospitalAppraiseAdapter(Activity activity, List items) {
		super(activity, items);
		this.resources = activity.getResources();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getAppraise(position);
	}

	public HospitalAppraise getAppraise(int position) {
		return (HospitalAppraise) items.get(position);
	}

	/**
	 * Uses the position as the id, so ids are not stable across list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycled rows reuse the ViewHolder stored in their tag, avoiding repeated findViewById
	 * calls.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root layout params from the XML are not applied.
			convertView = inflater.inflate(R.layout.review_item, null);

			holder.titleText = (TextView) convertView
					.findViewById(R.id.review_title);
			holder.avatarText = (TextView) convertView
					.findViewById(R.id.icon_avatar);
			holder.replyAvatarText = (TextView) convertView
					.findViewById(R.id.icon_avatar_reply);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.review_content);
			holder.departmentText = (TextView) convertView
					.findViewById(R.id.department);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.reply_board);
			holder.replyDoctorText = (TextView) convertView
					.findViewById(R.id.reply_doctor);
			holder.replyContentText = (TextView) convertView
					.findViewById(R.id.reply_content);
			holder.replyDateText = (TextView) convertView
					.findViewById(R.id.reply_date);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rating_bar);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(holder, (HospitalAppraise) items.get(position));

		return convertView;
	}

	/**
	 * Every view is set on every call, including visibility in both branches, because a recycled
	 * row may still show the previous item's state.
	 */
	private void bindView(ViewHolder holder, HospitalAppraise appraise) {
		holder.titleText.setText(appraise.getTitle());
		String avatarName = "";
		// The avatar uses the first character of the patient name. For an empty name the avatar
		// string is formatted with "", and a null name throws.
		if (appraise.getPatientName().length() > 0) {
			avatarName = appraise.getPatientName().substring(0, 1);
		}
		holder.avatarText.setText(resources.getString(R.string.review_avatar,
				avatarName));
		holder.replyAvatarText.setText(resources.getString(
				R.string.review_avatar, avatarName));
		holder.contentText.setText(appraise.getContent());
		holder.departmentText.setText(appraise.getDepartment());
		holder.dateText.setText(resources.getString(R.string.review_date,
				appraise.getDate()));
		holder.ratingBar.setProgress(appraise.getRating());
		// A replied review shows the reply board and the reply-style avatar and hides the plain
		// avatar. A review without a reply does the opposite.
		if (appraise.isReplied()) {
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyAvatarText.setVisibility(View.VISIBLE);
			holder.avatarText.setVisibility(View.GONE);
			// The doctor's name is wrapped in a gray font tag and parsed by Html.fromHtml, so only
			// the name is grayed inside the review_reply string.
			String replyDoctor = "<font color=#666666>"
					+ appraise.getReplyDoctor() + "</font>";
			String reply = resources.getString(R.string.review_reply,
					replyDoctor);
			holder.replyDoctorText.setText(Html.fromHtml(reply));
			holder.replyContentText.setText(appraise.getReplyContent());
			holder.replyDateText.setText(resources.getString(
					R.string.review_date, appraise.getReplyDate()));
		} else {
			holder.replyAvatarText.setVisibility(View.GONE);
			holder.avatarText.setVisibility(View.VISIBLE);
			holder.replyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Row child-view cache stored as the convert view's tag.
	 */
	class ViewHolder {
		TextView titleText;

		TextView avatarText;

		TextView replyAvatarText;

		TextView contentText;

		TextView replyContentText;

		TextView replyDoctorText;

		TextView replyDateText;

		TextView departmentText;

		TextView dateText;

		LinearLayout replyLayout;

		RatingBar ratingBar;
	}
}
