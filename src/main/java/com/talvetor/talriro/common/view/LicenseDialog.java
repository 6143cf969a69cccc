/*
 * Shows the license page packaged in the app's assets inside a dialog with one button that closes
 * it; all view lookup and setup happens in onCreate, after setContentView has inflated the layout.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvetor.talriro.R;

public class LicenseDialog extends Dialog {


    WebView webView;
    Button closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_dialog);
        setTitle("开放源代码许可");
        webView = (WebView)findViewById(R.id.webview);
        closeButton = (Button)findViewById(R.id.button_ok);
        // SINGLE_COLUMN lays the page out to the WebView's width, so the license text wraps inside
        // the dialog instead of scrolling sideways.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl("file:///android_asset/license.html");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected LicenseDialog() {
        super(null);
    }
}
