/*
 * Success screen that carries a patient id from the launching intent to an optional family case
 * page. createIntent stores the id under a private key that onCreate reads back. The buttons
 * either close the screen or open the family case screen for that patient.
 */
package com.talvetor.talriro.doctor.apply.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.personal.familycase.FamilyCaseMainActivity;

public class ApplySuccessActivity extends BaseActivity implements OnClickListener {

	/**
	 * Only createIntent writes this extra, so launching the activity another way leaves patientId
	 * null.
	 */
	private static final String EXTRA_PATIENTID = "ApplySuccessActivity.patientId";
	private TextView familyCaseButton;
	private TextView doneButton;

	private String patientId;
	
	public static Intent createIntent(Context context, String patientId) {
		Intent intent = new Intent();
		intent.setClass(context, ApplySuccessActivity.class);
		intent.putExtra(EXTRA_PATIENTID, patientId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_success);
		patientId = getIntent().getStringExtra(EXTRA_PATIENTID);
		familyCaseButton = (TextView) findViewById(R.id.family_case_button);
		familyCaseButton.setOnClickListener(this);
		doneButton = (TextView) findViewById(R.id.doneButton);
		doneButton.setOnClickListener(this);
		setupActionBar();

	}

	private void setupActionBar() {
		Drawable backIcon = getResources().getDrawable(R.drawable.style_back_icon);
		ActionBarUtils.setupActionBar(this, getActionBar(), null, backIcon, "提交成功");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.family_case_button:
			openFamilyCase();
			break;
		case R.id.doneButton:
			finish();
		default:
			break;
		}
	}

	/**
	 * Finishes after starting the next screen, so this screen is removed and back from the family
	 * case page skips it.
	 */
	private void openFamilyCase() {
		this.startActivity(FamilyCaseMainActivity.createIntent(this, patientId, true));
		finish();
	}
}
