/*
 * Base model for one chat message. Subclasses supply sender, state, read flag and content, and
 * this class holds the type code, an audio-open flag and an optional listener for item actions.
 */
package com.talvetor.talriro.consult.base;

import java.io.Serializable;

public abstract class ChatItemEntity implements Serializable {
    /**
     * ChatItemNewView.bindChild maps these codes to child views. TYPE_VIDEO, TYPE_CASE and any
     * unlisted value have no case there and fall back to the text child.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_VIDEO = 4;

    public static final int TYPE_CASE = 5;
    public static final int TYPE_KUAIYUE = 8; // 快约
    public static final int TYPE_NOT_SYMPTOMATIC = 9;
    public static final int TYPE_LACK_OF_BASIS = 10; // 病例依据不足
    public static final int TYPE_COMPLICATED_CONDITION = 11; // 情况复杂
    public static final int TYPE_ONLINE_DIAGNOSIS = 12; // 诊断和处方
    public static final int TYPE_ONLINE_VIDEO = 13; // 诊间视频
    public static final int TYPE_CASE_HISTORY = 14; // 电子病历

    private static final long serialVersionUID = 1238915061275844763L;

    public static interface IChatItemListener {
        void onItemAction(int action, ChatItemEntity item);
    }

    private IChatItemListener chatListener;

    private int type;

    public abstract boolean isMe();

    public abstract int getState();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public abstract Object getContent();

    public abstract boolean isRead();

    /**
     * ChatItemChildImageView rewrites network urls with a thumbnail prefix unless a subclass
     * returns true here.
     */
    public boolean useOriginalUrl() {
        return false;
    }

    private boolean isAudioOpen;

    public boolean isAudioOpen() {
        return isAudioOpen;
    }

    public void setAudioOpen(boolean open) {
        this.isAudioOpen = open;
    }

    public IChatItemListener getChatListener() {
        return chatListener;
    }

    public void setChatListener(IChatItemListener chatListener) {
        this.chatListener = chatListener;
    }

}
