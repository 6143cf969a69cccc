/*
 * Full-screen host for one doctor's online schedule list, with a back button that finishes the
 * activity. The doctor id arrives as the "doctorId" intent extra set by createIntent. It is
 * injected along with the layout and the back button, and onCreate passes it on to
 * DoctorOnlineScheduleFragment.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.lay_doc_online_schedule)
public class DoctorOnlineScheduleActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.head_room_back)
	private ImageView backButton;

	@InjectExtra("doctorId")
    private String doctorId;

	private DoctorOnlineScheduleFragment scheduleFragment;

	public static Intent createIntent(Context context, String doctorId) {
		final Intent intent = new Intent(context,
				DoctorOnlineScheduleActivity.class);
		intent.putExtra("doctorId", doctorId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarUtils.hideActionBar(getActionBar());
		scheduleFragment = DoctorOnlineScheduleFragment
				.newInstance(doctorId);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace leaves only the new fragment in the container, also when onCreate runs again
		// after the activity is recreated.
		ft.replace(R.id.doctor_online_schedule_container, scheduleFragment);
		ft.commit();
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		// Only the back button's id is handled.
		switch (view.getId()) {
		case R.id.head_room_back:
			finish();
			break;
		}
	}
}
