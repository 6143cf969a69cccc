/*
 * Screen for one doctor's image-and-text consultation. It shows the current price, a
 * struck-through original price when there is a discount, and a consult button, and it hosts
 * DoctorImageHomeFragment for the doctor's profile and comments. Tapping consult follows the
 * user's state. When mStub reports no pending data, the login screen opens. When the verify status
 * is 0, a dialog leads to DoctorImageHomeActivity$1. Otherwise
 * DoctorImageHomeActivity$CheckConsultLimit decides whether SubmitExpertConsultActivity opens.
 * Several fields are package-visible because those helper classes read them directly.
 */
package com.talvetor.talriro.doctor.apply.image;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.doctor_image_home)
public class DoctorImageHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectExtra("doctorEntity")
    DoctorHomePageEntity doctorEntity;
    @InjectExtra("consultEntity")
    DoctorConsultTypeEntity consultEntity;
    @InjectView(R.id.current_price)
    private TextView currentPriceView;
    @InjectView(R.id.original_price)
    private TextView originalPriceView;
    @InjectView(R.id.consult_button)
    private TextView consultButton;
    @InjectView(R.id.back_button)
    private View backButton;

    /**
     * Optional extra: it is unset whenever createIntent received an empty id, and in that case it
     * is passed on unchanged to SubmitExpertConsultActivity.
     */
    @InjectExtra(value = "KEY_OLD_CONSULT_ID", optional = true)
    String oldConsultId;

    private DoctorImageHomeFragment homeFragment;

    @Inject
    ITalriroServerStub mStub;

    @Inject
    private Application app;

    public static Intent createIntent(Context context, DoctorHomePageEntity doctorEntity, DoctorConsultTypeEntity consultEntity, String oldConsultId) {
        Intent intent = new Intent(context, DoctorImageHomeActivity.class);
        intent.putExtra("doctorEntity", doctorEntity);
        intent.putExtra("consultEntity", consultEntity);
        // A null or empty id is left out of the intent instead of being stored as an empty value.
        if (!TextUtils.isEmpty(oldConsultId)) {
            intent.putExtra("KEY_OLD_CONSULT_ID", oldConsultId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }

    private void setupViews() {
        backButton.setOnClickListener(this);
        refreshPrices();
        // An open status of 0 leaves the button disabled, and it never gets this activity as its
        // click listener, so the consult branch of onClick cannot run. Any other status enables
        // the button.
        if(consultEntity.getOpenStatus() ==0){
            consultButton.setEnabled(false);
            consultButton.setText(getString(R.string.consult_expert_doctor_time_limited));
        }else{
            consultButton.setEnabled(true);
            consultButton.setText("我要问诊");
            consultButton.setOnClickListener(this);
        }

        homeFragment = DoctorImageHomeFragment.newInstance(doctorEntity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.container before adding the new one.
        transaction.replace(R.id.container, homeFragment);
        transaction.commit();
    }

    public void refreshPrices() {
        currentPriceView.setText(StringUtils.formatPrice("" + consultEntity.getPrice()));

        // Only a discount flag of exactly 1 shows the original price. Any other value hides it
        // with GONE, so it takes no layout space.
        if (consultEntity.getDiscountFlag() == 1) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceView.setText(getResources().getString(R.string.origin_price, StringUtils.formatPrice("" + consultEntity.getOriginalPrice())));
        } else {
            originalPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.consult_button:
                // When this returns false, the user is sent to login and no consult check runs.
                if (mStub.hasPendingData()) {
                    UserData userData = ((TalriroApplication) app).getUserData();
                    // Missing user data counts as status 0, so it also leads to the profile
                    // dialog.
                    int status = userData != null ? userData.getProfile().getVerifyStatus() : 0;

                    // Status 0 is tracked with the same "2" value used for a blocked consult. The
                    // listener passed next to the "确定" label starts the verify-page flow.
                    if (status == 0) {
                        DotManager.getInstance().trackClick(this, this, null, "ystwzx_zxys", "2", "208");
                        DialogUtils.showOptionalButtonDialog(this, null, "请先完善您的个人信息后再继续下一步操作",
                                "取消", null, "确定", new DoctorImageHomeActivity$1(this));
                    } else {
                        // The decision then moves to the asynchronous limit task, which handles
                        // both outcomes.
                        checkConsultLimit();
                    }
                } else {
                    DotManager.getInstance().trackClick(this, this, LoginActivity.class, "ystwzx_zxys", "1", "208");
                    startActivity(LoginActivity.createIntent());
                }
                break;
        }
    }

    /**
     * A new task is created on each call, so every tap sends its own limit query.
     */
    private void checkConsultLimit() {
        DoctorImageHomeActivity$CheckConsultLimit checkConsultLimit = new DoctorImageHomeActivity$CheckConsultLimit(this);
        checkConsultLimit.execute();
    }
}
