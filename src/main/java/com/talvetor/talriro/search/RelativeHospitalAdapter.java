/*
 * Binds each SearchHospEntity to a recycled hospital row. getView caches the row's views in a
 * ViewHolder on first inflation and fills in the level, photo, counts, specialty text and badge.
 * bindLabels and bindTags then rebuild the per-row label and tag children. Every dynamic container
 * is emptied before it is refilled, because a recycled row keeps the children added for its
 * previous position.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RelativeHospitalAdapter extends
		BaseItemListAdapter<SearchHospEntity> {

	private Resources resources;
	private ImageLoader imageLoader;
	private LayoutInflater rowInflater;
	private boolean loaded = false;
	private int lastPosition = 0;

	public RelativeHospitalAdapter(Activity activity,
			List<SearchHospEntity> items) {
		super(activity, items);
		resources = activity.getResources();
		imageLoader = ImageLoader.getInstance(activity);
		rowInflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHospEntity entity = items.get(position);
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in; the holder stored as the tag
		// lets later calls skip the view lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = rowInflater.inflate(R.layout.list_hosp_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.hosp_title);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.hosp_level);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.hosp_image);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.lowestPrice);
			holder.infoView = (TextView) convertView.findViewById(R.id.info);
			holder.labelFlow = (FlowLayout) convertView
					.findViewById(R.id.hos_labelfp);
			holder.specialtyView = (TextView) convertView
					.findViewById(R.id.specialties);
			holder.tagLayout = (LinearLayout) convertView
					.findViewById(R.id.specialties_layout);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.expensive);

			// 存入
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (entity.getHospitalLevel() != null
				&& !entity.getHospitalLevel().trim().equals("")) {
			holder.levelView.setText(entity.getHospitalLevel());

		} else {
			// A null, empty or whitespace-only hospital level falls back to a fixed placeholder.
			holder.levelView.setText("无等级信息");
		}

		// The default image is set first so a recycled view never shows the previous row's picture
		// while the new one loads or when no photo is given.
		holder.imageView.setImageResource(R.drawable.bg_image_default);
		if (entity.getHospitalPhoto() != null
				&& entity.getHospitalPhoto().trim().length() > 0) {
			imageLoader.display(entity.getHospitalPhoto(), holder.imageView);
		}

		String countText;
		// When getOrderCount() holds an integer it is formatted as a count; otherwise the raw string is
		// shown unchanged. A null count throws NumberFormatException and is passed through as
		// null.
		try {
			// Example: an order count of "1200" is parsed and passed to formatCount, while a
			// non-numeric value such as "10+" is shown as is.
			countText = StringUtils.formatCount(Integer.parseInt(entity
					.getOrderCount()));
		} catch (NumberFormatException e) {
			countText = entity.getOrderCount();
		}

		holder.priceView.setText(resources.getString(
				R.string.hospital_remove_appoint, countText));
		String infoText = StringUtils.formatCount(entity.getCount());
		holder.infoView.setText(resources.getString(
				R.string.hospital_relative_appoint_count, infoText));

		List<String> lists = entity.getTags();
		// All tags are joined after a fixed prefix, each followed by two spaces; an empty list
		// clears any text left from a recycled row.
		if (lists.size() > 0) {
			String tagContent = "特色：";
			for (int i = 0; i < lists.size(); i++) {
				tagContent += lists.get(i) + "  ";
			}
			holder.specialtyView.setText(tagContent);
		} else {
			holder.specialtyView.setText("");
		}
		// Badge visibility is set in both branches so a recycled row does not keep the previous
		// row's state.
		if (entity.isExpanded()) {
			holder.badgeView.setVisibility(View.VISIBLE);

		} else {
			holder.badgeView.setVisibility(View.GONE);

		}

		bindLabels(holder, position);

		bindTags(holder, position);
		return convertView;
	}

	/**
	 * Besides the specialty tags, this also sets the title. With no specialties the hospital name
	 * is capped at 30 characters; otherwise the title is capped at 10 and shows the introduction,
	 * or the name when the introduction is empty.
	 */
	private void bindTags(ViewHolder holder, int position) {
		holder.tagLayout.removeAllViews();
		List<String> lists = items.get(position).getSpecialties();
		if (lists.size() == 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(30) };
			// The filter is installed before setText because TextView applies its input filters to
			// text as it is set, truncating it; installing it afterwards would leave a recycled
			// row's limit on this text.
			holder.titleView.setFilters(filters);
			holder.titleView.setText(items.get(position).getHospitalName());
		} else {
			InputFilter[] filters = { new InputFilter.LengthFilter(10) };
			holder.titleView.setFilters(filters);
			if (StringUtils.isEmpty(items.get(position).getIntroduction()))
				holder.titleView.setText(items.get(position).getHospitalName());
			else
				holder.titleView.setText(items.get(position).getIntroduction());
			if (lists.size() > 0) {
				for (int i = 0; i < lists.size(); i++) {
					View tagLayout = rowInflater.inflate(
							R.layout.list_item_hosp_tag, null);
					TextView tagView = (TextView) tagLayout
							.findViewById(R.id.specialties_tag);
					tagView.setText(lists.get(i));
					// Each tag view gets wrap-content params and is centred vertically in the
					// row's tag strip.
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					param.gravity = Gravity.CENTER_VERTICAL;
					tagLayout.setLayoutParams(param);
					holder.tagLayout.addView(tagLayout);
				}
			}
		}
	}

	/**
	 * Rebuilds the level labels into the flow layout, limited to one line. Labels at even indexes
	 * get no left padding and odd ones get the left spacing, and all get equal top and bottom
	 * spacing; for three labels A, B, C, only B is indented.
	 */
	private void bindLabels(ViewHolder holder, int position) {

		holder.labelFlow.removeAllViews();
		holder.labelFlow.setMaxLines(1);
		List<String> lists = items.get(position).getLevels();

		int paddingSpace = context.getResources().getDimensionPixelSize(
				R.dimen.padding_icon_space_left);

		int paddingSpaceTop = context.getResources().getDimensionPixelSize(
				R.dimen.padding_icon_space_top);
		for (int k = 0; k < lists.size(); k++) {
			View tagLayout = rowInflater.inflate(R.layout.list_item_hos_label,
					null);
			TextView tagView = (TextView) tagLayout
					.findViewById(R.id.tags_hos_label);
			tagView.setText(lists.get(k));
			if (k % 2 == 0) {
				tagView.setPadding(0, paddingSpaceTop, 0, paddingSpaceTop);
			} else {
				tagView.setPadding(paddingSpace, paddingSpaceTop, 0,
						paddingSpaceTop);
			}
			holder.labelFlow.addView(tagLayout);

		}

	}

	/**
	 * Per-row view cache stored as the row's tag; badgeView is the image whose visibility follows
	 * isExpanded.
	 */
	class ViewHolder {
		public TextView titleView, priceView, infoView, levelView, specialtyView;
		public FlowLayout labelFlow;
		public ImageView imageView;
		public ImageView badgeView;
		public LinearLayout tagLayout;
	}

}
