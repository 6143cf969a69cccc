/*
 * Shows each SymptomEntity as one row holding its name. A recycled row keeps its label TextView as
 * the view tag, so only new rows are inflated and searched.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class SymptomListAdapter extends BaseItemListAdapter<SymptomEntity> {

    public SymptomListAdapter(Activity context, List<SymptomEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TextView label;
        // A null convertView means a fresh row; otherwise the row already carries its label as the
        // tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.symptom_item_layout,null);
            label = (TextView)convertView.findViewById(R.id.label);

            convertView.setTag(label);
        }else{
            label = (TextView)convertView.getTag();
        }
        SymptomEntity symptom = items.get(position);
        label.setText(symptom.name);
        return convertView;
    }
}
