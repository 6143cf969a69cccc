/*
 * Turns each BeforeConsultHistoryEntity into a two-line platform list row. The first line holds
 * the doctor's name and consult time, with a dot prefix while the patient has not read it, and the
 * second line holds the question text. Rows are recycled through convertView.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.MyConsultHistoryFragment;

import java.util.List;

/** Rows of the user's image-and-text consults: doctor and time, then the question; unread rows are marked. */
public class ImageConsultOrderListAdapter extends BaseItemListAdapter<BeforeConsultHistoryEntity> {

    final MyConsultHistoryFragment fragment;

    public ImageConsultOrderListAdapter(Context context, List<BeforeConsultHistoryEntity> items,
            MyConsultHistoryFragment fragment) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list supplies one, so only new rows are inflated.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BeforeConsultHistoryEntity item = getItem(position);
        // A null doctor name prints as empty instead of "null". For example, an unread item with
        // doctor "Li" and time "10:00" shows "● Li  10:00", because getPatientRead() of 0 means
        // unread.
        String doctor = item.getDoctorName() == null ? "" : item.getDoctorName();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                (item.getPatientRead() == 0 ? "● " : "") + doctor + "  " + item.getConsultDateTime());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getContent());
        return convertView;
    }
}
