package com.talvetor.talriro.common.web.localhtml5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.PullToRefreshJSWebView;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.libbarcode.CaptureActivity;
import com.talvetor.talriro.search.SearchEditActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches(".*local_h5/1\\.[01]/index\\.html"));
        WebViewClient client = page.getWebViewClient();

        // DownloadTimerTask's check finds package 1.1 on the stand-in; once unpacked the page reloads from it
        for (int i = 0; i < 200 && !page.getLastLoadedUrl().endsWith("local_h5/1.1/index.html"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("local_h5/1.1/index.html"));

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

    @Test
    public void pullingTheHomePageDownReloadsIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PullToRefreshJSWebView pull = home.findViewById(R.id.weiyi_web);
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 410}, {MotionEvent.ACTION_UP, 410}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, (int) e[0], 100, e[1], 0));
        }
        assertEquals(1, shadowOf(pull.getRefreshableView()).getReloadInvocations());
    }
}
