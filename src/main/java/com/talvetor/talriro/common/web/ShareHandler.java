/*
 * Object exposed to page script under the name "handler". onPageStart clears the completed flag.
 * onPageEnd stores the head HTML, marks the page complete, has the activity parse it, then
 * refreshes the title bar.
 */
package com.talvetor.talriro.common.web;

import android.webkit.JavascriptInterface;

class ShareHandler {

    private String head;
    final WebShareAcvtiity activity;
    boolean bCompleted;

    ShareHandler(WebShareAcvtiity act) {
        activity = (act);
        bCompleted = (false);
    }

    @JavascriptInterface
    public void onPageStart() {
        bCompleted = (false);
    }

    @JavascriptInterface
    public void onPageEnd(String htmlHead) {
        head = htmlHead;
        bCompleted = (true);
        if (htmlHead != null) {
            activity.parseHtmlHead(htmlHead);
        }
        // 在UI线程更新标题栏
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 更新标题
                activity.updateView();
            }
        });
    }

    @JavascriptInterface
    public String getHead() {
        return (head);
    }

    @JavascriptInterface
    public boolean isCompleted() {
        return (bCompleted);
    }

}
