package com.talvetor.talriro.hospital.prescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionDetailAdapter extends BaseAdapter {
    private final Context context;
    private List<PrescriptionDetailEntity> details = new ArrayList<PrescriptionDetailEntity>();

    public PrescriptionDetailAdapter(Context context) {
        this.context = context;
    }

    public void setDetails(List<PrescriptionDetailEntity> details) {
        this.details = details;
    }

    public int getCount() { return details == null ? 0 : details.size(); }

    public Object getItem(int position) { return details.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        PrescriptionDetailEntity d = details.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(d.getMedicineName() + " " + d.getSpecification());
        ((TextView) view.findViewById(android.R.id.text2)).setText(d.getAmount() + " " + d.getUsage());
        return view;
    }
}
