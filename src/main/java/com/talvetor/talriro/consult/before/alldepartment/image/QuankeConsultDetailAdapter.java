/*
 * Turns a list of other consultation history entries into rows. Each row shows either a
 * first-consultation header (gender, age, text, image) or a chat bubble with an optional user
 * icon, plus an optional date label above it. The date labels are computed ahead of time into
 * dateLabels from the whole list, on construction and before every notifyDataSetChanged, after
 * ConsultingTimeUtil's base time is set to the last item's date. getView finds the views through a
 * view holder, binds the item and looks up the label by position.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.consult.base.DetailChatItemView;
import com.talvetor.talriro.consult.base.DetailConsultItemHeaderView;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuankeConsultDetailAdapter extends BaseItemListAdapter<OtherConsultHistory> {
    /**
     * Holds one label per item, in the same order as items. An empty label hides that row's date.
     */
    private List<String> dateLabels = new ArrayList<String>();

    public QuankeConsultDetailAdapter(Activity activity, List<OtherConsultHistory> items) {
        super(activity, items);
        // The labels are built here so that the first getView calls already find one per item.
        updateDateLabels();
    }

    @Override
    public void notifyDataSetChanged() {
        // The labels are rebuilt before super so the rows redrawn by the notification read labels
        // that match the current items.
        updateDateLabels();
        super.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views found once; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_quanke_consult_detail, null);
            holder.headerView = (DetailConsultItemHeaderView) convertView.findViewById(R.id.item_header);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.chatContainer = (RelativeLayout) convertView.findViewById(R.id.item_content);
            holder.userIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.chatView = (DetailChatItemView) convertView.findViewById(R.id.item_chat);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OtherConsultHistory item = items.get(position);
        bindHolder(holder, item);
        bindDateLabel(position, holder.dateText, item.get_date());

        return convertView;
    }

    private void bindHolder(ViewHolder holder, OtherConsultHistory item) {
        // A first consultation (1) shows the header and hides the chat container, and other values
        // do the reverse. Both visibilities are set every time because a recycled row may still
        // show the previous item's state.
        if (item.get_firstConsult() == 1) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.chatContainer.setVisibility(View.GONE);

            holder.headerView.bind(Gender.fromCode(item.get_sex()),
                    item.get_age(),
                    item.get_text(),
                    item.get_image());
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.chatContainer.setVisibility(View.VISIBLE);
            holder.chatView.bind(item);
            // User type 0 hides the icon; any other value shows it.
            if (item.get_userType() == 0) {
                holder.userIcon.setVisibility(View.GONE);
            } else {
                holder.userIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    private void updateDateLabels() {
        dateLabels.clear();
        if (items.size() > 0) {
            // The base time is set from the last item before any formatting call below.
            ConsultingTimeUtil.setBaseTime(items.get(items.size() - 1).get_date());

            // Labels are built from the end and prepended, so step i's label lands at position i.
            // For 3 items: i=2 labels item 2, i=1 labels item 1 (each its own time, or "" within
            // five minutes of the item before), then item 0's full display time is added at the
            // front, giving 3 labels.
            for (int i = items.size() - 1; i > 0; i--) {
                dateLabels.add(0, ConsultingTimeUtil.formatConsultingTime(items.get(i - 1).get_date()));
            }

            // The loop adds one label fewer than the item count, so with this line there is
            // exactly one label per item.
            dateLabels.add(0, ConsultingTimeUtil.formatDisplayTime(items.get(0).get_date()));
        }
    }

    private void bindDateLabel(int position, TextView dateText, String dateTime) {
        // A position past the end of the labels happens only if items changed without the labels
        // being rebuilt. That row then shows the item's full display time.
        if (dateLabels.size() > position) {
            String label = dateLabels.get(position);
            // An empty label hides the date view, and a non-empty one shows it. Visibility is set
            // in both cases because rows are recycled.
            if (StringUtils.isEmpty(label)) {
                dateText.setVisibility(View.GONE);
            } else {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(label);
            }
        } else {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(ConsultingTimeUtil.formatDisplayTime(dateTime));
        }
    }


    /**
     * Caches the views found for one inflated row, stored in its tag.
     */
    static class ViewHolder {
        DetailConsultItemHeaderView headerView;
        TextView dateText;
        RelativeLayout chatContainer;
        ImageView userIcon;
        DetailChatItemView chatView;
    }

}
