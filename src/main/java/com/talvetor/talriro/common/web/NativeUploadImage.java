/*
 * Lets the page upload an image through the native file picker. The constructor reads domid from
 * the request URL. doNative opens WebFileChooserActivity with request code 0xff, and
 * onActivityResult hands the chosen file's path to an UploadTask. That task reports back through
 * onUploadStart and onUploadEnd, which call $WYClient functions in the page tagged with the same
 * domid.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.Locale;

import roboguice.RoboGuice;

public class NativeUploadImage implements WebUrlInterface {
    private Activity activity;
    private WebView webView;
    private String mDomId;
    /**
     * Package-private because UploadTask reads it to make the upload call.
     */
    ITalriroServerStub mStub;
    private String requestUrl;

    public NativeUploadImage(Activity activity, String requestUrl, WebView webView) {
        this.requestUrl = requestUrl;
        this.activity = activity;
        this.webView = webView;
        Application app = (Application) activity.getApplicationContext();
        mStub = RoboGuice.getBaseApplicationInjector(app).getInstance(ITalriroServerStub.class);
        initParam();
    }

    @Override
    public void doNative() {
        activity.startActivityForResult(new Intent(activity, WebFileChooserActivity.class), 0xff);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No returned data, or data without a URI, counts as a cancel, and the page is told so
        // with the status "canceled".
        if (data != null && data.getData() != null) {
            String filePath = data.getData().getPath();
            new UploadTask(this, activity, filePath)
                    .execute();
        } else{
            onUploadEnd(null, "canceled");
        }

    }

    private void initParam(){
        String domTag = "domid=";
        int resultIndex = requestUrl.indexOf(domTag);
        // For "weiyi:uploadimage?domid=photo1&x=2" the text after "domid=" is cut at the next '&',
        // giving "photo1".
        String domPart = requestUrl.substring(resultIndex + domTag.length());
        // domid 可能是最后一个参数
        int end = domPart.indexOf('&');
        if (end == -1)
            end = domPart.length();
        mDomId = domPart.substring(0, end);
    }

    public void onUploadStart() {
        webView.loadUrl("javascript:$WYClient.uploadStart('" + escapeJs(mDomId) + "')");
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "/:.?=&-_#,;~!*()$@+".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public void onUploadEnd(String url, String isSucc) {
        // A null URL is sent as an empty string rather than the text "null" that escapeJs would
        // produce; the status is "succ", "canceled" or an exception message.
        if (url == null)
            url = "";
        webView.loadUrl("javascript:$WYClient.uploadEnd('" + escapeJs(mDomId) + "','"+escapeJs(url)+"','"+escapeJs(isSucc)+"')");
    }
}
