/*
 * Renders a chat bubble that shows a text and has an action label that opens a web detail page for
 * an extBizId. createContent packs the text and id into a JSONObject under the two class keys, and
 * bind later reads the same keys from the entity's content, so both must use the same key strings.
 * bind stores extBizId in a field. When either action label is tapped, openDetail reads that
 * field, asks GetH5UrlTask for a page url and starts WebShareAcvtiity with the url it reports.
 */
package com.talvetor.talriro.consult.base;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.message.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildKuaiYueView extends ChatItemChildBaseView implements
        View.OnClickListener {
    /**
     * createContent writes and bind reads under these exact keys, so changing one leaves content
     * built with the old key unreadable to bind.
     */
    private static String keyContent = "ChatItemChildKuaiYueView.KEY_CONTENT";
    private static String keyExtBizId = "ChatItemChildKuaiYueView.KEY_EXTBIZID";

    private View otherContainer;
    private TextView otherContent;
    private TextView otherAction;
    private View myContainer;
    private TextView myContent;
    private TextView myAction;

    /**
     * Holds the id from the latest successful bind and is an empty string when the key is missing.
     * openDetail checks it before starting a request.
     */
    private String extBizId;

    public ChatItemChildKuaiYueView(Context context) {
        super(context);
        initView();
    }

    public ChatItemChildKuaiYueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public ChatItemChildKuaiYueView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public static JSONObject createContent(String content, String extBizId) {
        JSONObject obj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null content or extBizId
            // is left out and later read back by optString as an empty string. JSONException is
            // swallowed, so an object is always returned.
            obj.put(keyContent, content);
            obj.put(keyExtBizId, extBizId);
        } catch (JSONException e) {
        }

        return obj;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.chat_item_net_child_kuaiyue_view, null);
        otherContainer = view.findViewById(R.id.item_left_kuaiyue);
        otherContent = (TextView) view
                .findViewById(R.id.item_left_kuaiyue_content);
        otherAction = (TextView) view
                .findViewById(R.id.item_left_kuaiyue_action);
        myContainer = view.findViewById(R.id.item_right_kuaiyue);
        myContent = (TextView) view
                .findViewById(R.id.item_right_kuaiyue_content);
        myAction = (TextView) view.findViewById(R.id.item_right_kuaiyue_action);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);

        // Only the two action labels take taps, so the rest of each bubble does not open the
        // detail.
        otherAction.setOnClickListener(this);
        myAction.setOnClickListener(this);
    }

    @Override
    public void bind(ChatItemEntity item) {
        JSONObject content = new JSONObject();
        try {
            // A content that is not a JSONObject throws ClassCastException here, which hides both
            // containers and ends the bind. extBizId then keeps its value from the previous bind.
            content = (JSONObject) item.getContent();
        } catch (Exception e) {
            otherContainer.setVisibility(View.GONE);
            myContainer.setVisibility(View.GONE);
            return;
        }
        // optString returns an empty string for a missing key, so an absent text shows an empty
        // bubble instead of failing.
        String text = content.optString(keyContent);
        extBizId = content.optString(keyExtBizId);

        if (item.isMe()) {
            otherContainer.setVisibility(View.GONE);
            myContainer.setVisibility(View.VISIBLE);
            myContent.setText(text);
        } else {
            myContainer.setVisibility(View.GONE);
            otherContainer.setVisibility(View.VISIBLE);
            otherContent.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_left_kuaiyue_action: {
                openDetail();
                break;
            }
            case R.id.item_right_kuaiyue_action: {
                openDetail();
                break;
            }
        }
    }

    private void openDetail() {
        if (!StringUtils.isEmpty(extBizId)) {
            // getContext() must be an Activity here, or the cast throws. The request is tagged
            // "fast-order-detail" with the stored extBizId, and onUrl opens the url it receives
            // and ignores its first argument.
            new GetH5UrlTask((Activity) getContext(), "fast-order-detail", extBizId, new GetH5UrlTask$GetH5UrlListener(){

                @Override
                public void onUrl(String s, String url) {
                    String title = getContext().getString(R.string.online_visive_doctor_advice);
                    getContext().startActivity(WebShareAcvtiity.createIntent(getContext(), url, false, 0));
                }
            }).execute();
        }
    }
}
