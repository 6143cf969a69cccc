/*
 * Backs a list of BeforeConsultHistoryMessage rows for an expert consult. Each row shows either a
 * header with patient details (for the first message) or a chat bubble, plus an optional time
 * label, and the last row alone gets a bottom action. Callers push doctor and consult state in
 * through setDoctorInfo and updateConsultInfo, which refresh the list only on real changes. The
 * overridden notifyDataSetChanged rebuilds the time labels before rows are rebound, and getView
 * reads them by position. Bottom actions lead to openDoctorHome, or through a confirmation dialog
 * to turnToQuankeConsult.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemBottomView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultState;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpertConsultingListNewAdapter extends BaseItemListAdapter<BeforeConsultHistoryMessage> {

    /**
     * Holds one label per position, parallel to items, and is rebuilt by buildTimeLabels. An empty
     * string hides that row's time.
     */
    private List<String> timeLabels = new ArrayList<String>();
    private String doctorId;
    private i imageLoader;
    private ChatItemEntity.IChatItemListener chatListener;
    private String patientName;
    private String avatarUrl;
    private String consultId;
    /**
     * consultState, quankeState and doctorHomeState stay 0 until updateConsultInfo sets them.
     * bindBottomView and isTurnable read them on every rebind.
     */
    private int consultState;
    private int quankeState;
    private int doctorHomeState;
    /**
     * Package-visible so that ExpertConsultingListNewAdapter$4 can start the next screen from it.
     */
    Activity activity;

    public ExpertConsultingListNewAdapter(Activity context,List<BeforeConsultHistoryMessage> messageList,
    									  String consultId,ChatItemEntity.IChatItemListener chatListener) {
    	super(context,messageList);
        this.activity = context;
        this.consultId=consultId;
        this.chatListener = chatListener;
        imageLoader = i.a(context);
        // Building the labels here means the first getView already finds them matching the initial
        // messageList.
        buildTimeLabels();
    }

    /**
     * doctorId is stored on every call, but only a new non-empty avatarUrl triggers a refresh.
     * avatarUrl is drawn into rows, while doctorId is read only when openDoctorHome runs.
     */
    public void setDoctorInfo(String doctorId, String avatarUrl) {
        this.doctorId = doctorId;
        if (!StringUtils.isEmpty(avatarUrl) && !avatarUrl.equals(this.avatarUrl)) {
            this.avatarUrl = avatarUrl;
            notifyDataSetChanged();
        }
    }

    public void updateConsultInfo(String patientName, int consultState, int quankeState,
                                  int doctorHomeState) {
        boolean needNotify = false;
        // An empty patientName never clears the stored one; it keeps the previous name.
        if (!StringUtils.isEmpty(patientName) && !patientName.equals(this.patientName)) {
            this.patientName = patientName;
            needNotify = true;
        }
        if (this.consultState != consultState) {
            this.consultState = consultState;
            needNotify = true;
        }
        if (this.quankeState != quankeState) {
            this.quankeState = quankeState;
            needNotify = true;
        }
        if (this.doctorHomeState != doctorHomeState) {
            this.doctorHomeState = doctorHomeState;
            needNotify = true;
        }
        // All four checks run before notifying, so several changes in one call cause a single
        // refresh.
        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Labels are rebuilt before super notifies, so rows rebound after this call read labels
        // that match the current items.
        buildTimeLabels();
        super.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertConsultingListNewAdapter$ViewHolder holder;
        // A new row is inflated and its views are cached in a holder stored as the tag. A recycled
        // row reuses that holder.
        if (convertView == null) {
            holder = new ExpertConsultingListNewAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.consulting_list_item_expert_new, null);
            holder.headerView = (ConsultItemHeaderView) convertView.findViewById(R.id.consulting_header);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.chatContainer = (RelativeLayout) convertView.findViewById(R.id.chat_container);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.chatItemView = (ChatItemNewView) convertView.findViewById(R.id.content);
            holder.bottomView = (ConsultItemBottomView) convertView.findViewById(R.id.bottom);
            convertView.setTag(holder);
        } else {
            holder = (ExpertConsultingListNewAdapter$ViewHolder) convertView.getTag();
        }

        BeforeConsultHistoryMessage message = items.get(position);

        // chatListener is set on each message as it is bound, so every displayed message carries
        // it.
        message.setChatListener(chatListener);
        // The checks run text, then image, then audio, so a later match overwrites an earlier one.
        // For example, a message with both text and audio ends as type 3, and one with none of the
        // three keeps its previous type. These codes match OtherConsultHistory.getContent.
        if(!StringUtils.isEmpty(message.get_text())){
        	message.setType(1);
        }
        if(!StringUtils.isEmpty(message.get_image())){
        	message.setType(2);
        }
        if(!StringUtils.isEmpty(message.get_audio())){
        	message.setType(3);
        }
        bindHolder(holder, message);
        bindTime(position, holder.timeView, message.get_date());
        bindBottomView(position, holder.bottomView);

        return convertView;
    }


    private void bindHolder(ExpertConsultingListNewAdapter$ViewHolder holder, BeforeConsultHistoryMessage message) {
        // A get_firstConsult of 1 marks the opening message, which is shown as the header with the
        // patient's id, name, sex, age, text and image instead of a chat bubble.
        if (message.get_firstConsult().intValue() == 1) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.chatContainer.setVisibility(View.GONE);
            holder.headerView.bind(message.get_patientId(), patientName, Gender.fromCode(message.get_sex()),
                    message.get_age(), message.get_text(), message.get_image(), message.useOriginalUrl());
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.chatContainer.setVisibility(View.VISIBLE);
            holder.chatItemView.setItem(message);

            // Own messages show no avatar. For the other side, the thumbnail of avatarUrl from
            // setDoctorInfo is passed to imageLoader only when avatarUrl is non-empty.
            if (message.isMe()) {
                holder.avatarView.setVisibility(View.GONE);
            } else {
                holder.avatarView.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(avatarUrl)) {
                    imageLoader.a(ThumbnailUtils.getThumbnail(avatarUrl), holder.avatarView, ImageDecoratorUtils.getDecoratorOne(context));
                }
            }
            // The listener is set even when the avatar is hidden, and a tap goes to
            // openDoctorHome.
            holder.avatarView.setOnClickListener(new ExpertConsultingListNewAdapter$1(this));
        }
    }

    /**
     * Labels are prepended from the end, so index N holds the label for item N. Item 0 always gets
     * a full display time; item N, for N >= 1, gets its own time from yearDifference given the date
     * of item N-1, or an empty label within five minutes of it. An empty label hides the time row.
     */
    private void buildTimeLabels() {
        timeLabels.clear();
        if (items.size() > 0) {
            ConsultingTimeUtil.dayDifference(items.get(items.size() - 1).get_date());
            for (int i = items.size() - 1; i > 0; i--) {
                // With three items, this loop leaves [yearDifference(d0), yearDifference(d1)]. The
                // next line then prepends formatDisplayTime(d0), giving three labels for three
                // items.
                timeLabels.add(0, ConsultingTimeUtil.yearDifference(items.get(i - 1).get_date()));
            }
            timeLabels.add(0, ConsultingTimeUtil.formatDisplayTime(items.get(0).get_date()));
        }
    }

    /**
     * 处理时间显示
     */
    private void bindTime(int position, TextView timeView, String dateStr) {
        // Falls back to a full display time when position lies beyond the built labels, for
        // example if items grew without notifyDataSetChanged.
        if (timeLabels.size() > position) {
            String time = timeLabels.get(position);
            if (StringUtils.isEmpty(time)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
            }
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(ConsultingTimeUtil.formatDisplayTime(dateStr));
        }
    }

    private void bindBottomView(int position, ConsultItemBottomView bottomView) {
        // Only the last row shows a bottom view. Every other row hides it, which also resets
        // recycled rows that were once last.
        if (items != null && position == items.size() - 1) {
            bottomView.setVisibility(View.VISIBLE);
            // When the last message has userType 0, the bar offers the turn action if isTurnable
            // holds, and otherwise a waiting notice with no click handler.
            if (items.get(position).get_userType().intValue() == 0) {
                if (isTurnable(position)) {
                    bottomView.setContent(context.getString(R.string.str_turn_to_quanke),
                            new ExpertConsultingListNewAdapter$TurnToQuankeClick(this));
                } else {
                    bottomView.setContent(context.getString(R.string.str_waiting_expert_response), null);
                }
            } else {
                // For any other userType, the bar is hidden when doctorHomeState is 0 and
                // otherwise links to the doctor's home.
                if (doctorHomeState == 0) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setContent(context.getString(R.string.str_go_doctor_home), new ExpertConsultingListNewAdapter$TurnToDoctorHomeClick(this));
                }
            }
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    final void openDoctorHome() {
        // Does nothing without a non-empty doctorId, for example before setDoctorInfo.
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing DoctorHomeActivity in the
        // task instead of stacking another copy on top.
        if (doctorId != null && !doctorId.equals("")) {
            Intent intent = DoctorHomeActivity.createIntent(context, doctorId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    private boolean isTurnable(int position) {
        // Returns true only while consultState equals ConsultState.closed and quankeState is 0.
        return consultState == ConsultState.closed.getValue()
                && quankeState == 0;
    }

    final void showTurnToQuankeDialog() {
        String title = context.getString(R.string.str_dialog_title_quanke);
        String okBtn = context.getString(R.string.btn_text_ok);
        String cancelBtn = context.getString(R.string.cancel);
        // OK leads to turnToQuankeConsult through $2, and cancel only dismisses through $3.
        DialogInterface.OnClickListener okClick = new ExpertConsultingListNewAdapter$2(this);
        DialogInterface.OnClickListener cancelClick = new ExpertConsultingListNewAdapter$3(this);
        DialogUtils.showTwoButtonDialog(context, null, title, okBtn, okClick,
                cancelBtn, cancelClick);
    }

    final void turnToQuankeConsult() {
        TurnToQuankeConsultTask.TurnToQuankeConsultListener listener =
                new ExpertConsultingListNewAdapter$4(this);
        // Each confirmation starts a new task. On success, ExpertConsultingListNewAdapter$4 opens
        // BeforeConsultingListActivity with the returned consult id.
        new TurnToQuankeConsultTask((Activity) context, consultId, listener).execute();
    }
}
