/*
 * Shows a chat message that stands for a shared medical record, as a right-hand card for the
 * current user and a left-hand card otherwise. buildArguments stores the consult id, authorization
 * id and patient name in a JSON object, and both onClick and onSuccess read those keys back from
 * the bound entity's content. A tap sends an AuthRecordRequest with a loading indicator. Its
 * onSuccess callback either resolves a page address through GetH5UrlTask, whose onUrl opens it in
 * WebShareAcvtiity, or opens the offline record list screen. bind must have run before a tap,
 * because the click path reads the stored entity.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.offlinecasehistory.AuthRecordRequest;
import com.talvetor.talriro.consult.offlinecasehistory.AuthRecordRequest.Listener;
import com.talvetor.talriro.consult.offlinecasehistory.AuthRecordResponse;
import com.talvetor.talriro.consult.offlinecasehistory.CheckOfflineMedicalRecordActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OfflineMedicalEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildCaseHistoryView extends ChatItemChildBaseView
        implements View.OnClickListener, GetH5UrlTask$GetH5UrlListener, Listener {

    /**
     * These keys are read back with getLong and getString. consultId and authId must therefore
     * hold numbers or numeric strings, because getLong throws JSONException for anything else.
     */
    private static final String consultIdKey = "ChatItemChildCaseHistoryView.KEY_CONSULTID";
    private static final String authIdKey = "ChatItemChildCaseHistoryView.KEY_AUTHID";
    private static final String patientNameKey = "ChatItemChildCaseHistoryView.KEY_PATIENTNAME";

    private View leftView;
    private View rightView;

    private ChatItemEntity entity;

    public ChatItemChildCaseHistoryView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ChatItemChildCaseHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatItemChildCaseHistoryView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 构建病历项的参数
     * 
     * @param consultId
     *            病历对应的咨询id
     * @param authId
     *            授权id
     * @param patientName
     *            病历人名字
     * @return 返回json对象
     */
    public static JSONObject buildArguments(long consultId, String authId,
            String patientName) {
        JSONObject o = new JSONObject();
        try {
            // consultId is stored as a long, while authId is stored as the given String and is
            // later converted by getLong.
            o.put(consultIdKey, consultId);
            o.put(authIdKey, authId);
            o.put(patientNameKey, patientName);
        } catch (JSONException e) {

        }
        return o;
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(
                2130903144, null);

        leftView = root.findViewById(R.id.chat_item_casehistory_left);
        rightView = root.findViewById(R.id.chat_item_casehistory_right);

        addView(root, new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Both sides share this listener, and onClick treats them alike.
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void bind(ChatItemEntity entity) {
        this.entity = entity;
        JSONObject ext = new JSONObject();
        try {
            // Only the content's type is checked here; the field values are not read until a tap.
            ext = (JSONObject) entity.getContent();
        } catch (Exception e1) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            return;
        }
        // Each bind sets the visibility of both cards, so a view that is bound again never shows
        // both sides.
        if (this.entity.isMe()) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
            leftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.chat_item_casehistory_left:
        case R.id.chat_item_casehistory_right:
            // The request needs both ids as longs, so a missing or non-numeric value throws
            // JSONException. The context is cast to BaseActivity for the loading indicator, which
            // throws ClassCastException in any other activity. Both exceptions are caught below,
            // so the tap does nothing.
            JSONObject ext = new JSONObject();
            try {
                ext = (JSONObject) entity.getContent();
                AuthRecordRequest authRecordRequest = new AuthRecordRequest(
                        ext.getLong(authIdKey), ext.getLong(consultIdKey));
                authRecordRequest.withLoading((BaseActivity) getContext())
                        .send(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess(AuthRecordResponse result) {
        // Exactly one record entity holding exactly one EHR item opens that item's detail page
        // directly. Any other count, including zero, falls back to the record list screen. For
        // example, one entity with two ehrItems goes to CheckOfflineMedicalRecordActivity.
        JSONObject ext = new JSONObject();
        ext = (JSONObject) entity.getContent();
        if (result.entities.size() == 1
                && result.entities.get(0).ehrItems.size() == 1) {
            OfflineMedicalEntity authRecordItem = result.entities.get(0);
            String query = null;
            try {
                // Builds the detail page's query from the single item's ids and the consult id.
                // For example, mpiId 7, ehrId 8, hospitalId 9 and consult 12 give
                // ?nmpi=7&nehrid=8&hospid=9&consuid=12.
                query = "?nmpi=" + authRecordItem.ehrItems.get(0).mpiId
                        + "&nehrid=" + authRecordItem.ehrItems.get(0).ehrId
                        + "&hospid=" + authRecordItem.ehrItems.get(0).hospitalId
                        + "&consuid=" + ext.getLong(consultIdKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This view is passed as the listener, so onUrl below receives the resolved address.
            GetH5UrlTask urlTask = new GetH5UrlTask(getContext(),
                    "ehroffline-detail", query, this);
            urlTask.execute();
        } else {
            try {
                getContext()
                        .startActivity(
                                CheckOfflineMedicalRecordActivity
                                        .createIntent(
                                                getContext(),
                                                ext.getLong(authIdKey),
                                                ext.getLong(consultIdKey),
                                                ext.getString(patientNameKey)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onUrl(String name, String url) {
        // Only the resolved url is used to open the page; name is ignored.
        getContext().startActivity(
                WebShareAcvtiity.createIntent(getContext(), url, false, 0));
    }

    /**
     * Failures reported here are ignored, so a failed lookup leaves the chat unchanged.
     */
    @Override
    public void onError(Exception e) {
    }

}
