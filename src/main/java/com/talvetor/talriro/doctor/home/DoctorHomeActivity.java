/*
 * Shows a doctor's home page. Details are fetched with GetDoctorDetailTask on create, on a new
 * intent, and after a RESULT_OK for request CHOOSE_HOSPITAL. onSuccess stores the result in
 * homePage, binds it to the holder and shows or refreshes the info fragment. The holder forwards
 * button clicks to onClick; most actions there need homePage loaded, and several first pass
 * checkLogin, which opens the login screen when the stub has no pending data. Following runs
 * through DoctorFavTask and returns in onSuccess2. The service action either asks GetH5UrlTask for
 * a web URL or opens the schedule screen.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.appointment.doctor.DoctorScheduleActivity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorDeptertment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorHospital;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.DoctorFavTask;
import com.talvetor.talriro.common.server.task.DoctorFavTask$DoctorFavListener;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask$GetDoctorDetailListener;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.common.web.share.SharePopActivity;
import com.talvetor.talriro.doctor.apply.friend.PatientCheckInActivity;
import com.talvetor.talriro.doctor.consult.DoctorConsultActivity;
import com.talvetor.talriro.doctor.order.DoctorOrderActivity;

import java.util.ArrayList;

import roboguice.inject.InjectExtra;

public class DoctorHomeActivity extends BaseFragmentActivity implements DoctorFavTask$DoctorFavListener,
        GetDoctorDetailTask$GetDoctorDetailListener, GetH5UrlTask$GetH5UrlListener,
        DoctorHomeActivityHolder$ViewEventListener {
    private static final int CHOOSE_HOSPITAL = 1;
    public static final String KEY_IS_TALRIRO = "KEY_IS_TALRIRO";
    public static final String KEY_DEPT = "KEY_DEPT";
    public static final String KEY_HOSP = "KEY_HOSP";
    public static final String KEY_OLD_CONSULT_ID = "KEY_OLD_CONSULT_ID";

    /**
     * Passes query type 0, so KEY_IS_TALRIRO is always present in the extras.
     */
    public static Intent createIntent(Context context, String expertId) {
        return createIntentWithDept(context, expertId, null, null, 0);
    }

    /**
     * Works like createIntent but sets no hospital or department. The earlier consult id is added
     * only when it is non-empty, and it is later passed on to DoctorConsultActivity.
     */
    public static Intent createIntentWithConsult(Context context, String expertId, String oldConsultId) {
        Intent intent = new Intent(context, DoctorHomeActivity.class);
        intent.putExtra("expert_id", expertId);
        intent.putExtra(KEY_IS_TALRIRO, 0);
        if (!TextUtils.isEmpty(oldConsultId))
            intent.putExtra(KEY_OLD_CONSULT_ID, oldConsultId);
        return intent;
    }

    /**
     * Empty or null hospital and department ids are left out, so the optional injected fields stay
     * null. The query type is always written, and onSuccess later copies it into the page data as
     * its HaoYuan status.
     */
    public static Intent createIntentWithDept(Context context, String expertId,
                                              String deptId, String hospId, int queryType) {
        Intent intent = new Intent(context, DoctorHomeActivity.class);
        intent.putExtra("expert_id", expertId);
        if (!TextUtils.isEmpty(hospId))
            intent.putExtra(KEY_HOSP, hospId);
        if (!TextUtils.isEmpty(deptId))
            intent.putExtra(KEY_DEPT, deptId);
        intent.putExtra(KEY_IS_TALRIRO, queryType);
        return intent;
    }

    private DoctorHomeActivityHolder holder;
    /**
     * Not injected. It is read from the saved state or intent in initData and from onNewIntent,
     * and saved in onSaveInstanceState.
     */
    private String expertId;

    /**
     * All four extras are optional, so a missing key leaves the field null or 0. onNewIntent
     * overwrites them by hand because injection does not run again for a new intent.
     */
    @InjectExtra(value = KEY_HOSP , optional = true)
    private String hospitalId;
    @InjectExtra(value = KEY_DEPT , optional = true)
    private String deptId;
    @InjectExtra(value = KEY_IS_TALRIRO , optional = true)
    private int talriroFlag;
    @InjectExtra(value = KEY_OLD_CONSULT_ID , optional = true)
    private String oldConsultId;

    @Inject
    ITalriroServerStub mStub;

    /**
     * Null until the first detail load succeeds, which is why the click handlers test it before
     * use.
     */
    private DoctorHomePageEntity homePage;
    /**
     * Created on the first successful load and refreshed in place afterwards, so later loads reuse
     * the same fragment.
     */
    private DoctorHomeInfoFragment infoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        holder = new DoctorHomeActivityHolder(this, this);
        setContentView(holder.getRootView());
        initData(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent's doctor comes with his own hospital, department and query type; kept as
        // the activity's intent, so a recreated activity injects the same extras.
        setIntent(intent);
        expertId = intent.getStringExtra("expert_id");
        hospitalId = intent.getStringExtra(KEY_HOSP);
        deptId = intent.getStringExtra(KEY_DEPT);
        talriroFlag = intent.getIntExtra(KEY_IS_TALRIRO, 0);
        oldConsultId = intent.getStringExtra(KEY_OLD_CONSULT_ID);
        // Reloads the page for the new doctor. Until the load returns, homePage still holds the
        // previous doctor's data.
        new GetDoctorDetailTask(this, expertId, this).execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the expert id is saved. The other fields come back through injection from the
        // activity's intent when it is recreated.
        outState.putString("expert_id", expertId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a RESULT_OK for CHOOSE_HOSPITAL reloads the details; any other result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_HOSPITAL:
                    new GetDoctorDetailTask(this, expertId, this).execute();
                    break;
                default:
                    break;
            }
        }
    }

    // ////////// Task Callbacks BEGIN ////////////
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(DoctorHomePageEntity data) {
        homePage = data;
        // The caller's query type is written into the fetched page before binding, so the holder
        // sees the intent's value.
        homePage.setHaoYuanStatus(talriroFlag);
        holder.bindData(data);

        showInfoFragment(homePage);
    }

    @Override
    public void onSuccess2(DoctorHomePageEntity data) {
        // The toast appears only when the new state is 1. Only the follow value is copied into the
        // stored page, and any non-zero value shows as followed.
        if (data.getFollowDoctor() == 1)
            ToastUtils.showTopToast(this, "您已成功关注该医生");

        homePage.setFollowDoctor(data.getFollowDoctor());
        holder.setFollowed(homePage.getFollowDoctor() == 0 ? false : true);
    }

    @Override
    public void onUrl(String urlKey, String urlValue) {
        // Only the extend-plat-url key with a non-empty value opens a page, built by appending the
        // expert id to the value. For example, a value ending in "?id=" with id "42" ends in
        // "?id=42".
        if (urlKey.equals("extend-plat-url") && !TextUtils.isEmpty(urlValue)) {
            startActivity(WebShareAcvtiity.createIntent(this, urlValue
                    + expertId, false, 0));
        }
    }

    // //////////// Task Callbacks END ////////////

    // //////////// View Listener BEGIN ///////////
    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.back:
                finish();
                break;
            // The same-department list is built from homePage's hospitals and departments, so it
            // is refused with a toast until the details have loaded.
            case R.id.same_dept_doctor:
                if (homePage != null) {
                    startActivity(SameDeptDoctorActivity.newIntent(this,
                            deptId, hospitalId, expertId, buildSameDeptChoosers()));
                } else {
                    ToastUtils.showTopToast(this, R.string.same_dept_doctor_error);
                }
                break;
            case R.id.patient_checkin:
                if (checkLogin()) {
                    // Check-in needs a non-empty doctor user id. A missing page or id shows the
                    // disabled toast instead.
                    if (homePage == null || homePage.getDoctorUserId() == null || homePage.getDoctorUserId().length() <= 0) {
                        ToastUtils.showTopToast(this, R.string.patient_checkin_disable);
                    } else {
                        startActivity(PatientCheckInActivity.createIntent(this, homePage));
                    }
                }
                break;
            case R.id.follow:
                if (checkLogin()) {
                    if (homePage != null) {
                        // Does nothing while the page is still loading. The task's answer arrives
                        // in onSuccess2.
                        new DoctorFavTask(this, homePage, expertId, this)
                                .execute();
                    }
                }
                break;
            case R.id.service_action:
                // Login is checked before homePage, so a logged-out user is sent to login even
                // while the page is loading.
                if (checkLogin() && homePage != null) {
                    // Type-four doctors get a web page through GetH5UrlTask, answered in onUrl.
                    // Other doctors open the schedule when ordering or the first group is enabled,
                    // and otherwise see the server's reason as a toast. Either branch records a
                    // click event, coded "1" for opened and "2" for refused.
                    if (homePage.isHaoYuanTypeFour()) {

                        new GetH5UrlTask(this, "extend-plat-url", this)
                                .execute();
                    } else {
                        if (homePage.isOpenOrder()
                                || homePage.isFirstGroupEnabled()) {
                            DotManager.getInstance().recordClickEvent(this, this,
                                    DoctorOrderActivity.class, "yszy_gh", "1", "205");
                            startActivity(DoctorScheduleActivity.createIntent(
                                    this, expertId, deptId, hospitalId,
                                    talriroFlag));
                        } else {
                            DotManager.getInstance().recordClickEvent(this, this, null, "yszy_gh", "2", "205");
                            ToastUtils.showTopToast(this,
                                    homePage.getOpenOrderDetail());
                        }
                    }
                }
                break;
            case R.id.share_button:
                if (homePage == null) {
                    ToastUtils.showTopToast(this, R.string.share_error);
                    // Returns instead of breaking; nothing follows the switch, so the effect is
                    // the same.
                    return;
                }
                ShareEntity s = homePage.getShare();
                if (s != null) {
                    startActivity(SharePopActivity.createInstanceDoctor(this, homePage, s));
                    // Slides the share popup up from the bottom, with no exit animation for this
                    // screen.
                    overridePendingTransition(R.anim.caoping_bottom_up_in, 0);

                } else {
                    ToastUtils.showTopToast(this, R.string.share_error);
                }
                break;
            case R.id.consult_action:
                // Unlike check-in, follow and the service action, consulting needs no login check
                // here. The earlier consult id, if any, is passed on.
                if (homePage != null) {
                    if (homePage.isOpenConsult()) {
                        DotManager.getInstance().recordClickEvent(this, this, DoctorConsultActivity.class, "yszy_zx", "1", "205");
                        startActivity(DoctorConsultActivity.createIntent(this,
                                homePage, oldConsultId));
                    } else {
                        DotManager.getInstance().recordClickEvent(this, this, null, "yszy_zx", "2", "205");
                        ToastUtils.showTopToast(this,
                                homePage.getOpenConsultDetail());
                    }
                }
                break;
            default:
                break;
        }
    }

    // //////////// View Listener END ///////////

    private ArrayList<SameDeptChooser> buildSameDeptChoosers() {
        // Builds one unselected chooser per department of every hospital, using the department
        // name as prefix and the hospital name as name. For example, two hospitals with three and
        // one departments give four choosers. homePage must be non-null, which the caller checks.
        ArrayList<SameDeptChooser> sameDeptChoosers = new ArrayList<SameDeptChooser>();
        for (DoctorHomePageEntity.DoctorHospital hospital : homePage.getHospitals()) {
            for (DoctorHomePageEntity.DoctorDeptertment deptertment : hospital.getDepartments()) {
                SameDeptChooser chooser = new SameDeptChooser();
                chooser.setSelected(false);
                chooser.setDeptIds(deptertment.getDeptId());
                chooser.setPrefix(deptertment.getDeptName());

                chooser.setHospitalIds(hospital.getHospitalId());
                chooser.setName(hospital.getHospitalName());
                sameDeptChoosers.add(chooser);
            }
        }
        return sameDeptChoosers;
    }

    private void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a recreated activity reloads the same
        // doctor. The fetch runs even when the id is null.
        if (null != savedInstanceState) {
            expertId = savedInstanceState.getString("expert_id");
        } else {
            expertId = getIntent().getStringExtra("expert_id");
        }
        new GetDoctorDetailTask(this, expertId, this).execute();
    }


    private boolean checkLogin() {
        // Pending data on the stub counts as logged in. Otherwise the login screen opens and the
        // caller drops its action; it is not resumed after login.
        if (mStub.hasPendingData()) {
            return true;
        }

        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    private void showInfoFragment(DoctorHomePageEntity homePageEntity) {
        if (infoFragment == null) {
            infoFragment = DoctorHomeInfoFragment
                    .newInstance(expertId, homePageEntity);
        } else {
            infoFragment.refresh(expertId, homePageEntity);
        }

        // The fragment is placed in the body container on each load, replacing whatever the
        // container held.
        holder.showFragment(getSupportFragmentManager(), infoFragment);
    }
}
