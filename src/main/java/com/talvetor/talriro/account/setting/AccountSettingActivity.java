/*
 * Shows the signed-in user's account settings and sends each row to the screen that changes it.
 * The screen first renders from the PersonalInfo in the launching intent. On every onStart it
 * fetches a fresh profile in the background, renders again and shares the new copy through the
 * application object. The mobile row opens a web page for a result, and a successful encrypted
 * reply saves the new number as the stored username and logs the user out. Both logout outcomes
 * then open the login screen and close this one.
 */
package com.talvetor.talriro.account.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.server.task.LogoutTask;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.UrlSecurityUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.H5WebUrl;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

@ContentView(R.layout.activity_account_setting)
public class AccountSettingActivity extends BaseActivity implements
        View.OnClickListener, LogoutTask.LogoutResultListener {
    /**
     * Reloads the profile from the server: call runs off the UI thread and onSuccess runs back on
     * it, so only the success path touches views.
     */
    class GetProfile extends RoboAsyncTask<PersonalInfo> {

        protected GetProfile(Activity context) {
            super(context);
        }

        public PersonalInfo fetchProfile() throws OperationFailedException,
                IOException, JSONException {
            return mStub.getPersonalInfo(true);
        }

        @Override
        public PersonalInfo call() throws OperationFailedException,
                IOException, JSONException {
            return fetchProfile();
        }


        /**
         * Replaces the screen's profile with the fetched one and pushes it to the application-wide
         * user info so other screens see the same data. It then re-renders the rows.
         */
        protected void applyProfile(PersonalInfo result)
                throws Exception {
            super.onSuccess(result);
            personalInfo = result;
            TalriroApplication app = (TalriroApplication) application;
            app.updateUserInfo(personalInfo);
            initViews();
        }

        @Override
        protected void onSuccess(PersonalInfo result)
                throws Exception {
        	applyProfile(result);
        }
    }
    @Inject
    Application application;
    /**
     * Starts as the extra set by createIntent, which holds null if createIntent was given null;
     * initViews guards against that, and GetProfile overwrites it once a fetch succeeds.
     */
    @InjectExtra("personalInfo")
    PersonalInfo personalInfo;
    @InjectView(R.id.mobile_text)
    private TextView mobileText;
    @InjectView(R.id.mobile_row)
    private View mobileRow;
    @InjectView(R.id.profile_row)
    private View profileRow;
    @InjectView(R.id.name_text)
    private TextView nameText;
    @InjectView(R.id.realname_text)
    private TextView realNameText;
    @InjectView(R.id.realname_row)
    private View realNameRow;
    @InjectView(R.id.suobao_text)
    private TextView registerTimeText;
    @InjectView(R.id.password_row)
    private View passwordRow;

    private MessageManager messageManager;

    @Inject
    ITalriroServerStub mStub;

    /**
     * The extra key must stay equal to the one in InjectExtra above, or the screen starts without
     * the passed profile.
     */
    public static Intent createIntent(Context context, PersonalInfo info) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        intent.putExtra("personalInfo", info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        initViews();
        messageManager = MessageManager.getInstance(this, mStub);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, not only on creation, so coming back from the password, mobile or
        // verification screens shows refreshed data.
        new GetProfile(this).execute();
    }

    /**
     * Can be called repeatedly because it only re-sets the same listeners and texts. With no
     * profile, the rows keep their layout text.
     */
    final void initViews() {

        mobileRow.setOnClickListener(this);
        profileRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        realNameRow.setOnClickListener(this);

        if (personalInfo != null) {
            nameText.setText(personalInfo.getLoginName());
            mobileText.setText(personalInfo.getPhone());
            if (personalInfo.getHospital() != null) {
                registerTimeText.setText("注册时间：" + DateUtils.formatDate(personalInfo.getHospital()));
            }
            // The real name is shown only for a non-zero status; status 0 leaves the field as laid
            // out.
            if (personalInfo.getStatus() != 0) {
                realNameText.setText(personalInfo.getName());
            }
        }
    }

    private void setupActionBar() {
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.arrow_back, "账号设置");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String secret = data.getStringExtra("secret");
            handlePhoneChangeResult(secret);
        }
    }

    /**
     * Decrypts the reply and scans its ampersand-separated pairs for isSucc and newMobile, in any
     * order. For example, a decrypted isSucc=true&newMobile=12345678901 saves 12345678901 and
     * starts a logout. Any isSucc other than the exact text true, including a missing pair,
     * changes nothing.
     */
    private void handlePhoneChangeResult(String secret) {
        secret = UrlSecurityUtils.decrypt(secret);
        String[] pairs = secret.split("&");
        String isSucc = "";
        String newMobile = "";
        for (String pair : pairs) {
            if (pair.startsWith("newMobile=")) {
                newMobile = pair.replace("newMobile=", "");
            }
            if (pair.startsWith("isSucc=")) {
                isSucc = pair.replace("isSucc=", "");
            }
        }
        if ("true".equals(isSucc)) {
            saveUsername(newMobile);
            new LogoutTask(this, this).execute();
        }
    }

    /**
     * Writes to the private preferences file with a synchronous commit, so the number is stored
     * before the logout task starts.
     */
    private void saveUsername(String newMobile) {
        getSharedPreferences("setting_infos", Context.MODE_PRIVATE).edit().putString("setting_username", newMobile).commit();
    }

    @Override
    public void onLogoutSuccess() {
        Intent i = LoginActivity.createIntent(true);
        // CLEAR_TOP drops any activities above an existing login screen in the back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onLogoutFailure(Exception e) {
        // Failure still ends at the login screen, only without CLEAR_TOP.
        startActivity(LoginActivity.createIntent(true));
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Status 1 opens the account info page and any other status opens the verification
            // page. GetH5UrlTask looks up the page key before the web screen opens.
            case R.id.realname_row:
                String pagekey = "user-verify";
                if (personalInfo.getStatus() == 1) {
                    pagekey = "profile-acctinfo";
                }
                new GetH5UrlTask(this,pagekey,new GetH5UrlTask$GetH5UrlListener(){
                    @Override
                    public void onUrl(String url, String desc) {
                        startActivity(WebShareAcvtiity.createIntent(AccountSettingActivity.this, desc, false, 0));
                    }
                }).execute();
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;

            case R.id.password_row:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;

            case R.id.mobile_row:
                // Request code 1 is what onActivityResult checks to pick up the encrypted outcome
                // of the rebind.
                startActivityForResult(WebShareAcvtiity.createIntent(this,
                        H5WebUrl.getFullPath("/my/profile/mobile/newbind"), false, 0), 1);
                break;
        }
    }
}
