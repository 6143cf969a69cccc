/*
 * Login screen: the click handler checks that account and password are non-empty, then LoginTask
 * logs in through ITalriroServerStub and fetches the profile in its call method. On success the
 * profile is stored in the application, the account is loaded and handed to the chat manager, and
 * the entered account is saved. The activity then finishes with RESULT_OK. The saved account is
 * what onCreate fills in when the activity is started with relogin set to true.
 */
package com.talvetor.talriro.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.setting.FindPassWordActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.Intents;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.Util;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Logs in with mobile and password: the server keeps the token, the profile is fetched, the IM
 * client logs in with the account, and the caller gets RESULT_OK.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /** Builds an implicit intent on the "LOGIN" action. */
    public static Intent createIntent() {
        return new Intents.Builder("LOGIN").build();
    }

    /** After a logout or a change of mobile: the last user name is filled in. */
    public static Intent createIntent(boolean relogin) {
        // onCreate reads this back through getBooleanExtra; false or absent leaves the account
        // field empty.
        return createIntent().putExtra("relogin", relogin);
    }

    @InjectView(R.id.login_account_input)
    EditText accountInput;
    @InjectView(R.id.login_pwd_input)
    EditText pwdInput;
    @InjectView(R.id.login_mobile_find_pwd)
    TextView findPwdText;
    @InjectView(R.id.login_login_btn)
    Button loginButton;

    @Inject
    ITalriroServerStub mStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_actionbar_title);
        findPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Fills in the account that LoginTask.onSuccess saved under setting_username in
        // setting_infos, or an empty string if none was saved.
        if (getIntent().getBooleanExtra("relogin", false)) {
            accountInput.setText(getSharedPreferences("setting_infos", Context.MODE_PRIVATE)
                    .getString("setting_username", ""));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_login_btn:
                // The account is trimmed but the password is taken as typed, so spaces in a
                // password count.
                String account = accountInput.getText().toString().trim();
                String pwd = pwdInput.getText().toString();
                // The blank-field checks keep the task from starting, and each shows its own
                // toast.
                if (account.length() == 0) {
                    ToastUtils.show(this, "用户名不能为空");
                } else if (pwd.length() == 0) {
                    ToastUtils.show(this, "密码不能为空");
                } else {
                    new LoginTask(this, account, pwd).execute();
                }
                break;
            case R.id.login_mobile_find_pwd:
                startActivity(new Intent(this, FindPassWordActivity.class));
                break;
        }
    }

    class LoginTask extends ProgressRoboAsyncTask<PersonalInfo> {
        private final String account;
        private final String pwd;

        LoginTask(Activity activity, String account, String pwd) {
            super(activity);
            this.account = account;
            this.pwd = pwd;
        }

        @Override
        public PersonalInfo call() throws Exception {
            // The third argument, from, is passed as null. If login throws, getPersonalInfo is not
            // reached.
            mStub.login(account, pwd, null);
            return mStub.getPersonalInfo(true);
        }

        @Override
        protected void onSuccess(PersonalInfo info) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(info);
            TalriroApplication.getInstance().updateUserInfo(info);
            // Must come before startChat, which is given Util.username and Util.password as they
            // stand after this call.
            Util.loadAccount(LoginActivity.this);
            MessageManager.getInstance(LoginActivity.this, mStub).startChat(Util.username, Util.password);
            // commit writes synchronously, so the account is stored before finish runs.
            getSharedPreferences("setting_infos", Context.MODE_PRIVATE).edit()
                    .putString("setting_username", account).commit();
            // Reports the successful login to the starting activity through onActivityResult.
            setResult(RESULT_OK);
            finish();
        }
    }
}
