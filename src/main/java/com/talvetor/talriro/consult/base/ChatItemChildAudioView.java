package com.talvetor.talriro.consult.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.audio.Audio$AudioPlayListener;
import com.talvetor.talriro.common.utils.ChatAudioDownloader;
import com.talvetor.talriro.common.view.VoiceProgressView;
import com.talvetor.talriro.common.view.VoiceProgressView.VoiceType;

import java.io.File;

/**
 * Chat bubble for one voice message; shows either the sender's or the receiver's layout and
 * toggles playback on click.
 */
public class ChatItemChildAudioView extends ChatItemChildBaseView implements
        View.OnClickListener {

    // 当前正在播放的语音内容，为空表示没有播放
    public static String currentPlaying = "";

    /**
     * Static and reassigned by each new instance in init, so the Audio singleton only ever reports
     * finish to the listener of the most recently created view.
     */
    private static PlayListener playListener;

    private ChatItemEntity entity;

    private ViewHolder holder = null;

    private Audio audio = null;

    private ChatAudioDownloader downloader = null;

    private boolean isMe;

    private String content;

    public ChatItemChildAudioView(Context context) {
        super(context);
        init();
    }

    public ChatItemChildAudioView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatItemChildAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        audio = Audio.getInstance(getContext());
        downloader = new ChatAudioDownloader(getContext());
        // Replacing the listener here means an older view's animation is stopped only because
        // setPlaying is called on this shared listener before playback starts.
        playListener = new PlayListener(this);
        audio.setPlayListener(playListener);
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        holder = new ViewHolder(this);
        View root = LayoutInflater.from(getContext()).inflate(
                2130903142, null);

        holder.otherContainer = (LinearLayout) root
                .findViewById(R.id.chat_item_audio_other_container);
        holder.otherVoice = (VoiceProgressView) root
                .findViewById(R.id.chat_item_audio_other_voice);
        holder.otherText = (TextView) root
                .findViewById(R.id.chat_item_audio_other_text);
        holder.otherImage = (ImageView) root
                .findViewById(R.id.chat_item_audio_other_image);
        holder.myContainer = (LinearLayout) root
                .findViewById(R.id.chat_item_audio_my_container);
        holder.myVoice = (VoiceProgressView) root
                .findViewById(R.id.chat_item_audio_my_voice);
        holder.myText = (TextView) root
                .findViewById(R.id.chat_item_audio_my_text);
        holder.myImage = (ImageView) root
                .findViewById(R.id.chat_item_audio_my_image);
        holder.unreadDot = (ImageView) root
                .findViewById(R.id.chat_item_audio_unread_dot);
        addView(root, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(ChatItemEntity entity) {
        this.entity = entity;
        isMe = this.entity.isMe();
        // Content must be a String (the audio key); any other type throws ClassCastException here.
        content = (String) this.entity.getContent();
        updateView();
        // Restores the animation when a recycled view is rebound to a message that is still
        // playing.
        if (this.entity.isAudioOpen()) {
            startPlayingAnimation();
        }
    }

    private void updateView() {
        int meVisibility = isMe ? VISIBLE : GONE;
        int otherVisibility = isMe ? GONE : VISIBLE;

        holder.myContainer.setVisibility(meVisibility);
        holder.otherContainer.setVisibility(otherVisibility);

        TextView textView = isMe ? holder.myText : holder.otherText;
        ImageView image = isMe ? holder.myImage : holder.otherImage;
        VoiceProgressView voice = isMe ? holder.myVoice : holder.otherVoice;
        VoiceType type = isMe ? VoiceType.my : VoiceType.other;
        // Both voice views exist in one layout; only the one matching isMe is shown and animated.
        voice.updateLayout(type);

        // 加载语音文件
        downloader.loadAudio(textView, image, content, null);

        // 更新小红点
        updateUnreadDot();

        // 监听点击事件
        setTag(content);
        setOnClickListener(this);
    }

    private void updateUnreadDot() {
        // Own messages never show the unread dot, whatever their read flag.
        if (entity.isMe() || entity.isRead()) {
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }
    }

    private void startPlayingAnimation() {
        VoiceProgressView voice = isMe ? holder.myVoice : holder.otherVoice;
        voice.startAnimation();
        // Points the shared listener at this voice view so onPlayFinished stops the right
        // animation.
        playListener.setPlaying(voice, entity);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the file has been downloaded.
        File file = downloader.getAudioFile(content);
        if (file.exists()) {
            String fileName = file.getAbsolutePath();

            // A click on the message already playing only stops; a click on any other stops the
            // current one, then starts this one.
            if (!currentPlaying.equals(content)) {
                // Stops the current playback first so two messages never sound at once.
                audio.stopRecording();
                VoiceProgressView voice = isMe ? holder.myVoice
                        : holder.otherVoice;
                voice.startAnimation();
                playListener.setPlaying(voice, entity);
                audio.startPlaying(fileName);
                entity.setAudioOpen(true);
                currentPlaying = content;
                // Only unread messages from the other side report action 1 to the chat listener,
                // and only on the first playback.
                if (!isMe && !entity.isRead()) {
                    ChatItemEntity.IChatItemListener listener = entity
                            .getChatListener();
                    if (listener != null) {
                        listener.onItemAction(1, entity);
                    }
                }
            } else {
                audio.stopRecording();
            }
        }
    }

    /**
     * Static so it holds no implicit reference; the owner is kept explicitly.
     */
    private static class PlayListener implements Audio$AudioPlayListener {

        private VoiceProgressView voice;
        private ChatItemEntity entity;

        final ChatItemChildAudioView owner;

        PlayListener(ChatItemChildAudioView owner) {
            this.owner = owner;
        }

        public void setPlaying(VoiceProgressView voice, ChatItemEntity entity) {
            this.voice = voice;
            this.entity = entity;
        }

        @Override
        public void onPlayFinished() {
            // Resets the shared marker so the next click on any message starts playback.
            ChatItemChildAudioView.currentPlaying = "";
            if (voice != null) {
                voice.stopAnimation();
            }
            if (entity != null) {
                entity.setAudioOpen(false);
            }
        }

    }

    public static class ViewHolder {

        final ChatItemChildAudioView owner;

        public LinearLayout otherContainer;
        public LinearLayout myContainer;
        public VoiceProgressView otherVoice;
        public VoiceProgressView myVoice;
        public TextView otherText;
        public TextView myText;
        public ImageView otherImage;
        public ImageView myImage;
        public ImageView unreadDot;

        public ViewHolder(ChatItemChildAudioView owner) {
            this.owner = owner;
        }
    }

}
