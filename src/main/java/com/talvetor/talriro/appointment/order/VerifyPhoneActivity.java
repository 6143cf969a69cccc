/*
 * Phone-code step of the booking, built on BaseVerifyPhoneActivity. It reads the order entity from
 * the intent, hands some of its fields to the base class and pre-fills the phone field when a
 * phone was passed. When the base class asks to submit, the typed code goes into the entity and
 * SubmitOrderTask sends it; success returns the result as the picture check does.
 */
package com.talvetor.talriro.appointment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.talriro.common.base.BaseVerifyPhoneActivity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.server.task.SubmitOrderTask;

/**
 * Checks the booking by an SMS code, then submits the order with it; the result goes back as
 * "result".
 */
public class VerifyPhoneActivity extends BaseVerifyPhoneActivity implements SubmitOrderTask.OnSubmitOrderListener {

    protected OrderSubmitEntity submitEntity;

    public static Intent createIntent(Activity activity, DoctorBriefEntity doctor, OrderInfo orderInfo,
            OrderSubmitEntity entity, String phone) {
        return new Intent(activity, VerifyPhoneActivity.class).putExtra("submitEntity", entity).putExtra("phone", phone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity must be in the intent, because the lines below read its fields right away.
        submitEntity = (OrderSubmitEntity) getIntent().getSerializableExtra("submitEntity");
        setRequestType(-1);
        setDoctorId(submitEntity.getDepartment());
        setHospitalId(submitEntity.getOrderNo());
        setShiftCaseId(submitEntity.getMobile());
        String phone = getIntent().getStringExtra("phone");
        // Without a phone extra, as with VerifyPhoneByVoiceActivity.createIntent, the field stays
        // as the base class set it.
        if (phone != null) {
            phoneInput.setText(phone);
        }
    }

    @Override
    protected void submitVerifyCode() {
        submitEntity.setPayUrl(codeInput.getText().toString().trim());
        new SubmitOrderTask(this, false, submitEntity, this).execute();
    }

    @Override
    public void onSubmitSuccess(SubmitOrderResult result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    public void onSubmitFailure(Exception e) {
    }
}
