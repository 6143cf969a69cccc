/*
 * Supplies the rows of the order-comment popup list from a fixed array of labels, one row per
 * label, with the row view inflated fresh on every call. The enclosing adapter passes itself in so
 * that inflation and colour lookup can use its activity, and the final label is styled apart from
 * the others.
 */
package com.talvetor.talriro.personal.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class MyOrderListAdapter$1 extends BaseAdapter
{
    /**
     * labels must be non-null, because its length sets the row count and its last index marks the
     * row with the separate style.
     */
    MyOrderListAdapter$1(MyOrderListAdapter adapter, String labels[])
    {
        super();
        this.adapter = adapter;
        this.labels = labels;
    }

    final MyOrderListAdapter adapter;
    final String labels[];

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        convertView = LayoutInflater.from(adapter.activity).inflate(0x7f0302a6, null);
        TextView tv = (TextView)convertView.findViewById(0x7f0e025f);
        // the last entry is the cancel item and gets its own look
        if(position == labels.length - 1)
        {
            tv.setBackgroundResource(0x7f020707);
            tv.setTextColor(adapter.activity.getResources().getColor(0x7f0c01e5));
            tv.setText(labels[position]);
        } else
        {
            tv.setText(labels[position]);
            tv.setBackgroundResource(0x7f020712);
        }
        return convertView;
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public Object getItem(int position)
    {
        return labels[position];
    }

    public int getCount()
    {
        return labels.length;
    }
}
