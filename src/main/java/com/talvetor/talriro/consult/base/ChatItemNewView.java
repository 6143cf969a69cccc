/*
 * Hosts one chat message row. It inflates chat_item_view_new once, which holds a send-status area
 * and eight child views, and setItem shows exactly one child chosen from the entity's type.
 * setItem first updates the progress bar and fail icon, then binds the chosen child, then aligns
 * the row right or left with a margin on the opposite side. A tap on the fail icon is forwarded to
 * the entity's IChatItemListener as action 2.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;

public class ChatItemNewView extends RelativeLayout implements View.OnClickListener {
    /**
     * Non-null after construction, and getView uses it as the guard that makes inflation happen
     * only once.
     */
    private View rootView;

    private ImageView failIcon;
    private ProgressBar progressBar;

    private LayoutInflater inflater;
    private ChatItemEntity chatItem;
    private ChatItemChildTextView textChild;
    private ChatItemChildImageView imageChild;
    private ChatItemChildAudioView audioChild;
    private ChatItemChildKuaiYueView kuaiYueChild;
    private ChatItemChildBackUpView backUpChild;
    private ChatItemChildOnlineDiagnosisView onlineDiagnosisChild;
    private ChatItemChildOnlineVideoView onlineVideoChild;
    private ChatItemChildCaseHistoryView caseHistoryChild;

    public ChatItemNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        getView();
    }

    public ChatItemNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        getView();
    }

    public ChatItemNewView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        getView();
    }

    /**
     * Every constructor calls this, so the later call from setItem finds rootView already set and
     * does nothing.
     */
    private void getView() {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.chat_item_view_new, null);

            failIcon = (ImageView) rootView
                    .findViewById(R.id.chat_item_send_fail);
            progressBar = (ProgressBar) rootView
                    .findViewById(R.id.chat_item_progressBar);

            textChild = (ChatItemChildTextView) rootView
                    .findViewById(R.id.chat_item_net_child_text);
            imageChild = (ChatItemChildImageView) rootView
                    .findViewById(R.id.chat_item_net_child_image);
            audioChild = (ChatItemChildAudioView) rootView
                    .findViewById(R.id.chat_item_net_child_audio);
            kuaiYueChild = (ChatItemChildKuaiYueView) rootView
                    .findViewById(R.id.chat_item_net_child_kuaiyue);
            backUpChild = (ChatItemChildBackUpView) rootView
                    .findViewById(R.id.chat_item_net_child_backup);
            onlineDiagnosisChild = (ChatItemChildOnlineDiagnosisView) rootView
                    .findViewById(R.id.chat_item_net_child_online_diagnosis);
            onlineVideoChild = (ChatItemChildOnlineVideoView) rootView
                    .findViewById(R.id.chat_item_net_child_online_video);
            caseHistoryChild = (ChatItemChildCaseHistoryView) rootView
                    .findViewById(R.id.chat_item_net_child_case_history);

            // Clears any existing children first, so the inflated root is the only direct child.
            removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(rootView, params);

            // Only the fail icon is wired here, and each child view handles its own taps.
            failIcon.setOnClickListener(this);
        }
    }

    public void setItem(ChatItemEntity chatItem) {
        // A null item only hides the row, and chatItem and every child keep the values from the
        // previous item.
        if (chatItem == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);

            this.chatItem = chatItem;
            getView();
            // chatItem is assigned before these calls because updateStatus and bindChild both read
            // it, and the layout rules are set after them.
            updateStatus();
            bindChild();

            // 设置向左置右
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // ghs_large is in pixels and is applied only on the side away from the aligned edge,
            // so own messages get it on the left and received ones on the right.
            int margin = (int) getContext().getResources().getDimension(
                    R.dimen.ghs_large);
            if (chatItem.isMe()) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.leftMargin = margin;
                params.rightMargin = 0;
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = 0;
                params.rightMargin = margin;
            }
            // Replaces the layout params given to rootView in getView, so alignment and margins
            // are set again on each setItem.
            rootView.setLayoutParams(params);
        }

    }

    private void updateStatus() {
        // Both indicators are hidden first, so received messages and any state other than 3, 4 or
        // 41 show neither one.
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (chatItem.isMe()) {
            int state = chatItem.getState();
            // For own messages, state 3 shows the progress bar, and state 4 or 41 shows the fail
            // icon instead.
            if (state == 3) {
                // 发送中
                failIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else if (state == 4
                    || state == 41) {
                // 发送失败
                failIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void bindChild() {
        // All eight children are hidden before one is picked, so a child shown for an earlier item
        // does not stay visible.
        textChild.setVisibility(GONE);
        imageChild.setVisibility(GONE);
        audioChild.setVisibility(GONE);
        kuaiYueChild.setVisibility(GONE);
        backUpChild.setVisibility(GONE);
        onlineDiagnosisChild.setVisibility(GONE);
        onlineVideoChild.setVisibility(GONE);
        caseHistoryChild.setVisibility(GONE);

        ChatItemChildBaseView view = textChild;
        // Three types share backUpChild, so type 10, TYPE_LACK_OF_BASIS, picks backUpChild.
        // Unmatched types, including TYPE_VIDEO and TYPE_CASE, fall to the text child.
        switch (chatItem.getType()) {
            case ChatItemEntity.TYPE_TEXT: {
                view = textChild;
                break;
            }
            case ChatItemEntity.TYPE_IMAGE: {
                view = imageChild;
                break;
            }
            case ChatItemEntity.TYPE_AUDIO: {
                view = audioChild;
                break;
            }
            case ChatItemEntity.TYPE_KUAIYUE: {
                view = kuaiYueChild;
                break;
            }
            case ChatItemEntity.TYPE_CASE_HISTORY: {
                view = caseHistoryChild;
                break;
            }
            case ChatItemEntity.TYPE_COMPLICATED_CONDITION:
            case ChatItemEntity.TYPE_LACK_OF_BASIS:
            case ChatItemEntity.TYPE_NOT_SYMPTOMATIC: {
                view = backUpChild;
                break;
            }
            case ChatItemEntity.TYPE_ONLINE_DIAGNOSIS: {
                view = onlineDiagnosisChild;
                break;
            }
            case ChatItemEntity.TYPE_ONLINE_VIDEO: {
                view = onlineVideoChild;
                break;
            }
            default: {
                view = textChild;
                break;
            }
        }

        // The child is made visible before bind, and bind may hide parts of it again, as the
        // JSON-based children do when their content cannot be read.
        view.setVisibility(VISIBLE);
        view.bind(chatItem);
        view.requestLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_item_send_fail: {
                ChatItemEntity.IChatItemListener listener = chatItem
                        .getChatListener();
                // Without a listener on the entity the tap is dropped, and 2 is the only action
                // code this view sends.
                if (listener != null) {
                    listener.onItemAction(2, chatItem);
                }
                break;
            }
        }
    }
}
