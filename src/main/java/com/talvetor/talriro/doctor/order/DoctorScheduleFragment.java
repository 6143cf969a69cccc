/*
 * Shows one doctor's shift schedule for a chosen hospital and department, and turns a tap on a
 * shift into a login screen, a booking screen or an extra-slot web flow. newInstance packs the
 * doctor and the preferred hospital and department ids into arguments. onViewCreated reads them
 * back, builds the shift list, wires the listeners and renders the department chips, and that
 * rendering starts the first DoctScheduleGetTask. Each finished task sorts the shifts, stores them
 * in shifts, fills the adapter and redraws the order rules. selectedHospital, selectedDept and
 * shifts are shared by the click handlers and the tasks, so a selection change must go through
 * startScheduleTask to keep them matched.
 */
package com.talvetor.talriro.doctor.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.DisplayOptions;
import com.image.loader.ImageFetcher;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.order.AppointmentInfoActivity;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorDeptertment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity.DoctorHospital;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.entity.ExpertGroup;
import com.talvetor.talriro.common.entity.OrderRule;
import com.talvetor.talriro.common.entity.ShiftTable;
import com.talvetor.talriro.common.entity.ShiftTable.Status;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.ListViewAdapterSimulation.OnListItemClickListener;
import com.talvetor.talriro.common.view.SelectTextView;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.doctor.view.DoctorPageHeaderView;
import com.talvetor.talriro.doctor.view.DoctorPageHeaderView$IRefreshListener;
import com.talvetor.talriro.doctor.view.DoctorScrollView;
import com.talvetor.talriro.doctor.view.DoctorScrollView$onRefreshListener;
import com.talvetor.talriro.doctor.view.DoctorScrollView$onScrollListener;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

/**
 * Serves as the click listener for its own views, the shift adapter's item listener, and the
 * refresh and scroll listener for the header and scroll views.
 */
public class DoctorScheduleFragment extends BaseFragment implements
        View.OnClickListener, OnListItemClickListener, DoctorPageHeaderView$IRefreshListener,
        DoctorScrollView$onRefreshListener, DoctorScrollView$onScrollListener {

    /**
     * The doctor comes from the arguments. The selected hospital and department decide which
     * schedule is fetched and which department a booking names.
     */
    DoctorHomePageEntity doctor;
    DoctorHospital selectedHospital;
    DoctorDeptertment selectedDept;

    private String statusText = "";

    private LayoutInflater inflater;

    @InjectView(R.id.doctor_page_detail_controlview)
    private DoctorScrollView scrollView;

    @InjectView(R.id.content)
    DoctorPageHeaderView headerView;

    @InjectView(R.id.doctor_page_doctor_pic2)
    private ImageView doctorPhotoView;

    @InjectView(R.id.doctor_page_doctor_name2)
    private TextView doctorNameView;

    @InjectView(R.id.doctor_page_section_select)
    private TextView hospitalSelectView;

    @InjectView(R.id.doctor_page_hospital)
    TextView hospitalNameView;

    @InjectView(R.id.doctor_page_holdview)
    private View holdView;

    @InjectView(R.id.shift_container)
    LinearLayout shiftContainer;

    @InjectView(R.id.status_view)
    TextView statusView;

    @InjectView(R.id.doctor_page_section_info)
    private View floatingView;

    @InjectView(R.id.doctor_page_dept_list_container2)
    private LinearLayout deptContainer;

    @InjectView(R.id.doctor_page_hospital_switch)
    private View hospitalSwitchView;

    @InjectView(R.id.doctor_page_expert_group_layout)
    private View expertGroupRow;

    @InjectView(R.id.doctor_page_expert_group)
    private TextView expertGroupNameView;

    @InjectView(R.id.doctor_page_expert_group_demand)
    private TextView expertGroupDemandView;

    @InjectView(R.id.doctor_page_prescribe_range_layout)
    private View remarkRow;

    @InjectView(R.id.doctor_page_prescribe_range)
    private TextView remarkView;

    @InjectView(R.id.doctor_page_order_rules_panel)
    private LinearLayout ruleContainer;

    @InjectView(R.id.doctor_page_hospital_panel)
    View hospitalPanel;

    @InjectView(R.id.hospital_panel_list)
    private LinearLayout hospitalListContainer;

    DoctScheduleListViewSimulationAdapter scheduleAdapter;

    /**
     * -1 means the photo's screen position has not been captured yet; onScrolled captures it on
     * the first scroll.
     */
    private int anchorY = -1;

    /**
     * The latest schedule request, kept so that a newer request can cancel it while it is still
     * running.
     */
    private DoctScheduleGetTask scheduleTask;

    /**
     * The chip that currently shows the selected state, so the next selection can clear it.
     */
    SelectTextView selectedDeptView;

    /**
     * Holds the same sorted list that was handed to the adapter, so item positions from
     * onItemClick index straight into it. It is null when the last response had no list.
     */
    List<ShiftTable> shifts;
    /**
     * Starts empty so renderOrderRules can loop before any response arrives. It is only replaced
     * when a response carries at least one rule.
     */
    List<OrderRule> orderRules = new ArrayList<OrderRule>();

    @Inject
    ITalriroServerStub mStub;

    /**
     * These argument keys are the ones readArguments reads back. Empty or missing ids fall back to
     * the doctor's first hospital and that hospital's first department.
     */
    public static DoctorScheduleFragment newInstance(
            DoctorHomePageEntity doctor, String deptID, String hospID) {
        DoctorScheduleFragment instanceFragment = new DoctorScheduleFragment();
        Bundle args = new Bundle();
        args.putSerializable("key.doctor.brief", doctor);
        args.putString("key.doctor.dept", deptID);
        args.putString("key.doctor.hosp", hospID);
        instanceFragment.setArguments(args);
        return instanceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Keeps the activity's inflater in a field because renderDepartments inflates the chip
        // rows with it.
        this.inflater = LayoutInflater.from(getActivity());
        View view = this.inflater.inflate(R.layout.doctor_schedule_content, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments has to run first, because the list setup and the listener setup both read
        // doctor and selectedHospital.
        readArguments();
        setupShiftList();
        setupListeners();
        // Stays hidden until a schedule task succeeds with at least one shift.
        shiftContainer.setVisibility(View.GONE);
    }

    /**
     * Re-requests the current department; pull-to-refresh calls this through onRefresh.
     */
    private void reloadSchedules() {
        startScheduleTask(selectedDept.getDeptId(), selectedDept.getDeptName());
    }

    private void startScheduleTask(String deptId, String deptName) {
        // finished is only false between onPreExecute and onSuccess or onException, so only a
        // request that is actually running gets cancelled before the new one starts.
        if (scheduleTask != null && scheduleTask.finished == false) {
            scheduleTask.cancel(true);
        }
        // The hospital and doctor ids are read at this moment, so selectedHospital must already
        // point at the hospital that deptId belongs to.
        scheduleTask = new DoctScheduleGetTask(getActivity(),
                selectedHospital.getHospitalId(), deptId, doctor.getDoctorId(), deptName);
        scheduleTask.execute();
    }

    private void setupListeners() {
        hospitalSelectView.setOnClickListener(this);
        scrollView.setOnScrollListener(this);
        scrollView.setOnRefreshListener(this);
        headerView.setOnClickListener(this);
        floatingView.setOnClickListener(this);
        hospitalPanel.setOnClickListener(this);

        // render doctor header view
        headerView.bindDoctor(doctor, 1);
        headerView.setIRefresh(this);
        ImageFetcher imageloader = ImageFetcher.getInstance(getActivity());
        DisplayOptions displayImageOptions = ImageDecoratorUtils
                .getDecoratorOne(getActivity());

        imageloader.displayImage(ThumbnailUtils.getThumbnail(doctor.getDoctorPhoto()),
                doctorPhotoView, displayImageOptions);
        doctorNameView.setText(doctor.getDoctorName());// 医生姓名

        // The measured width of holdView is handed to the header view.
        holdView.measure(holdView.getWidth(), holdView.getHeight());
        final int measuredWidth = holdView.getMeasuredWidth();
        headerView.setLastHoldWidth(measuredWidth);

        hospitalNameView.setText(selectedHospital.getHospitalName());
        renderDepartments();

        // Hidden by default; only showExpertGroup makes it visible, and only when the first expert
        // group has openPlus equal to 1 and a non-empty team name.
        expertGroupRow.setVisibility(View.GONE);
        try {
            // the result is not used
            doctor.getOpenOrder().split("|")[0].equals("1");
        } catch (Exception e) {

        }
        // Only the first expert group is checked.
        if (doctor.getExpertGroups().size() > 0
                && doctor.getExpertGroups().get(0).getOpenPlus() == 1) {
            showExpertGroup();
        }
        showRemark();
    }

    /**
     * Only ever shows the remark row and never hides it, so the row keeps its layout visibility
     * when the remark is null or empty.
     */
    private void showRemark() {
        if (doctor.getRemark() != null && doctor.getRemark().length() > 0) {
            remarkRow.setVisibility(View.VISIBLE);
            remarkView.setText(doctor.getRemark());
        }
    }

    /**
     * Rebuilds one chip per department of selectedHospital. When a department is already selected,
     * chips are matched by department name rather than id, and each match is highlighted and
     * starts a schedule request. When none is selected, the first department is chosen and
     * requested. Every chip gets its own click listener either way.
     */
    final void renderDepartments() {
        deptContainer.removeAllViews();
        List<DoctorDeptertment> depts = selectedHospital
                .getDepartments();
        if (depts != null) {
            for (int i = 0; i < depts.size(); i++) {
                View view = inflater.inflate(
                        R.layout.doctor_page_select_dept_item, null);
                // Padding is in raw pixels: 20 on the left, top and right, and 0 at the bottom.
                view.setPadding(20, 20, 20, 0);
                SelectTextView deptView = (SelectTextView) view
                        .findViewById(R.id.doctor_page_dept_selectview);
                deptView.setText(depts.get(i).getDeptName());
                if (selectedDept == null) {
                    if (i == 0) {
                        deptView.setSelected(true);
                        selectedDeptView = deptView;
                        selectedDept = depts.get(0);
                        startScheduleTask(depts.get(0).getDeptId(), depts.get(0).getDeptName());
                    }
                } else {
                    if (depts.get(i).getDeptName().equals(selectedDept.getDeptName())) {
                        deptView.setSelected(true);
                        selectedDeptView = deptView;
                        startScheduleTask(depts.get(i).getDeptId(), depts.get(i).getDeptName());
                    }
                }

                deptView.setOnClickListener(new DeptOnClickListener(deptView,
                        depts.get(i)));
                deptContainer.addView(view);
            }
        }
    }

    /**
     * Formats the team name into a string resource for the row label and shows the group's plus
     * demand beside it. A tap on the row goes to AddClickListener with the team id and the doctor
     * id.
     */
    private void showExpertGroup() {
        if (doctor.getExpertGroups().size() > 0) {
            ExpertGroup group = doctor.getExpertGroups().get(0);
            if (group.getTeamName() != null && group.getTeamName().length() > 0) {
                expertGroupRow.setVisibility(View.VISIBLE);
                String text = getResources().getString(2131165669, group.getTeamName());
                expertGroupNameView.setText(text);
                expertGroupNameView.measure(expertGroupNameView.getWidth(),
                        expertGroupNameView.getHeight());
                expertGroupDemandView.setText(group.getPlusDemand());
                expertGroupRow.setOnClickListener(new AddClickListener(group.getUrl(),
                        group.getTeamId(), doctor.getDoctorId()));
            }
        }
    }

    /**
     * Moves the highlight from the previously selected chip to this one, records its department,
     * and requests that department's schedule. invalidate makes each chip redraw with its new
     * selected state.
     */
    class DeptOnClickListener implements View.OnClickListener {

        private SelectTextView deptView;
        private DoctorDeptertment dept;

        public DeptOnClickListener(SelectTextView deptView,
                DoctorDeptertment dept) {
            this.deptView = deptView;
            this.dept = dept;
        }

        @Override
        public void onClick(View v) {
            if (selectedDeptView != null) {
                selectedDeptView.setSelected(false);
                selectedDeptView.invalidate();
            }
            deptView.setSelected(true);
            deptView.invalidate();
            selectedDept = dept;
            selectedDeptView = deptView;
            startScheduleTask(dept.getDeptId(), dept.getDeptName());
        }
        
    }

    /**
     * Loads the shift table for one hospital, department and doctor off the main thread, then
     * updates the status text, the shift list and the rules on the main thread.
     */
    class DoctScheduleGetTask extends RoboAsyncTask<DoctorShiftTableEntity> {

        /**
         * Starts as true, so a task that was built but has not reached onPreExecute is not treated
         * as running.
         */
        boolean finished = true;
        private final String hospitalId, deptId, doctorId, deptName;

        protected DoctScheduleGetTask(Context context, String hospitalId,
                String deptId, String doctorId, String deptName) {
            super(context);
            this.hospitalId = hospitalId;
            this.deptId = deptId;
            this.doctorId = doctorId;
            this.deptName = deptName;
        }

        @Override
        public DoctorShiftTableEntity call() throws OperationFailedException,
                IOException, ParseException, JSONException {
            return fetchShifts();
        }

        @Override
        protected void onPreExecute() {
            finished = false;
            // Hides any previous list and shows the waiting message while the request is running.
            shiftContainer.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.doctor_wait_shift_reminder);
        }

        /**
         * Chooses which endpoint fills the first table from isOpenRecipeUnused. When the doctor
         * has expert groups and isHaoYuanTypeTwoOrFive holds, a table from getShiftTableWithParse
         * is fetched as well, and the first table is merged into it. Both calls use the same ids
         * and the same 0 and 180 arguments.
         */
        public DoctorShiftTableEntity fetchShifts()
                throws OperationFailedException, IOException, ParseException,
                JSONException {
            DoctorShiftTableEntity shiftTable;
            if (doctor.isOpenRecipeUnused()) {
                shiftTable = mStub.getShiftTableWithParse(hospitalId, deptId, doctorId, 0, 180);
            } else {
                shiftTable = mStub.getDoctorShiftTable(hospitalId, deptId, doctorId, 0, 180);
            }
            if (doctor.hasExpertGroups() && doctor.isHaoYuanTypeTwoOrFive()) {
                return mStub.getShiftTableWithParse(hospitalId, deptId, doctorId, 0, 180)
                        .merge(shiftTable);
            }
            return shiftTable;
        }

        /**
         * On failure the list stays hidden from onPreExecute, and the empty-schedule message
         * replaces the waiting message. The header's refreshing state is cleared so a
         * pull-to-refresh ends.
         */
        @Override
        protected void onException(Exception e) {
            finished = true;
            statusView.setText(R.string.doctor_empty_shift_reminder);
            headerView.setRefreshing(false);
        }

        @Override
        protected void onSuccess(DoctorShiftTableEntity t)
                throws Exception {
            super.onSuccess(t);
            finished = true;

            List<ShiftTable> shifts = t.getShiftTables();
            // available shifts first, then by date; nulls last
            if (shifts != null) Collections.sort(shifts, new Comparator() {

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareShifts((ShiftTable) lhs, (ShiftTable) rhs);
                }

                private int compareShifts(ShiftTable lhs, ShiftTable rhs) {
                    int result = 0;
                    if (lhs == rhs) {
                        result = 0;
                    } else if (lhs == null && rhs == null) {
                        result = 0;
                    } else if (lhs == null && rhs != null) {
                        result = 1;
                    } else if (lhs != null && rhs == null) {
                        result = -1;
                    } else {
                        if (lhs.getStatus() == Status.AVAILABLE
                                && rhs.getStatus() != Status.AVAILABLE) {
                            result = -1;
                        } else if (lhs.getStatus() != Status.AVAILABLE
                                && rhs.getStatus() == Status.AVAILABLE) {
                            result = 1;
                        } else if (lhs.getStatus() != Status.AVAILABLE
                                && rhs.getStatus() != Status.AVAILABLE) {
                            result = lhs.getDate().compareTo(rhs.getDate());
                        } else {
                            if (lhs.getStatus() == Status.AVAILABLE
                                    && rhs.getStatus() == Status.AVAILABLE) {
                                result = lhs.getDate().compareTo(rhs.getDate());
                            } else {
                                result = 0;
                            }
                        }

                    }

                    return result;
                }
            });

            // Stored even when it is null, which makes onItemClick ignore taps until a later
            // response brings shifts.
            DoctorScheduleFragment.this.shifts = shifts;
            if (shifts != null && shifts.size() > 0) {
                shiftContainer.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                scheduleAdapter.setItems(shifts);
            } else {
                shiftContainer.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.doctor_empty_shift_reminder);
            }

            headerView.setRefreshing(false);

            // When a response has no rules, the previous rules stay and are drawn again.
            if (t.getOrderRules() != null && t.getOrderRules().size() > 0) {
                orderRules = t.getOrderRules();
            }
            renderOrderRules();

        }

    };

    /**
     * Shows a two-button dialog with the buttons cancel and confirm. Only confirm has a listener,
     * and it fetches the extra-slot web URL for startDate.
     */
    private void showPromptDialog(String title, String prompt, final String startDate) {
        DialogUtils.showCustomTwoButtonDialog(getActivity(), title, prompt,
                "取消", null, "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new GetH5UrlTask(getActivity(), startDate).execute();
                    }
                });
    }

    /**
     * Looks up the hospital by id among the doctor's hospitals, then the department by id within
     * that hospital; if several match, the last one wins. Either lookup falls back to the first
     * entry when the id is missing, empty or not found.
     */
    private void readArguments() {
        Bundle args = getArguments();
        doctor = (DoctorHomePageEntity) args
                .getSerializable("key.doctor.brief");

        String hospId = args.getString("key.doctor.hosp");
        String deptId = args.getString("key.doctor.dept");

        if (hospId != null && hospId.length() > 0) {
            for (DoctorHospital h : doctor.getHospitals()) {
                if (hospId.equals(h.getHospitalId()))
                    selectedHospital = h;
            }
        }

        if (selectedHospital == null)
            selectedHospital = doctor.getHospitals().get(0);

        if (deptId != null && deptId.length() > 0) {
            for (DoctorDeptertment d : selectedHospital.getDepartments()) {
                if (deptId.equals(d.getDeptId()))
                    selectedDept = d;
            }
        }

        if (selectedDept == null)
            selectedDept = selectedHospital.getDepartments().get(0);

        // hospital switcher
        if (doctor != null && doctor.getHospitals() != null
                && doctor.getHospitals().size() > 1) {
            hospitalSwitchView.setVisibility(View.VISIBLE);
        } else {
            hospitalSwitchView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is itself a view placed in shiftContainer and takes that container's
     * orientation. It starts with an empty list that DoctScheduleGetTask replaces.
     */
    private void setupShiftList() {
        scheduleAdapter = new DoctScheduleListViewSimulationAdapter(
                getActivity(), new ArrayList<ShiftTable>());
        scheduleAdapter.setOnListItemClickListener(this);
        scheduleAdapter.setOrientation(shiftContainer.getOrientation());
        shiftContainer.addView(scheduleAdapter);
    }

    /**
     * Routes a tap by shift status. An available shift opens the login screen when
     * mStub.hasPendingData() is false. Otherwise it asks for confirmation using the shift's notice
     * when the reserved count is exactly 1, and books directly in any other case. An offline shift
     * either fetches the first expert group's prompt message for the shift's formatted date or
     * opens the login screen. Any other status shows a toast saying the shift cannot be booked.
     */
    @Override
    public void onItemClick(int position) {
        if (shifts == null) {
            return;
        }

        // Positions outside the stored list are ignored.
        if (position >= shifts.size() || position < 0) {
            return;
        }

        ShiftTable shift = shifts.get(position);
        if (shift.getStatus() == Status.AVAILABLE) {
            if (!mStub.hasPendingData()) {
                Intent intent = LoginActivity.createIntent();
                startActivity(intent);
            } else if (shift.getReservedCount() == 1) {
                confirmBooking(shift.getNotice(), shift);
            } else {
                bookShift(shift);
            }
        } else if (shift.getStatus() == Status.OFFLINE) {
            if (mStub.hasPendingData()) {
                String startDate = FormatUtils.formatDate(shift.getDate());
                new GetPromptMsgTask(getActivity(), doctor.getExpertGroups().get(0)
                        .getTeamId(), doctor.getDoctorId(), startDate)
                        .execute();
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        } else {
            ToastUtils.showTopToast(getActivity(), "当前排班不可预约");
        }
    }

    /**
     * Shows the shift's notice with a confirm-booking button and a cancel button; only the confirm
     * button goes on to book.
     */
    private void confirmBooking(String notice, final ShiftTable shift) {
        new AlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage(notice)
                .setPositiveButton("确认预约", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bookShift(shift);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * When the selected hospital lists more than one department, a dialog first names the selected
     * department and asks for confirmation. Either way, the appointment screen is opened with the
     * hospital id, the shift id and the shift's priority.
     */
    private void bookShift(final ShiftTable shift) {
        Department selected = new Department(selectedDept.getDeptId(),
                selectedDept.getDeptName());
        if (selectedHospital != null && selectedHospital.getDepartments() != null
                && selectedHospital.getDepartments().size() > 1) {
            new AlertDialog.Builder(getActivity()).setTitle("提示")
                    .setMessage(String.format(
                            "该医生目前在多个科室出诊。您选择的科室是：%s 确定要预约吗？",
                            selected.getName()))
                    .setPositiveButton("确认预约", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = AppointmentInfoActivity
                                    .buildIntent(selectedHospital.getHospitalId(),
                                            shift.getShiftId(),
                                            shift.getPriority());
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            Intent intent = AppointmentInfoActivity.buildIntent(
                    selectedHospital.getHospitalId(), shift.getShiftId(),
                    shift.getPriority());
            startActivity(intent);
        }
    }

    /**
     * Rebuilds one HTML text view per rule and skips any rule whose quinary value is empty. A kept
     * rule starts with that value followed by the words for booking rules, then the quaternary
     * value in parentheses after an ideographic space. After that come the primary, secondary and
     * tertiary values under the headings for hospital, department and doctor rules. For example,
     * quinary X with primary Y gives X's heading line, a blank line, the hospital-rules heading,
     * and Y in grey.
     */
    final void renderOrderRules() {
        ruleContainer.removeAllViews();
        for (int i = 0; i < orderRules.size(); i++) {
            OrderRule rule = orderRules.get(i);
            StringBuffer sb = new StringBuffer();
            String selfRule = rule.getQuinaryRule();
            if (!TextUtils.isEmpty(selfRule)) {
                sb.append(String.format(
                        "<font color=#333333>%s预约规则</font>", selfRule));

                String typeName = rule.getQuaternaryRule();
                if (!TextUtils.isEmpty(typeName)) {
                    sb.append(String.format("\u3000<font color=#3872f4>(%s)</font>",
                            typeName));
                }

                String hRules = rule.getPrimaryRule();
                if (!TextUtils.isEmpty(hRules)) {
                    sb.append(String.format(
                            "<br/><br/>医院规则<br/><font color=#999999>%s</font>",
                            hRules));
                }

                String dRules = rule.getSecondaryRule();
                if (!TextUtils.isEmpty(dRules)) {
                    sb.append(String.format(
                            "<br/><br/>科室规则<br/><font color=#999999>%s</font>",
                            dRules));
                }

                String docRules = rule.getTertiaryRule();
                if (!TextUtils.isEmpty(docRules)) {
                    sb.append(String.format(
                            "<br/><br/>医生规则<br/><font color=#999999>%s</font>",
                            docRules));
                }

                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.order_rule_text_view, null);
                tv.setText(Html.fromHtml(sb.toString()));
                ruleContainer.addView(tv);
            }
        }
    }

    /**
     * Records the photo's first on-screen Y as the anchor, then rescales the header photo on each
     * scroll. While the header photo sits lower than the anchor, the header photo is shown and the
     * floating bar is hidden. Once it rises to the anchor or above, this swaps, and the floating
     * bar is made clickable only while it is visible.
     */
    @Override
    public void onScrolled(int scrollY) {
        if (anchorY == -1) {
            captureAnchorY();
        }

        headerView.updatePhotoScale(scrollY);
        if (headerView.getPhotoY() > anchorY) {
            headerView.setPhotoVisible(View.VISIBLE);
            floatingView.setVisibility(View.INVISIBLE);
            floatingView.setClickable(false);
        } else {
            headerView.setPhotoVisible(View.INVISIBLE);
            floatingView.setVisibility(View.VISIBLE);
            floatingView.setClickable(true);
        }
    }

    /**
     * location[1] is the view's Y coordinate on screen.
     */
    private void captureAnchorY() {
        int[] location = new int[2];
        doctorPhotoView.getLocationOnScreen(location);
        anchorY = location[1];
    }

    @Override
    public void onPull(int distance, int action) {
        headerView.startRefresh(distance, action);
    }

    /**
     * Shows the refreshing state, which the schedule task's onSuccess or onException clears.
     */
    @Override
    public void onRefresh() {
        reloadSchedules();
        headerView.setRefreshing(true);
    }

    /**
     * A tap on the hospital panel slides it out; a tap on the selector fills the hospital list and
     * slides the panel in. Clicks from the other registered views match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.doctor_page_hospital_panel:
            Animation outAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.doctor_page_hospital_out);
            hospitalPanel.startAnimation(outAnimation);
            hospitalPanel.setVisibility(View.GONE);
            break;
        case R.id.doctor_page_section_select:
            showHospitalList();
            Animation inAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.doctor_page_hospital_in);
            hospitalPanel.startAnimation(inAnimation);
            hospitalPanel.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * The list is rebuilt each time the panel opens, with one row per hospital, each carrying its
     * own click listener.
     */
    private void showHospitalList() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        hospitalListContainer.removeAllViews();

        for (DoctorHospital h : doctor.getHospitals()) {
            View view = inflater.inflate(
                    R.layout.doctor_page_hospital_panel_item, null);
            TextView hospName = (TextView) view
                    .findViewById(R.id.doctor_page_hospital_panel_item_hosp_name);
            hospName.setText(h.getHospitalName());

            view.setOnClickListener(new HospitalClick(h));
            hospitalListContainer.addView(view);
        }
    }

    /**
     * Switches to the tapped hospital, resets the department to that hospital's first one,
     * rebuilds the chips (which starts a schedule request) and slides the panel out.
     */
    class HospitalClick implements View.OnClickListener {

        private DoctorHospital hospital;

        public HospitalClick(DoctorHospital hospital) {
            this.hospital = hospital;
        }

        @Override
        public void onClick(View v) {
            hospitalNameView.setText(hospital.getHospitalName());
            selectedHospital = hospital;
            selectedDept = selectedHospital.getDepartments().get(0);
            renderDepartments();

            Animation outAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.doctor_page_hospital_out);
            hospitalPanel.startAnimation(outAnimation);
            hospitalPanel.setVisibility(View.GONE);
        }

    }

    /**
     * When mStub.hasPendingData() is true, fetches the expert group's prompt message with no start
     * date; otherwise opens the login screen.
     */
    class AddClickListener implements View.OnClickListener {

        private String url;
        private long teamId;
        private String doctorId;

        public AddClickListener(String url, long teamId, String doctorId) {
            this.url = url;
            this.teamId = teamId;
            this.doctorId = doctorId;
        }

        @Override
        public void onClick(View v) {
            if (mStub.hasPendingData()) {
                new GetPromptMsgTask(getActivity(), teamId, doctorId).execute();
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Fetches the extra-slot web URL and opens it in the web activity with the team id, doctor id
     * and optional start date appended.
     */
    class GetH5UrlTask extends RoboAsyncTask<String> {

        /**
         * Left empty unless a start date is given, so openWebPage adds no startDate parameter.
         */
        private String startDate = "";

        protected GetH5UrlTask(Context context) {
            super(context);
        }

        // 带出诊信息的创建
        protected GetH5UrlTask(Context context, String startDate) {
            this(context);
            this.startDate = startDate;
        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {
            return fetchUrl();
        }

        @Override
        protected void onSuccess(String url) throws Exception {
            openWebPage(url);
        }

        public String fetchUrl() throws OperationFailedException, IOException,
                JSONException {
            return mStub.getH5Url("offline-apply", null);
        }

        /**
         * Appends the first expert group's team id directly to the URL, then the doctor id and, if
         * present, the start date. For example, base U with team 7, doctor d and date S gives
         * U7&eid=d&startDate=S.
         */
        protected void openWebPage(String url) throws Exception {
            super.onSuccess(url);
            StringBuilder sb = new StringBuilder(url);
            sb.append(doctor.getExpertGroups().get(0).getTeamId());
            sb.append("&eid=" + doctor.getDoctorId());
            if (!TextUtils.isEmpty(startDate)) {
                sb.append("&startDate=" + startDate);
            }
            final Intent intent = WebShareAcvtiity.createIntent(getActivity(),
                    sb.toString(), false, 0);
            startActivity(intent);
        }

        /**
         * On failure a toast asks the user to retry, because getting the extra-slot link failed.
         */
        @Override
        protected void onException(Exception e) {
            super.onException(e);
            ToastUtils.showTopToast(getActivity(), "获取加号链接失败，请重试!");
        }
    }

    /**
     * Fetches the prompt message for a team and doctor. A non-blank message is shown in a dialog
     * whose confirm button goes on to the web flow, and a null or blank message goes straight to
     * the web flow.
     */
    class GetPromptMsgTask extends RoboAsyncTask<String> {

        private long teamId;
        private String doctorId;
        /**
         * Null when the three-argument constructor is used; TextUtils.isEmpty treats null as
         * empty, so the web URL then carries no start date.
         */
        private String startDate;

        public GetPromptMsgTask(Context context, long teamId, String doctorId) {
            super(context);
            this.teamId = teamId;
            this.doctorId = doctorId;
        }

        // 带出诊信息的创建
        public GetPromptMsgTask(Context context, long teamId, String doctorId,
                String startDate) {
            this(context, teamId, doctorId);
            this.startDate = startDate;
        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {
            return fetchPromptMessage();
        }

        @Override
        protected void onSuccess(String message) throws Exception {
            showPrompt(message);
        }

        public String fetchPromptMessage() throws OperationFailedException,
                IOException, JSONException {
            return mStub.getPromptMessage(teamId, doctorId);
        }

        protected void showPrompt(String message) throws Exception {
            super.onSuccess(message);
            if (message != null && message.trim().length() > 0) {
                showPromptDialog("温馨提示", message, startDate);
            } else {
                new GetH5UrlTask(getActivity(), startDate).execute();
            }
        }

    }
}
