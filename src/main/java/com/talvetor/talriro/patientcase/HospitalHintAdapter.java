/*
 * Adapts a list of diseases to simple one-line rows, each showing the disease's name. The list is
 * stored by reference, not copied. The caller can therefore change it and then call
 * notifyDataSetChanged to refresh the rows.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.util.List;

/** The diseases matching what the user types into the case form. */
public class HospitalHintAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<DiseaseEntity> diseases;

    public HospitalHintAdapter(Context context, List<DiseaseEntity> diseases) {
        this.inflater = LayoutInflater.from(context);
        this.diseases = diseases;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        // getItem, however, still expects a non-null list.
        return diseases == null ? 0 : diseases.size();
    }

    @Override
    public DiseaseEntity getItem(int position) {
        return diseases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset, so scrolling does not inflate a new
        // view for every row.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).name);
        return convertView;
    }
}
