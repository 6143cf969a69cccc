package com.talvetor.talriro.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.common.utils.ImageDownLoader;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.common.web.localhtml5.fragment.WeiyiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stand.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void splashLeadsThroughTheFirstRunGuideToTheHomeTab() throws Exception {
		ApiServer.start();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Advances the main looper two seconds so the splash's delayed step runs and starts its
		// next screen.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// On a first run, the next screen is the video guide.
		Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoGuideActivity.class.getName(), guide.getComponent().getClassName());

		// Releasing the back key on the guide is enough to move on; it starts the home.
		Robolectric.buildActivity(VideoGuideActivity.class, guide).setup().get()
				.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();

		// The home's tabs live in a HomeFragment inside content_frame. Tab 0 must be current, its
		// content must be a WeiyiFragment, and its tab view must be selected.
		HomeFragment tabs = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals(0, tabs.getCurrentTab());
		Fragment first = tabs.getChildFragmentManager().findFragmentById(R.id.home_tab_content);
		assertTrue(first instanceof WeiyiFragment);
		assertTrue(activity.findViewById(R.id.home_tab_0).isSelected());
	}

	@Test
	public void backOnTheSplashLeavesWithoutOpeningTheNextScreen() throws Exception {
		ApiServer.start();
		ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Back is pressed and the splash destroyed before its two seconds pass, so idling
		// afterwards must start no screen.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void theAdvertTheHomeScreenFetchedShowsOnTheNextSplashCountsDownAndOpensItsPage() throws Exception {
		ApiServer.start();
		// The home screen fetches the advert and stores its image url and h5url in the
		// welcome_bg_url preferences, where the splash built next reads them.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		SharedPreferences ad = RuntimeEnvironment.getApplication().getSharedPreferences("welcome_bg_url", 0);
		ImageDownLoader images = new ImageDownLoader(home);
		// Waits until the image at the stored url is in the ImageDownLoader cache and an h5url is
		// stored; an empty default stands for a key not yet written.
		AccountFixtures.await(() -> images.isCached(ad.getString("url", "")) && !ad.getString("h5url", "").isEmpty());

		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// With the advert ready, the skip label shows.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.skip).getVisibility());
		// the skip label counts down the seconds left: its format string shows the number
		ShadowLooper.idleMainLooper();
		TextView skip = (TextView) splash.findViewById(R.id.skip);
		assertEquals("跳过 3", skip.getText().toString());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("跳过 2", skip.getText().toString());
		// The advert image is set, and tapping it opens the advert's page.
		assertNotNull(((ImageView) splash.findViewById(R.id.ad_img)).getDrawable());
		splash.findViewById(R.id.ad_img).performClick();
		// the page opens over the screen the splash goes on to
		Intent page = shadowOf(splash).getNextStartedActivity();
		assertEquals(WebShareAcvtiity.class.getName(), page.getComponent().getClassName());
		assertEquals(ApiServer.baseUrl() + "/h5/ad/start.html", page.getStringExtra(WebShareAcvtiity.EXTRA_URL));
	}
}
