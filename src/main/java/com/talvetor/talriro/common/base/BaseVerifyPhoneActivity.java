/*
 * Drives a two-step phone verification screen: the user enters a number, ticks the agreement box
 * and requests an SMS code, then types the code, which the subclass sends in submitVerifyCode.
 * Send and resend clicks pass input checks and start SendValidateCodeTask, which calls the
 * injected server stub from its call(). On success the task sets codeSent, switches the layout
 * through updateVerifyState and starts a one-second Timer whose SendCodeTimerTask counts the
 * resend lock down from 60. codeSent and the request parameters survive recreation through the
 * saved Bundle, while the countdown lives in static fields.
 */
package com.talvetor.talriro.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.ViewUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_phone_verify)
@SuppressLint("NewApi")
public abstract class BaseVerifyPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.phone_et)
	public EditText phoneInput;
	@InjectView(R.id.code_et)
	public EditText codeInput;
	@InjectView(R.id.code_input_ll)
	protected View codeArea;
	@InjectView(R.id.phone_num_tv)
	protected TextView maskedPhoneView;
	@InjectView(R.id.phone_tv)
	protected TextView tipView;
	@InjectView(R.id.resend_tv)
	protected TextView resendView;
	@InjectView(R.id.countdown_tv)
	protected TextView countdownView;
	@InjectView(R.id.phone_input_ll)
	protected LinearLayout phoneInputLayout;

	@InjectView(R.id.send_code_btn)
	Button sendCodeButton;

	/**
	 * Becomes true only after the server accepted a code request; updateVerifyState uses it to
	 * choose between the phone-entry and code-entry layouts.
	 */
	boolean codeSent = false;
	/**
	 * Selects the server call: -1 requests an order check code from doctorId, hospitalId and
	 * shiftCaseId, and any other value sends the phone number with this type; 3 also skips the
	 * masked-number hint.
	 */
	int requestType = 1;
	String doctorId = "";
	String hospitalId = "";
	String shiftCaseId = "";

	/**
	 * Injected stub that fetchValidateCode calls from the task's call().
	 */
	@Inject
	public ITalriroServerStub mStub;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sendCodeButton.setOnClickListener(this);
		resendView.setOnClickListener(this);

		// The agreement link, send button, resend text and verify button all route to onClick,
		// which dispatches on the view id.
		agreementLink.setOnClickListener(this);

		setActionBarTitle(getString(R.string.bind_list_new));

		verifyButton.setOnClickListener(this);

		if (savedInstanceState != null) {
			// restore the state saved in onSaveInstanceState
			codeSent = savedInstanceState.getBoolean("hasSendValidateCode");
			// Only these four values are restored; doctorId is not part of the saved state.
			requestType = savedInstanceState.getInt("requestType");
			hospitalId = savedInstanceState.getString("hospitalId");
			shiftCaseId = savedInstanceState.getString("shiftCaseId");
			// a countdown still running for the instance this one replaces goes on here
			if (countdownTask != null && countdownTask.activity.isDestroyed()) {
				countdownTask.activity = this;
			}
		}

		// Runs after the restore above, so a code sent before recreation shows the code-entry
		// layout again.
		updateVerifyState();
	}

	/**
	 * Holds the last task started by requestValidateCode; a new request replaces the reference
	 * without cancelling the earlier task.
	 */
	private SendValidateCodeTask validateCodeTask;

	@Override
	public void onClick(View v) {
		// Send and resend share these checks, in this order: agreement ticked, number not empty,
		// number matching RegexUtil.isMobileNumber. A code is requested only when all three pass;
		// otherwise a toast names the first check that failed.
		switch (v.getId()) {
		case R.id.send_code_btn:
		case R.id.resend_tv:
			String phone = phoneInput.getText().toString().trim();

			if (!agreementCheckBox.isChecked()) {
				ToastUtils.show(this, "请先同意协议才能注册");
			} else if (phone.length() <= 0) {
				ToastUtils.show(this, "手机号码不能为空");
			} else if (RegexUtil.isMobileNumber(phone)) {
				requestValidateCode();
			} else {
				ToastUtils.show(this, "手机号码格式不正确");
			}
			break;
		// Both verify controls lead to the same length check before the subclass submits.
		case R.id.complete:
		case R.id.btn_verify:
			validateCodeInput();
			break;
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.verify_agreement_link_tv:
			Intent intent = WebShareAcvtiity.createIntent(this,
					"http://app.booking.example/agreement", false, 0);
			startActivity(intent);
		}
	}

	/**
	 * Checks the trimmed code. An empty code or one longer than six characters only shows a toast,
	 * and lengths 1 to 6 reach submitVerifyCode, with no check on which characters they are.
	 */
	private void validateCodeInput() {
		if (codeInput.getText().toString().trim().length() == 0) {
			ToastUtils.show(BaseVerifyPhoneActivity.this,
					"请填写验证码");
		} else if (codeInput.getText().toString().trim().length() > 6) {
			ToastUtils.show(BaseVerifyPhoneActivity.this,
					"验证码格式不正确");
		} else {
			submitVerifyCode();
		}
	}

	/**
	 * The code-entry branch hides the phone row, tip and send button and retitles the action bar.
	 * Both branches report the state to setCodeSentState, so subclasses can adjust their own
	 * views.
	 */
	private void updateVerifyState() {

		if (codeSent) {
			verifyButton.setVisibility(View.VISIBLE);
			sendCodeButton.setVisibility(View.GONE);
			phoneInputLayout.setVisibility(View.GONE);
			tipView.setVisibility(View.GONE);
			codeArea.setVisibility(View.VISIBLE);
			String titleString = getString(R.string.bind_list_input_code);
			setActionBarTitle(titleString);
			phoneInput.setVisibility(View.GONE);
			setCodeSentState(true);

		} else {
			verifyButton.setVisibility(View.GONE);
			codeArea.setVisibility(View.GONE);
			phoneInput.setVisibility(View.VISIBLE);
			setCodeSentState(false);
		}
	}

	/**
	 * Empty hook that updateVerifyState calls with the current codeSent value.
	 */
	protected void setCodeSentState(boolean sent) {

	}

	/**
	 * The masked-number hint is set before the request is sent.
	 */
	protected void requestValidateCode() {
		validateCodeTask = new SendValidateCodeTask(this,
				phoneInput.getText().toString().trim());
		showMaskedPhone();
		validateCodeTask.execute();
	}

	/**
	 * Replaces characters 3 to 6 with four asterisks, e.g. 12345678901 becomes 123****8901, then
	 * formats the result into the phone_rs_notys string.
	 */
	private void showMaskedPhone() {
		if (requestType != 3) {
			String phone = phoneInput.getText().toString().trim();
			// hide the middle digits of the phone number
			String masked = phone.substring(0, 3) + "****"
					+ phone.substring(7);
			String msg = getString(R.string.phone_rs_notys, masked);
			maskedPhoneView.setText(msg);
		}
	}

	public void setRequestType(int type) {
		requestType = type;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setShiftCaseId(String shiftCaseId) {
		this.shiftCaseId = shiftCaseId;
	}

	/**
	 * Writes the keys that onCreate reads back after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("hasSendValidateCode", codeSent);
		outState.putInt("requestType", requestType);
		outState.putString("hospitalId", hospitalId);
		outState.putString("shiftCaseId", shiftCaseId);
	}

	/**
	 * Acts only while the code field is not visible: it fades the field in, focuses it and forces
	 * the soft keyboard open.
	 */
	public void showCodeInput() {
		if (codeInput.getVisibility() != View.VISIBLE) {
			ViewUtils.fadeIn(codeInput);
			codeInput.requestFocus();
			((InputMethodManager) codeInput.getContext().getSystemService(
					INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.SHOW_FORCED);

		}
	}

	protected void setActionBarTitle(String title) {
		ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.back, title);
	}

	/**
	 * Called once the entered code has passed validateCodeInput; subclasses send it and handle the
	 * result.
	 */
	protected abstract void submitVerifyCode();

	/**
	 * Returns the send-code button, not the verify button.
	 */
	protected Button getSubmitButton() {
		return sendCodeButton;
	}

	@InjectView(R.id.agreement_checkbox)
	private CheckBox agreementCheckBox;

	@InjectView(R.id.btn_verify)
	private Button verifyButton;

	@InjectView(R.id.verify_agreement_link_tv)
	private TextView agreementLink;

	/**
	 * Hook between the task's onException and onValidateFailure. An override may handle e itself,
	 * but it has to call task.onValidateFailure to stop the countdown and run the default error
	 * handling.
	 */
	public void handleValidateException(SendValidateCodeTask task, Exception e) {
		task.onValidateFailure(e);
	}

	/**
	 * Inner class, so it reads requestType, the ids and the stub from the activity at the moment
	 * call() runs.
	 */
	public class SendValidateCodeTask extends ProgressRoboAsyncTask {

		private String phone;

		protected SendValidateCodeTask(Activity activity, String phone) {
			super(activity);
			this.phone = phone;
		}

		@Override
		public Object call() throws OperationFailedException, IOException,
				JSONException {
			return fetchValidateCode();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			setMessage("正在获取验证码...");
		}

		/**
		 * Returns null after either server call, so success carries no value and failures surface
		 * as the declared exceptions.
		 */
		public String fetchValidateCode() throws OperationFailedException,
				IOException, JSONException {

			if (requestType == -1) {
				mStub.requestOrderCheckCode(doctorId, hospitalId, shiftCaseId);
			} else {
				mStub.requestCheckCode(phone, requestType);
			}

			return null;

		}

		@Override
		public void onSuccess(Object data) throws NameNotFoundException,
				OperationFailedException {
			// The null from fetchValidateCode casts to String without error.
			onValidateSuccess((String) data);
		}

		public void onValidateSuccess(String data)
				throws NameNotFoundException, OperationFailedException {
			super.onSuccess(data);

			ToastUtils.showResource(getActivityContext(), R.string.verify_send_validate);
			codeSent = true;
			showCodeInput();

			try {
				// An error from rebuilding the options menu is printed and ignored, so it cannot
				// keep the countdown from starting.
				invalidateOptionsMenu();
			} catch (Exception e) {
				e.printStackTrace();
			}

			setActionBarTitle(getString(R.string.bind_list_input_code));

			updateVerifyState();
			// Stops any countdown left from an earlier request before starting a new one, so two
			// timers never update the same views.
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownTimer = null;
			}
			if (countdownTask != null) {
				countdownTask = null;
			}
			// Reset before scheduling because the first tick runs at once (delay 0) and takes the
			// secondsLeft == 60 branch that locks the send controls; later ticks follow every 1000
			// ms.
			secondsLeft = 60;
			countdownTimer = new Timer();
			countdownTask = new SendCodeTimerTask(BaseVerifyPhoneActivity.this);
			countdownTimer.schedule(countdownTask, 0, 1000);
		}

		@Override
		protected void onException(Exception e) {
			handleValidateException(this, e);
		}

		/**
		 * Clears the static timer state so the next successful request starts a fresh countdown,
		 * then passes e to the base exception handling.
		 */
		public void onValidateFailure(Exception e) {

			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			countdownTimer = null;
			countdownTask = null;
			super.onException(e);
		}
	}

	/**
	 * Static, so it holds no hidden reference to the activity that created it. The volatile
	 * activity field is written by onCreate after recreation and read on the timer thread.
	 */
	static class SendCodeTimerTask extends TimerTask {

		volatile BaseVerifyPhoneActivity activity;

		SendCodeTimerTask(BaseVerifyPhoneActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Timer ticks run on the Timer's own thread, so every view change and every update of
			// secondsLeft is posted to the UI thread.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.resendView.setVisibility(View.VISIBLE);
					// Trace from a fresh start: the tick at 0 s shows 60 and leaves 59, and the
					// tick at 59 s shows 1 and leaves 0. The tick at 60 s lands here, re-enables
					// resending, resets the count to 60 and cancels the shared timer.
					if (secondsLeft == 0) {
						activity.countdownView.setVisibility(View.GONE);

						// The send button is visible only in the phone-entry layout; there it
						// becomes clickable again and the resend text is hidden.
						if (activity.sendCodeButton.getVisibility() == View.VISIBLE) {
							activity.resendView.setVisibility(View.GONE);

							activity.sendCodeButton.setClickable(true);
							activity.sendCodeButton.setBackgroundDrawable(activity
									.getResources().getDrawable(
											R.drawable.shap_send_code_bg));
						}

						activity.resendView.setText(Html
								.fromHtml("<u>重发短信</u>"));
						activity.resendView.setTextColor(activity
								.getResources()
								.getColor(R.color.verify_send_again));
						activity.resendView.setEnabled(true);
						secondsLeft = 60;
						countdownTimer.cancel();

					} else if (secondsLeft == 60) {
						// First tick after scheduling: it disables the resend text and locks the
						// send button before counting starts.
						activity.resendView.setEnabled(false);

						activity.countdownView.setVisibility(View.VISIBLE);

						activity.sendCodeButton.setClickable(false);
						activity.sendCodeButton.setBackgroundDrawable(activity
								.getResources().getDrawable(
										R.drawable.shap_send_code_bg_disable));

						activity.countdownView
								.setText(String.valueOf(secondsLeft));
						activity.resendView.setText("秒后重新发送");
						activity.resendView.setTextColor(activity
								.getResources().getColor(
										R.color.text_description));
						secondsLeft--;
					} else {
						// Each value from 59 down to 1 keeps the send button locked and shows the
						// remaining seconds.
						activity.sendCodeButton.setClickable(false);
						activity.sendCodeButton.setBackgroundDrawable(activity
								.getResources().getDrawable(
										R.drawable.shap_send_code_bg_disable));

						activity.countdownView.setVisibility(View.VISIBLE);
						activity.countdownView
								.setText(String.valueOf(secondsLeft));
						activity.resendView.setText("秒后重新发送");
						activity.resendView.setTextColor(activity
								.getResources().getColor(
										R.color.text_description));
						secondsLeft--;
					}
				}
			});
		}
	}

	/**
	 * These are static, so the countdown is shared by every instance. After recreation the new
	 * activity keeps the running timer, and onCreate hands its SendCodeTimerTask the new instance,
	 * so each later tick updates that one.
	 */
	static int secondsLeft = 60;
	/**
	 * Cancelled and cleared by onValidateSuccess before a new run and by onValidateFailure; the
	 * tick that reaches zero cancels it but leaves the reference set.
	 */
	static Timer countdownTimer;
	static SendCodeTimerTask countdownTask;
}
