/*
 * Stacks a status line, a rating button and an input bar with a text field, an AudioButton and a
 * send button. Each show method stands for one consult state and goes through show() to set the
 * status text and choose whether the input bar and rating button appear. The bar starts in
 * showWaitingReply. Replies go to the IChatReply, and the rating button opens
 * ConsultCommentAddActivity with what setConsultInfo stored.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.common.view.AudioButton;
import com.talvetor.talriro.common.view.AudioButton$AudioFinishListener;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;

/**
 * The reply bar under a free consult's chat: text and voice input while the consult is open, a
 * status line and the rating button once it is over.
 */
public class BeforeChatReplyLayout extends LinearLayout {

    /**
     * onTextReply gets trimmed, non-empty text; onAudioReply gets the path from
     * audioButton.getAudioPath() after a successful recording.
     */
    public interface IChatReply {
        void onTextReply(String text);

        void onAudioReply(String audio);
    }

    IChatReply chatReply;
    /**
     * These are set only through setConsultInfo. Until then consultId and diseaseName are null and
     * consultType is 0, and those are the values the rating button would pass.
     */
    String consultId;
    int consultType;
    String diseaseName;
    final TextView statusText;
    final LinearLayout inputBar;
    final EditText input;
    final Button appraiseButton;

    public BeforeChatReplyLayout(Context context) {
        this(context, null);
    }

    public BeforeChatReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        statusText = new TextView(context);
        addView(statusText);
        appraiseButton = new Button(context);
        appraiseButton.setText("评价");
        appraiseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so setConsultInfo may come after construction
                // but must come before the user can tap.
                getContext().startActivity(ConsultCommentAddActivity.createIntentWithDisease(getContext(),
                        consultId, consultType, true, diseaseName));
            }
        });
        addView(appraiseButton);
        inputBar = new LinearLayout(context);
        input = new EditText(context);
        inputBar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final AudioButton audioButton = new AudioButton(context);
        audioButton.setText("按住说话");
        audioButton.setListener(new AudioButton$AudioFinishListener() {
            @Override
            public void onFinish(boolean success) {
                if (success && chatReply != null) {
                    chatReply.onAudioReply(audioButton.getAudioPath());
                }
            }
        });
        inputBar.addView(audioButton);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && chatReply != null) {
                    // The box is cleared before the callback, so the owner need not reset it.
                    // Whitespace-only text is ignored and left in place.
                    input.setText("");
                    chatReply.onTextReply(text);
                }
            }
        });
        inputBar.addView(send);
        addView(inputBar);
        // Starts in the waiting state: input visible, rating button hidden.
        showWaitingReply();
    }

    public void setChatReply(IChatReply chatReply) {
        this.chatReply = chatReply;
    }

    public void setConsultInfo(String consultId, int consultType, String diseaseName) {
        this.consultId = consultId;
        this.consultType = consultType;
        this.diseaseName = diseaseName;
    }

    /** Shows how many asks are left when the consult limits them. */
    public void setAskNum(int surplusAskNum, int isLimitAskNum) {
        // Acts only for limited consults (isLimitAskNum == 1) while input is shown; for example,
        // (2, 1) during showAskAgain puts the remaining count in the status line. Any later show
        // call overwrites it, so call this after choosing the state.
        if (isLimitAskNum == 1 && inputBar.getVisibility() == VISIBLE) {
            statusText.setText("还可追问" + surplusAskNum + "次");
        }
    }

    /**
     * The one place the three views change together. showWaitingReply and showAskAgain allow
     * input, showAppraise and showAppraiseReminder show the button, and the rest show neither, so
     * input and rating are never offered at once.
     */
    private void show(String status, boolean canInput, boolean canAppraise) {
        statusText.setText(status);
        inputBar.setVisibility(canInput ? VISIBLE : GONE);
        appraiseButton.setVisibility(canAppraise ? VISIBLE : GONE);
    }

    public void showWaitingReply() {
        show("等待医生回复", true, false);
    }

    public void showAskAgain() {
        show("医生已回复，可继续追问", true, false);
    }

    public void showNoAskLeft() {
        show("追问次数已用完", false, false);
    }

    public void showSubmitting() {
        show("正在发送…", false, false);
    }

    public void showAppraise() {
        show("咨询已结束，请评价", false, true);
    }

    public void showAppraiseReminder() {
        show("追问次数已用完，请评价医生", false, true);
    }

    public void showAppraised() {
        show("已评价", false, false);
    }

    public void showDefaultAppraised() {
        show("已默认好评", false, false);
    }

    public void showClosed() {
        show("咨询已关闭", false, false);
    }
}
