/*
 * Renders the shared list of case alerts as rows for the activity's ListView. getCount reads the
 * live size of the list the activity appends to, so new pages appear after notifyDataSetChanged.
 * getView inflates a row once, caches its views in a ViewHolder, and on every bind resets per-row
 * state, fills icon, title, action, content and time from the alert, and attaches a click handler
 * that opens the alert's case detail.
 */
package com.talvetor.talriro.message;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.dao.CaseAlert;

import java.util.List;

public class MessageCaseAdapter extends BaseAdapter {
    private List<CaseAlert> alerts;
    private ITalriroServerStub server;
    Activity context;

    public MessageCaseAdapter(Activity context, List<CaseAlert> alerts, ITalriroServerStub server) {
        this.context = context;
        this.alerts = alerts;
        this.server = server;
    }

    @Override
    public int getCount() {
        return alerts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MessageCaseAdapter$ViewHolder holder;
        // A null view means there is no row to recycle: inflate one and look up its views once;
        // otherwise the holder saved in the tag is reused.
        if (view == null) {
            holder = new MessageCaseAdapter$ViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_message_view, null);
            holder.title = (TextView) view.findViewById(R.id.message_item_title);
            holder.time = (TextView) view.findViewById(R.id.message_item_time);
            holder.content = (TextView) view.findViewById(R.id.message_item_content);
            holder.hintOne = (TextView) view.findViewById(R.id.message_item_hintOne);
            holder.action = (TextView) view.findViewById(R.id.message_item_action);
            holder.hintTwo = (TextView) view.findViewById(R.id.message_item_hintTwo);
            holder.hintThree = (TextView) view.findViewById(R.id.message_item_hintThree);
            holder.hintFour = (TextView) view.findViewById(R.id.message_item_hintFour);

            holder.icon = (ImageView) view.findViewById(R.id.message_item_img);
            holder.container = (LinearLayout) view.findViewById(R.id.message_item_bg);
            holder.badge = (ImageView)view.findViewById(R.id.message_item_img_badge);


            view.setTag(holder);
        } else {
            holder = (MessageCaseAdapter$ViewHolder) view.getTag();
        }
        // Badge and background are reset on every bind, since a recycled row may come from any
        // earlier position.
        holder.badge.setVisibility(View.GONE);
        holder.container.setBackgroundResource(R.drawable.bg_item_affirm);
        CaseAlert alert = alerts.get(position);
        setTypeIcon(holder.icon, alert.get_type());
        // The alert's type selects the icon, the title text and the action text alike.
        holder.title.setText(MessageCaseAdapter$Title.textOf(alert.get_type().intValue()));
        holder.action.setText(MessageCaseAdapter$Action.textOf(alert.get_type().intValue()));
        // With an empty context the content and time texts are cleared, so a recycled row never
        // shows the previous row's text or time; the time is gated on the same check.
        if (!StringUtils.isEmpty(alert.get_context()))
            holder.content.setText(alert.get_context());
        else
            holder.content.setText("");
        // All four hint views are hidden for every case alert, whatever the recycled row showed
        // before.
        holder.hintOne.setVisibility(View.GONE);
        holder.hintTwo.setVisibility(View.GONE);
        holder.hintThree.setVisibility(View.GONE);
        holder.hintFour.setVisibility(View.GONE);
        // A new listener per bind ties the click to this position's alert, not to whichever alert
        // the row held earlier.
        view.setOnClickListener(new MessageCaseAdapter$MessageClick(this, alert));
        if (!StringUtils.isEmpty(alert.get_context()))
            holder.time.setText(DateUtils.formatRelativeDate(alert.get_time()));
        else
            holder.time.setText("");

        return view;
    }

    /**
     * Types 3 and 2 get their own icons; any other type leaves the ImageView as it is. The type is
     * logged first.
     */
    private void setTypeIcon(ImageView icon, int type) {
        Log.d("TAG", "" + type);
        switch (type) {
            default:
                break;
            case 3:
                icon.setImageResource(R.drawable.ic_comment);

                break;
            case 2:
                icon.setImageResource(R.drawable.ic_msg_symptom);
                break;
        }

    }
}
