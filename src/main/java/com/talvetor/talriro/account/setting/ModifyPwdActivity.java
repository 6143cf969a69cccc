/*
 * Changes the signed-in user's password. The confirm button checks both fields, and only a
 * non-empty old password plus a new one accepted by RegexUtil starts a background request. On
 * success a toast confirms the change and the screen closes, returning to whatever opened it
 * without a result.
 */
package com.talvetor.talriro.account.setting;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_modify_password)
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.old_password_edit)
    private EditText oldPwdEdit;

    @InjectView(R.id.new_password_edit)
    private EditText newPwdEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.arrow_back, "修改密码");
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                String oldPwd = oldPwdEdit.getText().toString().trim();
                String newPwd = newPwdEdit.getText().toString().trim();

                // Checks run in order and stop at the first failure: empty old password, then
                // empty new password, then the format rule. A password of only spaces counts as
                // empty because both values are trimmed.
                if (oldPwd.length() <= 0) {
                    ToastUtils.showTopToast(this, "原密码不能为空");
                } else if (newPwd.length() <= 0) {
                    ToastUtils.showTopToast(this, "新密码不能为空");
                } else if (RegexUtil.isPasswordValid(newPwd)) {
                    // The old password is only checked for being non-empty before it is sent.
                    new ModifyPwdTask(this, oldPwdEdit.getText().toString().trim(), newPwdEdit.getText().toString().trim()).execute();
                } else {
                    ToastUtils.showTopToast(this, "密码长度必须为6-16位的有效字符（字母、数字等）");
                }
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    /**
     * Background request that sends both passwords. This mStub belongs to the task, not the
     * activity, so it has to be filled in by injection on the task object.
     */
    class ModifyPwdTask extends ProgressRoboAsyncTask<String> {

        @Inject
        private ITalriroServerStub mStub;
        private String oldPassword;
        private String newPassword;

        protected ModifyPwdTask(Activity context, String oldPassword,
                                String newPassword1) {
            super(context);
            this.oldPassword = oldPassword;
            this.newPassword = newPassword1;
        }

        public String modifyPassword() throws OperationFailedException,
                IOException, JSONException {
            mStub.modifyPassword(oldPassword, newPassword);
            return null;

        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {

            return modifyPassword();

        }


        /**
         * Runs back on the UI thread and finishes the enclosing activity, not just the task.
         */
        protected void onPasswordModified(String result)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            ToastUtils.showTopToast(getActivityContext(), "修改密码成功");

            ModifyPwdActivity.this.finish();
        }

        @Override
        protected void onSuccess(String result)
                throws NameNotFoundException, OperationFailedException {
            onPasswordModified(result);
        }
    }
}
