/*
 * Binds follow-up entities to doctor rows that show avatar, name, title, hospital and department.
 * Rows are recycled through a view holder, and each bind attaches a fresh click listener for that
 * row's entity, which opens the consultation list.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

public class MyFollowUpListAdapter extends
		BaseItemListAdapter<MyFollowUpListEntity> {

	private ImageLoader imageLoader;
	/**
	 * Package-private so the click listener can build intents and start activities from it.
	 */
	Activity activity;

	public MyFollowUpListAdapter(Activity activity,
			List<MyFollowUpListEntity> items) {
		super(activity, items);
		this.activity = activity;

		imageLoader = ImageLoader.getInstance(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyFollowUpListAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new MyFollowUpListAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.consult_follow_up_list_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.my_follow_up_list_item_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.my_follow_up_list_item_name);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.my_follow_up_list_item_title);
			holder.hospitalView = (TextView) convertView
					.findViewById(R.id.my_follow_up_list_item_hospital);
			holder.departmentView = (TextView) convertView
					.findViewById(R.id.my_follow_up_list_item_department);
			holder.clickArea = convertView.findViewById(R.id.my_follow_up_list_item_click_area);
			convertView.setTag(holder);
		} else {
			holder = (MyFollowUpListAdapter$ViewHolder) convertView.getTag();
		}

		MyFollowUpListEntity entity = items.get(position);
		// The default picture is set before loading, so a recycled row does not keep the previous
		// doctor's photo while the new one arrives.
		holder.avatar.setImageResource(R.drawable.doctor);
		imageLoader.displayImage(ThumbnailUtils.getThumbnail(entity.doctorHeadPhoto),
				holder.avatar, ImageDecoratorUtils.getDecoratorOne(context));
		holder.nameView.setText(entity.doctorName);
		holder.titleView.setText(entity.doctorTitle);
		holder.hospitalView.setText(entity.hospitalName);
		holder.departmentView.setText(entity.departmentName);
		
		// A new listener per bind captures the current entity, so a recycled row never opens the
		// entity it showed before.
		holder.clickArea.setOnClickListener(new MyFollowUpListAdapter$1(this, entity));

		return convertView;
	}

}
