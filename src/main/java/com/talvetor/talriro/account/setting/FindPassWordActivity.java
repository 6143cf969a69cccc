/*
 * First step of password recovery: verifies the SMS code for the user's phone and, once the server
 * accepts it, moves on to the reset screen. It reuses the shared phone verification screen with
 * request type 2, the same type sent with the check. It also passes a finished reset back to its
 * own caller.
 */
package com.talvetor.talriro.account.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseVerifyPhoneActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 找回密码的第一步 验证手机号
 */

public class FindPassWordActivity extends BaseVerifyPhoneActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.findword_title));
        setRequestType(2);
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
        phoneInputLayout.setVisibility(View.GONE);
    }

    @Override
    protected void submitVerifyCode() {
        new VilidataCode(this).execute();
    }

    /**
     * Passes the trimmed phone and code to ResetPwdActivity, which needs both to reset the
     * password, and waits for its result.
     */
    final void updateVerifyState() {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra("phonenum", phoneInput.getText().toString().trim());
        intent.putExtra("code", codeInput.getText().toString().trim());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is what ResetPwdActivity sets after a successful reset. This screen then hands the
        // phone number back under the phone key and closes; any other result keeps it open.
        if (resultCode == 2000) {
            setResult(2000, new Intent().putExtra("phone", phoneInput.getText().toString().trim()));
            finish();
        }
    }

    class VilidataCode extends ProgressRoboAsyncTask<String> {

        protected VilidataCode(Activity context) {
            super(context);
        }

        public String verifyCode() throws OperationFailedException, IOException,
                JSONException {
            mStub.verifyCheckCode(phoneInput.getText().toString().trim(),
                    codeInput.getText().toString().trim(), 2);
            return null;

        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {

            return verifyCode();

        }


        protected void onCodeVerified(String result)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            updateVerifyState();

        }

        @Override
        protected void onSuccess(String result)
                throws NameNotFoundException, OperationFailedException {
            onCodeVerified(result);
        }
    }
}
