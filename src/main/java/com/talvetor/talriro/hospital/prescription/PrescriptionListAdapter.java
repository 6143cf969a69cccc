package com.talvetor.talriro.hospital.prescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PrescriptionListAdapter extends BaseAdapter {
    private final List<PrescriptionListEntity> recipes;
    private final Context context;

    public PrescriptionListAdapter(List<PrescriptionListEntity> recipes, Context context) {
        this.recipes = recipes;
        this.context = context;
    }

    public int getCount() { return recipes == null ? 0 : recipes.size(); }

    public Object getItem(int position) { return recipes.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        PrescriptionListEntity recipe = recipes.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(recipe.getDoctorName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(recipe.getChargeTime());
        return view;
    }
}
