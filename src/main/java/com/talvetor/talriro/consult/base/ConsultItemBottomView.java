/*
 * Footer strip for a consultation item that shows a plain text line, a clickable action row with
 * an arrow, or nothing. Every constructor inflates the child layout once. setContent then chooses
 * which of the two views is visible on each call.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

public class ConsultItemBottomView extends RelativeLayout {

    private TextView textView;
    private View arrowView;
    private TextView actionLabel;

    public ConsultItemBottomView(Context context) {
        super(context);
        initView();
    }

    public ConsultItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConsultItemBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated with a null parent and then added with explicit params that fill the width, so
        // the layout root's own params are not used.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.consult_item_bottom_child_tips_view, null);
        textView = (TextView) view.findViewById(R.id.text_view);
        arrowView = view.findViewById(R.id.container_arrow);
        actionLabel = (TextView) view.findViewById(R.id.text_action_label);

        addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     *
     * @param content 如果content为空 则隐藏整个区域。
     * @param reminderLinkListener reminderLinkListener==null 表示只是一段文本。否则为超链，
     *                             listener 响应点击。
     */
    public void setContent(String content, View.OnClickListener reminderLinkListener) {
        // Empty content hides both views. A click listener attached by an earlier call stays on
        // arrowView but cannot fire while the view is GONE.
        if (!StringUtils.isEmpty(content)) {
            if (reminderLinkListener == null) {
                textView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                textView.setText(content);
            } else {
                textView.setVisibility(GONE);
                arrowView.setVisibility(VISIBLE);
                actionLabel.setText(content);
                arrowView.setOnClickListener(reminderLinkListener);
            }
        } else {
            textView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        }
    }
}
