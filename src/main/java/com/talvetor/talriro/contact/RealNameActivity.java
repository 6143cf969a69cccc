/*
 * Shows a contact's real-name verification state, fetched from the server on every resume, and
 * offers one action that depends on that state. The fetched status is kept in a field so the
 * button handler can choose between sending a withdraw request and opening the verification form
 * again. The activity implements both request listeners, so the two onSuccess overloads are told
 * apart only by their response type. Failures just show a toast and leave the screen as it is.
 */
package com.talvetor.talriro.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.contact.entity.RealNameStatusEntity;
import com.talvetor.talriro.contact.entity.request.CancelRealNameVerifyRequest;
import com.talvetor.talriro.contact.entity.request.CancelRealNameVerifyRequest$CancelRealNameVerifyListener;
import com.talvetor.talriro.contact.entity.request.GetRealNameVerifyDetailRequest;
import com.talvetor.talriro.contact.entity.request.GetRealNameVerifyDetailRequest$GetRealNameVerifyDetailListener;
import com.talvetor.talriro.contact.entity.response.CancelRealNameVerifyResponse;
import com.talvetor.talriro.contact.entity.response.GetRealNameVerifyDetailResponse;

/**
 * The real-name verification of a patient: its state (1 verified, 3 under review, 4 refused) with
 * the reviewer's remark; a review can be withdrawn, a refused one submitted again.
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener,
        GetRealNameVerifyDetailRequest$GetRealNameVerifyDetailListener,
        CancelRealNameVerifyRequest$CancelRealNameVerifyListener {

    private ContactEntity contact;
    private TextView statusView;
    private TextView remarkView;
    private Button actionButton;
    private int status;

    public static Intent createIntent(Context context, ContactEntity contact) {
        return new Intent(context, RealNameActivity.class).putExtra("contact", contact);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contact extra is required: without it, the name lookup below throws, so start this
        // screen through createIntent.
        contact = (ContactEntity) getIntent().getSerializableExtra("contact");
        setTitle("实名认证");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView nameView = new TextView(this);
        nameView.setText(contact.getName());
        statusView = new TextView(this);
        remarkView = new TextView(this);
        actionButton = new Button(this);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(this);
        layout.addView(nameView);
        layout.addView(statusView);
        layout.addView(remarkView);
        layout.addView(actionButton);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume also refreshes the state after coming back from another
        // screen.
        new GetRealNameVerifyDetailRequest(contact.getContactId()).send(this);
    }

    @Override
    public void onSuccess(GetRealNameVerifyDetailResponse response) {
        RealNameStatusEntity s = response.getRealNameStatus();
        status = s.getStatus();
        // The new status is written into this activity's contact object, which is the one later
        // passed to RealNameVerifyActivity.
        contact.setRealNameStatus(status);
        remarkView.setText(s.getRemark());
        // The button is shown first and then hidden again for status 1, so every other status ends
        // with it visible.
        actionButton.setVisibility(View.VISIBLE);
        if (status == 1) {
            statusView.setText("已认证");
            actionButton.setVisibility(View.GONE);
        } else if (status == 3) {
            statusView.setText("审核中");
            actionButton.setText("取消认证");
        } else {
            statusView.setText("认证未通过");
            actionButton.setText("重新认证");
        }
    }

    @Override
    public void onFailure(Exception ex) {
        showToast(ExceptionUtils.getErrorMessage(ex));
    }

    @Override
    public void onClick(View v) {
        // Before the first detail response, status is 0 but the button is still hidden from
        // onCreate, so this handler cannot run on that value.
        if (status == 3) {
            new CancelRealNameVerifyRequest(contact.getContactId()).send(this);
        } else {
            startActivity(RealNameVerifyActivity.newIntent(this, contact, true));
            // Finishing here means leaving the form returns to whatever opened this screen, not to
            // a stale status display.
            finish();
        }
    }

    @Override
    public void onSuccess(CancelRealNameVerifyResponse response) {
        showToast("已取消实名认证");
        // After a successful withdrawal the screen closes rather than refetching the status.
        finish();
    }

    @Override
    public void onCancelVerifyFailure(Exception ex) {
        // A failed withdrawal leaves the status and button as they were, so the user can press
        // again.
        showToast(ExceptionUtils.getErrorMessage(ex));
    }
}
