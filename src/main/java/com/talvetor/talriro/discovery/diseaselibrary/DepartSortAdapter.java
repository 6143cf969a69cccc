/*
 * Backs a list of departments, showing each name in Android's simple one-line item and tracking
 * one selected position. setSelectedPosition stores the index and redraws the list. getView paints
 * the row at that index white and every other row transparent, and getSelectedDept returns the
 * entry at that index.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.discovery.diseaselibrary.entity.DeptEntity;

import java.util.ArrayList;

/** The department column of the disease library; the selected department is highlighted. */
public class DepartSortAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference; getDepts returns it, and changes made to it show
     * only after notifyDataSetChanged.
     */
    private final ArrayList<DeptEntity> depts;
    /**
     * Starts at 0, so the first department counts as selected before any call to
     * setSelectedPosition; getSelectedDept needs the list to be non-empty.
     */
    private int selectedPosition;

    public DepartSortAdapter(Context context, ArrayList<DeptEntity> depts) {
        this.inflater = LayoutInflater.from(context);
        this.depts = depts;
    }

    public ArrayList<DeptEntity> getDepts() {
        return depts;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row so the old selection loses its white background and the new one gains
        // it.
        notifyDataSetChanged();
    }

    public DeptEntity getSelectedDept() {
        return depts.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return depts.size();
    }

    @Override
    public DeptEntity getItem(int position) {
        return depts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so the background is set on every call below, not only when
            // inflating; otherwise a reused row could keep the selected colour.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(depts.get(position).getDeptName());
        convertView.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        return convertView;
    }
}
