/*
 * Shows a dialog-style notice after the user leaves a conference or fails to join one. It reads a
 * numeric reason from the launching intent's "leave_conf_reason" extra and maps it to a string
 * resource with a chain of exact-value comparisons. The message appears in a text view. Back-key
 * releases are swallowed and outside touches are ignored, so the user acknowledges through the OK
 * button. That button closes the data browser activity through ActivityMgr and returns the
 * original extras to the caller with result code 1.
 */
package com.dorraria.conf.ui.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tb.base.ui.activity.ActivityMgr;
import com.tb.base.ui.activity.BaseActivity;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.LayoutIds;
import app.conf.resource.StringIds;
import app.conf.resource.ViewIds;

/**
 * 会议退出提醒 
 */
public class ConfAsertActivity extends BaseActivity {
	private Logger LOG = LoggerFactory.getLogger(ConfAsertActivity.class);

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A tap outside the dialog-styled window will not finish the activity, so closing goes
		// through the OK handler and its result.
		setFinishOnTouchOutside(false);

		//会议result原因
		Bundle bundle = this.getIntent().getExtras();
		// Stays 0 when the extra is absent; 0 matches no branch in _leaveConfNotify, so the
		// generic connect-failed message is shown.
		long dwResult = 0;
		if (bundle.containsKey("leave_conf_reason")) {
			dwResult = bundle.getLong("leave_conf_reason");
		}
		// requestFeature must run before setContentView; once content is set, Android rejects
		// feature requests with an exception.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.activity_conf_asert);

		//提示语
		String strTitle = _leaveConfNotify(dwResult);
		TextView tvMsg = (TextView) findViewById(ViewIds.activity_asert_tv_msg);
		tvMsg.setText(strTitle);

		View btnOk = findViewById(ViewIds.activity_asert_btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The data browser is finished by its class name before this activity returns its
				// own result.
				ActivityMgr.getInstance().FinishActivity(ConfDataBrowserActivity.class.getName());
				//回调
				Intent intent = new Intent();
				// The result carries the same extras this activity was started with, so the caller
				// can read the reason code back.
				Bundle bundle = getIntent().getExtras();
				intent.putExtras(bundle);

				ConfAsertActivity.this.setResult(1, intent);					
				ConfAsertActivity.this.finish();
			}
		});
	}	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// True on back release consumes the key here instead of passing it to the base class.
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * 离开会议结果提示
	 */
	private String _leaveConfNotify(long result) {
		LOG.warn("_leaveConfNotify,leave conf,result,"+result);

		// This default covers every code not listed, such as 0. It also covers the listed codes
		// whose branches are empty, which therefore show the connect-failed text.
		int nId = StringIds.conf_leave_conf_reason_connect_failed;
		if (12884902092L == result) {
			nId = StringIds.conf_leave_conf_reason_serv_licence_expire;
		} else if (12884902093L == result) {
			nId = StringIds.conf_leave_conf_reason_max_concurrent_meeting_num;
		} else if (12884902094L == result) {
			nId = StringIds.conf_leave_conf_reason_max_concurrent_client_num;
		} else if (12884902095L == result) {
			nId = StringIds.conf_leave_conf_reason_db_conn_broken;
		} else if (12884902096L == result) {
			nId = StringIds.conf_leave_conf_reason_version_not_match;
		} else if (12884902097L == result) {
		} else if (12884902098L == result) {
			nId = StringIds.conf_leave_conf_reason_meeting_id_not_found;
		} else if (12884902099L == result) {
		} else if (12884902100L == result) {
		} else if (12884902114L == result) {
			nId = StringIds.conf_leave_conf_reason_db_meeting_open_1;
		} else if (12884902115L == result) {
			nId = StringIds.conf_leave_conf_reason_db_meeting_open_2;
		} else if (12884902116L == result) {
			nId = StringIds.conf_leave_conf_reason_db_user_join_1;
		} else if (12884902117L == result) {
			nId = StringIds.conf_leave_conf_reason_db_user_join_2;
		} else if (12884902118L == result) {
			// This code shares its message with 12884902095 above, so both show the broken
			// database connection text.
			nId = StringIds.conf_leave_conf_reason_db_conn_broken;
		} else if (12884902119L == result) {
		} else if (12884902120L == result) {
		} else if (12884941908L == result) {
			nId = StringIds.conf_leave_conf_reason_no_result_set;
		} else if (12884941909L == result) {
			nId = StringIds.conf_leave_conf_reason_web_max_meeting_num;
		} else if (12884941910L == result) {
			nId = StringIds.conf_leave_conf_reason_web_max_client_num_in_meeting;
		} else if (12884941911L == result) {
			nId = StringIds.conf_leave_conf_reason_web_max_client_num_in_site;
		} else if (12884941912L == result) {
			nId = StringIds.conf_leave_conf_reason_meeting_is_closed;
		} else if (12884941913L == result) {
			nId = StringIds.conf_leave_conf_reason_wait_for_host;
		} else if (12884941914L == result) {
			nId = StringIds.conf_leave_conf_reason_wrong_join_time;
		} else if (12884941915L == result) {
			nId = StringIds.conf_leave_conf_reason_meeting_key_not_exist;
		} else if (12884941916L == result) {
			nId = StringIds.conf_leave_conf_reason_web_max_bystander_num_in_meeting;
		} else if (12884941917L == result) {
			nId = StringIds.conf_leave_conf_reason_web_max_bystander_num_in_site;
		} else if (12884902091L == result) {
			// Equality tests make branch order irrelevant, so this code can sit after the larger
			// ones without being shadowed.
			nId = StringIds.conf_leave_conf_reason_duplicate_uid;
		} else if (8589984592L == result) {
			nId = StringIds.web_join_conf_fail_reason_no_conf;
		} else if (8589984594L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_pwd_null;
		} else if (8589984595L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_pwd_error;
		} else if (8589984596L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_over;
		} else if (8589984597L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_amount;
		} else if (8589984598L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_has_no_start;
		} else if (8589984599L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_join_err;
		} else if (8589984600L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_lock;
		} else if (8589984601L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_dns_invaild;
		} else if (8589984602L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_site_amount;
		} else if (8589984603L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_dns_no_exist;
		} else if (8589984607L == result) {
		} else if (8589984693L == result) {
			nId = StringIds.create_conf_conf_title_can_not_empty;
		} else if (8589984694L == result) {
			nId = StringIds.create_conf_you_already_in_conf;
		} else if (8589984696L == result) {
			nId = StringIds.create_conf_conf_num_is_full;
		} else if (8589984697L == result) {
			nId = StringIds.create_conf_user_is_locked;
		} else if (8589984698L == result) {
			nId = StringIds.create_conf_you_can_not_create_conf;
		} else if (8589984705L == result) {
			nId = StringIds.web_join_conf_fail_reason_conf_not_supported_mobile;
		} else if (4294967302L == result) {
			nId = StringIds.conf_leave_conf_reason_attendee_kick;
		}

		// Formatting with a lone "%s" yields the resource string unchanged.
		return String.format(Locale.getDefault(), "%s", getResources().getString(nId));
	}
}
