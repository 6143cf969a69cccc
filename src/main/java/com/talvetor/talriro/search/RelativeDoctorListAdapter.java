/*
 * Binds a list of DoctorBriefEntity items to doctor rows in a list view. getView inflates a row
 * once, caches its child views in a RelativeDoctorListAdapter$ViewHolder stored as the row's tag,
 * sets the divider for the row's place in the list, and hands the entity to bindDoctor. bindDoctor
 * fills the avatar, name, title, hospital, department, order count and level icon, and calls
 * bindBadges and bindScore on the way. Rows are recycled, so each view that bindDoctor shows,
 * hides or restyles is set on both sides of its condition and a reused row keeps nothing from its
 * previous doctor.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

import roboguice.RoboGuice;

public class RelativeDoctorListAdapter extends BaseItemListAdapter {

	private LayoutInflater layoutInflater;
	private i imageLoader;
	private Resources resources;
	private Activity ownerActivity;

	/**
	 * The inflater, imageLoader and resources are taken from the given activity once here, so each
	 * getView call reuses them.
	 */
	public RelativeDoctorListAdapter(Activity activity, List items) {
		super(activity, items);
		this.layoutInflater = LayoutInflater.from(activity);
		this.imageLoader = i.a(activity);
		this.resources = activity.getResources();
		ownerActivity = activity;
	}

	@Override
	public Object getItem(int position) {
		return getDoctor(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeDoctorListAdapter$ViewHolder holder;
		// A null convertView means a fresh row: inflate it, look up its children once and keep the
		// holder as the tag. Otherwise the holder written here earlier is read back from the tag.
		if (convertView == null) {
			holder = new RelativeDoctorListAdapter$ViewHolder();
			convertView = layoutInflater.inflate(R.layout.result_list_doctor_item, null);
			initViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (RelativeDoctorListAdapter$ViewHolder) convertView.getTag();
		}

		// Guards the items.get call below against an empty list; in that case the row comes back
		// unbound.
		if (items.size() == 0)
			return convertView;

		// Every row but the last shows an inset divider. With 3 items, positions 0 and 1 get the
		// doctor_divider_margin inset, and position 2 (size - 1) hides the divider and zeroes the
		// margin. Both branches set the margin so a recycled row does not keep the inset from its
		// old position.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
		if (position < items.size() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
			params.leftMargin = resources.getDimensionPixelSize(R.dimen
					.doctor_divider_margin);
		} else {
			holder.divider.setVisibility(View.GONE);
			params.leftMargin = 0;
		}

		// The raw item is cast here, so the list must hold only DoctorBriefEntity objects or this
		// line throws ClassCastException.
		DoctorBriefEntity doctor = (DoctorBriefEntity) (items.get(position));
		bindDoctor(doctor, holder);

		return convertView;
	}

	/**
	 * Each child is found by id once per inflated row; an id missing from result_list_doctor_item
	 * leaves that holder field null. titleText comes from item_department and introText from
	 * doctor_intro_text.
	 */
	private void initViewHolder(View holderView, RelativeDoctorListAdapter$ViewHolder holder) {
		holder.avatar = (ImageView) holderView.findViewById(R.id.doctor_avatar);
		holder.avatarBadge = (ImageView) holderView.findViewById(R.id.doctor_avatar_badge);
		holder.nameText = (TextView) holderView.findViewById(R.id.name_text);
		holder.titleText = (TextView) holderView.findViewById(R.id.item_department);
		holder.scoreIcon = (ImageView) holderView.findViewById(R.id
				.doctor_score_icon);
		holder.scoreText = (TextView) holderView.findViewById(R.id
				.doctor_score_text);
		holder.countText = (TextView) holderView.findViewById(R.id
				.doctor_count_text);
		holder.hospitalText = (TextView) holderView.findViewById(R.id
				.hospital_text);
		holder.hospitalIcon = (ImageView) holderView.findViewById(R.id.hospital_icon);
		holder.departmentText = (TextView) holderView.findViewById(R.id
				.doctor_department_text);
		holder.specialtyText = (TextView) holderView.findViewById(R.id
				.specialty_text);
		holder.introText = (TextView) holderView.findViewById(R.id.doctor_intro_text);
		holder.phoneIcon = (ImageView) holderView
				.findViewById(R.id.phone_icon);
		holder.videoIcon = (ImageView) holderView
				.findViewById(R.id.video_icon);
		holder.levelIcon = (ImageView) holderView
				.findViewById(R.id.doctor_level);
		holder.divider = holderView.findViewById(R.id.divider);
	}

	private void bindDoctor(final DoctorBriefEntity doctor,
	                        final RelativeDoctorListAdapter$ViewHolder holder) {
		final Resources resources = ownerActivity.getResources();
		// The default avatar is set first so the row starts from the placeholder rather than the
		// previous doctor's picture; the thumbnail form of the photo URL, the avatar view and a
		// decorator from ImageDecoratorUtils are then passed to imageLoader.a.
		holder.avatar.setImageResource(R.drawable
				.default_doctor_avatar);
		imageLoader.a
				(ThumbnailUtils.getThumbnail
						(doctor.getDoctorPhoto()),
						holder.avatar,
						ImageDecoratorUtils
								.getDecoratorOne(ownerActivity));

		// The badge over the avatar appears only when StringUtils.isEmpty reports a non-empty team
		// name.
		if (!StringUtils.isEmpty(doctor.getTeamName())) {
			holder.avatarBadge.setVisibility(View.VISIBLE);
		} else {
			holder.avatarBadge.setVisibility(View.GONE);
		}

		// specialtyText shows the hospital name and introText the shortened department name,
		// whatever the view names suggest.
		holder.specialtyText.setText(doctor.getHospitalName());
		String departmentname = doctor.getDepartmentName();
		// Department names longer than four characters are cut to four plus "...", e.g. six
		// characters become the first four followed by "...". A null department name is shown as empty.
		if (departmentname != null && departmentname.length() > 4){
			departmentname = departmentname.substring(0,4)+"...";
		}
		holder.introText.setText(departmentname);

		holder.nameText.setText(doctor.getDoctorName());

		holder.titleText.setText(doctor.getDoctorTechnicalTitle());

		bindBadges(doctor, holder);
		// The score goes to bindScore as text, which bindScore then splits at the decimal point; a
		// score whose text is "4.5" is handled as "4" and "5".
		bindScore("" + doctor.getScore(), holder.scoreIcon, holder.scoreText);

		// If getTotalOrderCount throws, the exception is dropped and the row shows the formatted
		// count of 0.
		int totalCount = 0;
		try {
			totalCount = doctor.getTotalOrderCount();
		} catch (Exception ex) {
		}
		setCountText(totalCount, holder.countText);

		// The skill line needs a non-empty disease name and a vote count above zero; it fills
		// doctor_skill_format with the name and the formatted vote count and shows the hospital
		// icon. Otherwise the line falls back to doctor_characters_format with the feature text,
		// or a fixed placeholder when the feature is null or empty, and the icon is hidden.
		int voteCount = doctor.getDiseaseVoteCount();
		if (doctor.getDiseaseName() != null &&
				doctor.getDiseaseName().length() > 0 && voteCount > 0) {
			holder.hospitalText.setVisibility(View.VISIBLE);
			holder.hospitalIcon.setVisibility(View.VISIBLE);
			holder.hospitalText.setText(resources.getString(R
					.string.doctor_skill_format, doctor.getDiseaseName(),
					StringUtils.formatCount(doctor.getDiseaseVoteCount())));

		} else {
			String characters = doctor.getFeature();
			if (characters == null || "".equals(characters)) {
				holder.hospitalText.setVisibility(View.VISIBLE);
				holder.hospitalIcon.setVisibility(View.GONE);
				holder.hospitalText.setText(resources.getString(R.string.doctor_characters_format, "暂无"));
			} else {
				holder.hospitalText.setVisibility(View.VISIBLE);
				holder.hospitalIcon.setVisibility(View.GONE);
				holder.hospitalText.setText(resources.getString(R.string.doctor_characters_format, characters));
			}
		}

		// isOrder takes precedence over isFollow; with neither set, resource id 0 clears the icon
		// so a recycled row loses its old level image.
		if (doctor.isOrder()) {
			holder.levelIcon.setImageResource(R.drawable
					.doctor_level_order);
		} else if (doctor.isFollow())
			holder.levelIcon.setImageResource(R.drawable
					.doctor_level_follow);
		else
			holder.levelIcon.setImageResource(0);
	}

	/**
	 * Empty, "0" and "0.0" all count as no score: red score icon, a fixed placeholder text, normal
	 * weight and the global_common_text_color_666 color. Any other value gets the normal icon,
	 * fake bold and the red text color.
	 */
	private void bindScore(String value, ImageView scoreIcon,
	                       TextView scoreText) {
		String scoreBefore;
		String scoreAfter;
		if (StringUtils.isEmpty(value) || "0.0".equals(value) || "0".equals(value)) {
			scoreIcon.setImageResource(R.drawable
					.doctor_score_red_icon);
			scoreText.setText("暂无");
			scoreText.getPaint().setFakeBoldText(false);
			scoreText.setTextColor(ownerActivity.getResources().getColor(R.color
					.global_common_text_color_666));
		} else {
			scoreIcon.setImageResource(R.drawable
					.doctor_score_icon);
			// Splits at the first dot: "4.75" gives "4" and "75". A value without a dot, such as
			// "5", gets "0" after it and is shown as 5.0.
			if (value.contains(".")) {
				int index = value.indexOf(".");
				scoreBefore = "" + value.substring(0, index);
				scoreAfter = value.substring(index + 1);
			} else {
				scoreBefore = value;
				scoreAfter = "0";
			}
			// Only the part before the dot is wrapped in big, so "4.75" becomes
			// <font><big>4</big>.75</font> before Html.fromHtml turns it into styled text.
			String temp = "<font><big>" + scoreBefore + "</big>" + "." +
					scoreAfter + "</font>";
			scoreText.setText(Html.fromHtml(temp));
			scoreText.getPaint().setFakeBoldText(true);
			scoreText.setTextColor(ownerActivity.getResources().getColor(R.color
					.global_common_text_red_color));
		}
	}

	/**
	 * The same StringUtils.formatCount is used for the disease vote count in bindDoctor.
	 */
	private void setCountText(int count, TextView countText) {
		countText.setText(StringUtils.formatCount(count));
	}

	/**
	 * Each icon is shown only when its flag equals exactly 1; any other value, including 0, hides
	 * it. The image resource is set again each time the icon is shown.
	 */
	private void bindBadges(DoctorBriefEntity doctor, RelativeDoctorListAdapter$ViewHolder holder) {
		if (doctor.getContract() == 1) {
			holder.videoIcon.setVisibility(View.VISIBLE);
			holder.videoIcon.setImageResource(R.drawable
					.video_icon);
		} else
			holder.videoIcon.setVisibility(View.GONE);

		RoboGuice.getInjector(ownerActivity);
		if (doctor.getConsult() == 1) {
			holder.phoneIcon.setVisibility(View.VISIBLE);
			holder.phoneIcon.setImageResource(R.drawable
					.phone_icon);
		} else
			holder.phoneIcon.setVisibility(View.GONE);
	}

	@Override
	public int getCount() {
		// One row per entity in the items list kept by BaseItemListAdapter.
		return items.size();
	}

	public DoctorBriefEntity getDoctor(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
