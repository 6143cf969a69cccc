/*
 * Audio message child for the detail chat view. For the current user's own messages it shows only
 * a fixed container from the layout; for others' messages it shows a ChatItemChildAudioView bound
 * to the entity. Every constructor inflates the layout once, and bind only toggles visibility and
 * delegates.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;

public class DetailChatItemChildAudioView extends ChatItemChildBaseView {

    private View meContainer;
    private ChatItemChildAudioView audioView;

    public DetailChatItemChildAudioView(Context context) {
        super(context);
        initView();
    }

    public DetailChatItemChildAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public DetailChatItemChildAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.detail_consult_chat_item_child_audio_view, null);
        meContainer = view.findViewById(R.id.text_me_container);
        audioView = (ChatItemChildAudioView) view.findViewById(R.id.audio_view);

        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(ChatItemEntity entity) {
        // For own messages audioView is hidden and not rebound, so it keeps whatever entity it
        // last showed.
        if (entity.isMe()) {
            meContainer.setVisibility(VISIBLE);
            audioView.setVisibility(GONE);
        } else {
            meContainer.setVisibility(GONE);
            audioView.setVisibility(VISIBLE);
            audioView.bind(entity);
        }

    }

}
