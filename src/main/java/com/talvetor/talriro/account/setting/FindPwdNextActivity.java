/*
 * Second step of password recovery for an already known number. It shows a masked hint of the
 * phone the SMS went to, checks the entered code locally, verifies it with the server and then
 * opens the reset screen. The phone number comes only from the phonenum extra, which is read again
 * at each use. A finished reset closes this screen with result 2.
 */
package com.talvetor.talriro.account.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_find_pwd_next)
public class FindPwdNextActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.getcode_hint)
    private TextView hintText;

    @InjectView(R.id.feed_edit)
    EditText codeEdit;

    @Inject
    ITalriroServerStub mStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, getResources().getDrawable(R.drawable.arrow_back),
                "验证", "下一步", null );

        // The extra must be present and at least 7 characters long, or substring fails. For
        // 12345678901 the hint shows 123****8901: the first three characters, then everything from
        // index 7.
        String phoneNum = getIntent().getStringExtra("phonenum");
        hintText.setText("已向手机" + phoneNum.substring(0, 3) + "****"
                + phoneNum.substring(7) + "发送短信验证码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                // Empty codes and codes longer than 6 characters are rejected with a toast before
                // any request. For example, 1234567 is refused while 1234 is sent.
                if (codeEdit.getText().toString().trim().length() == 0) {
                    ToastUtils.showTopToast(this, "请输入验证码");
                } else
                if (codeEdit.getText().toString().trim().length() > 6) {
                    ToastUtils.showTopToast(this, "验证码格式不正确");
                } else {
                    submitCode();
                }

                break;
        }
    }

    private void submitCode() {
        new VilidataCode(this).execute();
    }

    class VilidataCode extends ProgressRoboAsyncTask<String> {

        protected VilidataCode(Activity context) {
            super(context);
        }

        public String verifyCode() throws OperationFailedException, IOException,
                JSONException {
            // Type 2 matches the type FindPassWordActivity uses for the same check.
            mStub.verifyCheckCode(getIntent().getStringExtra("phonenum"),
                    codeEdit.getText().toString().trim(), 2);
            return null;

        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {

            return verifyCode();

        }


        protected void onCodeVerified(String result)
                throws NameNotFoundException, OperationFailedException {
            // Lets the base task finish its own success handling before leaving for the reset
            // screen.
            super.onSuccess(result);
            goToResetPwd();

        }

        @Override
        protected void onSuccess(String result)
                throws NameNotFoundException, OperationFailedException {
            onCodeVerified(result);
        }
    }

    /**
     * Sends the same phone and the trimmed code to ResetPwdActivity, which submits them with the
     * new password.
     */
    final void goToResetPwd() {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra("phonenum", getIntent().getStringExtra("phonenum"));
        intent.putExtra("code", codeEdit.getText().toString().trim());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ResetPwdActivity returns 2000 when the reset finishes, which closes this screen.
        if (resultCode == 2000) {
            // This screen's own caller receives 2, not 2000.
            setResult(2);
            finish();
        }
    }
}
