/*
 * Hosts the related-consultation list. It reads the query and area id from its launching intent,
 * hides the action bar, and puts a RelativeConsultFragment built from those values into the main
 * container.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;

public class RelativeConsultActivity extends BaseFragmentActivity implements View.OnClickListener{

	private String query;
	private String areaId;
	
	
	/**
	 * The query goes under "q" and the area under "KEY_AREAID"; onCreate reads back the same two
	 * keys.
	 */
	public static Intent newIntent(Context context,String query,String areaId){
		Intent intent = new Intent(context, RelativeConsultActivity.class);
		intent.putExtra("q", query);
		intent.putExtra("KEY_AREAID", areaId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relative_consult_main_layout);
		// The extras must be read before showFragment, which passes them into the fragment's
		// arguments.
		query = getIntent().getStringExtra("q");
		areaId = getIntent().getStringExtra("KEY_AREAID");
		hideActionBar();
		showFragment();
	}
	
	private void showFragment(){
		RelativeConsultFragment f = RelativeConsultFragment.newInstance(query,areaId);
		// replace rather than add, so each onCreate leaves a single fragment in the container.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_container, f).commit();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("q", query);
	}

	private void hideActionBar() {
		getActionBar().hide();
	}
	
	@Override
	public void onClick(View v) {
		// Only the action bar home button id is handled; it closes the activity.
		switch(v.getId()){
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}
}
