/*
 * Shows the image part of a chat message. bind splits the content string on commas and picks the
 * left or right bubble from isMe. It then passes the first entry to imageLoader: http or https
 * urls go through b with a ChatItemChildImageDecorator, and any other entry is read as a file path
 * and goes through a with a ChatItemChildImageFileDecorator built from the screen width. imageUrls
 * is kept from the latest bind, so a tap on either bubble can open ImagePreviewActivity with every
 * parsed entry, not only the one shown.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.preview.ImagePreviewActivity;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ChatItemChildImageView extends ChatItemChildBaseView implements
        View.OnClickListener {

    private ChatItemEntity chatItem;
    private ChatItemChildImageBubbleView otherBubble;
    private ChatItemChildImageBubbleView myBubble;

    private i imageLoader;
    /**
     * Rebuilt on every bind and read by openPreview, so the preview gets the list from the latest
     * bind.
     */
    private ArrayList<String> imageUrls;
    /**
     * Read once from the ghs_small dimension, in pixels, and passed to each
     * ChatItemChildImageDecorator that bind creates.
     */
    private float imageCorner;

    public ChatItemChildImageView(Context context) {
        super(context);
        initView();
    }

    public ChatItemChildImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public ChatItemChildImageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.chat_item_net_child_image_view, null);
        // The inflated layout holds both bubbles, and bind makes only one of them visible.
        otherBubble = (ChatItemChildImageBubbleView) view
                .findViewById(R.id.item_left_image);
        myBubble = (ChatItemChildImageBubbleView) view
                .findViewById(R.id.item_right_image);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);

        // Both bubbles share this listener, and onClick treats them the same way.
        otherBubble.setOnClickListener(this);
        myBubble.setOnClickListener(this);

        // The corner radius rounds network images; local files are scaled to at most the screen width.
        imageLoader = i.a(getContext());
        imageCorner = getContext().getResources().getDimension(
                R.dimen.ghs_small);
    }

    @Override
    public void bind(ChatItemEntity item) {
        chatItem = item;

        // 获取参数，图片地址
        String content = (String) chatItem.getContent();

        // 多张图片
        imageUrls = new ArrayList<String>();
        // String.split drops trailing empty strings, so "a.jpg,b.jpg" gives two entries but ","
        // gives none. An empty content string still gives one empty entry.
        imageUrls
                .addAll(Arrays.asList(content.split(",")));
        // The else branch runs only when splitting gave no entries, for example for content ",,",
        // and hides both bubbles.
        if (imageUrls.size() > 0) {
            // 显示图片
            // 根据发送者决定显示方式
            ChatItemChildImageBubbleView displayBubble;
            if (chatItem.isMe()) {
                otherBubble.setVisibility(View.GONE);
                myBubble.setVisibility(View.VISIBLE);

                // 发送
                displayBubble = myBubble;
            } else {
                otherBubble.setVisibility(View.VISIBLE);
                myBubble.setVisibility(View.GONE);

                // 接收
                displayBubble = otherBubble;
            }
            displayBubble.setImageResource(R.drawable.ic_image_error);
            // The placeholder set here depends on the sender: chat_image_send for own messages and
            // chat_image_received otherwise.
            if (chatItem.isMe()) {
                displayBubble.setImageResource(R.drawable.chat_image_send);
            } else {
                displayBubble
                        .setImageResource(R.drawable.chat_image_received);
            }

            // 显示第一张图片
            String url = imageUrls.get(0);
            if (URLUtil.isNetworkUrl(url)) {
                // useOriginalUrl returns false unless a subclass overrides it, so by default the
                // url is rewritten through ThumbnailUtils.insertThumbnailPrefix with the "big_"
                // prefix.
                if (!chatItem.useOriginalUrl()) {
                    // 缩略图
                    url = ThumbnailUtils.insertThumbnailPrefix(url,
                            "big_");
                }

                imageLoader
                        .b(url, displayBubble,
                                new ChatItemChildImageDecorator(imageCorner));
            } else {
                File file = new File(url);
                // widthPixels is widened to float for the decorator's maxSize, so 1080 becomes
                // 1080f. If the file does not exist, the decorator's a returns null.
                imageLoader.a(file, displayBubble, new ChatItemChildImageFileDecorator(
                        getResources().getDisplayMetrics().widthPixels));
            }

        } else {
            // 不显示图片
            otherBubble.setVisibility(View.GONE);
            myBubble.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Either bubble id leads to the same preview, and all other ids are ignored.
        switch (view.getId()) {
            case R.id.item_left_image: {
                openPreview();
                break;
            }
            case R.id.item_right_image: {
                openPreview();
                break;
            }
        }
    }

    private void openPreview() {
        // Passes the whole list from the latest bind, with 0 and false, to
        // ImagePreviewActivity.createIntent.
        getContext().startActivity(
                ImagePreviewActivity.createIntent(getContext(), imageUrls,
                        0, false));
    }
}
