/*
 * Click handler that closes the given ReportActivity by calling its finish method.
 */
package com.talriro.imageclient;

import android.view.View;

//点击返回图标
class BackClickListener implements View.OnClickListener {
	
	final ReportActivity activity;
	
	BackClickListener(ReportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
