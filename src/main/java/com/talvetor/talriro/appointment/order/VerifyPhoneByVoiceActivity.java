/*
 * Keeps the phone-code flow of VerifyPhoneActivity but replaces the code request with a voice-call
 * request. Its intent carries only the order entity, so the phone field is not pre-filled.
 */
package com.talvetor.talriro.appointment.order;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Like VerifyPhoneActivity, but the code is read out by a voice call.
 */
public class VerifyPhoneByVoiceActivity extends VerifyPhoneActivity {

    public static Intent createIntent(Activity activity, OrderSubmitEntity entity) {
        return new Intent(activity, VerifyPhoneByVoiceActivity.class).putExtra("submitEntity", entity);
    }

    @Override
    protected void requestValidateCode() {
        final String phone = phoneInput.getText().toString().trim();
        new SendValidateCodeTask(this, phone) {
            @Override
            public String fetchValidateCode() throws OperationFailedException, IOException, JSONException {
                // Uses the phone as typed at request time; fetchValidateCode returns null, so this
                // request hands back no code text.
                mStub.requestVoiceCode(submitEntity.getDepartment(), submitEntity.getMobile(), "0", phone);
                return null;
            }
        }.execute();
    }
}
