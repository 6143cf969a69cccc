/*
 * Switches between two preset pairs of series and image URLs. Each click writes the chosen pair to
 * the properties file, copies it into the edit fields, switches the button label and flips the
 * static useLocalUrl flag, so the next click picks the other pair. Because the flag is static, the
 * choice carries over to later SettingsActivity instances in the same process, and onCreate reads
 * it to choose the label.
 */
package com.talriro.imageclient;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class DefaultClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	DefaultClickListener( SettingsActivity activity ) {
		this.activity = activity;
	}		
    @Override
    public void onClick(View v)
    {
    	// True selects the first pair and leaves the flag false; false selects the second pair and
    	// sets it true.
    	if(SettingsActivity.useLocalUrl){
    		PropertyUtil.writeProperty("seriesURL", "http://203.0.113.20:8080/DcmToJpg/services/mi/getImageList", activity.configFilePath);
    		PropertyUtil.writeProperty("imageURL", "http://203.0.113.20:8080/DcmToJpg/services/mi/getJpgFromDicom", activity.configFilePath);    		
        	activity.seriesUrlEdit.setText("http://203.0.113.20:8080/DcmToJpg/services/mi/getImageList");
        	activity.imageUrlEdit.setText("http://203.0.113.20:8080/DcmToJpg/services/mi/getJpgFromDicom");
        	// This label matches what onCreate sets for the new flag value, so reopening the
        	// screen shows the same text.
        	activity.defaultButton.setText(R.string.settingDefault);
            SettingsActivity.useLocalUrl = false;
        	Toast toast = Toast.makeText(activity.getApplicationContext(), "测试URL", Toast.LENGTH_SHORT) ; 
        	toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();    		
    	}else{
    		PropertyUtil.writeProperty("seriesURL", "http://203.0.113.10:8889/medicalrecord/services/v1/getRealTimeHistoryFile", activity.configFilePath);
    		PropertyUtil.writeProperty("imageURL", "http://203.0.113.10:8889/medicalrecord/services/v1/getAppHistoryImage", activity.configFilePath);    		
        	activity.seriesUrlEdit.setText("http://203.0.113.10:8889/medicalrecord/services/v1/getRealTimeHistoryFile");
        	activity.imageUrlEdit.setText("http://203.0.113.10:8889/medicalrecord/services/v1/getAppHistoryImage");
        	activity.defaultButton.setText(R.string.settinglocalUrl);   
            SettingsActivity.useLocalUrl = true;
        	Toast toast = Toast.makeText(activity.getApplicationContext(), "已恢复默认值", Toast.LENGTH_SHORT) ; 
        	toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();        				
    	}	    	
  }
}
