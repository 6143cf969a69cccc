/*
 * Shows one department's doctors or schedule in a single container, choosing which from intent
 * extras injected at creation. The three build methods set KEY_PAGE and the department extras.
 * onCreate sets the title and, on the PAGE_TALRIRO page only, wires two tabs, then shows the first
 * fragment. The fragments call back through the two listener interfaces, and the handlers open the
 * doctor home, doctor schedule or appointment screens. Booking paths first require a logged-in
 * user. The page, standard and talriroType fields together decide the doctor list type and where a
 * click leads.
 */
package com.talvetor.talriro.appointment.department;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.doctor.DoctorScheduleActivity;
import com.talvetor.talriro.appointment.order.AppointmentInfoActivity;
import com.talvetor.talriro.common.base.BaseAppCompatActivity;
import com.talvetor.talriro.common.entity.DepartmentSchedule;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.widget.TitleBar;

import roboguice.inject.InjectExtra;

public class DepartmentDetailActivity extends BaseAppCompatActivity implements
        DepartmentDoctorFragment$DoctorClickListener,DepartmentScheduleFragment$ScheduleClickListener {

    public static final String KEY_PAGE = "KEY_PAGE";
    public static final String KEY_HOSPITAL_ID = "KEY_HOSPITAL_ID";
    public static final String KEY_DEPARTMENT_ID = "KEY_DEPARTMENT_ID";
    public static final String KEY_IS_TALRIRO = "KEY_IS_TALRIRO";
    public static final String KEY_IS_STANDARD = "KEY_IS_STANDARD";
    public static final String KEY_DEPARTMENT_NAME = "KEY_DEPARTMENT_NAME";
    
    /**
     * The page value picks the start view: PAGE_DOCTOR 0 or PAGE_TALRIRO 3 show a doctor list, and
     * PAGE_SCHEDULE 2 shows the schedule.
     */
    @InjectExtra(value=KEY_PAGE, optional = false)
    private int page = PAGE_TALRIRO;
    @InjectExtra(value=KEY_DEPARTMENT_ID, optional = false)
    private String departmentId = "";
    /**
     * buildScheduleIntent replaces a null hospitalId with an empty string; the other two builders
     * pass it unchanged.
     */
    @InjectExtra(value=KEY_HOSPITAL_ID, optional = true)
    private String hospitalId = "";
    /**
     * Only buildTalriroIntent sets this. On other pages it stays 0 and is still forwarded to the
     * next screens.
     */
    @InjectExtra(value=KEY_IS_TALRIRO, optional = true)
    private int talriroType = 0;
    /**
     * Only buildIntent sets this. It picks the standard or the in-department list and stops
     * onCountChanged from adding the count to the title.
     */
    @InjectExtra(value = KEY_IS_STANDARD,optional = true)
    private boolean standard = false;
    @InjectExtra(value = KEY_DEPARTMENT_NAME,optional = true)
    private String departmentName = "科室详情";
    private TitleBar titleBar;
    public static final int PAGE_TALRIRO = 3;
    private static final int PAGE_SCHEDULE = 2;
    private static final int PAGE_DOCTOR = 0;

    /**
     * Starts on PAGE_DOCTOR with no talriro extra, so doctor clicks open DoctorHomeActivity
     * without a login check; department must be non-null.
     */
    public static Intent buildIntent(Context context, String hospitalId, Department department, boolean isStandard){
        Intent intent = new Intent(context, DepartmentDetailActivity.class);
        intent.putExtra(KEY_PAGE, PAGE_DOCTOR);
        intent.putExtra(KEY_HOSPITAL_ID, hospitalId);
        intent.putExtra(KEY_DEPARTMENT_ID, department.getId());
        intent.putExtra(KEY_DEPARTMENT_NAME, department.getName());
        intent.putExtra(KEY_IS_STANDARD,isStandard);
        return intent;
    }

    /**
     * Starts on PAGE_SCHEDULE, where the tab bar is hidden, so the user cannot switch to doctors.
     */
    public static Intent buildScheduleIntent(Context context, String hospitalId, Department department){
        Intent intent = new Intent(context, DepartmentDetailActivity.class);
        intent.putExtra(KEY_PAGE, PAGE_SCHEDULE);
        intent.putExtra(KEY_HOSPITAL_ID, hospitalId== null ? "" : hospitalId);
        intent.putExtra(KEY_DEPARTMENT_ID, department.getId());
        intent.putExtra(KEY_DEPARTMENT_NAME, department.getName());
        return intent;
    }
    //直接进入挂号医生列表的Intent
    public static Intent buildTalriroIntent(Context context, String hospitalId, Department department, int isTalriro){
        Intent intent = new Intent(context, DepartmentDetailActivity.class);
        intent.putExtra(KEY_PAGE, PAGE_TALRIRO);
        intent.putExtra(KEY_HOSPITAL_ID, hospitalId);
        intent.putExtra(KEY_DEPARTMENT_ID, department.getId());
        intent.putExtra(KEY_DEPARTMENT_NAME, department.getName());
        intent.putExtra(KEY_IS_TALRIRO, isTalriro);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_detail);
        // setupTitleBar runs before any fragment exists, so titleBar is assigned before
        // onCountChanged can write to it.
        setupTitleBar();
        showInitialPage();
    }

    // 初始化标题栏，挂号页面显示医生/排班切换标签
    private void setupTitleBar() {
        titleBar =  (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(departmentName);
        // On the other pages the whole tab layout is hidden, so their content never changes after
        // the first fragment.
        if(page == PAGE_TALRIRO){
            findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.tab_talriro_detail).setOnClickListener(new DepartmentDetailActivity$1(this));
            findViewById(R.id.tab_schedule).setOnClickListener(new DepartmentDetailActivity$2(this));
        }else{
            findViewById(R.id.tab_layout).setVisibility(View.GONE);
        }
    }
    
    private void showInitialPage(){
        // Any page other than PAGE_SCHEDULE, including an unknown value, starts with the doctor
        // list.
        if(page == PAGE_SCHEDULE){
            showScheduleList();
        }else{
            showDoctorList();
        }
    }

    // 显示医生列表
    void showDoctorList() {
        // Examples: page 0 with standard true gives STANDARD_CANORDER, and with false gives
        // IN_DEPARTMENT. Page 3 with talriroType 1 gives TALRIRO, otherwise CANORDER. The switch
        // always overwrites this initial value.
        int doctorType = DepartmentDoctorFragment.DOCTOR_TYPE_STANDARD_CANORDER;
        switch (page) {
            case PAGE_DOCTOR:
                doctorType = standard ? DepartmentDoctorFragment.DOCTOR_TYPE_STANDARD_CANORDER
                        : DepartmentDoctorFragment.DOCTOR_TYPE_IN_DEPARTMENT;
                break;
            case PAGE_TALRIRO:
                doctorType = talriroType == 1 ? DepartmentDoctorFragment.DOCTOR_TYPE_TALRIRO
                        : DepartmentDoctorFragment.DOCTOR_TYPE_CANORDER;
                break;
            default:
                doctorType = DepartmentDoctorFragment.DOCTOR_TYPE_CANORDER;
        }
        // replace drops whatever fragment is in the container, so each tab click builds a new list
        // from scratch.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container,
                DepartmentDoctorFragment.newInstance(hospitalId, departmentId, doctorType, this));
        transaction.commit();
    }

    // 显示科室排班
    void showScheduleList() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.container, DepartmentScheduleFragment.newInstance(departmentId, this));
        transaction.commit();
    }

    @Override
    public void onCountChanged(int count) {
        // For a non-standard list, a name such as Cardiology and a count of 12 give the title
        // Cardiology(12). A standard list keeps the plain name.
        if (!standard) {
            StringBuffer titleBuffer = new StringBuffer(departmentName).append("(")
                    .append(count).append(")");
            titleBar.setTitle(titleBuffer.toString());
        }
    }

    @Override
    public void onDoctorClicked(DoctorBriefEntity doctor) {

        // PAGE_DOCTOR opens the doctor home without a login. PAGE_TALRIRO opens the doctor
        // schedule only after checkLoggedIn passes. Any other page does nothing.
        switch (page) {
            case PAGE_DOCTOR:
                startActivity(DoctorHomeActivity.createIntentWithDept(this, doctor.getDoctorId(),
                        departmentId,hospitalId,talriroType));
                break;
            case PAGE_TALRIRO:
                if ( checkLoggedIn()) {
                    startActivity(DoctorScheduleActivity.createIntent(this, doctor.getDoctorId(),
                            departmentId,hospitalId,talriroType));
                }
                break;
            default:
        }

    }

    @Override
    public void onScheduleClick(DepartmentSchedule departmentSchedule) {

          // If no user is logged in, only the login screen opens. A closed schedule shows one of
          // two toasts, depending on isActive. An open schedule starts AppointmentInfoActivity
          // with the schedule id.
          if (checkLoggedIn()){
              if (!departmentSchedule.isOpen()) {
                  if(departmentSchedule.isActive()){
                      ToastUtils.showTopToast(this, "该排班不可约");
                  }else{
                      ToastUtils.showTopToast(this, "当前排班尚未开放预约");
                  }
              } else {
                  startActivity(AppointmentInfoActivity.buildIntent(hospitalId, departmentSchedule.getId(),talriroType));
              }
         }
    }

    // 未登录时跳转登录页面并返回false
    private boolean checkLoggedIn() {
        // A non-null user in the application's user data counts as logged in. Callers stop when
        // this returns false.
        if(TalriroApplication.getInstance().getUserData().getUser()==null){
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }else {
            return true;
        }
    }
}
