/*
 * Wraps a BridgeWebView in the pull-to-refresh library so that a pull reloads the page and the
 * refresh indicator closes when loading reaches full progress. Each constructor installs the same
 * shared reload listener and this view's own progress chrome client, so a caller that later sets
 * its own chrome client also replaces the refresh-complete signal. Whether a pull may start is
 * judged from the web view's scroll position against its scaled content height. The WebView's
 * state is saved into and restored from the same bundle as the library's state.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.webkit.WebChromeClient;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

public class PullToRefreshJSWebView extends PullToRefreshBase<BridgeWebView> {

    /**
     * ReloadRefreshListener holds no fields, so one static instance is shared by every view of
     * this class.
     */
    private static final PullToRefreshBase.OnRefreshListener<BridgeWebView> defaultOnRefreshListener = new ReloadRefreshListener();
    /**
     * Built per view because it keeps a reference to this view in order to end its refresh.
     */
    private final WebChromeClient defaultWebChromeClient = new ProgressWebChromeClient(this);

    public PullToRefreshJSWebView(Context context) {
        super(context);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);
    }

    public PullToRefreshJSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);
    }

    public PullToRefreshJSWebView(Context context, Mode mode) {
        super(context, mode);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected BridgeWebView createRefreshableView(Context context, AttributeSet attrs) {
        BridgeWebView webView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new BridgeWebView(context, attrs);
        } else {
            webView = new BridgeWebView(context, attrs);
        }
        return webView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // A pull-down may start only while the page is scrolled to its very top.
        return mRefreshableView.getScrollY() == 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean isReadyForPullUp() {
        // Content height is scaled by the zoom factor and floored to compare with the view's
        // scroll and height; e.g. content 1000 at scale 1.5 gives 1500.
        float exactContentHeight = FloatMath.floor(mRefreshableView.getContentHeight()
                * mRefreshableView.getScale());
        // Continuing the example, with a view height of 800 a pull-up is allowed once scrollY
        // reaches 700, i.e. the bottom of the page is visible.
        return mRefreshableView.getScrollY() >= (exactContentHeight - mRefreshableView.getHeight());
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        // The library state is restored first, then the WebView restores its own state from the
        // same bundle.
        mRefreshableView.restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        mRefreshableView.saveState(saveState);
    }
}
