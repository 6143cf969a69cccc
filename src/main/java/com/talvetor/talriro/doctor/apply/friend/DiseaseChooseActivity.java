/*
 * Picker screen that hosts DiseaseChooseFragment and returns the chosen disease to its caller. The
 * optional disease and doctorId extras are injected into fields and passed on to the fragment. The
 * fragment reports picks back through onDiseaseItemClick, which sets the result and closes the
 * screen. The action bar button and the back key close the screen without setting a result here.
 */
package com.talvetor.talriro.doctor.apply.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import roboguice.inject.InjectExtra;

public class DiseaseChooseActivity extends BaseFragmentActivity implements OnClickListener,
		DiseaseChooseFragment$OnDiseaseItemClickListener {

	@InjectExtra(optional = true, value = "disease")
	private String disease;
	@InjectExtra(optional = true, value = "doctorId")
	private String doctorId;

	private DiseaseChooseFragment chooseFragment;

	public static Intent createIntent(Context context, String disease, String doctorId) {
		Intent intent = new Intent(context, DiseaseChooseActivity.class);

		// Blank values are left out rather than stored, so the optional injected fields stay null.
		// A doctorId made only of spaces is still stored, because it is not trimmed.
		if (disease != null && disease.trim().length() > 0) {
			intent.putExtra("disease", disease);
		}
		if (doctorId != null && doctorId.length() > 0) {
			intent.putExtra("doctorId", doctorId);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_choose_activity);
		setupActionBar();
		attachFragment();
	}

	private void setupActionBar() {
		ActionBarUtils.setupCustomActionBar(this, getActionBar(), "请选择确诊疾病", "取消", null);
	}

	private void attachFragment() {
		chooseFragment = DiseaseChooseFragment.newInstance(disease, doctorId, this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, chooseFragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_next_step:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up and finishes directly, returning true so that the default back
		// handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onDiseaseItemClick(DiseaseEntity disease) {
		// A null pick finishes with no result set. Otherwise the name and id go back under the
		// "disease" and "diseaseId" keys with RESULT_OK.
		if (disease != null) {
			String diseaseName = disease.name;
			String diseaseId = disease.id;
			Intent data = new Intent();
			data.putExtra("disease", diseaseName);
			data.putExtra("diseaseId", diseaseId);
			setResult(RESULT_OK, data);
		}
		finish();
	}

}
