/*
 * Starts the servers from StandIns, then runs the launch test through JUnitCore. It runs in a
 * fixed 360x640 dp xhdpi configuration with native graphics and a paused looper, and exits with
 * status 0 on success and 1 otherwise. launch either opens one screen named by the launcher.start
 * property, or follows the app from its launcher activity through each activity it starts until
 * HomeActivity. show settles each screen's layout frame by frame, prints its visible texts through
 * print and saves a PNG of its window.
 */
package com.talvetor.talriro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.application.TalriroApplication;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import stand.StandIns;

import static org.robolectric.Shadows.shadowOf;

/** README's start: the stand-in servers, then the app under Robolectric as a user sees it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = TalriroApplication.class)
public class AppLauncher {

	public static void main(String[] args) throws Exception {
		StandIns.startAll();
		JUnitCore core = new JUnitCore();
		core.addListener(new TextListener(System.out));
		// Request.method runs only launch, not the whole class.
		boolean ok = core.run(Request.method(AppLauncher.class, "launch")).wasSuccessful();
		System.exit(ok ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName());
		// Frames come with the clock, as on a device: the doctor pages' headers lay themselves out on every frame.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		String start = System.getProperty("launcher.start", "");
		if (!start.isEmpty()) {
			// The host starts a screen by its manifest entry, with string extras "key=value&key=value".
			Intent intent = new Intent().setClassName(app, start);
			// Each pair is split at its first '=', so "a=b=c" gives key a and value "b=c". Pieces
			// without '=' are skipped, including the single empty piece an unset property splits
			// into.
			for (String pair : System.getProperty("launcher.extras", "").split("&")) {
				if (pair.contains("=")) {
					intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
				}
			}
			// The named class must be an Activity, or asSubclass throws before anything is shown.
			Activity screen = Robolectric.buildActivity(Class.forName(start).asSubclass(Activity.class), intent).setup().get();
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			show(screen, screen.getClass().getSimpleName());
			return;
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		show(splash, "splash");
		// Five seconds of main-looper time run before the loop asks which activities were started.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// Each pass takes the next started activity recorded on the application. The loop stops
		// when none is left or when HomeActivity has been shown.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			show(screen, screen.getClass().getSimpleName());
			if (screen.getClass().getSimpleName().equals("HomeActivity")) {
				break;
			}
			System.out.println("User presses back");
			// Back is sent only as a key-up on the screen just shown; any activity started in
			// response is picked up on the next pass.
			screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// frames run until one leaves nothing to lay out, so the picture holds what is printed (bounded, should a view ask on every frame)
		for (int frame = 0; frame == 0 || root.isLayoutRequested() && frame < 60; frame++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
		System.out.println("Showing: " + activity.getClass().getName());
		print(root);
		// Both sides are at least 1 because createBitmap rejects zero sizes, as for a window that
		// was never laid out.
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The folder comes from launcher.out, target/screens by default, and is created if
		// missing. The file is named after the screen, or "splash".
		File out = new File(System.getProperty("launcher.out", "target/screens"), name + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " -> " + out);
	}

	private static void print(View view) {
		// A view that is invisible or gone is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView subclasses such as buttons print too; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": \"" + ((TextView) view).getText() + "\"");
		}
		if (view instanceof ViewGroup) {
			// Children print depth-first, in child order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
