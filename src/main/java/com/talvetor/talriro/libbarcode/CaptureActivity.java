/*
 * Scans a barcode through the camera preview and returns its text to the caller as a result extra,
 * or lets the user pick an image instead. The camera runs only between onResume and onPause, and
 * the result handler is registered again before each start. A decoded code sets RESULT_OK with the
 * text under CaptureActivity.BARCODE and then finishes.
 */
package com.talvetor.talriro.libbarcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.talvetor.talriro.libbarcode.photo.PhotoManager;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CaptureActivity extends Activity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    private ZXingScannerView scannerView;

    private ImageView backButton;

    private TextView captureButton;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.lib_barcode_capture_main);
        scannerView = (ZXingScannerView) findViewById(R.id.capture_scanner_view);
        backButton = (ImageView) findViewById(R.id.capture_main_back);
        captureButton = (TextView) findViewById(R.id.capture_btn);
        backButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever the screen leaves the foreground.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent result = new Intent();
        result.putExtra("CaptureActivity.BARCODE", rawResult.getText());
        this.setResult(RESULT_OK, result);

        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_main_back) {
            finish();
        } else if (v.getId() == R.id.capture_btn) {
            // Request code 1 must match the check in onActivityResult.
            PhotoManager.startImagePicker(this, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored. Handling the chosen image is left
        // to PhotoManager, and this method does not set a result itself for that path.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                PhotoManager.handlePickedImage(this, data);
            }
        }
    }
}
