/*
 * Loads the doctor's online-consult schedules and turns the first one into the action button's
 * look and the activity's actionState. The list comes from mStub in call(), and onSuccess hands it
 * to showSchedules, which also passes the chosen schedule to homeFragment. On both paths in the
 * activity, homeFragment is set before this task starts, so showSchedules can rely on it.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class DoctorOnlineHomeActivity$GetOnlineClinicStatus extends ProgressRoboAsyncTask<Object> {
    private String doctorId;
    final DoctorOnlineHomeActivity activity;

    public DoctorOnlineHomeActivity$GetOnlineClinicStatus(DoctorOnlineHomeActivity activ, String doctorId) {
        super(activ);
        this.activity = activ;
        this.doctorId = doctorId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchSchedules();
    }

    /**
     * The doctorId field holds the doctor user id passed in by the callers.
     */
    public List<DoctorOnlineScheduleEntity> fetchSchedules() throws OperationFailedException, IOException, JSONException {
        return this.activity.mStub.getDoctorOnlineSchedules(this.doctorId);
    }

    @Override // com.talvetor.talriro.common.base.ProgressRoboAsyncTask
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException, OperationFailedException {
        showSchedules((List) object);
    }

    protected void showSchedules(List<DoctorOnlineScheduleEntity> results) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(results);
        // Only the first schedule counts: with three results, the other two are ignored. An empty
        // list gives a null schedule.
        this.activity.schedule = results.size() > 0 ? results.get(0) : null;
        if (results.size() <= 0 || this.activity.schedule == null) {
            // With no schedule, the price text is hidden and the button is disabled and shows a
            // no-schedule label, so handleAction cannot be reached from it.
            this.activity.scheduleText.setVisibility(View.GONE);
            this.activity.actionButton.setEnabled(false);
            this.activity.actionButton.setClickable(false);
            this.activity.actionButton.setText("暂无排班");
        } else {
            this.activity.actionButton.setEnabled(true);
            this.activity.actionButton.setClickable(true);
            int activeStatus = this.activity.schedule.getStatus();
            int clientRemind = this.activity.schedule.getRemind();
            // Status 1 offers buying at the shown fee and sets ACTION_BUY. Status 0 sets the
            // reminder state when remind is 0 and the cancel state for any other value. Any other
            // status enables the button but leaves its text and actionState as they were.
            if (activeStatus == 1) {
                this.activity.scheduleText.setText(StringUtils.formatPrice("" + this.activity.schedule.getFee()));
                this.activity.actionButton.setBackgroundResource(R.drawable.doctor_btn_blue_new);
                this.activity.actionButton.setText("立即问诊");
                this.activity.actionState = this.activity.ACTION_BUY;
            } else if (activeStatus == 0) {
                this.activity.scheduleText.setText(StringUtils.formatPrice("" + this.activity.schedule.getFee()));
                this.activity.actionButton.setBackgroundColor(this.activity.getResources().getColor(R.color.light_green_new));
                if (clientRemind == 0) {
                    this.activity.actionButton.setText("设置开诊提醒");
                    this.activity.actionState = this.activity.ACTION_SETTING_REMIND;
                } else {
                    this.activity.actionButton.setText("取消开诊提醒");
                    this.activity.actionState = this.activity.ACTION_CANCEL_REMIND;
                }
            }
            this.activity.homeFragment.setSchedule(this.activity.schedule);
        }
    }

    @Override // com.talvetor.talriro.common.base.ProgressRoboAsyncTask
    protected void onException(Exception e) {
        super.onException(e);
    }
}
