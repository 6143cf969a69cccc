package com.talvetor.talriro.common.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** An adapter over a list of items that the owner may change in place. */
public abstract class BaseItemListAdapter<T> extends BaseAdapter {
    protected Context context;
    /** The context when it is an Activity (adapters that start screens or inflate with it). */
    protected Activity activity;
    protected LayoutInflater inflater;
    protected List<T> items;

    public BaseItemListAdapter(Context context, List<T> items) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.items = items != null ? items : new ArrayList<T>();
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
