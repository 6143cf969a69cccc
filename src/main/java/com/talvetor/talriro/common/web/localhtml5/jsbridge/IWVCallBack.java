/*
 * Page-load hooks: a URL override decision, page start, page finish and a load error description.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

public interface IWVCallBack {

    public boolean shouldOverrideUrlLoading(String url);

    public void onPageStarted(String url);

    public void onPageFinished(String url);

    void onReceivedError(String description);
}
