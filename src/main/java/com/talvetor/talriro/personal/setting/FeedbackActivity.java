/*
 * Collects feedback text, an optional phone number and a required email address, checks them in
 * onClick and, once all checks pass, sends them through SendFeedbackTask. The task calls
 * submitFeedback on the injected server stub; on success it shows a toast and finishes. Back and
 * submit can come from either the layout header buttons or the action bar buttons, which share the
 * same branches.
 */
package com.talvetor.talriro.personal.setting;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class FeedbackActivity extends BaseActivity implements
		OnClickListener {

	private EditText contentEdit;
	private EditText phoneEdit;
	private EditText emailEdit;
	private ImageView backButton;
	private TextView submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is no @ContentView here, so initViews calls setContentView and finds each view by
		// id before any listener is set.
		initViews();
		setupActionBar();
	}

	private void initViews() {
		setContentView(R.layout.common_feedback);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		phoneEdit = (EditText) findViewById(R.id.feedback_phone);
		emailEdit = (EditText) findViewById(R.id.feedback_email);
		backButton = (ImageView) findViewById(R.id.layout_header_back);
		backButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.layout_header_submit);
		submitButton.setOnClickListener(this);
	}

	private void setupActionBar() {
		ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null,
				getResources().getDrawable(R.drawable.ic_back), "意见反馈" , "提交", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_header_back:
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.layout_header_submit:
		case R.id.actionbar_next_step:
			String content = contentEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			// Checks run in order and stop at the first failure with a toast. Content must have 1
			// to 1000 characters after trimming, so 1001 is rejected. Phone may be empty but
			// otherwise must pass RegexUtil.isMobile. Email is required and must pass isEmail.
			if (content.length() <= 0) {
				ToastUtils.showTopToast(this, "请输入反馈内容");
				return;
			}
			if (content.length() > 1000) {
				ToastUtils.showTopToast(this, "内容过长，请删减");
				return;
			}
			if (phone.length() > 0 && !RegexUtil.isMobile(phone)) {
				ToastUtils.showTopToast(this, "手机号码格式不正确");
				return;
			}
			if (email.length() <= 0) {
				ToastUtils.showTopToast(this, "请输入邮箱地址");
				return;
			}
			if (!RegexUtil.isEmail(email)) {
				ToastUtils.showTopToast(this, "Email地址格式不正确");
				// Only the email format failure moves focus back to its field.
				emailEdit.requestFocus();
				return;
			}
			// A new task is built for each submit, carrying the trimmed values checked above.
			new SendFeedbackTask(this, content, phone, email).execute();
			break;
		}
	}

	private class SendFeedbackTask extends ProgressRoboAsyncTask<String> {

		private String content;
		private String phone;
		private String email;
		@Inject
		private ITalriroServerStub mStub;

		protected SendFeedbackTask(Activity activity, String content,
				String phone, String email) {
			super(activity);
			this.content = content;
			this.phone = phone;
			this.email = email;
		}

		@Override
		public String call() throws OperationFailedException, IOException,
				JSONException {
			// The server reply is not used; the String result type carries null to onSuccess.
			mStub.submitFeedback(content, phone, email);
			return null;
		}

		@Override
		protected void onSuccess(String t)
				throws NameNotFoundException, OperationFailedException {
			super.onSuccess(t);
			ToastUtils.showTopToast(getActivityContext(), "发送反馈成功");
			finish();
		}
	}
}
