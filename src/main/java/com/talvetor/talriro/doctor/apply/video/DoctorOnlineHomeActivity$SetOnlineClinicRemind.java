/*
 * Turns the doctor's opening reminder on or off through mStub and updates the action button to
 * match the server's answer. remindEnabled picks the direction, and the Boolean returned by
 * setOnlineRemind says whether it worked.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.pm.PackageManager;
import android.text.Html;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

class DoctorOnlineHomeActivity$SetOnlineClinicRemind extends ProgressRoboAsyncTask<Object> {
    private String doctorId;
    final DoctorOnlineHomeActivity activity;
    /**
     * True asks to set the reminder and false to cancel it; it also decides which toasts
     * onRemindUpdated shows.
     */
    private Boolean remindEnabled;

    public DoctorOnlineHomeActivity$SetOnlineClinicRemind(DoctorOnlineHomeActivity activ, String doctorId, Boolean remindEnabled) {
        super(activ);
        this.activity = activ;
        this.doctorId = doctorId;
        this.remindEnabled = remindEnabled;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws OperationFailedException, IOException, JSONException {
        return updateRemind();
    }

    public Boolean updateRemind() throws OperationFailedException, IOException, JSONException {
        return this.activity.mStub.setOnlineRemind(this.doctorId, this.remindEnabled);
    }

    @Override // com.talvetor.talriro.common.base.ProgressRoboAsyncTask
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException, OperationFailedException {
        onRemindUpdated((Boolean) object);
    }

    protected void onRemindUpdated(Boolean results) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(results);
        // On success the button and actionState flip to the opposite action, so the next tap
        // undoes this one. On failure only a toast appears and the state is kept, so the user can
        // retry.
        if (this.remindEnabled.booleanValue()) {
            if (results.booleanValue()) {
                // toString drops the HTML markup, so the toast gets plain text.
                ToastUtils.showCenterToast(this.activity, Html.fromHtml("<font size=20px>设置提醒成功！</font>\n医生开诊时会通过消息通知您").toString());
                this.activity.actionButton.setText("取消开诊提醒");
                this.activity.actionState = this.activity.ACTION_CANCEL_REMIND;
                return;
            }
            ToastUtils.showCenterToast(this.activity, "设置开诊提醒失败！");
        } else if (results.booleanValue()) {
            ToastUtils.showCenterToast(this.activity, "取消提醒成功！");
            this.activity.actionButton.setText("设置开诊提醒");
            this.activity.actionState = this.activity.ACTION_SETTING_REMIND;
        } else {
            ToastUtils.showCenterToast(this.activity, "取消开诊提醒失败！");
        }
    }

    @Override // com.talvetor.talriro.common.base.ProgressRoboAsyncTask
    protected void onException(Exception e) {
        super.onException(e);
        // A request error shows a generic settings-failed toast after the base handling and leaves
        // the button as it was.
        ToastUtils.showCenterToast(this.activity, "设置异常");
    }
}
