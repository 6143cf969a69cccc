/*
 * Lists sub-departments (DeptChild) by name in department_item rows. It reuses views through a
 * tag-held ViewHolder and drops the divider under the final row, the same way DepartmentAdapter
 * does.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.patientcase.Department.DeptChild;

import java.util.List;

/**
 * Same layout as DepartmentAdapter, but for sub-departments; the caller hands in the
 * sub-departments and the context.
 */
public class DepartmentChildAdapter extends BaseAdapter {
    private List<DeptChild> children;
    private Context context;

    public DepartmentChildAdapter(Context context, List<DeptChild> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        // The children list must be non-null; an empty list gives an empty list view.
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated. Recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.department_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.department_item_name);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeptChild dept = (DeptChild) getItem(position);
        holder.nameView.setText(dept.getName());

        // For 4 children only position 3 loses its divider. The VISIBLE branch resets rows that
        // were recycled from the last position.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        View divider;
    }
}
