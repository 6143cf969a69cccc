package com.talvetor.talriro.home;

import android.content.Context;
import android.content.Intent;

/**
 * The first-run guide as the splash and the settings open it; fromWelcome says whether leaving it
 * goes on to HomeActivity.
 */
public class VideoGuideActivity extends GuideActivity {

	public static Intent createIntent(Context context, boolean fromWelcome) {
		return new Intent(context, VideoGuideActivity.class).putExtra("isShow", fromWelcome);
	}
}
