/*
 * Covers the photo path of real-name verification, from an unverified patient's page through
 * RealNameVerifyActivity and PopupPhotoActivity to the record the server keeps, and how the photo
 * popup returns a camera shot after being recreated. Robolectric starts no real activities, so
 * results between screens are passed by hand with receiveResult and callOnActivityResult. The
 * first test also approves the submission through AccountAreaHandlers.review and watches the
 * status screen change.
 */
package com.talvetor.talriro.contact;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stand.api.AccountAreaHandlers;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RealNameVerifyTest {

    @Test
    public void photoSubmittedFromThePatientPageIsUnderReviewUntilTheReviewerVerifiesIt() throws Exception {
        UpdateContactActivity page = MyContactActivityTest.unverifiedPatientsPage("13900400003", "c403", "李雷").get();
        // The seeded page's auth-status row leads to the verify screen.
        AddCaseActivityTest.tap(page.findViewById(R.id.linearLayout_default_and_auth_status_layoutV));

        RealNameVerifyActivity verify = Robolectric.buildActivity(RealNameVerifyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        verify.findViewById(R.id.img).performClick();
        Intent pick = shadowOf(verify).getNextStartedActivity();
        // A small real JPEG is written so the chosen path points to a decodable image file.
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // the photo popup hands the album's choice back
        PopupPhotoActivity popup = Robolectric.buildActivity(PopupPhotoActivity.class, pick).setup().get();
        popup.findViewById(R.id.popup_photo_album).performClick();
        // The album's answer is faked as RESULT_OK with a dataList of paths; the popup must then
        // finish and set its own result.
        shadowOf(popup).receiveResult(shadowOf(popup).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("dataList", chosen));
        assertTrue(popup.isFinishing());
        // The popup's result code and intent are forwarded to the verify screen as the answer to
        // its pick request.
        shadowOf(verify).receiveResult(pick, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        verify.findViewById(R.id.photo_container).performClick();
        // Tapping the photo container submits; the next started activity marks the submit's end,
        // after which the record must hold realNameStatus 3 and one certImages entry.
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        JSONObject kept = Store.table("patients").get("c403");
        assertEquals(3, kept.getInt("realNameStatus"));
        assertEquals(1, kept.getJSONArray("certImages").length());

        ActivityController<RealNameActivity> state = Robolectric.buildActivity(RealNameActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup();
        TextView status = (TextView) ((ViewGroup) ((ViewGroup) state.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        await(() -> "审核中".contentEquals(status.getText()));
        // review with true approves the record on the server side; pause and resume let the status
        // screen reload it.
        AccountAreaHandlers.review("c403", true, "");
        state.pause().resume();
        await(() -> "已认证".contentEquals(status.getText()));
    }

    @Test
    public void photoTakenWhileThePopupWasRecreatedIsHandedBack() throws Exception {
        ActivityController<PopupPhotoActivity> popup = Robolectric.buildActivity(PopupPhotoActivity.class).setup();
        popup.get().findViewById(R.id.popup_photo_take_photo).performClick();
        // The camera intent's EXTRA_OUTPUT is the file the popup expects the photo in.
        Uri target = shadowOf(popup.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the popup is rebuilt (a turn of the phone) while the camera is in front
        popup.recreate();
        try (FileOutputStream out = new FileOutputStream(target.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With null data the photo can be found only through the target path chosen before
        // recreation.
        shadowOf(popup.get()).callOnActivityResult(0, Activity.RESULT_OK, null);
        ArrayList<String> handed = shadowOf(popup.get()).getResultIntent().getStringArrayListExtra("dataList");
        // A null list compares as null against the path, giving a plain assertion failure instead
        // of an exception.
        assertEquals(target.getPath(), handed == null ? null : handed.get(0));
        new File(target.getPath()).delete();
    }
}
