/*
 * Hosts the related-hospital search list. It packs a query, area id and origin flag into an
 * Intent, reads them back on creation and hands them to a RelativeHospitalFragment placed in the
 * container. It then forwards activity results to that fragment.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class RelativeHospitalActivity extends BaseFragmentActivity {
	private String query = "";
	private String areaId = "0";
	private int from = 0;
	private RelativeHospitalFragment fragment;

	public static Intent createIntent(Context context, String query,
			String areaId) {
		// The three-argument form uses origin 0, which keeps the city controls visible in the
		// fragment.
		return createIntent(context, query, areaId, 0);
	}

	public static Intent createIntent(Context context, String query,
			String areaId, int from) {
		Intent intent = new Intent(context, RelativeHospitalActivity.class);
		intent.putExtra("q", query);
		intent.putExtra("KEY_AREARID", areaId);
		intent.putExtra("KEY_FROM", from);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These keys must match the ones written by createIntent.
		query = getIntent().getStringExtra("q");
		areaId = getIntent().getStringExtra("KEY_AREARID");
		from = getIntent().getIntExtra("KEY_FROM", 0);
		setContentView(R.layout.activity_result_list);
		ActionBarUtils.hideActionBar(getActionBar());
		loadFragment();
	}

	private void loadFragment() {
		fragment = RelativeHospitalFragment.newInstance(query, areaId, from);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment starts the city chooser through this activity, so the result arrives here
		// first and must be passed on.
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
