/*
 * Builds a horizontal bar in code: an input that takes the free width, a hold-to-talk AudioButton
 * and a send button. Both kinds of reply go to the IChatReply set through setChatReply. With none
 * set, input is dropped.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvetor.talriro.common.view.AudioButton;
import com.talvetor.talriro.common.view.AudioButton$AudioFinishListener;

/** The reply bar of a follow-up chat: text with a send button, and hold-to-talk voice. */
public class ChatReplyLayout extends LinearLayout {

    /**
     * onSendText gets trimmed, non-empty text; onSendVoice gets the path from
     * audioButton.getAudioPath() after a successful recording.
     */
    public interface IChatReply {
        void onSendText(String content);

        void onSendVoice(String filepath);
    }

    IChatReply chatReply;
    final EditText input;

    public ChatReplyLayout(Context context) {
        this(context, null);
    }

    public ChatReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        // Width 0 with weight 1 lets the input take whatever width the two buttons leave.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final AudioButton audioButton = new AudioButton(context);
        audioButton.setText("按住说话");
        audioButton.setListener(new AudioButton$AudioFinishListener() {
            @Override
            public void onFinish(boolean success) {
                // Only a successful finish is forwarded; otherwise nothing is sent.
                if (success && chatReply != null) {
                    chatReply.onSendVoice(audioButton.getAudioPath());
                }
            }
        });
        addView(audioButton);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input such as "  " is not sent. The box
                // is not cleared here; the owner calls resetInput once the text is handled.
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && chatReply != null) {
                    chatReply.onSendText(text);
                }
            }
        });
        addView(send);
    }

    public void setChatReply(IChatReply chatReply) {
        this.chatReply = chatReply;
    }

    public void resetInput() {
        input.setText("");
    }
}
