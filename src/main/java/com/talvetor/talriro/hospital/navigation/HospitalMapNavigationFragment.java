/*
 * Shows a hospital guide web page in a WebView, with a progress bar that is shown while a page
 * loads. newInstance stores the entity's address under the "hospitalId" argument key.
 * onViewCreated reads that value back, configures the WebView and then loads H5_BASE_URL +
 * "/hospital/guide/" + that value. The WebViewClient drives the progress bar through the chainable
 * showView and animateView helpers, and sends tel: links to the dialer.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.view.utils.ViewUtils;
import com.talvetor.talriro.common.web.H5WebUrl;
import com.talvetor.talriro.hospital.home.HospitalEntity;

import roboguice.inject.InjectView;

public class HospitalMapNavigationFragment extends BaseFragment {
    @InjectView(R.id.map_web_view)
    private WebView webView;

    @InjectView(R.id.pb_map_guide)
    ProgressBar progressBar;

    private String hospitalId;

    public final String logTag = "HospitalMapNavigationFragment";


    /**
     * The entity must be non-null. The stored value is getAddress(), which later becomes the last
     * path segment of the guide URL.
     */
    public static HospitalMapNavigationFragment newInstance(HospitalEntity hospitalEntity) {
        HospitalMapNavigationFragment fragment = new HospitalMapNavigationFragment();
        Bundle args = new Bundle();
        args.putString("hospitalId", hospitalEntity.getAddress());
        fragment.setArguments(args);
        return fragment;
    }

    public HospitalMapNavigationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the view is not attached here; the fragment manager adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_map_hospital, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: the fragment must be built through newInstance, since a fragment from the
        // plain constructor has no arguments and getArguments() would return null here.
        hospitalId = getArguments().getString("hospitalId");

        // Settings and the client are installed before loadUrl, so the first page already runs
        // with JavaScript, DOM storage, the extended user agent and the progress callbacks.
        initWebView();
        loadUrl();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setDomStorageEnabled(true);

        // Reading the current string first keeps the device's default user agent and only appends
        // the extra token to it.
        settings.setUserAgentString(settings.getUserAgentString() + " MWYBrowser/2.0");

        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL beginning with "tel:" is handed to the dialer as ACTION_DIAL and the
                // WebView does not load it; returning true stops the page from navigating.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                // Every other URL falls through to the default handler, which returns false and
                // lets the WebView load it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(logTag, "-->onPageStarted " + url);
                // Shows the bar and fades it in; onPageFinished hides it again.
                showView(progressBar).animateView(progressBar, true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(logTag, "-->onPageFinished " + url);

                // 隐藏导航加载progressBar
                showView(progressBar).animateView(

                        progressBar, false);

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // This only delegates to the default handler; no error view is shown, and the bar
                // is left for onPageFinished to hide.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

    }

    private void loadUrl() {
        String url = getGuideUrl();
        webView.loadUrl(url);
    }


    /**
     * Example: with the address "abc" the result is H5_BASE_URL followed by "/hospital/guide/abc".
     */
    public String getGuideUrl() {
        return H5WebUrl.H5_BASE_URL + "/hospital/guide/" + hospitalId;
    }

    /**
     * Each helper returns this so calls can be chained, as in
     * showView(progressBar).animateView(progressBar, true).
     */
    private HospitalMapNavigationFragment showView(View view) {
        ViewUtils.toggleVisibility(view, true);
        return this;
    }

    /**
     * A null view is ignored. True starts the platform fade_in animation and false clears the
     * running animation; neither case changes visibility.
     */
    final HospitalMapNavigationFragment animateView(View view, boolean animate) {
        if (view != null) {
            if (animate)
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            else
                view.clearAnimation();
        }
        return this;
    }

    /**
     * Counterpart of showView, using the same ViewUtils toggle with false.
     */
    final HospitalMapNavigationFragment hideView(View view) {
        ViewUtils.toggleVisibility(view, false);
        return this;
    }


}
