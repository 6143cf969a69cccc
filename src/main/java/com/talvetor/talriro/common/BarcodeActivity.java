package com.talvetor.talriro.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Returns the scanned text to the caller with RESULT_OK under the extra key
 * "BarcodeActivity.BARCODE", then closes itself.
 */
public class BarcodeActivity extends Activity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is set again on every resume, before startCamera(), so each return to the
        // screen is wired to this activity.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        // Callers must read the scanned text with this exact key.
        data.putExtra("BarcodeActivity.BARCODE", result.getText());

        setResult(RESULT_OK, data);

        finish();
    }
}
