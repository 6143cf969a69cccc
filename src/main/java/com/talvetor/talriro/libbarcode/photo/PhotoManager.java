/*
 * Lets the user pick an image through a GET_CONTENT intent, then decodes a barcode from the
 * returned picture with ZXing. The caller starts the picker with its own request code and passes
 * the returned Intent to handlePickedImage from its result callback. The activity must implement
 * ZXingScannerView.ResultHandler, since a found result is cast to it.
 */
package com.talvetor.talriro.libbarcode.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Picks a picture from the gallery and decodes the code in it; a found code goes to the scanning
 * activity's result handler, as a camera scan does.
 */
public class PhotoManager {

    public static void startImagePicker(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void handlePickedImage(Activity activity, Intent data) {
        // Stays null unless decoding succeeds. No data, an unreadable stream, a null bitmap or a
        // picture with no code each raise an exception below, which lands in the catch and then in
        // the toast.
        Result result = null;
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // RGBLuminanceSource takes the packed pixels row by row, so the stride passed here
            // equals the width.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            Toast.makeText(activity, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        ((ZXingScannerView.ResultHandler) activity).handleResult(result);
    }
}
