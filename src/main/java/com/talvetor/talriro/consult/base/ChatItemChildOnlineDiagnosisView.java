/*
 * Renders a chat bubble for a diagnosis and prescription message: a main text, an optional title
 * and a link label that opens DiagnosisAndPrescriptionActivity. createContent stores five values
 * in a JSONObject under the class keys. bind reads them back from the entity's content and fills
 * the right-hand views for the user's own messages and the left-hand views otherwise. bind also
 * keeps extBizId in a field, so a tap anywhere on the visible container can open the detail screen
 * for it.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildOnlineDiagnosisView extends ChatItemChildBaseView
        implements View.OnClickListener {
    /**
     * createContent and bind share these keys, so a value written under one name is read only
     * under that same name.
     */
    private static String keyConsultId = "ChatItemChildOnlineDiagnosisView.KEY_CONSULTID";
    private static String keyContent = "ChatItemChildOnlineDiagnosisView.KEY_CONTENT";
    private static String keyExtBizId = "ChatItemChildOnlineDiagnosisView.KEY_EXTBIZID";
    private static String keyExtBizDesc = "ChatItemChildOnlineDiagnosisView.KEY_EXTBIZDESC";
    private static String keyIsShowTitle = "ChatItemChildOnlineDiagnosisView.KEY_IS_SHOW_TITLE";

    private View otherContainer;
    private TextView otherTitle;
    private TextView otherContent;
    private TextView otherDiagnosis;
    private View myContainer;
    private TextView myTitle;
    private TextView myContent;
    private TextView myDiagnosis;

    private ChatItemEntity chatItem;

    private String consultId;
    private String extBizId;
    /**
     * Never empty after a successful bind, because an empty or missing description is replaced by
     * a fixed label.
     */
    private String extBizDesc;

    public ChatItemChildOnlineDiagnosisView(Context context) {
        super(context);
        initView();
    }

    public ChatItemChildOnlineDiagnosisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public ChatItemChildOnlineDiagnosisView(Context context,
                                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * With org.json, a null string argument removes its key instead of storing it, and isShowTitle
     * is stored as a JSON boolean. JSONException is swallowed, so if a put fails the object is
     * returned without that value or the ones after it.
     */
    public static JSONObject createContent(String consultId, String content,
                                           String extBizId, String extBizDesc, boolean isShowTitle) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(keyConsultId, consultId);
            obj.put(keyContent, content);
            obj.put(keyExtBizId, extBizId);
            obj.put(keyExtBizDesc, extBizDesc);
            obj.put(keyIsShowTitle, isShowTitle);
        } catch (JSONException e) {
        }

        return obj;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.chat_item_net_child_online_diagnosis_view, null);
        otherContainer = view.findViewById(R.id.item_left_diagnosis);
        otherTitle = (TextView) view
                .findViewById(R.id.item_left_diagnosis_title);
        otherContent = (TextView) view
                .findViewById(R.id.item_left_diagnosis_content);
        otherDiagnosis = (TextView) view
                .findViewById(R.id.item_left_diagnosis_action);
        myContainer = view.findViewById(R.id.item_right_diagnosis);
        myTitle = (TextView) view
                .findViewById(R.id.item_right_diagnosis_title);
        myContent = (TextView) view
                .findViewById(R.id.item_right_diagnosis_content);
        myDiagnosis = (TextView) view
                .findViewById(R.id.item_right_diagnosis_action);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);

        // Unlike the KuaiYue bubble, the whole container is the tap target here, not only the
        // action text.
        otherContainer.setOnClickListener(this);
        myContainer.setOnClickListener(this);
    }

    @Override
    public void bind(ChatItemEntity item) {
        chatItem = item;
        JSONObject content = new JSONObject();
        try {
            // A content that is not a JSONObject hides both containers and returns early.
            // consultId, extBizId and extBizDesc then keep their values from the previous bind.
            content = (JSONObject) chatItem.getContent();
        } catch (Exception e) {
            otherContainer.setVisibility(View.GONE);
            myContainer.setVisibility(View.GONE);
            return;
        }

        String text = content.optString(keyContent);
        consultId = content.optString(keyConsultId);
        extBizId = content.optString(keyExtBizId);
        extBizDesc = content.optString(keyExtBizDesc);
        // TextUtils.isEmpty is true for null or "". For example, createContent("c1", "text", "e9",
        // "", true) produces a bubble showing the fixed label and a visible title.
        if (TextUtils.isEmpty(extBizDesc)) {
            extBizDesc = "诊断和处方详情";
        }
        // A missing flag reads as false, so the title stays hidden.
        boolean isShowTitle = content.optBoolean(keyIsShowTitle, false);

        if (chatItem.isMe()) {
            otherContainer.setVisibility(View.GONE);
            myContainer.setVisibility(View.VISIBLE);

            // Title visibility is set on every bind, so a rebind does not keep the previous
            // message's title state.
            if (isShowTitle) {
                myTitle.setVisibility(View.VISIBLE);
            } else {
                myTitle.setVisibility(View.GONE);
            }

            myContent.setText(text);

            myDiagnosis.setText(extBizDesc);
        } else {
            myContainer.setVisibility(View.GONE);
            otherContainer.setVisibility(View.VISIBLE);

            if (isShowTitle) {
                otherTitle.setVisibility(View.VISIBLE);
            } else {
                otherTitle.setVisibility(View.GONE);
            }

            otherContent.setText(text);

            otherDiagnosis.setText(extBizDesc);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_left_diagnosis: {
                openDetail();
                break;
            }
            case R.id.item_right_diagnosis: {
                openDetail();
                break;
            }
        }
    }

    private void openDetail() {
        // optString returns "" for a missing extBizId, so a message without one turns the tap into
        // a no-op.
        if (!TextUtils.isEmpty(extBizId)) {
            getContext().startActivity(
                    DiagnosisAndPrescriptionActivity.newIntent(getContext(), extBizId));
        }
    }
}
