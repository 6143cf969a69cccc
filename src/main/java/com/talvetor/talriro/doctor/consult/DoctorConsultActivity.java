/*
 * Host screen for a doctor consult: it hides the action bar, wires a close button, then places
 * DoctorConsultFragment in a container once a doctor is known. With a doctorId extra, the doctor
 * is fetched asynchronously and the fragment is shown from the callback. Otherwise the doctor and
 * an optional old consult id are read from the intent and the fragment is shown at once.
 * createIntent fills only the second path.
 */
package com.talvetor.talriro.doctor.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class DoctorConsultActivity extends BaseFragmentActivity
		implements View.OnClickListener{

	DoctorHomePageEntity doctor;
	private String consultId;

    private ImageView closeButton;

	public static Intent createIntent(Context context,
			DoctorHomePageEntity doctor, String oldConsultId){
		Intent intent = new Intent(context, DoctorConsultActivity.class);
		intent.putExtra("KEY_DOCTOR", doctor);
		// An empty old id is left out, so consultId reads as null rather than empty.
		if (!TextUtils.isEmpty(oldConsultId)) {
			intent.putExtra("KEY_OLD_CONSULT_ID", oldConsultId);
		}
		return intent;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903278);
        ActionBarUtils.hideActionBar(getActionBar());

        closeButton = (ImageView) findViewById(2131625093);
        closeButton.setOnClickListener(this);

		// Only the intent is read, so a recreation loads the doctor again and replaces the
		// fragment.
		loadDoctor(savedInstanceState);
	}

	// Loads the doctor by id when one is passed, otherwise takes the doctor from the intent.
	private void loadDoctor(Bundle savedInstanceState) {
		// createIntent does not set this extra, so activities started through it take the else
		// branch.
		String doctorId = getIntent().getStringExtra("doctorId");
		if (hasDoctorId(doctorId)) {
			// consultId stays null on this path.
			new GetDoctorDetailTask(this,doctorId,
					new DoctorConsultActivity$1(this)).execute();
		} else {
			doctor = (DoctorHomePageEntity) getIntent()
					.getSerializableExtra("KEY_DOCTOR");
			consultId = getIntent().getStringExtra(
					"KEY_OLD_CONSULT_ID");
            showConsultFragment();
		}
	}

	public boolean hasDoctorId(String doctorId) {
		return !TextUtils.isEmpty(doctorId);
	}

	final void showConsultFragment() {
        DoctorConsultFragment f = DoctorConsultFragment
                .newInstance(doctor, consultId);

        getSupportFragmentManager().beginTransaction()
                .replace(2131625092, f).commitAllowingStateLoss();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // This case falls through to default, which only breaks.
        case 2131625093:
            finish();
        default:
            break;
        }

    }
}
