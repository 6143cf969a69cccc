/*
 * Hosts the expert image-consult form fragment, submits it, and routes the user to payment or to
 * the consulting list. onCreate restores pendingConsultId, builds the action bar, attaches the
 * form fragment and starts a city lookup. The action bar's next button validates the fragment's
 * params and runs SubmitConsultTask. That task calls back into showResultDialog, payConsult or
 * openConsultingList. payConsult records pendingConsultId, and onActivityResult uses it once
 * payment returns RESULT_OK. Both the hardware back key and the action bar home button ask for
 * confirmation when the form holds text or images.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.location.LocationManager.ILocation;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

/**
 * 图文问诊提交页面
 */
@ContentView(2130903091)
public class SubmitExpertConsultActivity extends BaseFragmentActivity implements View.OnClickListener,
        LocationManager.ILocation {

    /**
     * Request code for the cashier screen; onActivityResult acts on it only after the fragment has
     * seen the same result.
     */
    private static final int REQUEST_CODE_PAY = 1001;
    private static final String KEY_EXPERTID = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_EXPERTID";
    private static final String KEY_DOCTORNAME = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_DOCTORNAME";
    private static final String KEY_DOCTORPHOTO = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_DOCTORPHOTO";
    private static final String KEY_PRICE = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_PRICE";
    private static final String KEY_PAY_TYPE = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_PAY_TYPE";
    private static final String KEY_CONSULT_ID = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_CONSULT_ID";
    /**
     * Key for saved instance state only, never for an intent extra.
     */
    private static final String KEY_PENDING_CONSULT_ID = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_PENDING_CONSULT_ID";

    /**
     * createIntent always puts this extra, even when the given value is null.
     */
    @InjectExtra(value = KEY_EXPERTID, optional = false)
    private String expertId;

    @InjectExtra(value = KEY_DOCTORNAME, optional = true)
    private String doctorName;

    @InjectExtra(value = KEY_DOCTORPHOTO, optional = true)
    private String doctorPhoto;

    /**
     * Present only when createIntent received a non-empty id; the fragment then reloads that
     * consult's content and images.
     */
    @InjectExtra(value = KEY_CONSULT_ID, optional = true)
    private String consultId;

    private String cityName;

    @Inject
    ITalriroServerStub mStub;

    private SubmitExpertConsultFragment consultFragment;
    /**
     * Set by the submit task for any non-status-3 result, and by the result dialog on confirm.
     */
    SubmitExpertConsultResultEntity pendingResult;
    /**
     * Consult id waiting for payment; it is written to the saved state so it outlives recreation
     * while the cashier is open.
     */
    private String pendingConsultId;

    /**
     * Null doctor name or photo and null or empty consultId are left out entirely, so those
     * injected fields stay unset and the fragment starts a fresh form.
     */
    public static Intent createIntent(Context context, String expertId, String doctorName,
            String doctorPhoto, int price, int payType, String consultId) {
        Intent rs = new Intent(context, SubmitExpertConsultActivity.class);
        rs.putExtra(KEY_EXPERTID, expertId);
        if (doctorName != null) {
            rs.putExtra(KEY_DOCTORNAME, doctorName);
        }
        if (doctorPhoto != null) {
            rs.putExtra(KEY_DOCTORPHOTO, doctorPhoto);
        }
        rs.putExtra(KEY_PRICE, price);
        rs.putExtra(KEY_PAY_TYPE, payType);
        if (!TextUtils.isEmpty(consultId)) {
            rs.putExtra(KEY_CONSULT_ID, consultId);
        }
        return rs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the fragment is set up so a pending payment can still be completed after
        // recreation.
        if (savedInstanceState != null) {
            pendingConsultId = savedInstanceState.getString(KEY_PENDING_CONSULT_ID);
        }
        initActionBar();
        initFragment();
        startLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PENDING_CONSULT_ID, pendingConsultId);
    }

    private void initActionBar() {
        Drawable back = getResources().getDrawable(2130838790);
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, back, "图文问诊", "提问",
                null);
    }

    private void initFragment() {
        // After recreation the fragment manager has already restored the fragment into the
        // container; reusing it keeps its saved form instead of replacing it with an empty one.
        consultFragment = (SubmitExpertConsultFragment) getSupportFragmentManager().findFragmentById(2131624181);
        if (consultFragment != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        consultFragment = SubmitExpertConsultFragment.newInstance(expertId, consultId);
        ft.replace(2131624181, consultFragment);
        ft.commit();
    }

    private void startLocation() {
        // This activity receives the location callbacks getCity, locationFail and noHaoyuan.
        new LocationManager().startLocating(this, this, mStub, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                // consultFragment is always assigned by initFragment in onCreate before any click
                // can arrive.
                if (consultFragment.hasUnsavedContent()) {
                    showLeaveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.actionbar_next_step:
                submitConsult();
                break;
        }
    }

    private void submitConsult() {
        // buildParams returns null and shows its own toast when no patient is chosen, so nothing
        // more happens here.
        ConsultParams params = consultFragment.buildParams();
        if (params != null) {
            params.setExtra(expertId);
            String content = params.getContent();
            // The checks run in order and stop at the first failure. A blank title shows one
            // message, and each content problem shows the same other message. For example "头疼三天了"
            // trims to 5 characters and fails the length check. "headache for days" passes the
            // length check but fails the Chinese-text check.
            if (params.getTitle() == null || params.getTitle().trim().length() == 0) {
                ToastUtils.showTopToast(SubmitExpertConsultActivity.this, 2131166194);
            } else if (StringUtils.isEmpty(content)) {
                ToastUtils.showTopToast(SubmitExpertConsultActivity.this, 2131166193);
            } else if(content.trim().length() < 10){
                ToastUtils.showTopToast(this, 2131166193);
            } else if (!RegexUtil.containsChinese(content.trim())) {
                ToastUtils.showTopToast(this, 2131166193);
            } else {
                // The task's handleResult decides what comes next: a dialog, a toast, payment or
                // the list.
                new SubmitExpertConsultActivity$SubmitConsultTask(this, params).execute();
            }
        }
    }

    /**
     * Finishing after starting the list keeps back navigation from returning to a form that was
     * already submitted.
     */
    void openConsultingList(String resultId) {
        startActivity(ExpertConsultingListActivity.newIntent(this, resultId));
        finish();
    }

    public void payConsult(SubmitExpertConsultResultEntity entity) {
        // Recorded before the cashier starts so onActivityResult can open the list for this
        // consult, even if the activity is recreated in between.
        pendingConsultId = entity.consultId;
        startActivityForResult(AppointmentPayChannelActivity.createCashier2Intent(this, entity.payOrderNo,
                entity.payInfo, doctorName, doctorPhoto, entity.consultId), REQUEST_CODE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the fragment first, including REQUEST_CODE_PAY. The fragment hands
        // any code other than 100, 13 and 14 to its photo picker.
        consultFragment.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A cancelled or failed payment leaves the form open and keeps pendingConsultId.
            if (requestCode == REQUEST_CODE_PAY) {
                // pendingConsultId is recorded by payConsult and kept across recreation through
                // the saved instance state. openConsultingList already finishes
                // the activity, so the finish after it is redundant but harmless.
                openConsultingList(pendingConsultId);
                finish();
            }
        }
    }

    @Override
    public void getCity(CityEntity city) {
        // Stored from the location lookup; a failed lookup leaves cityName null.
        cityName = city.getAreaName();
    }

    @Override
    public void locationFail() {

    }

    @Override
    public void noHaoyuan() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rs = true;
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (consultFragment.hasUnsavedContent()) {
                showLeaveDialog();
                rs = false;
            } else {
                finish();
                rs = false;
            }
        } else {
            rs = super.onKeyDown(keyCode, event);
        }

        return rs;
    }

    /**
     * Confirming discards the form by finishing the activity; cancelling only closes the dialog.
     */
    private void showLeaveDialog() {
        new AlertDialog.Builder(this).setMessage(getString(2131165655))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    /**
     * Used for status-3 results and shows the server's message. On confirm it makes the same
     * pay-or-list choice as the task, but without the empty-order toast. payFlag 1 with an order
     * number goes to payment, and anything else opens the list. Cancel keeps the user on the form.
     */
    final void showResultDialog(final SubmitExpertConsultResultEntity entity) {
        new AlertDialog.Builder(this).setMessage(entity.message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String resultId = entity.consultId;
                        pendingResult = entity;

                        if (entity.payFlag == 1 && !StringUtils.isEmpty(entity.payOrderNo)) {
                            payConsult(entity);
                        } else {
                            openConsultingList(resultId);
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }

}
