/*
 * Shows a plain text chat bubble built in code from a single selectable TextView. bind reads the
 * entity's content as a String and restyles the whole view for each message: background, text and
 * link colors, and gravity depend on whether the message is the user's own.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class ChatItemChildTextView extends ChatItemChildBaseView {

    private Resources resources;

    private ChatItemEntity chatItem;
    private int padding;
    private TextView textView;

    public ChatItemChildTextView(Context context) {
        super(context);
        initView();
    }

    public ChatItemChildTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public ChatItemChildTextView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Padding and line spacing come from dimension resources in pixels, so they scale with
        // screen density.
        resources = getContext().getResources();
        padding = (int) resources.getDimension(R.dimen.padding_small);

        textView = new TextView(getContext());
        // setTextSize with one argument uses scaled pixels, so 15 follows the user's font size
        // setting.
        textView.setTextSize(15);
        textView.setTextIsSelectable(true);
        textView.setPadding(padding, padding, padding, padding);
        float spacing = resources.getDimension(R.dimen.linespacing_small);
        // Adds linespacing_small pixels between lines and keeps the multiplier at 1.0, so spacing
        // grows by a fixed amount rather than a ratio.
        textView.setLineSpacing(spacing, 1.0f);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(textView, params);
    }

    @Override
    public void bind(ChatItemEntity item) {
        chatItem = item;

        String text = null;
        try {
            // A content that is not a String throws ClassCastException, which is caught here and
            // leaves text null. The bubble is still styled and shown, with no text.
            text = (String) chatItem.getContent();
        } catch (Exception e) {
        }

        // Both branches set every style, so rebinding from an own message to a received one, or
        // back, overwrites all of the earlier styling.
        if (chatItem.isMe()) {
            setBackgroundResource(R.drawable.shape_corject_send);
            textView.setTextColor(getResources()
                    .getColor(R.color.chat_text_right));
            textView.setLinkTextColor(getResources().getColor(
                    R.color.chat_text_right));
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            setBackgroundResource(R.drawable.shape_corject_received);
            textView.setTextColor(getResources().getColor(R.color.chat_msg));
            textView.setLinkTextColor(getResources().getColor(
                    R.color.chat_text_go_more));
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        // The link mask is set before setText, so web addresses are linked on the first bind.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(text);
        textView.requestLayout();
    }
}
