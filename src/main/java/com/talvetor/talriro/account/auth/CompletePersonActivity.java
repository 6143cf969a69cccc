/*
 * Shows the real-name verification screen and submits a name and id card for it. onCreate starts
 * GetPersonalTask, whose onSuccess caches the fetched info in the application and then calls
 * onPersonalInfoLoaded. That method sets the action bar and shows either the input form when
 * status is 0 or the verified name and id card otherwise. Tapping the submit button copies the
 * validated inputs into the name and idCard fields. UpdatePersonalTask then sends them, marks them
 * verified in the cache, returns RESULT_OK and finishes the screen. showNotVerifiedDialog and
 * showDialog let other screens prompt the user and open this one.
 */
package com.talvetor.talriro.account.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.IOException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 完善个人信息（实名认证）
 */
@ContentView(R.layout.activity_completeperson)
public class CompletePersonActivity extends BaseActivity implements View.OnClickListener {
    @Inject
    ITalriroServerStub mStub;

    /**
     * Cast to TalriroApplication to read the cached profile and to update the cached user info,
     * both after loading and after submitting.
     */
    @Inject
    Application application;// 应用上下文

    // 输入框
    @InjectView(2131624550)
    private View unverifiedLayout;
    /**
     * When status is 0, this is filled from the cached profile name, not from the fetched info.
     */
    @InjectView(R.id.name_text)
    private TextView nameText;
    @InjectView(R.id.name_input)
    private EditText nameInput;
    @InjectView(R.id.idcard_input)
    private EditText idCardInput;

    // 显示
    @InjectView(R.id.verified_container)
    private View verifiedLayout;
    @InjectView(R.id.verified_name_text)
    private TextView verifiedNameText;
    @InjectView(R.id.verified_idcard_text)
    private TextView verifiedIdCardText;

    /**
     * Optional extra, false when absent. When true, the action bar's nav button uses the skip
     * drawable instead of back, though a tap on it still only finishes the screen.
     */
    @InjectExtra(value = "is_login", optional = true)
    private boolean isLogin = false; // 是否从登录后跳转而来

    private String name;
    private String idCard;
    /**
     * Holds the last status set by onPersonalInfoLoaded. It starts at 0, and onClick submits only
     * while it is 0.
     */
    private int authStatus;

    /**
     * Picks the nav icon from isLogin. Status 0 adds the submit button; any other status shows
     * only a title, so a verified user gets no submit button.
     */
    private void updateActionBar(int status) {
        Drawable nav = getResources().getDrawable(R.drawable.selector_back_btn);
        if (isLogin) {
            nav = getResources().getDrawable(R.drawable.selector_skip_btn);
        }

        // 0 表示未实名认证
        if (status == 0) {
            ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, nav, "账户实名认证", "提交", null);
        } else {
            ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, nav, "实名认证", null, null);
        }
    }

    /**
     * Calls showDialog with the fixed not-verified message.
     */
    public static void showNotVerifiedDialog(final Activity activity, boolean finishOnConfirm, boolean finishOnCancel) {
        String alterInfo = "你还未实名认证，请先实名认证！";
        showDialog(activity, alterInfo, finishOnConfirm, finishOnCancel);
    }

    /**
     * Both buttons are the only way to close the dialog, since it cannot be cancelled. Confirm
     * opens this screen for a result with request code 54321 (a FragmentActivity takes 16 bits
     * only). Callers that wait for that result should not also set finishOnConfirm, because
     * finishing the caller drops the result.
     */
    public static void showDialog(final Activity activity, String msg, final boolean finishOnConfirm, final boolean finishOnCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示").setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.startActivityForResult(new Intent(activity,
                        CompletePersonActivity.class), 54321);
                if (finishOnConfirm) {
                    activity.finish();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (finishOnCancel) {
                    activity.finish();
                }
            }
        });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first bar has no nav or submit button; updateActionBar replaces it once the
        // personal info has loaded.
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null, null, "实名认证", null, null);

        new GetPersonalTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back and skip icons arrive here and finish without setting a result, so a
            // caller waiting for one receives RESULT_CANCELED.
            case R.id.actionbar_home_btn:
                this.finish();
                break;
            case R.id.actionbar_next_step:
                // The status check runs first, so the input is not validated at all once the user
                // is verified.
                if (authStatus == 0 && validateInput()) {
                    submitInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Also stores the inputs in name and idCard, which submitInfo reads, so this must run right
     * before submitting. Checks stop at the first failure: an empty name returns before the id
     * card is read, which leaves idCard with its earlier value.
     */
    private boolean validateInput() {
        name = nameInput.getText().toString();
        if (null == name || "".equals(name)) {
            ToastUtils.show(this, "姓名不能为空");
            return false;
        }
        idCard = idCardInput.getText().toString();

        if (null == idCard || "".equals(idCard)) {
            ToastUtils.show(this, "身份证不能为空");
            return false;
        } else {
            // Format check through RegexUtil.isValidIdCard. It runs only on a non-empty id card.
            if (RegexUtil.isValidIdCard(idCard)) {
                return true;
            } else {
                ToastUtils.show(this, "身份证格式不正确");
                return false;
            }
        }
    }

    private void submitInfo() {
        PersonalInfo info = new PersonalInfo();
        info.setName(name);
        info.setIdCard(idCard);

        new UpdatePersonalTask(this, info).execute();
    }

    /**
     * call delegates to fetchPersonalInfo. onSuccess passes the info first to the application's
     * updateUserInfo and then to onPersonalInfoLoaded.
     */
    static class GetPersonalTask extends
            ProgressRoboAsyncTask<PersonalInfo> {
        final CompletePersonActivity activity;

        protected GetPersonalTask(CompletePersonActivity completePersonActivity) {
            super(completePersonActivity);
            activity = completePersonActivity;
        }

        public PersonalInfo fetchPersonalInfo()
                throws OperationFailedException, IOException, JSONException {
            return activity.mStub.getPersonalInfo(true);
        }

        @Override
        protected void onSuccess(PersonalInfo info) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(info);
            ((TalriroApplication) activity.application).updateUserInfo(info);
            activity.onPersonalInfoLoaded(info);
        }

        @Override
        public PersonalInfo call() throws OperationFailedException, IOException, JSONException {
            return fetchPersonalInfo();
        }
    }

    /**
     * Any status other than 0 counts as verified and shows the fetched name and id card. With 0
     * the form is shown, and nameText takes the cached profile name only when a profile exists.
     */
    public void onPersonalInfoLoaded(PersonalInfo data) {
        updateActionBar(data.getStatus());
        authStatus = data.getStatus();
        if (data.getStatus() == 0) {
            if (((TalriroApplication) application).getUserData().getProfile() != null) {
                nameText
                        .setText(((TalriroApplication) application).getUserData().getProfile().getName());
            }
            unverifiedLayout.setVisibility(View.VISIBLE);
            verifiedLayout.setVisibility(View.GONE);
        } else {
            unverifiedLayout.setVisibility(View.GONE);
            verifiedLayout.setVisibility(View.VISIBLE);
            verifiedNameText.setText(data.getName());
            verifiedIdCardText.setText(data.getIdCard());
        }
    }

    /**
     * Sends the PersonalInfo built by submitInfo. submitPersonalInfo returns true whenever
     * setPersonalInfo returns without throwing, so onSubmitted only ever receives true.
     */
    static class UpdatePersonalTask extends
            ProgressRoboAsyncTask<Boolean> {

        final CompletePersonActivity activity;
        private PersonalInfo personalInfo;

        protected UpdatePersonalTask(CompletePersonActivity completePersonActivity, PersonalInfo info) {
            super(completePersonActivity);
            activity = completePersonActivity;
            personalInfo = info;
        }

        public Boolean submitPersonalInfo() throws OperationFailedException, IOException, JSONException {
            activity.mStub.setPersonalInfo(personalInfo);
            return true;
        }

        @Override
        protected void onSuccess(Boolean t) throws NameNotFoundException, OperationFailedException {
            super.onSuccess(t);
            onSubmitted(t);
        }

        @Override
        public Boolean call() throws OperationFailedException, IOException, JSONException {
            return submitPersonalInfo();
        }

        /**
         * Sets status 1 on the submitted object itself rather than on a server reply, then caches
         * it. RESULT_OK then reaches a caller that opened this screen through showDialog.
         */
        protected void onSubmitted(Boolean v) throws NameNotFoundException, OperationFailedException {
            ToastUtils.show(context, "成功实名认证");
            personalInfo.setStatus(1);
            // 实名认证成功后，更新缓存
            ((TalriroApplication) activity.application).updateUserInfo(personalInfo);
            activity.setResult(RESULT_OK);
            activity.finish();
        }

    }

}
