/*
 * Renders one chat message that holds a service reply text and an optional link. The message is
 * drawn in a right-hand bubble when it belongs to the current user and in a left-hand bubble
 * otherwise. buildExtras packs the consult id, reply text and link fields into a JSON object under
 * class-specific keys, and bind reads the same keys back from the entity content, so the two must
 * stay in step. bind also stores the entity and the extracted ids in fields that onClick and
 * openDetail read later, so bind must run before a tap is handled. Message type 9 sends a tap to a
 * doctor list or a consult submission screen. Types 10 and 11 only show descriptive link text.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.search.RelativeDoctorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildBackUpView extends ChatItemChildBaseView implements
        View.OnClickListener {

    /**
     * bind looks up exactly these strings, so any payload it receives must be built with the same
     * keys, as buildExtras does.
     */
    private static String consultIdKey = "ChatItemChildBackUpView.KEY_CONSULTID";
    private static String contentKey = "ChatItemChildBackUpView.KEY_CONTENT";
    private static String extBizIdKey = "ChatItemChildBackUpView.KEY_EXTBIZID";
    private static String extBizDescKey = "ChatItemChildBackUpView.KEY_EXTBIZDESC";

    private View leftContainer;
    private TextView leftText;
    private View leftLink;
    private TextView leftLinkText;

    private View rightContainer;
    private TextView rightText;
    private View rightLink;
    private TextView rightLinkText;

    /**
     * These arrow drawables appear after the link text for type 9. initViews gives them bounds
     * once, because setCompoundDrawables draws each drawable with the bounds it already has.
     */
    private Drawable leftIcon;
    private Drawable rightIcon;

    /**
     * These fields are cached by the last bind call and read by openDetail when a bubble is
     * tapped.
     */
    private ChatItemEntity entity;
    private String consultId;
    private String extBizId;
    private String extBizDesc;

    @TargetApi(11)
    public ChatItemChildBackUpView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ChatItemChildBackUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatItemChildBackUpView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 构建服务回复文本的拓展参数
     * 
     * @param consultId
     *            消息对应的咨询流水号
     * @param content
     *            回复的文本
     * @param extBizId
     *            回复文本关联的拓展信息id，可以为空
     * @param extBizDesc
     *            回复文本文本关联的拓展信息简述
     * @return 返回json对象
     */
    public static JSONObject buildExtras(String consultId, String content,
            String extBizId, String extBizDesc) {
        // JSONObject.put with a null value removes the key, so a null extBizId is simply absent,
        // and bind's optString then yields an empty string for it.
        JSONObject o = new JSONObject();
        try {
            o.put(consultIdKey, consultId);
            o.put(contentKey, content);
            o.put(extBizIdKey, extBizId);
            o.put(extBizDescKey, extBizDesc);
        } catch (JSONException e) {

        }

        return o;
    }

    private void initViews() {
        // The layout is inflated without a parent, so its root layout params are ignored and
        // replaced by the wrap-content params passed to addView below.
        View root = LayoutInflater.from(getContext()).inflate(
                2130903143, null);

        leftContainer = root.findViewById(R.id.chat_itme_backup_left_container);
        leftText = (TextView) root.findViewById(R.id.chat_itme_backup_left_text);
        leftLink = root.findViewById(R.id.chat_item_backup_left_link);
        leftLinkText = (TextView) root
                .findViewById(R.id.chat_item_backup_left_link_text);

        rightContainer = root
                .findViewById(R.id.chat_itme_backup_right_container);
        rightText = (TextView) root
                .findViewById(R.id.chat_itme_backup_right_text);
        rightLink = root.findViewById(R.id.chat_item_backup_right_link);
        rightLinkText = (TextView) root
                .findViewById(R.id.chat_item_backup_right_link_text);

        addView(root, new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        leftIcon = getContext().getResources().getDrawable(
                2130837846);
        rightIcon = getContext().getResources().getDrawable(
                2130837847);
        // Bounds are set to the minimum size because setCompoundDrawables would otherwise draw the
        // icon with empty bounds.
        leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(),
                leftIcon.getMinimumHeight());
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(),
                rightIcon.getMinimumHeight());

        // Both bubbles share this listener, and onClick tells them apart by view id.
        leftContainer.setOnClickListener(this);
        rightContainer.setOnClickListener(this);

    }

    @Override
    public void bind(ChatItemEntity entity) {
        this.entity = entity;
        JSONObject ext = new JSONObject();
        String text = null;
        try {
            ext = (JSONObject) entity.getContent();
        } catch (Exception e1) {
            // Content that is not a JSONObject ends up here. Both bubbles are hidden, so nothing
            // is left to tap.
            leftContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.GONE);
            return;
        }

        // optString returns an empty string for an absent key, so text and the three ids are never
        // null after these reads.
        text = ext.optString(contentKey);
        consultId = ext.optString(consultIdKey);
        extBizId = ext.optString(extBizIdKey);
        extBizDesc = ext.optString(extBizDescKey);

        // These variables alias the visible side's views, so the type switch below edits only the
        // bubble being shown.
        TextView linkText;
        View link;
        Drawable icon;

        // Each bind sets the visibility of both sides, so a view that is bound again never shows
        // both bubbles at once.
        if (this.entity.isMe()) {
            leftContainer.setVisibility(View.GONE);

            rightContainer.setVisibility(View.VISIBLE);
            rightText.setText(text);
            link = rightLink;
            linkText = rightLinkText;
            icon = rightIcon;

        } else {
            rightContainer.setVisibility(View.GONE);

            leftContainer.setVisibility(View.VISIBLE);
            leftText.setText(text);
            link = leftLink;
            linkText = leftLinkText;
            icon = leftIcon;
        }

        switch (this.entity.getType()) {
        // Type 9 with no extBizId offers a free consult, using extBizDesc or the default prompt.
        // With an id, the link reads as a prompt to view the described doctors.
        case 9:
            link.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(extBizId)) {
                // Writing back into the field keeps the default text in extBizDesc until the next
                // bind.
                extBizDesc = TextUtils.isEmpty(extBizDesc) ? "立即进行免费咨询"
                        : extBizDesc;
                linkText.setText(extBizDesc);
            } else {
                // Html.fromHtml renders the font tag, so the description is coloured #007BE3 only
                // in the left bubble. For example, extBizDesc "skin" shows 查看skin医生 with "skin"
                // coloured.
                linkText.setText(entity.isMe() ? Html.fromHtml("查看" + extBizDesc
                        + "医生") : Html.fromHtml("查看<font color=#007BE3>"
                        + extBizDesc + "</font>医生"));
            }
            linkText.setCompoundDrawables(null, null, icon, null);
            break;
        // Types 10 and 11 show the description as plain link text with no arrow icon, and hide the
        // link entirely when the description is empty.
        case 10:
        case 11:
            if (TextUtils.isEmpty(extBizDesc)) {
                link.setVisibility(View.GONE);
                return;
            }
            link.setVisibility(View.VISIBLE);
            linkText.setText(extBizDesc);
            linkText.setCompoundDrawables(null, null, null, null);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both containers lead to the same action; only the side that was tapped differs.
        switch (v.getId()) {
        case R.id.chat_itme_backup_left_container:
            openDetail();
            break;
        case R.id.chat_itme_backup_right_container:
            openDetail();
            break;
        default:
            break;
        }
    }

    /**
     * Only type 9 opens a screen. When extBizId is not empty per StringUtils.isEmpty, the
     * related-doctor list opens for that id and consult; otherwise the consult submission screen
     * opens for consultId.
     */
    private void openDetail() {
        switch (entity.getType()) {
        case 9:
            if (!StringUtils.isEmpty(extBizId)) {
                getContext().startActivity(
                        RelativeDoctorActivity.createOldConsultIntent(
                                getContext(), extBizId, consultId));
            } else {
                getContext().startActivity(
                        SubmitConsultActivity.createIntent(getContext(),
                                consultId));
            }
            break;
        default:
            break;
        }
    }
}
