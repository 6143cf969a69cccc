/*
 * Shows the about-us screen: after the injected layout, the action bar gets a back icon and a
 * title, the header shows the slogan string, and the disclaimer text acts as a link. A click on
 * the disclaimer opens a web page activity built by WebShareAcvtiity.createIntent, and the bar's
 * back button closes this screen.
 */
package com.talvetor.talriro.personal.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.personal_about_us)
public class AboutUsActivity extends BaseActivity implements OnClickListener{
	
	@InjectView(R.id.about_us_header_text)
	private TextView headerText;
	@InjectView(R.id.about_us_disclaimer)
	private TextView disclaimerLink;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// headerText and disclaimerLink are filled by @InjectView, so they are touched only after
		// super.onCreate has run.
		super.onCreate(savedInstanceState);
		setupActionBar();
		
		headerText.setText(R.string.setting_fanhao_slogan);
		disclaimerLink.setOnClickListener(this);
	}

	private void setupActionBar() {
		ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.ic_back, "关于我们");
	}

	@Override
	public void onClick(View v) {
		// The bar's back reaches this handler through the bar layout's onClick; only the disclaimer
		// link is registered here.
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.about_us_disclaimer:
			openDisclaimer();
			break;
		}
	}

    /**
     * Starts the web activity on top of this one without finishing, so pressing back there returns
     * to the about-us screen.
     */
    private void openDisclaimer() {
        Intent intent = WebShareAcvtiity.createIntent(this,
                "http://embed.registration.example/disclaimer", false, 0);
        startActivity(intent);
    }
}
