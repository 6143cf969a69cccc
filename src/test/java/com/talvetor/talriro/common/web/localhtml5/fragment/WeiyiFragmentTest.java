/*
 * Exercises the home tab's web page, which is built from locally unpacked HTML packages, with a
 * local API server started once for the class. The page first shows a 1.0 or 1.1 package and then
 * moves to 1.1 once the newer package is fetched and unpacked. The tests check that links are
 * routed to native screens or to other local pages, and that the path manager picks the highest
 * version folder and deletes the rest. They also check that a scanned doctor share code opens that
 * doctor and that a pull-down gesture reloads the page. A tap on a link is simulated by calling
 * the WebViewClient's shouldOverrideUrlLoading directly.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.common.web.localhtml5.LocalPathManager;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.PullToRefreshJSWebView;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.libbarcode.CaptureActivity;
import com.talvetor.talriro.search.SearchEditActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stand.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeiyiFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void homeTabShowsLocalPageRoutesItsLinksAndTakesTheNewerPackage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView web = ((PullToRefreshJSWebView) home.findViewById(R.id.weiyi_web)).getRefreshableView();
        ShadowWebView page = shadowOf(web);
        // The first page may come from the bundled 1.0 package or from an already fetched 1.1, so
        // both are accepted before waiting for 1.1.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches(".*local_h5/1\\.[01]/index\\.html"));
        WebViewClient client = page.getWebViewClient();

        newerPackageShown(page);

        client.shouldOverrideUrlLoading(web, "com.talriro.android.weiyi://hospital_list");
        assertEquals(HospitalListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web, "file:///consult");
        assertTrue(page.getLastLoadedUrl().endsWith("/consult.html"));
        client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/h5/agreement/bookrule");
        assertEquals(WebShareAcvtiity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.seek_edit_text).performClick();
        assertEquals(SearchEditActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.code_scanner).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** DownloadTimerTask's check finds package 1.1 on the stand-in; once unpacked the page reloads from it. */
    static void newerPackageShown(ShadowWebView page) throws InterruptedException {
        // Waits for the reload, then asserts again so that a timeout fails with the last loaded
        // URL as its message.
        AccountFixtures.await(() -> page.getLastLoadedUrl().endsWith("local_h5/1.1/index.html"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("local_h5/1.1/index.html"));
    }

    /** Of the packages 1.10 and 2.0 held, 2.0 is shown, and clearing the older ones keeps it. */
    @Test
    public void theNewestHeldPackageIsShownAndKept() throws Exception {
        // a manager of its own points the app's shared files folder at this test's; the folder is put back after
        Field filesFolder = LocalPathManager.class.getDeclaredField("COMMON_FILE_DIR_PATH");
        filesFolder.setAccessible(true);
        // Keeps the static folder field's current value so that the finally block can restore it
        // for later tests.
        Object shared = filesFolder.get(null);
        LocalPathManager paths = new LocalPathManager(RuntimeEnvironment.getApplication());
        File dir = new File(paths.getDownloadPath());
        try {
            // Creates two version folders; the loader must pick 2.0 as the highest.
            new File(dir, "1.10").mkdirs();
            new File(dir, "2.0").mkdirs();
            assertTrue(paths.getLoadUrlById("index.html").endsWith("local_h5/2.0/index.html"));
            // refreshDir must remove every version folder except the one in use, leaving only 2.0.
            paths.refreshDir();
            assertArrayEquals(new String[] {"2.0"}, dir.list());
        } finally {
            // Deletes this test's folder and puts the shared path back even when an assertion
            // fails.
            Utils.deleteRecursively(dir, true);
            filesFolder.set(null, shared);
        }
    }

    @Test
    public void everyLinkOfThePackagesPagesOpensAScreenOfTheApp() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView web = ((PullToRefreshJSWebView) home.findViewById(R.id.weiyi_web)).getRefreshableView();
        ShadowWebView page = shadowOf(web);
        newerPackageShown(page);
        // The page URL is a file: URI, so its parent folder is the unpacked package holding the
        // HTML files to scan.
        File dir = new File(URI.create(page.getLastLoadedUrl())).getParentFile();
        for (String name : new String[] {"index.html", "consult.html"}) {
            // Reads each page as UTF-8 and finds every href value with a regex. Each link is
            // resolved against the page's own file URI before it is handed to the client, so
            // relative links work.
            Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8"));
            while (href.find()) {
                String before = page.getLastLoadedUrl();
                page.getWebViewClient().shouldOverrideUrlLoading(web, new File(dir, name).toURI().resolve(href.group(1)).toString());
                Intent opened = shadowOf(home).getNextStartedActivity();
                // A link counts as routed if it started an activity or changed the loaded URL.
                // shown is then compared with the URL from before the tap.
                String shown = opened == null ? page.getLastLoadedUrl() : opened.getComponent().getClassName();
                // not a second web screen, nor the scanner with no one to take its code
                assertFalse(href.group(1), shown.equals(before) || shown.equals(WebShareAcvtiity.class.getName())
                        || shown.equals(CaptureActivity.class.getName()));
            }
        }
    }

    @Test
    public void aDoctorsSharedCodeScannedOnTheHomeTabOpensTheDoctor() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The doctor's share URL from the server stub serves as the scanned code.
        String code = AccountFixtures.stub().getShareInfo("301").getUrl();
        home.findViewById(R.id.code_scanner).performClick();
        // Answers the scanner's request with that code, as if it had been read from a barcode.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CaptureActivity.BARCODE", code));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls for; await repeats until
        // some activity has started.
        AccountFixtures.await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(DoctorHomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("301", next[0].getStringExtra("expert_id"));
    }

    @Test
    public void pullingTheHomePageDownReloadsIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PullToRefreshJSWebView pull = home.findViewById(R.id.weiyi_web);
        long t = SystemClock.uptimeMillis();
        // Each row holds an action and a y position: press at 10, move to 60, move to 410 and
        // release there, a 400 px downward drag.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 410}, {MotionEvent.ACTION_UP, 410}}) {
            // Each event is stamped 50 ms after the previous one by advancing t in place; x stays
            // at 100.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, (int) e[0], 100, e[1], 0));
        }
        // The drag must call reload on the wrapped WebView exactly once.
        assertEquals(1, shadowOf(pull.getRefreshableView()).getReloadInvocations());
    }
}
