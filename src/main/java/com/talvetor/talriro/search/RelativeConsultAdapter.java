/*
 * Binds each related-consultation entry to a list row using the view-holder pattern. A row is
 * inflated and its child views cached in its tag only when no convert view is supplied. Each row
 * shows a quoted title, department, doctor level, doctor name and a summary whose em-marked hits
 * are recolored through HTML. Consult type 0 shows a fixed icon and hides the level and name,
 * while other types show the doctor's thumbnail. The divider is hidden on the last row.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.doctor.home.MidEllipsizeTextView;

import java.util.List;

public class RelativeConsultAdapter extends BaseItemListAdapter<RelativeConsultEntity> {

	private i imageLoader;
	
	public RelativeConsultAdapter(Activity activity,List<RelativeConsultEntity> items){
		super(activity, items);
		imageLoader = i.a(activity);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows reuse the holder stored in their tag, so every field below must be set for
		// each position, not only on first inflation.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.relative_consult_item_layout, null);
			holder.titleView = (MidEllipsizeTextView) convertView.findViewById(R.id.consult_title);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.doctor_thumb);
			holder.firstInfoView = (TextView) convertView.findViewById(R.id.doctor_origin_or_department);
			holder.secondInfoView = (TextView) convertView.findViewById(R.id.doctor_level);
			holder.thirdInfoView = (TextView) convertView.findViewById(R.id.doctor_name);
			holder.summaryView = (TextView) convertView.findViewById(R.id.consult_summary);
			holder.dividerView = convertView.findViewById(R.id.consult_item_divider);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		RelativeConsultEntity item = items.get(position);
		String highlightTitle = item.getTitle();
		// The title is wrapped in double quotes: the opening quote is prepended, and the closing
		// quote is passed as the second argument.
		holder.titleView.setHighlightTexts("\"" + highlightTitle, "\"");
		holder.titleView.setMaxLines(2);
		holder.firstInfoView.setText(item.getDepartment());
		holder.secondInfoView.setText(item.getDoctorLevel());
		holder.thirdInfoView.setText(item.getDoctorName());
		// search hits come wrapped in <em>; show them in orange
		String s = item.getSummary().replace("<em>", "<font color=#f29300>");
		// Both tags are replaced so Html.fromHtml sees balanced font tags; for example, "a
		// <em>b</em>" becomes "a <font color=#f29300>b</font>", with b shown in orange.
		s = s.replace("</em>", "</font>");
		holder.summaryView.setText(Html.fromHtml(s));
		// The thumbnail is reset first so a recycled row does not keep the previous row's image
		// before this row's image is set.
		holder.thumbView.setImageResource(R.drawable.doctor_default_thumb_50);
		if(item.getConsultType() == 0){
			holder.thumbView.setImageResource(R.drawable.icon_yuyuezi);
			// INVISIBLE keeps the space of the level and name, so type 0 rows keep the same
			// layout; the else branch must restore VISIBLE because rows are recycled.
			holder.thirdInfoView.setVisibility(View.INVISIBLE);
			holder.secondInfoView.setVisibility(View.INVISIBLE);
		} else {
			g decorator = ImageDecoratorUtils.getDecoratorOne(context);
			String thumb = ThumbnailUtils.getThumbnail(item.getDoctorPhoto());
			imageLoader.a(thumb, holder.thumbView, decorator);
			holder.thirdInfoView.setVisibility(View.VISIBLE);
			holder.secondInfoView.setVisibility(View.VISIBLE);
		}
		// With 20 items, only position 19 hides its divider; every other row shows its divider
		// again, in case it was recycled from a last row.
		if(position == items.size() - 1){
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder{
		MidEllipsizeTextView titleView;
		ImageView thumbView;
		TextView firstInfoView;
		TextView secondInfoView;
		TextView thirdInfoView;
		TextView summaryView;
		View dividerView;
	}
}
