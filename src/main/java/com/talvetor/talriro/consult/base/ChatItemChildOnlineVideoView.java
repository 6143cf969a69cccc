/*
 * Shows a text-only chat bubble for a video message, on the right for the user's own messages and
 * on the left otherwise. createContent packs a consult id, a text and a status number into a
 * JSONObject under the class keys, and bind reads the same keys back from the entity's content.
 * The bubble has no tap handling.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildOnlineVideoView extends ChatItemChildBaseView {
	/**
	 * createContent and bind rely on these exact key strings.
	 */
	private static String keyConsultId = "ChatItemChildOnlineVideoView.KEY_CONSULTID";
    private static String keyContent = "ChatItemChildOnlineVideoView.KEY_CONTENT";
    private static String keyExtStatus = "ChatItemChildOnlineVideoView.KEY_EXTSTATUS";

    private View otherContainer;
    private TextView otherContent;
    private View myContainer;
    private TextView myContent;
    
    private ChatItemEntity chatItem;

    /**
     * Read as a long, and 0 when the key is missing or cannot be read as a number. A value stored
     * as 42L reads back as 42.
     */
    private long consultId;

    public ChatItemChildOnlineVideoView(Context context) {
        super(context);
        initView();
    }

    public ChatItemChildOnlineVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public ChatItemChildOnlineVideoView(Context context,
                                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The id and status go in as JSON numbers. JSONException is swallowed, so the object is
     * returned even if a put fails.
     */
    public static JSONObject createContent(long consultId, String content,
                                           int extStatus) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(keyConsultId, consultId);
            obj.put(keyContent, content);
            obj.put(keyExtStatus, extStatus);
        } catch (JSONException e) {
        }

        return obj;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
        		R.layout.chat_item_net_child_online_video_view, null);
        otherContainer = view.findViewById(R.id.item_left_video);
        otherContent = (TextView) view
                .findViewById(R.id.item_left_video_content);
        myContainer = view.findViewById(R.id.item_right_video);
        myContent = (TextView) view
                .findViewById(R.id.item_right_video_content);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    @Override
    public void bind(ChatItemEntity item) {
        chatItem = item;
        JSONObject content = new JSONObject();
        try {
            // A content that is not a JSONObject hides both containers and returns before any text
            // is set.
            content = (JSONObject) chatItem.getContent();
        } catch (Exception e) {
            otherContainer.setVisibility(View.GONE);
            myContainer.setVisibility(View.GONE);
            return;
        }

        String text = content.optString(keyContent);
        consultId = content.optLong(keyConsultId, 0);
        content.optInt(keyExtStatus);
        
        
        // One of the two branches below always assigns view, so setText never sees null.
        TextView view = null;
        if (chatItem.isMe()) {
            otherContainer.setVisibility(View.GONE);
            myContainer.setVisibility(View.VISIBLE);
            view = myContent;
        } else {
            myContainer.setVisibility(View.GONE);
            otherContainer.setVisibility(View.VISIBLE);
            view = otherContent;
        }
        
        view.setText(text);
        // requestLayout makes the bubble measure again for the new text length.
        view.requestLayout();
    }
}
