/*
 * Image message child for the detail chat view that does not show the image itself. It shows a
 * fixed text notice with a forbidden icon inside a chat bubble. initView builds the TextView and
 * both icon drawables once. bind then chooses background, text color, icon and gravity by whether
 * the message is from the current user.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class DetailChatItemChildImageView extends ChatItemChildBaseView {

    private Resources resources;

    private int padding;

    private TextView contentView;

    private ChatItemEntity entity;

    private Drawable leftDrawable;

    private Drawable rightDrawable;

    public DetailChatItemChildImageView(Context context) {
        super(context);
        initView();
    }

    public DetailChatItemChildImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DetailChatItemChildImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        resources = getContext().getResources();
        padding = (int) resources.getDimension(R.dimen.activity_horizontal_margin);

        contentView = new TextView(getContext());
        contentView.setTextSize(15);
        contentView.setText("\u56fe\u7247\u6d89\u53ca\u7528\u6237\u9690\u79c1\u65e0\u6cd5\u663e\u793a");

        leftDrawable = resources.getDrawable(R.drawable.icon_forbidden_chat);
        // setBounds is required because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with bounds already set on the drawable. Each drawable is given its
        // minimum size.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        rightDrawable = resources.getDrawable(R.drawable.icon_forbidden_me_chat);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        contentView.setCompoundDrawablePadding(padding);
        // The same padding value is used around the text and between the icon and the text.
        contentView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(contentView, layoutParams);
    }

    @Override
    public void bind(ChatItemEntity chatItemEntity) {
        entity = chatItemEntity;

        // Own messages get the "me" bubble, color and icon, aligned right; others get the
        // left-aligned set. Both branches set all four properties, so a recycled view never keeps
        // the other side's styling.
        if (entity.isMe()) {
            setBackgroundResource(R.drawable.bubble_bg_from_me);
            contentView.setTextColor(getResources().getColor(R.color.chat_text_color_from_me));
            contentView.setCompoundDrawables(rightDrawable, null, null, null);
            // setGravity on this RelativeLayout places contentView inside the bubble.
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            setBackgroundResource(R.drawable.bubble_bg_from_other);
            contentView.setTextColor(getResources().getColor(R.color.chat_text_color_from_other));
            contentView.setCompoundDrawables(leftDrawable, null, null, null);
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }
}
