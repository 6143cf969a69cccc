/*
 * Drives the image viewer under Robolectric against a local imaging server. JUnit builds a new
 * instance for each test method, so the constructor starts a fresh server and the @After method
 * stops it. Each test opens the viewer with an exam argument string and the server's image and
 * series addresses. It then uses waitFor, which alternates short sleeps with running the main
 * looper, until the viewer's network work has reached the UI. The checks cover the first frame and
 * its window values, a windowing drag that sends a new frame request, the report screen, the
 * settings screen and picking the first frame through an app file name.
 */
package com.talriro.imageclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.concurrent.Callable;

import stand.imaging.ImagingServer;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    private final ImagingServer server;

    public ImageActivityTest() throws Exception {
        // Port 0 goes to the server and the real port is read back through port() whenever
        // addresses are built, so no test hard-codes one.
        server = new ImagingServer(0).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times, sleeping 25 ms and then draining the main looper each round,
        // about 5 seconds of sleep in all. A final call of done decides the assertion, so a
        // condition that turns true during the last round still passes.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Opens the viewer on the given exam arguments, with the stand-in's image and series addresses. */
    private ImageActivity open(String exam) {
        // The report address used later is not passed here: the report test expects the viewer to
        // derive it under this same base.
        String base = "http://127.0.0.1:" + server.port() + "/medicalrecord/services/v1/";
        return Robolectric.buildActivity(ImageActivity.class, ImageActivity.createIntent(RuntimeEnvironment.getApplication(),
                exam, base + "getAppHistoryImage", base + "getRealTimeHistoryFile")).setup().get();
    }

    @Test
    public void showsSeriesFramesWithWindowThumbnailsAndReport() throws Exception {
        String base = "http://127.0.0.1:" + server.port() + "/medicalrecord/services/v1/";
        final ImageActivity activity = open("1@2@3@4@/examid:E1");
        final LinearLayout sidebar = (LinearLayout) activity.findViewById(R.id.llsidebar);
        // the report button, then one thumbnail for each of the 2 series
        waitFor(() -> activity.currentBitmap != null && sidebar.getChildCount() == 3);
        TextView rt = (TextView) activity.findViewById(R.id.tvInfo_rt);
        // The first frame arrives with window center 40 and width 400, which the right-hand info
        // line shows and windowWidth keeps.
        assertEquals("WC:40 WW:400\nHEAD AXIAL-1/2", rt.getText().toString());
        assertEquals(400, activity.windowWidth);

        // a drag to the right on the left third widens the window and asks the server for the frame again
        activity.ivImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move goes from x 10 to x 30 at the same y, a 20-pixel horizontal drag. The wait
        // below accepts only a frame request with width 440 and an unchanged center of 40, and it
        // also needs canSwitch to be true again.
        activity.ivImage.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 10, 0));
        waitFor(() -> {
            synchronized (server.frameRequests) { // the server thread adds under this lock
                return server.frameRequests.stream().anyMatch(p -> "440".equals(p.get("windowWidth"))
                        && "40".equals(p.get("windowCenter"))) && activity.canSwitch;
            }
        });

        // Child 0 of the sidebar is the report button, which comes before the thumbnails.
        sidebar.getChildAt(0).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        // The report address is not one of the two addresses given to the viewer: it must come out
        // under the same base with getRealTimeHistoryXml.
        assertEquals(base + "getRealTimeHistoryXml", report.getStringExtra("reportURL"));
        // The started intent is fed to a real ReportActivity, so the report must actually be
        // fetched and rendered, not just requested.
        final ReportActivity reportActivity = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        waitFor(() -> reportActivity.report != null && reportActivity.nameView.getText().length() > 0);
        assertEquals("检查结论: \nNormal head CT.", reportActivity.diagnosisView.getText().toString());
        assertEquals("Zhang San M 36岁", reportActivity.nameView.getText().toString());
    }

    @Test
    public void settingsFromTheViewersMenuKeepTheServerUrls() {
        String base = "http://127.0.0.1:" + server.port() + "/medicalrecord/services/v1/";
        ImageActivity viewer = open("1@2@3@4@/examid:E1");
        Menu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        // The settings item must be handled, returning true, and must start the next activity,
        // which is then built from that intent.
        assertTrue(viewer.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        settings.seriesUrlEdit.setText(base + "getRealTimeHistoryFile");
        settings.imageUrlEdit.setText(base + "getAppHistoryImage");
        settings.findViewById(R.id.btOK).performClick();
        // A second SettingsActivity built with no intent shows the same addresses, so OK must have
        // stored them beyond the first screen instance.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(base + "getRealTimeHistoryFile", again.seriesUrlEdit.getText().toString());
        assertEquals(base + "getAppHistoryImage", again.imageUrlEdit.getText().toString());
    }

    @Test
    public void appFileAskedForIsTheFirstFrameShown() throws Exception {
        // the file is the first frame of the second series
        final ImageActivity activity = open("1@2@3@4@/examid:E1 /appfilename:E1/3.dcm");
        waitFor(() -> activity.currentBitmap != null);
        // The indexes are zero-based here, so 1 and 0 mean the first frame of the second series.
        assertEquals(1, activity.seriesIndex);
        assertEquals(0, activity.frameIndex);
    }

    @Test
    public void emptyAppFileSwitchStillShowsTheExam() throws Exception {
        // An /appfilename switch with nothing after the colon must not block loading: the viewer
        // still shows a frame, the report button and both series thumbnails.
        final ImageActivity activity = open("1@2@3@4@/examid:E1 /appfilename:");
        final LinearLayout sidebar = (LinearLayout) activity.findViewById(R.id.llsidebar);
        waitFor(() -> activity.currentBitmap != null && sidebar.getChildCount() == 3);
    }
}
