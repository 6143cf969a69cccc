/*
 * Robolectric tests for the barcode scanner screen. The back control finishes it. A QR code in a
 * picture chosen from the gallery is decoded and returned as the screen's result. Native graphics
 * mode gives bitmaps real pixels, which encoding, compressing and decoding the QR picture need.
 */
package com.talvetor.talriro.libbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.talvetor.talriro.patientcase.AddCaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 screen
public class CaptureActivityTest {

    /** Taps the view where it shows: it has a size and sits on the 720x1280 screen. */
    public static void tapOnScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The bounds follow from the screen qualifier: 360dp by 640dp at xhdpi, two pixels per dp,
        // is 720 by 1280 pixels. A view with zero size or lying partly off screen fails here
        // rather than being tapped.
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= 720 && at[1] + v.getHeight() <= 1280);
        AddCaseActivityTest.tap(v);
    }

    @Test
    public void backClosesTheScanner() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        tapOnScreen(activity.findViewById(R.id.capture_main_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void codeInAPickedPictureIsReturned() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        tapOnScreen(activity.findViewById(R.id.capture_btn));
        ShadowActivity shadow = shadowOf(activity);
        // The picture button asks for content with ACTION_GET_CONTENT. That request is kept so the
        // picture can be handed back as its answer.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        BitMatrix m = new QRCodeWriter().encode("http://127.0.0.1:18080/h5/doctor?doctorId=D42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies the 200x200 code matrix into the bitmap, with black for set modules and white for
        // the rest.
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(activity.getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the module edges reach the decoder unblurred.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The screen decodes the picture while handling the result. That is why it is already
        // finishing straight after, with no waiting.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The decoded text comes back under the extra CaptureActivity.BARCODE, unchanged from what
        // was encoded.
        assertEquals("http://127.0.0.1:18080/h5/doctor?doctorId=D42", shadow.getResultIntent().getStringExtra("CaptureActivity.BARCODE"));
    }
}
