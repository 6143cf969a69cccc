/*
 * Settings screen for the two service URLs. onCreate finds the views and picks the default
 * button's label from the static useLocalUrl. It also builds configFilePath as url.properties in
 * the app's files directory, fills both fields from that file and attaches the three button
 * listeners. The listeners read seriesUrlEdit, imageUrlEdit, defaultButton and configFilePath
 * directly, so those must be assigned before the buttons are wired, as they are here.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

public class SettingsActivity extends Activity {
	/**
	 * Static, so it is shared by all instances and starts true again only when the process
	 * restarts.
	 */
	static boolean useLocalUrl = true;
	EditText seriesUrlEdit = null;
	EditText imageUrlEdit = null;
	private Button okButton = null;
	private Button cancelButton = null;
	Button defaultButton = null;
	String configFilePath;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		
		seriesUrlEdit = (EditText)this.findViewById(R.id.etSeriesUrl);		
		imageUrlEdit = (EditText)this.findViewById(R.id.etImageUrl);
		okButton = (Button)findViewById(R.id.btOK);
		cancelButton = (Button)findViewById(R.id.btCancel);
		defaultButton = (Button)findViewById(R.id.btDefault);
		if(useLocalUrl){
			defaultButton.setText(R.string.settinglocalUrl);
		}else{
			defaultButton.setText(R.string.settingDefault);
		}
		// The listeners read and write the file at this path.
		configFilePath = this.getApplicationContext().getFilesDir().getAbsolutePath();
		configFilePath+="/url.properties";
		String seriesUrl = PropertyUtil.readProperty("seriesURL", configFilePath);
		String imageUrl = PropertyUtil.readProperty("imageURL", configFilePath);
		seriesUrlEdit.setText(seriesUrl);
		imageUrlEdit.setText(imageUrl);
		okButton.setOnClickListener(new SaveClickListener(this));
		defaultButton.setOnClickListener(new DefaultClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.set, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings menu item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
