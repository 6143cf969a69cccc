package com.talvetor.talriro.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talriro.imageclient.ImageActivity;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.web.share.SharePopActivity;
import com.tencent.tauth.c;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import roboguice.RoboGuice;
import stand.api.ApiServer;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
public class WebShareAcvtiityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    /**
     * Encodes with UTF-8 so that expected URLs and bridge payloads match the query strings the
     * screen builds and parses.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Builds and fully sets up the screen from its own intent factory for the given URL. The
     * trailing true and 0 are passed as they stand.
     */
    private WebShareAcvtiity open(String url) {
        return Robolectric.buildActivity(WebShareAcvtiity.class,
                WebShareAcvtiity.createIntent(RuntimeEnvironment.getApplication(), url, true, 0)).setup().get();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), running main-looper work each round
     * until the last loaded URL starts with the prefix. It returns quietly on timeout, so the
     * caller's assertion reports the failure.
     */
    private static void idleUntil(ShadowWebView page, String prefix) throws Exception {
        for (int i = 0; i < 200 && !page.getLastLoadedUrl().startsWith(prefix); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageIsLoginWrappedAndBridgeHandlersAnswer() throws Exception {
        // Registers and logs in a fresh account through the injected server stub so that the
        // client holds a token. The check code sent to the number is read back from the server's
        // store.
        ITalriroServerStub stub = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(ITalriroServerStub.class);
        stub.requestCheckCode("13900000101", 1);
        stub.register("13900000101", "secret1", Store.lastCode("13900000101"));
        stub.login("13900000101", "secret1", "device");
        String token = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(IServerClient.class).getToken();
        String url = "http://web.portal.example/my/helper/wykefu";
        WebShareAcvtiity activity = open(url);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.hwvMain);
        ShadowWebView page = shadowOf(web);
        // The loaded URL is the check-login address, with the page URL as its to parameter and the
        // token appended, both URL-encoded.
        assertEquals("http://web.portal.example/checklogin?to=" + enc(url) + "&token=" + enc(token), page.getLastLoadedUrl());
        WebViewClient client = page.getWebViewClient();

        client.shouldOverrideUrlLoading(web, "yy://showImage?data=" + enc("{\"params\":\"study=7\",\"imageServer\":\"http://127.0.0.1:18082/img\",\"fileNameServer\":\"http://127.0.0.1:18082/series\"}"));
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("study=7", image.getStringExtra("ImageActivity.KEY_PARAM"));

        // chooseImage carries the callback id cb1, which the reply must echo, and starts the file
        // chooser for a result.
        client.shouldOverrideUrlLoading(web, "yy://chooseImage?id=cb1&data=" + enc("{\"maxWidth\":\"100\"}"));
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebFileChooserActivity.class.getName(), choose.getComponent().getClassName());
        File png = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a real 4 by 4 PNG into the cache so the picked file can be read and encoded.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)).putExtra("imageType", "png"));
        // The reply is loaded as a javascript: URL on a later looper turn, so the test waits for
        // it. It then checks that the reply holds base64 PNG data, whose encoding begins iVBOR.
        idleUntil(page, "javascript:WebViewJavascriptBridge._reply(\"cb1\"");
        assertTrue(page.getLastLoadedUrl().contains("png;base64,iVBOR"));

        // closeWindow with empty data must finish the activity.
        client.shouldOverrideUrlLoading(web, "yy://closeWindow?data=");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedPageGoesToWeChatQzoneAndWeibo() throws Exception {
        WebShareAcvtiity activity = open("http://127.0.0.1:18080/h5/agreement/bookrule");
        // The JavaScript interface registered as handler receives the page's HTML when loading
        // ends. The test calls it directly with meta tags that allow the share button and give a
        // description and a share URL.
        ShareHandler handler = (ShareHandler) shadowOf((WebView) activity.findViewById(R.id.hwvMain)).getJavascriptInterface("handler");
        handler.onPageEnd("<title>挂号须知</title><meta name=\"no-share-btn\" content=\"0\"><meta name=\"description\" content=\"须知\">"
                + "<meta name=\"share-url\" content=\"http://127.0.0.1:18080/h5/agreement/bookrule\">");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.share).performClick();
        SharePopActivity pop = Robolectric.buildActivity(SharePopActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        // Each button is paired by index with the toast text it must raise.
        String[] toasts = {"微信未安装,请安装后再使用", "分享成功", "取消下载"};
        int[] buttons = {R.id.share_friend_tv, R.id.share_qqzone_tv, R.id.share_sina_tv};
        c.completeNextWith("ok");
        // The toast is cleared before each click, then polled for up to 100 rounds of 50 ms,
        // because sharing may complete off the main thread.
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            pop.findViewById(buttons[i]).performClick();
            for (int t = 0; t < 100 && ShadowToast.getTextOfLatestToast() == null; t++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void chatLinkWithoutAPageOpensTheErrorPage() throws Exception {
        // A VIEW intent with the app's own scheme and a chat host but no page to load.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.talriro.android.weiyi://chat_private_url"))
                .setClass(RuntimeEnvironment.getApplication(), WebShareAcvtiity.class);
        WebShareAcvtiity activity = Robolectric.buildActivity(WebShareAcvtiity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing to load, the screen loads the bundled error page from assets.
        assertEquals("file:///android_asset/pages/pageforUrlError.html",
                shadowOf((WebView) activity.findViewById(R.id.hwvMain)).getLastLoadedUrl());
    }

    @Test
    public void pageAskingForNoTitleHidesTheTitle() throws Exception {
        WebShareAcvtiity activity = open("http://127.0.0.1:18080/h5/agreement/bookrule");
        ShareHandler handler = (ShareHandler) shadowOf((WebView) activity.findViewById(R.id.hwvMain)).getJavascriptInterface("handler");
        // A no-title meta tag with content 1 must set the title view to GONE.
        handler.onPageEnd("<title>挂号须知</title><meta name=\"no-title\" content=\"1\">");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.title).getVisibility());
    }
}
