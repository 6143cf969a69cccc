package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for a highlighted title with a fixed tail: when head + tail do not fit the maximum
 * lines, the head is cut and "…" put before the tail, so the tail always shows.
 */
public class MidEllipsizeTextView extends TextView {

    private String head = "";
    private String tail = "";

    public MidEllipsizeTextView(Context context) {
        super(context);
    }

    public MidEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighlightTexts(String head, String tail) {
        this.head = head == null ? "" : head;
        this.tail = tail == null ? "" : tail;
        setText(this.head + this.tail);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (layout == null || getMaxLines() <= 0 || layout.getLineCount() <= getMaxLines()) {
            return;
        }
        int end = layout.getLineEnd(getMaxLines() - 1);
        int keep = Math.max(0, Math.min(head.length(), end - tail.length() - 1));
        String fitted = head.substring(0, keep) + "…" + tail;
        if (!fitted.contentEquals(getText())) {
            setText(fitted);
        }
    }
}
