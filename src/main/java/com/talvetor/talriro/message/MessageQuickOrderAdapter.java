/*
 * Adapts the caller's list of QuickOrderMessage entries to rows of the logistics list item layout.
 * It keeps the list reference it is given, so changes followed by notifyDataSetChanged show up.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.dao.QuickOrderMessage;

import java.util.List;

/**
 * Rows of the quick-order (精准预约) messages: time, title, text and the server's result.
 */
public class MessageQuickOrderAdapter extends BaseAdapter {

    private final List<QuickOrderMessage> messages;
    private final Activity activity;
    private final ITalriroServerStub stub;

    public MessageQuickOrderAdapter(Activity activity, List<QuickOrderMessage> messages, ITalriroServerStub stub) {
        this.activity = activity;
        this.messages = messages;
        this.stub = stub;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever entries before a row are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuickOrderMessage model = messages.get(position);
        // A recycled row has each field set again below, so no text from its previous message is
        // left.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_logistics, null);
        }
        ((TextView) convertView.findViewById(R.id.time)).setText(model.get_time());
        ((TextView) convertView.findViewById(R.id.tv_logistics_msg_type)).setText(model.get_orderInfo());
        ((TextView) convertView.findViewById(R.id.title)).setText(model.get_title());
        ((TextView) convertView.findViewById(R.id.tv_logistics_msg_content)).setText(model.get_content());
        // Hidden on every call, recycled rows included, so the detail part never shows in this
        // list.
        convertView.findViewById(R.id.detail).setVisibility(View.GONE);
        return convertView;
    }
}
