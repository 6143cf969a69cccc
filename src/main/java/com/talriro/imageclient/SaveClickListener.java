/*
 * On click, writes the current text of both URL fields to the properties file at the activity's
 * configFilePath, exactly as typed and empty strings included, then shows a short centred toast.
 */
package com.talriro.imageclient;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class SaveClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SaveClickListener( SettingsActivity activity ) {
		this.activity = activity;
	}		
    @Override
    public void onClick(View v)
    {
    	String seriesUrl = activity.seriesUrlEdit.getText().toString();
    	String imageUrl = activity.imageUrlEdit.getText().toString();
    	PropertyUtil.writeProperty("seriesURL", seriesUrl, activity.configFilePath);
    	PropertyUtil.writeProperty("imageURL", imageUrl, activity.configFilePath);
    	Toast toast = Toast.makeText(activity.getApplicationContext(), "配置已保存", Toast.LENGTH_SHORT) ; 
    	toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show(); 	    	
  }
}
