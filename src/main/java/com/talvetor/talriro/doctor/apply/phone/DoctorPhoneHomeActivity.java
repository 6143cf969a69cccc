/*
 * Shows a doctor's phone-consultation home screen. It hosts a fragment that renders the doctor
 * page, and exposes setScheduleInfo so the price text and consult button can follow a chosen
 * schedule. A consult click reads the fragment's selected schedule. It then sends the user to
 * login, to a profile-verification web page, or through an order check into the purchase screen.
 * The homeFragment field is created in initViews, before any click can reach startPhoneConsult.
 */
package com.talvetor.talriro.doctor.apply.phone;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.message.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_doctor_phone_home)
public class DoctorPhoneHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Inject
    private ITalriroServerStub mStub;

    /**
     * Both extras are filled from the keys that createIntent writes, so the key strings here and
     * there must stay identical.
     */
    @InjectExtra("doctorEntity")
    DoctorHomePageEntity doctorEntity;

    @InjectExtra("diseaseIdentify")
    int diseaseIdentify;

    @Inject
    private Application app;

    @InjectView(R.id.price_text)
    private TextView priceText;
    @InjectView(R.id.original_price_text)
    private TextView originalPriceText;
    @InjectView(R.id.consult_button)
    private TextView consultButton;
    @InjectView(R.id.header_back_ll)
    private View backView;
    private DoctorPhoneHomeFragment homeFragment;

    /**
     * Builds the only launch intent this class defines, carrying the doctor entity and the disease
     * identifier under the keys that the injected fields read.
     */
    public static Intent createIntent(final Context context, final DoctorHomePageEntity entity, final int diseaseIdentify) {
        Intent intent = new Intent(context, DoctorPhoneHomeActivity.class);
        intent.putExtra("doctorEntity", entity);
        intent.putExtra("diseaseIdentify", diseaseIdentify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews uses the injected views right away, so it has to run after super.onCreate has
        // set the content view.
        initViews();
    }

    private void initViews() {
        consultButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        homeFragment = DoctorPhoneHomeFragment.newInstance(doctorEntity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, unlike add, swaps out any fragment already in the container, so the container
        // holds only this one.
        transaction.replace(R.id.doctor_phone_home_content_fm, homeFragment);
        transaction.commit();
    }

    /**
     * A non-null schedule enables the button and shows its price. A null schedule disables the
     * button, resets the price to "0" and picks a label from hasNext. For example, status 1 with
     * an original price reveals a struck-through original-price line beside the current price.
     */
    public void setScheduleInfo(PhoneConsultLateScheduleEntity.Schedules schedule, boolean hasNext) {
        if (schedule != null) {
            consultButton.setEnabled(true);
            consultButton.setText("我要问诊");
            priceText.setText(StringUtils.formatPrice("" + schedule.getPrice()));

            if (schedule.getStatus() == 1) {
                originalPriceText.setVisibility(View.VISIBLE);
                // setFlags replaces the whole paint flag set with strike-through alone, instead of
                // adding it to the existing flags.
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceText.setText(getResources().getString(R.string.original_price, StringUtils.formatPrice("" + schedule.getOriginalPrice())));
            } else {
                originalPriceText.setVisibility(View.GONE);
            }
        } else {
            // hasNext picks between two labels for the no-schedule case. Either way the button
            // ends up disabled below.
            if (hasNext) {
                consultButton.setText("咨询已满");
            } else {
                consultButton.setText("暂无排班");
            }
            priceText.setText("0");
            consultButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.consult_button:
                startPhoneConsult();
                break;
            case R.id.header_back_ll:
                finish();
                break;
        }
    }

    private void startPhoneConsult() {
        // If the fragment reports no selected schedule, the click does nothing at all.
        final PhoneConsultLateScheduleEntity.Schedules schedules = homeFragment.getSelectedSchedule();
        if (schedules != null) {
            // When this check is false the user is sent to the login screen in the else branch
            // instead.
            if (mStub.hasPendingData()) {
                UserData mUserData = ((TalriroApplication) app).getUserData();
                // The flag stays 0 when there is no user data, so a missing profile takes the same
                // path as an incomplete one.
                int flag = 0;
                if (mUserData != null) {
                    flag = mUserData.getProfile().getProfileFlag();
                }
                // profile incomplete: ask the user to finish it first
                if (flag == 0) {
                    DotManager.getInstance().trackStatEvent(this, this,
                            null, "ysdhzx_zxys", "2", "209");
                    DialogUtils.showOptionalButtonDialog(DoctorPhoneHomeActivity.this, null,
                            "请先完善您的个人信息后再继续下一步操作",
                            "取消", null, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The verification URL is fetched asynchronously by type
                                    // "user-verify". The page is then opened for a result with
                                    // request code 10.
                                    new GetH5UrlTask(DoctorPhoneHomeActivity.this, "user-verify", new GetH5UrlTask$GetH5UrlListener() {
                                        @Override
                                        public void onUrl(String type, String url) {
                                            startActivityForResult(WebShareAcvtiity.createIntent(DoctorPhoneHomeActivity.this, url, false, 0), 10);
                                        }
                                    }).execute();
                                }
                            });
                    // Returning here stops the order check, so the purchase screen cannot open
                    // while the profile flag is 0.
                    return;
                }
                // The purchase screen opens from onResult, after the order-check task reports
                // back. It receives the same doctor, schedule and disease identifier this screen
                // holds.
                CheckPhoneConsultOrderTask$CheckPhoneConsultOrderListener checkOrderListener = new CheckPhoneConsultOrderTask$CheckPhoneConsultOrderListener() {
                    @Override
                    public void onResult(Boolean isOk) {
                        DotManager.getInstance().trackStatEvent(DoctorPhoneHomeActivity.this, DoctorPhoneHomeActivity.this, DoctorPhoneBuyActivity.class, "ysdhzx_zxys", "1", "209");
                        startActivity(DoctorPhoneBuyActivity.createIntent(DoctorPhoneHomeActivity.this, doctorEntity, schedules, diseaseIdentify));
                    }

                    @Override
                    public void onError(Exception ex) {

                    }
                };
                // The doctor user id is boxed into a Long and sent along with the selected
                // schedule's id. The listener above handles the reply.
                new CheckPhoneConsultOrderTask(this, new Long(doctorEntity.getDoctorUserId()), schedules.scheduleId, checkOrderListener).execute();
            } else {
                // This event uses the same id pair as the purchase path, with label "1" and
                // LoginActivity as the target class.
                DotManager.getInstance().trackStatEvent(this, this,
                        LoginActivity.class, "ysdhzx_zxys", "1", "209");
                Intent intent = LoginActivity.createIntent();
                startActivity(intent);
            }
        }
    }
}
