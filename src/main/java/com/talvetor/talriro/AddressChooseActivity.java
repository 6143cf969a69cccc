/*
 * Address picker screen that sets up the action bar and starts an AddressLoadTask, passing this
 * activity for both constructor arguments. The home item cancels and closes; all other items go to
 * the superclass.
 */
package com.talvetor.talriro;

import android.app.Activity;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.talriro.server.api.ApiStub;
import com.talvetor.talriro.server.entity.CityEntity;

import java.util.ArrayList;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_address_choose)
public class AddressChooseActivity extends HelpBaseActivity {
	@Inject ApiStub mStub;
	ArrayList<CityEntity> cities;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.a("选择地址");
		actionBar.b(true);
		actionBar.a(R.drawable.ic_back);
		
		new AddressLoadTask(this, this).execute();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch(item.c()){
		case android.R.id.home:
			// Tells a caller that started this screen for a result that no address was picked.
			setResult(Activity.RESULT_CANCELED);
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
	
}
