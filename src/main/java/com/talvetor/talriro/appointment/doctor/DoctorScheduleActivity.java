/*
 * Shows a doctor's schedules grouped by hospital department and lets the user book an open slot or
 * apply to the doctor's expert group. onCreate builds a RecyclerView whose header/footer adapter
 * wraps the department adapter, then starts the home-page request. That request's onSuccess fills
 * the header views, orders the department sets and loads the first set's schedule; the schedule
 * result arrives in the second onSuccess and is handed to scheduleSetHelper. Expert-group actions
 * run a prompt request, then an H5 URL request, and onUrl opens the resulting web page. Booking
 * and expert actions both check login first and open the login screen when no user is present.
 */
package com.talvetor.talriro.appointment.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.order.AppointmentInfoActivity;
import com.talvetor.talriro.common.base.BaseAppCompatActivity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorDeptertment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorHospital;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.entity.ExpertGroup;
import com.talvetor.talriro.common.entity.Schedule;
import com.talvetor.talriro.common.server.task.GetDoctorHomeTask;
import com.talvetor.talriro.common.server.task.GetDoctorHomeTask$GetDoctorHomeListener;
import com.talvetor.talriro.common.server.task.GetDoctorScheduleTask;
import com.talvetor.talriro.common.server.task.GetDoctorScheduleTask$GetDoctorScheduleListener;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.server.task.GetPromptMsgTask;
import com.talvetor.talriro.common.server.task.GetPromptMsgTask$GetPrompMsgListener;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.doctor.home.DoctorNotificationActivity;
import com.talvetor.widget.DoctorScheduleTitleBar;
import com.talvetor.widget.DoctorScheduleTitleBar$DoctorScheduleTitleEventListener;
import com.talvetor.widget.GuideFragment;
import com.talvetor.widget.HeadFootAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import roboguice.inject.InjectExtra;

public class DoctorScheduleActivity extends BaseAppCompatActivity implements
        View.OnClickListener, GetDoctorHomeTask$GetDoctorHomeListener,
        GetDoctorScheduleTask$GetDoctorScheduleListener, GetH5UrlTask$GetH5UrlListener,
        GetPromptMsgTask$GetPrompMsgListener,
        DoctorScheduleTitleBar$DoctorScheduleTitleEventListener {

    private DoctorScheduleTitleBar titleBar;
    private View notificationEntry;
    private TextView hintText;
    private View expertGroupView;
    private TextView expertNameText;
    private TextView expertTitleText;
    private View scheduleRuleView;
    private DoctorScheduleEmptyLayout emptyLayout;
    private DoctorHomePageEntity homePage;
    /**
     * Replaced as a whole once home data arrives; the adapters and handlers read the current
     * instance from this field.
     */
    ScheduleSetHelper scheduleSetHelper = new ScheduleSetHelper(null);
    GuideFragment guideFragment;

    /**
     * Shared with the schedule rows' date labels: the full format parses incoming dates and the
     * short one renders them, through the one calendar below.
     */
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd",
            Locale.getDefault());
    Calendar calendar = Calendar.getInstance();

    HeadFootAdapter headFootAdapter;
    RecyclerView recyclerView;

    /**
     * Passed unchanged into the schedule request, the doctor home screen and the appointment
     * intent.
     */
    @InjectExtra(value = "KEY_IS_TALRIRO", optional = true)
    private int isTalriro = 0;

    @InjectExtra(value = "doctorId", optional = true)
    private String doctorId;
    @InjectExtra(value = "hospDeptId", optional = true)
    private String hospDeptId;
    @InjectExtra(value = "hospitalId", optional = true)
    private String hospitalId;

    /**
     * Null ids are stored as empty strings, so extras set here are never null. The extra keys must
     * match the InjectExtra names above.
     */
    public static Intent createIntent(Context context, String doctorId,
                                      String hospDeptId, String hospitalId, int isTalriRo) {
        Intent intent = new Intent(context, DoctorScheduleActivity.class);
        intent.putExtra("hospitalId", hospitalId == null ? "" : hospitalId);
        intent.putExtra("hospDeptId", hospDeptId == null ? "" : hospDeptId);
        intent.putExtra("doctorId", doctorId == null ? "" : doctorId);
        intent.putExtra("KEY_IS_TALRIRO", isTalriRo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_schedule_page);

        titleBar = (DoctorScheduleTitleBar) findViewById(R.id.title_bar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // The title bar follows the app bar's collapse offset and is brought to the front so it
        // draws above the scrolling content.
        appBarLayout.addOnOffsetChangedListener(titleBar);
        titleBar.setOnTitleClickListener(this);
        setSupportActionBar(titleBar);
        titleBar.bringToFront();

        hintText = (TextView) findViewById(R.id.hint_text);
        notificationEntry = findViewById(R.id.notification_entry);
        expertGroupView = findViewById(R.id.expert_group_entry);
        expertNameText = (TextView) findViewById(R.id.expert_text);
        expertTitleText = (TextView) findViewById(R.id.expert_title_text);
        findViewById(R.id.go_to_apply).setOnClickListener(this);

        scheduleRuleView = findViewById(R.id.schedule_rule);
        scheduleRuleView.setOnClickListener(this);
        emptyLayout = (DoctorScheduleEmptyLayout) findViewById(R.id.schedule_empty_view);

        // The notification and expert-group views sit above the department rows, with the rule
        // link and the empty view below; onSuccess sets their visibility later.
        headFootAdapter = new HeadFootAdapter(this, new DoctorScheduleActivity$DepartmentAdapter(this));
        headFootAdapter.addHeader(notificationEntry, expertGroupView);
        headFootAdapter.addFooter(scheduleRuleView, emptyLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(headFootAdapter);

        // The only request made at start; the rest of the screen is filled from its callback.
        new GetDoctorHomeTask(this, doctorId, this).execute();

    }

    /**
     * The position travels with the request and returns in onSuccess(int, ...), so the result is
     * applied to the set that asked for it.
     */
    private void requestSchedule(int position, ScheduleSet set) {
        new GetDoctorScheduleTask(this, set.getHospitalId(),
                set.getDepartmentId(), doctorId, isTalriro, position, this)
                .execute();
    }

    @Override
    public void onException(Exception ex) {
    }

    @Override
    public void onSuccess(DoctorHomePageEntity doctorHomePageEntity) {
        this.homePage = doctorHomePageEntity;
        titleBar.bindEntity(doctorHomePageEntity);
        // 设置提示
        if (TextUtils.isEmpty(doctorHomePageEntity.getRemark())) {
            notificationEntry.setVisibility(View.GONE);
        } else {
            hintText.setText(doctorHomePageEntity.getRemark());
            notificationEntry.setVisibility(View.VISIBLE);
        }
        // expert group
        if (doctorHomePageEntity.getExpertGroups() != null
                && doctorHomePageEntity.getExpertGroups().size() > 0
                && doctorHomePageEntity.getExpertGroups().get(0).getOpenPlus() == 1) {
            // Only the first group is checked and shown, and only when its openPlus is 1; any
            // other groups are ignored.
            ExpertGroup group = doctorHomePageEntity.getExpertGroups().get(0);
            expertNameText.setText(getResources().getString(
                    R.string.pro_title_format, group.getTeamName()));
            expertTitleText.setText(getResources().getString(
                    R.string.schedule_no_expert_format, group.getPlusDemand()));
            expertGroupView.setVisibility(View.VISIBLE);
        } else {
            expertGroupView.setVisibility(View.GONE);
        }

        List<DoctorHomePageEntity.DoctorHospital> hospitals = doctorHomePageEntity.getHospitals();
        // Sets from the requested hospital go first, with the requested department at their head,
        // and the rest keep their original order. Example: hospitals A(d1, d2) and B(d3), with
        // hospitalId B and hospDeptId d3, give B/d3, A/d1, A/d2.
        ArrayList<ScheduleSet> scheduleSetsSameHos = new ArrayList<ScheduleSet>();
        ArrayList<ScheduleSet> scheduleSets = new ArrayList<ScheduleSet>();
        for (int i = 0; i < hospitals.size(); i++) {
            DoctorHomePageEntity.DoctorHospital hospital = hospitals.get(i);
            List<DoctorHomePageEntity.DoctorDeptertment> departs = hospital.getDepartments();
            for (int k = 0; k < departs.size(); k++) {
                DoctorHomePageEntity.DoctorDeptertment department = departs.get(k);
                ScheduleSet set = new ScheduleSet(hospital, department, doctorId);
                if (!set.getHospitalId().equals(hospitalId))
                    scheduleSets.add(set);
                else {
                    if (!set.getDepartmentId().equals(hospDeptId))
                        scheduleSetsSameHos.add(set);
                    else
                        scheduleSetsSameHos.add(0, set);
                }
            }
        }
        // Inserting at index 0 puts the whole same-hospital group ahead of the other hospitals.
        scheduleSets.addAll(0, scheduleSetsSameHos);

        scheduleSetHelper = new ScheduleSetHelper(scheduleSets);
        if (scheduleSetHelper.hasData()) {
            scheduleRuleView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Auto-loads the first set, which after the ordering above is the requested department
            // when it exists.
            loadSchedule(0);
        } else {
            scheduleRuleView
                    .setVisibility(homePage.isOpenOrder() ? View.VISIBLE
                            : View.GONE);
            // Sized to the list's current height so the empty view fills the visible area under
            // the header.
            emptyLayout.setMinimumHeight(recyclerView.getHeight());
            // Which empty view variant appears depends on whether the expert entry was made
            // visible above.
            if (expertGroupView.getVisibility() == View.VISIBLE) {
                emptyLayout.showHasTeam(this);
            } else {
                emptyLayout.showNoOrder();
            }
        }
        // Notifies the wrapper so the header, rows and footer are all re-read from the new helper.
        headFootAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int position, DoctorShiftTableEntity result) {
        // Passes the shift tables and the wrapper to the helper, together with the position
        // returned by the request.
        scheduleSetHelper.selectSet(position, result.getShiftTables(),
                headFootAdapter);
    }

    @Override
    public void onSuccess(String msg) {
        // A non-empty prompt is shown first, and the URL request waits for the dialog's confirm
        // button. An empty prompt goes straight to the URL request.
        if (!TextUtils.isEmpty(msg)) {
            showOfflineApplyDialog("温馨提示", msg, null);
        } else {
            new GetH5UrlTask(this, "offline-apply", null, this).execute();
        }
    }

    @Override
    public void onException2(Exception ex) {
    }

    @Override
    public void onException3(Exception ex) {
    }

    @Override
    public void onUrl(String key, String url) {
        // Appends the first expert group's team id, then the doctor id as eid, to the server URL.
        // This needs homePage loaded with at least one expert group.
        String newUrl = url + homePage.getExpertGroups().get(0).getTeamId();

        newUrl += ("&eid=" + homePage.getDoctorId());
        startActivity(WebShareAcvtiity
                .createIntent(this, newUrl, false, 0));
    }

    @Override
    public void onClick(View view) {
        // Both apply ids lead to the same prompt request.
        switch (view.getId()) {
            case R.id.notification_entry:
                openNotifications();
                break;
            case R.id.schedule_rule:
                openScheduleRules();
                break;
            case R.id.go_to_apply:
            case R.id.has_expert_apply_for_team:
                requestExpertGroupPrompt();
            default:
                break;
        }
    }

    private void openScheduleRules() {

        // Finds where the selected department sits in the filtered list so the rules screen can
        // open on it. With no selection or no match, -1 is passed; if several filtered sets share
        // the department id, the last one wins.
        ArrayList<ScheduleSet> scheduleSetList = scheduleSetHelper
                .getFilteredSets();

        int position = -1;
        if (scheduleSetHelper.getSelectedPosition() != -1) {
            String depDeptId = scheduleSetHelper.getScheduleSet(
                    scheduleSetHelper.getSelectedPosition()).getDepartmentId();
            for (int i = 0; i < scheduleSetList.size(); i++) {
                ScheduleSet scheduleSet = scheduleSetList.get(i);
                if (scheduleSet.getDepartmentId().equals(depDeptId)) {
                    position = i;
                }
            }
        }

        startActivity(ScheduleRuleActivity.createIntent(this, scheduleSetList,
                position));
    }

    private void requestExpertGroupPrompt() {

        // When this returns, isLoggedIn has already opened the login screen.
        if (!isLoggedIn()) {
            return;
        }

        // Uses the first expert group, the same one shown in the header entry.
        ExpertGroup group = homePage.getExpertGroups().get(0);
        new GetPromptMsgTask(this, group.getTeamId(),
                homePage.getDoctorId(), this).execute();
    }

    private void openNotifications() {
        startActivity(DoctorNotificationActivity.createIntent(this, doctorId));
    }

    @Override
    public void onDoctorHomeClick() {
        startActivity(DoctorHomeActivity.createIntentWithDept(this, doctorId,
                hospDeptId, hospitalId, isTalriro));
    }

    @Override
    public void onBackClick() {
        finish();
    }

    public void loadSchedule(int position) {
        // Toggles: a selected set is cleared without a network request, and any other set is
        // fetched and then selected when its result arrives.
        if (scheduleSetHelper.isSelected(position)) {
            scheduleSetHelper.clearSelection(position, headFootAdapter);
        } else {
            requestSchedule(position, scheduleSetHelper.getScheduleSet(position));
        }
    }

    public void onScheduleClick(String key, Schedule schedule) {
        // The checks run in order. An empty id returns silently and no user opens login. A closed
        // schedule shows a notice whose title depends on isActive and whose body gives the start
        // time and fee. Only an open schedule starts booking.
        if (TextUtils.isEmpty(schedule.getId())) {
            return;
        }

        if (!isLoggedIn()) {
            return;
        }

        if (!schedule.isOpen()) {
            DialogUtils.showSingleButtonDialog(this, schedule.isActive() ? "当前排班不可约，请重新选择"
                            : "当前排班尚未开放预约", "门诊类型：" + schedule.getStartTime()
                            + "\n挂号费用：" + schedule.getTotalNumberText() + "元",
                    "我知道了", (View.OnClickListener) null);
            return;
        }

        // The row's key and the schedule id are passed to the booking screen along with isTalriro.
        startActivity(AppointmentInfoActivity.buildIntent(key,
                schedule.getId(), isTalriro));
    }

    private boolean isLoggedIn() {

        // Returns true when a current user exists. Otherwise it starts the login activity as a
        // side effect and returns false, so callers just stop.
        if (TalriroApplication.getInstance().getUserData().getCurrentUser() != null) {
            return true;
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
    }

    private void showGuide(final View v) {

        // Created on first use and reused for later calls.
        if (guideFragment == null) {
            guideFragment = GuideFragment.newInstance(R.drawable.doctor_guide_gridmode, "DOCTOR_SCHEDULE_GRID");
        }

        guideFragment.showOnce(getSupportFragmentManager(), v);
    }

    private void showOfflineApplyDialog(String title, String msg,
                                        final String hospitalId) {

        // The confirm button runs a click handler that requests the offline-apply URL with the
        // given hospital id; cancel has no handler.
        DialogUtils.showCustomTwoButtonDialog(this, title, msg, "取消", null,
                "确定", new DoctorScheduleActivity$1(this, hospitalId));
    }

}
