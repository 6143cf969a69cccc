/*
 * Area picker screen that sets up the action bar and starts an AreaLoadTask with this activity in
 * both arguments. It plays the backward slide animation when leaving by either the home item or
 * the back key.
 */
package com.talvetor.talriro;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.talriro.server.api.ApiStub;
import com.talvetor.talriro.server.entity.CityEntity;

import java.util.ArrayList;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_current_area_choose)
public class CurrentAreaChooseActivity extends HelpBaseActivity {
	@Inject ApiStub mStub;
	ArrayList<CityEntity> cities;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		
		new AreaLoadTask(this, this).execute();
	}
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.a("请选择地区");
		actionBar.b(true);
		actionBar.a(R.drawable.ic_back);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.c()){
		case android.R.id.home:
			finish();
			// Called right after finish so the backward animation replaces the default exit
			// transition. onBackPressed does the same, so both exits look alike.
			overridePendingTransition(R.anim.backward_activity_move_in, R.anim.backward_activity_move_out);
			break;
		}
		// Returns true for every item, consuming those it does not handle.
		return true;
	}
	@Override
	public void onBackPressed() {  
	    super.onBackPressed();  
	    overridePendingTransition(com.talvetor.talriro.R.anim.backward_activity_move_in,
				com.talvetor.talriro.R.anim.backward_activity_move_out);
	} 
	
}
