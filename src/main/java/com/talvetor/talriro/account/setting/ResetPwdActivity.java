/*
 * Final step of password recovery: takes a new password, checks it locally and submits it with the
 * phone number and verification code that the previous step put in the intent. A successful reset
 * ends the screen with result code 2000. Both recovery screens check for that code so they can
 * close in turn.
 */
package com.talvetor.talriro.account.setting;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * 重置密码
 */
@ContentView(R.layout.activity_reset_pwd)
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.pwd_edit)
    private EditText pwdEdit;
    @InjectView(R.id.submit_btn)
    private Button submitButton;

    @Inject
    ITalriroServerStub mStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        submitButton.setOnClickListener(this);
    }

    private void initActionBar() {
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.arrow_back, "重置密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.submit_btn:
                submitNewPassword();
                break;
        }
    }

    private void submitNewPassword() {
        // Trimmed first, so a password of only spaces is treated as empty.
        String newPassword = pwdEdit.getText().toString().trim();

        if (newPassword.length() <= 0) {
            ToastUtils.showTopToast(this, "密码不能为空");
        } else if (!RegexUtil.isPasswordValid(newPassword)) {
            ToastUtils.showTopToast(this, "密码长度必须为6-16位数字、字母及符号");
        } else {
            // A missing phonenum or code extra reaches the task as null, because getStringExtra
            // returns null for absent keys.
            new ResetPwd(this, getIntent().getStringExtra("phonenum"), newPassword, getIntent().getStringExtra("code")).execute();
        }
    }

    class ResetPwd extends ProgressRoboAsyncTask<String> {

        private final String password;
        private final String phone;
        private final String code;

        /**
         * The parameter order is phone, password, code, but findPassword is called with phone,
         * code, password; keep the two orders apart when editing.
         */
        protected ResetPwd(Activity context, String phone,
                           String password, String code) {
            super(context);
            this.phone = phone;
            this.password = password;
            this.code = code;
        }

        public String resetPassword() throws OperationFailedException,
                IOException, JSONException {
            mStub.findPassword(phone, code, password);
            return null;

        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {

            return resetPassword();

        }


        protected void onPasswordReset(String result)
                throws NameNotFoundException, OperationFailedException {
            // After the base success handling, closes with result 2000 so the calling screen can
            // finish too.
            super.onSuccess(result);
            finishWithResult();

        }

        @Override
        protected void onSuccess(String result)
                throws NameNotFoundException, OperationFailedException {
            onPasswordReset(result);
        }
    }

    /**
     * FindPassWordActivity and FindPwdNextActivity both compare against 2000, so changing it here
     * means changing it there too.
     */
    final void finishWithResult() {
        setResult(2000);
        finish();
    }
}
