/*
 * Renders the messages of an ongoing consultation. Each row is either a first-consultation header
 * or a chat bubble, has an optional date label, and the last row also gets a status footer. Before
 * binding, getView attaches the shared chat listener to the item and sets its type from whichever
 * of text, image and audio are filled. Date labels are rebuilt into dateLabels on construction and
 * on every notifyDataSetChanged, which setName also triggers when the patient name changes.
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
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemBottomView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuankeConsultingListAdapter extends BaseItemListAdapter<BeforeConsultHistoryMessage> {

    /**
     * Attached to each item as getView binds it.
     */
    private ChatItemEntity.IChatItemListener chatListener;
    /**
     * Patient name passed to the header. It is null until setName is given a non-empty value.
     */
    private String name;
    private List<String> dateLabels = new ArrayList<String>();

    public QuankeConsultingListAdapter(Activity activity,
                                        List<BeforeConsultHistoryMessage> items,
                                        ChatItemEntity.IChatItemListener chatListener) {
        super(activity, items);
        this.chatListener = chatListener;
        updateDateLabels();
    }

    public void setName(String name) {
        // Empty names and the current name are ignored, so only a real change redraws the list.
        // For example, setName("") or repeating the same name does nothing.
        if (!StringUtils.isEmpty(name) && !name.equals(this.name)) {
            this.name = name;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The labels are rebuilt before super so redrawn rows read labels that match the current
        // items; setName relies on this too.
        updateDateLabels();
        super.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_quanke_consulting, null);
            holder.headerView = (ConsultItemHeaderView) convertView.findViewById(R.id.item_header);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.chatContainer = (RelativeLayout) convertView.findViewById(R.id.item_content);
            holder.userIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.chatView = (ChatItemNewView) convertView.findViewById(R.id.item_chat);
            holder.bottomView = (ConsultItemBottomView) convertView.findViewById(R.id.item_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeforeConsultHistoryMessage item = items.get(position);
        // The listener is set on each bind, so items added after construction carry it as well.
        item.setChatListener(chatListener);

        // Message type: 1 text, 2 image, 3 audio (later ones win)
        if (!StringUtils.isEmpty(item.get_text())) {
            item.setType(1);
        }

        if (!StringUtils.isEmpty(item.get_image())) {
            item.setType(2);
        }

        // An item with both image and audio ends as type 3. An item with none of the three keeps
        // whatever type it already had.
        if (!StringUtils.isEmpty(item.get_audio())) {
            item.setType(3);
        }

        bindHolder(holder, item);
        bindDateLabel(position, holder.dateText, item.get_date());
        bindBottomView(position, item.isMe(), holder.bottomView);

        return convertView;
    }

    private void bindHolder(ViewHolder holder, BeforeConsultHistoryMessage item) {
        // A first consultation (1) shows the header with patient id, name, gender, age, text,
        // image and the original-URL flag, and hides the chat container. Any other value shows the
        // chat bubble instead.
        if (item.get_firstConsult() == 1) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.chatContainer.setVisibility(View.GONE);

            holder.headerView.bind(item.get_patientId(), name,
                    Gender.fromCode(item.get_sex()),
                    item.get_age(),
                    item.get_text(),
                    item.get_image(),
                    item.useOriginalUrl());
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.chatContainer.setVisibility(View.VISIBLE);
            holder.chatView.setItem(item);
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

            // For 2 items, i=1 labels item 1 (its own time, or "" within five minutes of item 0),
            // then item 0's display time is added at the front, giving labels [display(0),
            // label(1)].
            for (int i = items.size() - 1; i > 0; i--) {
                dateLabels.add(0, ConsultingTimeUtil.formatConsultingTime(items.get(i - 1).get_date()));
            }

            // The loop adds one label fewer than the item count, so with this line there is
            // exactly one label per item.
            dateLabels.add(0, ConsultingTimeUtil.formatDisplayTime(items.get(0).get_date()));
        }
    }

    private void bindDateLabel(int position, TextView dateText, String dateTime) {
        // A position past the end of the labels means items changed without a rebuild; that row
        // falls back to the item's full display time.
        if (dateLabels.size() > position) {
            String label = dateLabels.get(position);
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

    private void bindBottomView(int position, boolean isMe,
                                ConsultItemBottomView bottomView) {

        // Only the last row shows the footer, and a null list hides it everywhere. With 4 items,
        // only position 3 shows it.
        if (items == null || position != items.size() - 1) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            // A message sent by the user shows the waiting status, and any other message shows the
            // ongoing status.
            bottomView.setContent(
                    isMe ? context.getString(R.string.consulting_status_waiting) :
                            context.getString(R.string.consulting_status_on_going), null);
        }
    }

    /**
     * Caches the views found for one inflated row, stored in its tag.
     */
    static class ViewHolder {
        ConsultItemHeaderView headerView;
        TextView dateText;
        RelativeLayout chatContainer;
        ImageView userIcon;
        ChatItemNewView chatView;
        ConsultItemBottomView bottomView;
    }
}
