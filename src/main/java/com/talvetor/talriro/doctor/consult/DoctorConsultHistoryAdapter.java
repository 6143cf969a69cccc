/*
 * Binds each consultation history row to five text fields, reusing rows through a ViewHolder
 * stored as the view's tag.
 */
package com.talvetor.talriro.doctor.consult;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.consult.after.followupvisit.ExpertConsultHistory;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class DoctorConsultHistoryAdapter extends BaseItemListAdapter<ExpertConsultHistory> {


    public DoctorConsultHistoryAdapter(Activity activity, List<ExpertConsultHistory> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_consult_history_row, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.patient_name);
            holder.ageText = (TextView) convertView.findViewById(R.id.patient_age);
            holder.genderText = (TextView) convertView.findViewById(R.id.patient_gender);
            holder.diseaseText = (TextView) convertView.findViewById(R.id.disease);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions here are adapter positions with no header offset; the fragment subtracts its
        // headers.
        ExpertConsultHistory info = items.get(position);

        // The name column shows getContent, masked to its first character.
        holder.nameText.setText(maskName(info.getContent()));
        // getCount fills the age column, followed by 岁.
        holder.ageText.setText(info.getCount()+"岁");

        // A getTotal of exactly 1 shows 男; any other value shows 女.
        if (info.getTotal() == 1) holder.genderText.setText("男");
        else holder.genderText.setText("女");

        holder.diseaseText.setText(info.getDate());

        // The date column shows getRemark after DateUtils normalization.
        holder.dateText.setText(DateUtils.normalizeDate(info.getRemark()));
        return convertView;
    }

    private static class ViewHolder {
        TextView nameText;
        TextView ageText;
        TextView genderText;
        TextView diseaseText;
        TextView dateText;
    }


    /**
     * Keeps only the first character and adds one asterisk, e.g. "abc" becomes "a*"; a null or
     * empty name is returned unchanged.
     */
    private CharSequence maskName(String name) {
        if (StringUtils.isEmpty(name) || name.length() <= 0) return name;
        return name.substring(0, 1) + "*";
    }

}
