/*
 * Lets the user edit the doctor's orders text of a case record and save it to the server.
 * createIntent packs the record id, the optional patient id and the current text into extras,
 * which RoboGuice injects into the fields. onCreate sets up the action bar and pre-fills the
 * input. The action bar's save button goes through submit, which checks the text and then runs
 * DiseaseCaseModifySubmitTask with only the orders slot filled. On success the screen returns
 * RESULT_OK to its caller and closes.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 诊疗信息修改 - 医嘱修改界面
 *
 */
@ContentView(R.layout.activity_disease_case_modify_enjoin)
public class DiseaseCaseModifyEnjoinActivity extends BaseFragmentActivity
        implements View.OnClickListener {

    private static final String EXTRA_PREFIX = "DiseaseCaseModifyEnjoinActivity";
    private static final String EXTRA_DOSSIER_ID = EXTRA_PREFIX + ".dossierId";
    private static final String EXTRA_PATIENT_ID = EXTRA_PREFIX + ".patientId";
    private static final String EXTRA_ENJOIN = EXTRA_PREFIX + ".enjoin";

    @InjectView(R.id.edit_disease_case_modify_enjoin_main)
    private EditText enjoinInput;

    /**
     * The record id is marked required for injection, so the screen must be started with it. The
     * patient id and the text are optional and stay null when createIntent left them out.
     */
    @InjectExtra(value = EXTRA_DOSSIER_ID, optional = false)
    private String dossierId;

    @InjectExtra(value = EXTRA_PATIENT_ID, optional = true)
    private String patientId;

    @InjectExtra(value = EXTRA_ENJOIN, optional = true)
    private String enjoin;

    /**
     * Extras whose value is null are not put, so the matching optional fields stay null.
     */
    public static Intent createIntent(Context context, String dossierId,
                                      String patientId, String enjoin) {
        Intent intent = new Intent(context, DiseaseCaseModifyEnjoinActivity.class);
        intent.putExtra(EXTRA_DOSSIER_ID, dossierId);
        if (patientId != null) {
            intent.putExtra(EXTRA_PATIENT_ID, patientId);
        }
        if (enjoin != null) {
            intent.putExtra(EXTRA_ENJOIN, enjoin);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        loadEnjoin();
    }

    private void initActionBar() {
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null,
                getResources().getDrawable(R.drawable.icon_action_back),
                "医嘱信息",
                "保存",
                null);
    }

    /**
     * Puts the existing text in the input and moves the cursor to its end, so new typing is added
     * after it. The input is left as laid out when there is no text.
     */
    private void loadEnjoin() {
        if(!StringUtils.isEmpty(enjoin)) {
            enjoinInput.setText(enjoin);
            enjoinInput.setSelection(enjoin.length());
        }
    }

    /**
     * The home button closes the screen without calling setResult, so the caller gets Android's
     * default RESULT_CANCELED.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                submit();
                break;
        }
    }

    /**
     * The text is trimmed first, so input made only of spaces counts as empty: a toast is shown
     * and no request is sent.
     */
    private void submit() {
        String enjoinText = enjoinInput.getText().toString().trim();
        if(StringUtils.isEmpty(enjoinText)) {
            ToastUtils.showTopToast(this, "请填写医嘱信息");
        } else {
            submitEnjoin(enjoinText);
        }
    }

    /**
     * Only the orders slot of the task's positional arguments is filled and the others are null.
     * On failure the screen stays open with the text as typed.
     */
    private void submitEnjoin(String enjoinText) {
        new DiseaseCaseModifySubmitTask(this, dossierId, patientId,
                null, null, enjoinText, null, null, null, null,
                new DiseaseCaseModifySubmitTask.DiseaseCaseModifySubmitListener() {
                    @Override
                    public void onSubmitSucceeded(String response) {
                        ToastUtils.showTopToast(DiseaseCaseModifyEnjoinActivity.this, "提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onSubmitFailed(Exception e) {

                    }
                }).execute();
    }
}
