/*
 * Tests the in-app update flow by publishing a release record in the Store's releases table or by
 * setting ApiServer.lowestClientVersion. homeWithRelease publishes a release and waits until
 * HomeActivity shows a dialog naming that version. The tests then press its buttons to check the
 * download service, whether the dialog can be cancelled, and whether the home screen finishes.
 * unpublish clears the table and the version limit after each test, so neither leaks into the next
 * one.
 */
package com.talvetor.talriro.updateVersion;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.home.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stand.api.ApiServer;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdateTest {

    @After
    public void unpublish() {
        Store.table("releases").clear();
        ApiServer.lowestClientVersion = null;
    }

    /**
     * lowestVersion is stored in the record: the test with 9.0 expects a dialog that cannot be
     * cancelled, and the test with 0 expects one with a negative button that starts a download.
     */
    private static HomeActivity homeWithRelease(double lowestVersion, byte[] apk) throws Exception {
        ApiServer.start();
        // The apk bytes go to a temporary file whose path is stored in the record's file field;
        // the first test expects these exact bytes in the downloaded file.
        File file = File.createTempFile("release", ".apk");
        Files.write(file.toPath(), apk);
        Store.table("releases").put("250", new JSONObject().put("versionName", "2.5.0").put("versionCode", 250)
                .put("desc", "修复问题").put("lowestVersion", lowestVersion).put("file", file.getPath()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // Waits for a dialog whose description mentions the published version name, so an
        // unrelated dialog does not end the wait; each lookup is null-checked because the latest
        // dialog may lack that view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msgbox_content_desc) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msgbox_content_desc)).getText().toString().contains("2.5.0"));
        return home;
    }

    @Test
    public void newVersionIsDownloadedAndAPackageNotSignedAsTheAppIsRefused() throws Exception {
        byte[] apk = "not a package signed as this app".getBytes("UTF-8");
        HomeActivity home = homeWithRelease(0, apk);
        // The click must start NewVersionDownloadService. Robolectric only records the start, so
        // the intent is picked from the recorded services by class name.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        Intent download = shadowOf((Application) RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> NewVersionDownloadService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();

        // Starts at 1 so the check below can tell a reported -1 from no report at all.
        AtomicInteger status = new AtomicInteger(1);
        // The service is created and driven by hand: onBind gives the binder, and the callback is
        // registered before onHandleIntent so the finish status is caught.
        NewVersionDownloadService service = Robolectric.buildService(NewVersionDownloadService.class, download).create().get();
        IDownloadService$Stub.asInterface(service.onBind(download)).register(new IDownloadCallback$Stub() {
            @Override
            public void onDownloadFinished(int s) {
                status.set(s);
            }

            @Override
            public void onProgress(int progress, long current, long total) {
            }
        });
        // Runs on the test thread; the assertions right after rely on the download and the
        // callback being done when it returns.
        service.onHandleIntent(download);
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Kangda/康达.apk").toPath()));
        // -1 is the status expected for a package not signed like the app; no installer activity
        // may start and the home screen must stay open.
        assertEquals(-1, status.get());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void belowTheLowestVersionTheDialogCannotBeCancelledAndClosingLeavesTheApp() throws Exception {
        HomeActivity home = homeWithRelease(9.0, new byte[]{1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Forced update: back must leave the dialog showing, and the positive button must finish
        // the home screen.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRequestRefusedAsTooOldBringsTheHomeScreensUpdateDialogThatCannotBeCancelled() throws Exception {
        // No release is published; with lowestClientVersion at 9.0 this client's requests count as
        // too old, and the app must respond by starting HomeActivity again.
        ApiServer.start();
        ApiServer.lowestClientVersion = "9.0";
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found intent out.
        Intent[] again = new Intent[1];
        // getNextStartedActivity removes each recorded start as it returns it, so the wait skips
        // other activities until one targets HomeActivity.
        await(() -> (again[0] = shadowOf(home.get()).getNextStartedActivity()) != null
                && HomeActivity.class.getName().equals(again[0].getComponent().getClassName()));
        // The intent goes to the existing home screen through newIntent rather than building a
        // second one; that must bring up an AlertDialog that cannot be cancelled, with 立即更新 on its
        // positive button.
        home.newIntent(again[0]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
