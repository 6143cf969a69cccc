/*
 * Builds its whole view tree in code: a status line, a rate button, and an input bar holding a
 * text field, a hold-to-talk audio button and a send button. The owner registers an IChatReply to
 * receive typed text and recorded audio paths. It calls setConsultInfo so the rate button can open
 * the comment screen for the right consult. It then moves the bar between states through the show
 * methods. Each show method sets the status text and decides which of the input bar and the rate
 * button are visible, and the constructor starts in the waiting-for-reply state.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;
import com.talvetor.talriro.common.view.AudioButton;
import com.talvetor.talriro.common.view.AudioButton$AudioFinishListener;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;

/**
 * The reply bar under an expert consult's chat: text and voice input while the consult is open, a
 * status line and the rating button once it is over.
 */
public class ExpertChatReplyLayout extends LinearLayout {

    /**
     * Receives what the user submits: trimmed non-empty text, or the file path of a finished
     * recording.
     */
    public interface IChatReply {
        void onSendText(String text);

        void onSendAudio(String path);
    }

    /**
     * May stay null, and then sends are silently dropped.
     */
    IChatReply chatReply;
    String consultId;
    int consultType;
    String diseaseName;
    String expertId;
    BeforeOrderInfo orderStatusInfo;
    final TextView statusText;
    final LinearLayout inputBar;
    final EditText input;
    final Button appraiseButton;

    public ExpertChatReplyLayout(Context context) {
        this(context, null);
    }

    public ExpertChatReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        statusText = new TextView(context);
        addView(statusText);
        appraiseButton = new Button(context);
        appraiseButton.setText("评价");
        appraiseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads consultId, consultType and diseaseName when clicked, so setConsultInfo
                // must have run before the button can be shown and pressed.
                getContext().startActivity(ConsultCommentAddActivity.createIntentWithDisease(getContext(),
                        consultId, consultType, true, diseaseName));
            }
        });
        addView(appraiseButton);
        inputBar = new LinearLayout(context);
        input = new EditText(context);
        // Width 0 with weight 1 lets the text field take whatever space the audio and send buttons
        // leave.
        inputBar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final AudioButton audioButton = new AudioButton(context);
        audioButton.setText("按住说话");
        audioButton.setListener(new AudioButton$AudioFinishListener() {
            @Override
            public void onFinish(boolean success) {
                // A failed or cancelled recording sends nothing.
                if (success && chatReply != null) {
                    chatReply.onSendAudio(audioButton.getAudioPath());
                }
            }
        });
        inputBar.addView(audioButton);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is ignored, and the field keeps its
                // content in that case.
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && chatReply != null) {
                    // The field is cleared before the callback, so the callback gets the trimmed
                    // copy, not the field.
                    input.setText("");
                    chatReply.onSendText(text);
                }
            }
        });
        inputBar.addView(send);
        addView(inputBar);
        // Sets the initial texts and visibility, so a new layout shows the input bar and hides the
        // rate button.
        showWaitReply();
    }

    public void setChatReply(IChatReply chatReply) {
        this.chatReply = chatReply;
    }

    public void setConsultInfo(String consultId, int consultType, String diseaseName) {
        this.consultId = consultId;
        this.consultType = consultType;
        this.diseaseName = diseaseName;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setOrderStatusInfo(BeforeOrderInfo orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }

    /** Shows how many asks are left when the consult limits them. */
    public void setAskLimit(boolean limited, int surplusAskNum) {
        // Only rewrites the status while the input bar is visible. Call it after the show method
        // for the state, because any later show call replaces the text. For example, limited=true
        // with 2 left gives "还可追问2次".
        if (limited && inputBar.getVisibility() == VISIBLE) {
            statusText.setText("还可追问" + surplusAskNum + "次");
        }
    }

    /**
     * Single place where status text and the two visibility flags are set together, so no state
     * can leave one of them stale.
     */
    private void show(String status, boolean canInput, boolean canAppraise) {
        statusText.setText(status);
        inputBar.setVisibility(canInput ? VISIBLE : GONE);
        appraiseButton.setVisibility(canAppraise ? VISIBLE : GONE);
    }

    public void showWaitReply() {
        show("等待医生回复", true, false);
    }

    public void showWaitReplyAskUsedUp() {
        show("等待医生回复，追问次数已用完", false, false);
    }

    public void showReplied() {
        show("医生已回复，可继续追问", true, false);
    }

    public void showRepliedAskUsedUp() {
        // Asks are used up here, yet the doctor has replied, so rating is already offered.
        show("医生已回复，追问次数已用完", false, true);
    }

    public void showSending() {
        show("正在发送…", false, false);
    }

    public void showNeedAppraise() {
        show("咨询已结束，请评价", false, true);
    }

    public void showConsultOverNeedAppraise() {
        show("咨询已结束，请评价医生", false, true);
    }

    public void showAppraised() {
        show("已评价", false, false);
    }

    public void showDefaultAppraise() {
        show("已默认好评", false, false);
    }

    /**
     * Takes the message from the caller, with no input and no rating.
     */
    public void showClosed(String text) {
        show(text, false, false);
    }
}
