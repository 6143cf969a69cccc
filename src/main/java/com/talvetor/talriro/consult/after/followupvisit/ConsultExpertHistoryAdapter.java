/*
 * Binds ExpertConsultHistory items to rows of layout_consult_expert_history_item, showing a masked
 * patient name, age, gender, time and status. Views are looked up once per inflated row and cached
 * in a ViewHolder kept as the row's tag.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.message.StringUtils;

public class ConsultExpertHistoryAdapter extends BaseItemListAdapter<ExpertConsultHistory> {
	
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        if(null == convertView) {
	            holder = new ViewHolder();
	            convertView = LayoutInflater.from(context).inflate(R.layout.layout_consult_expert_history_item, null);
	            holder.nameText = (TextView) convertView.findViewById(R.id.patient_name);
	            holder.ageText = (TextView) convertView.findViewById(R.id.patient_age);
	            holder.genderText = (TextView) convertView.findViewById(R.id.patient_gender);
	            holder.timeText=(TextView) convertView.findViewById(R.id.consult_time);
	            holder.statusText = (TextView) convertView.findViewById(R.id.text_consult_status);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        // Row texts come from differently named fields: getContent is the name, getCount the
	        // age, getRemark the time and getDate the status text.
	        ExpertConsultHistory entity = items.get(position);
	        holder.nameText.setText(maskName(entity.getContent()));
	        holder.ageText.setText(entity.getCount() + "岁");
	        // Only a getTotal of exactly 1 shows 男; every other value, including 0, shows 女.
	        if(entity.getTotal() ==1){
	        	holder.genderText.setText("男");
	        }else{
	        	holder.genderText.setText("女");
	        }
	        holder.timeText.setText(entity.getRemark());
	        holder.statusText.setText(entity.getDate());
	        return convertView;
	 }

	 // keeps only the first character of the name
	 private CharSequence maskName(String name) {
	        // Names that StringUtils.isEmpty flags are returned as given; otherwise only the first
	        // char survives and one star replaces the rest, so "ABC" and "A" both become "A*".
	        if (StringUtils.isEmpty(name) || name.length() <= 0) {
	            return name;
	        }
	        return name.substring(0,1) + "*";
	    }

	 class ViewHolder {
	       TextView nameText;
	       TextView ageText;
	       TextView genderText;
	       TextView timeText;
	       TextView statusText;
   }

	 protected ConsultExpertHistoryAdapter() {
	        super(null, null);
	 }

}
