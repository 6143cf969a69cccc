/*
 * Row of the detail chat list that holds text, image and audio children and shows one of them per
 * message. bind hides the row for a null entity. Otherwise showChildByType picks the child by
 * message type, and the container is pinned right for own messages or left for others, with a
 * margin on the opposite edge.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;

public class DetailChatItemView extends RelativeLayout {

    private View container;

    private ChatItemChildTextView textView;

    private DetailChatItemChildImageView imageView;

    private DetailChatItemChildAudioView audioView;

    private ChatItemEntity entity;

    public DetailChatItemView(Context context) {
        super(context);
        initView();
    }

    public DetailChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailChatItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        container = LayoutInflater.from(getContext()).inflate(
                R.layout.detail_consult_chat_item_view, null);
        textView = (ChatItemChildTextView) container.findViewById(R.id.item_view_text);
        imageView = (DetailChatItemChildImageView) container.findViewById(R.id.item_view_img);
        audioView = (DetailChatItemChildAudioView) container.findViewById(R.id.item_view_text_audio);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(container, layoutParams);
    }

    public void bind(ChatItemEntity entity) {
        // A null entity only hides the container; the previous entity and child state stay as they
        // were.
        if (entity == null) {
            container.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);

            this.entity = entity;
            showChildByType();

            // New params are built on each call. Reusing the old ones would keep an ALIGN_PARENT
            // rule from an earlier bind, so a view could end up with both the LEFT and the RIGHT
            // rule.
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The margin from the dimension resource goes on the side away from the aligned edge.
            int leftMargin = (int) getContext().getResources().getDimension(2131230890);
            if (this.entity.isMe()) {
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.leftMargin = leftMargin;
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = leftMargin;
            }
            container.setLayoutParams(layoutParams);
        }

    }

    private void showChildByType() {
        // All three children are hidden first, so after a rebind with a different type only the
        // chosen child is visible.
        textView.setVisibility(GONE);
        imageView.setVisibility(GONE);
        audioView.setVisibility(GONE);

        ChatItemChildBaseView child = null;
        // 1: text, 2: image, 3: audio; anything else falls back to text
        switch (entity.getType()) {
            case 1:
                child = this.textView;
                break;
            case 2:
                child = this.imageView;
                break;
            case 3:
                child = this.audioView;
                break;
            default:
                child = this.textView;
                break;
        }

        // The chosen child receives the full entity; for type 2 that is imageView, whose bind
        // styles its own bubble.
        child.setVisibility(VISIBLE);
        child.bind(entity);
    }

}
