/*
 * Closes the settings screen on click without writing either URL field.
 */
package com.talriro.imageclient;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	CancelClickListener( SettingsActivity activity ) {
		this.activity = activity;
	}		
    @Override
    public void onClick(View v)
    {
		activity.finish();
  }
}
