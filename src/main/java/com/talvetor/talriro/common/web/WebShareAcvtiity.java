/*
 * Activity that hosts a web page under its own title bar. It takes the URL from a deep link's
 * "oriurl" query or from intent extras, then loads it, or a bundled error page when offline or
 * when the URL is unusable. Once each page finishes, injected script hands the document head to
 * ShareHandler, and its meta tags decide title visibility, border, the share button and share
 * content. Link clicks go to native actions, to activities resolved from the URL (their results
 * return to the page), or back to the web view. Bridge handlers let the page choose an image to
 * upload, close the window or show images.
 */
package com.talvetor.talriro.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.third.ShowImageEntity;
import com.talvetor.talriro.common.urltoactivity.IUrlActivityTransfer;
import com.talvetor.talriro.common.urltoactivity.UrlTransferManager;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ViewUtils;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeHandler;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeWebView;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.IWVCallBack;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.ReturnInfo;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.common.web.share.SharePopActivity;
import com.talvetor.talriro.common.web.share.weibo.WeiboFunction;
import com.talvetor.talriro.hospital.navigation.NetStateUtil;
import com.talriro.imageclient.ImageActivity;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;
import com.tencent.tauth.c;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.web_finfo_fragment)
public class WebShareAcvtiity extends BaseActivity implements View.OnClickListener, h {

	/**
	 * Intent extra keys written by createIntent; onCreate reads the URL, the alternate string and
	 * the origin from them.
	 */
	public static final String EXTRA_URL = "web_url";
	public static final String SHARE_TYPE = "share_type";
	public static final String ALTER_STR = "alter_str";
	public static final String EXTRA_FROM = "extra_from";
	private static final String TAG = "WebShareAcvtiity";

	private static final String QZONE_APPID = "YOUR_QZONE_APP_ID";

	/** 标识_com.talriro.android.weiyi://chat_private_url */
	private static final Uri CHAT_PRIVATE_URL = Uri
			.parse("com.talriro.android.weiyi://chat_private_url");

	// 从哪里跳过来：
	private int from;
	/**
	 * Origin codes carried in EXTRA_FROM. dealFrom resets a stored message count for FROM_JKDJT
	 * and FROM_hj; FROM_NORMAL changes nothing.
	 */
	public static final int FROM_NORMAL = 0;
	public static final int FROM_JKDJT = 1;
	public static final int FROM_hj = 2;

	@Inject
	ITalriroServerStub mStub;
	
	@InjectView(R.id.hwvMain)
	BridgeWebView mWebView;
	ProgressBar progressBar;
	String mUrl;

	WebUrlInterface webUrlInterface;// web的本地动作controller
	IUrlGenerator iUrlGenerator;// url2Intent互动。
	
	private WeiboFunction function;
	 

	/**
	 * Request codes told apart in onActivityResult. A chooser result starts an upload; a result
	 * from a web-launched activity goes to iUrlGenerator.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	private static final int REQUEST_CODE_FROM_WEBVIEW = 2;

	private static final String ASSET_PAGE_URL = "file:///android_asset/pages/";

	/**
	 * Bundled error pages. The request-failure page covers unusable URLs and load errors; the
	 * network page is used when there is no connection at start.
	 */
	private static final String PAGE_REQUEST_FAIL = ASSET_PAGE_URL
			+ "pageforUrlError.html";
	private static final String PAGE_NETWORK_ERROR = ASSET_PAGE_URL
			+ "pageforNetError.html";

	@InjectView(R.id.title)
	private View titleView;

	@InjectView(R.id.backiv)
	private ImageView backIv;

	@InjectView(R.id.no_title_back)
	private View btnNoTitleBack;

	@InjectView(R.id.closeView)
	private View closeView;

	@InjectView(R.id.bottom_bar)
	private View lineView;

	@InjectView(R.id.title_text)
	private TextView titleTv;

	@InjectView(R.id.share)
	private View shareView;

	private boolean canShare = false;// 页面meta no-share-btn为0时可分享
	private boolean showBorder = true;// 是否显示title下边框
	/**
	 * Last known page title, written here on page finish and by FileUpdateClient. It is re-shown
	 * whenever a link is intercepted.
	 */
	String titleStr = "";

	private c tencent;
	/**
	 * Built with the field initializers, so it already exists when initWebController registers it
	 * as the page's script interface.
	 */
	final ShareHandler mShareHandler = new ShareHandler(this);

	/**
	 * 设置页面title
	 * 
	 * @param title
	 */
	void setTitle(String title) {
		titleTv.setText(title);
	};

	private boolean mHideTitle = false;

	private ShareEntity mShareEntity = new ShareEntity();
	private String to;
	private String alterStr;
	
	/**
	 * Bridge callback saved by the chooseImage handler and answered by UploadImageAsyncTask. A
	 * later chooseImage call replaces it, so the upload result goes to the latest request.
	 */
	CallBackFunction callBack;

	public static Intent createIntent(Context context, String url,
			boolean shareType, int from) {
		Intent intent = new Intent(context, WebShareAcvtiity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(SHARE_TYPE, shareType);
		intent.putExtra(EXTRA_FROM, from);
		return intent;
	}

	public static Intent createIntent(Context context, String url,
			boolean shareType, int from, String alterStr) {
		Intent intent = new Intent(context, WebShareAcvtiity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(SHARE_TYPE, shareType);
		intent.putExtra(EXTRA_FROM, from);
		intent.putExtra(ALTER_STR, alterStr);
		return intent;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tencent = c.a(QZONE_APPID, this);

		Intent intent = getIntent();
		Uri uri = intent.getData();

		if (uri != null
				&& CHAT_PRIVATE_URL.getScheme().equals(uri.getScheme())) {
			String webUrl = uri.getQueryParameter("oriurl");
			if (webUrl != null && webUrl.indexOf("www") == 0) {
				webUrl = "http://" + webUrl;
			}
			if (!isWebUrl(webUrl)) {
				webUrl = null;
			}
			mUrl = webUrl;
			LogUtil.debug(TAG + ":from_chat:", "webUrl=" + webUrl);
			// Links from chat always count as FROM_NORMAL, and alterStr stays null.
			from = FROM_NORMAL;
		} else {
			mUrl = intent.getStringExtra(EXTRA_URL);
			LogUtil.debug("WebShareAcvtiity", "webUrl=" + mUrl);
			alterStr = intent.getStringExtra(ALTER_STR);
			from = intent.getIntExtra(EXTRA_FROM, FROM_NORMAL);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mWebView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		}

		// initController must come before loadPage so the listeners and script interface exist
		// when the first page starts. progressBar is looked up before loadPage because loadPage
		// hides it at once.
		initController();
		dealFrom(from);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		loadPage();

		registerHandlers();
	}

	private void loadPage() {
		progressBar.setVisibility(View.GONE);

		// With a connection, the load is posted to this thread's looper, so it runs after onCreate
		// returns. checkUrl reads mUrl at that time.
		if (NetStateUtil.isNetworkConnected(this)) {
			Handler mHandler = new Handler();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!checkUrl(mUrl)) {
						mWebView.loadUrl(PAGE_REQUEST_FAIL);
					} else {
						loadUrl(mUrl);
					}
				}
			});
		} else {
			mWebView.loadUrl(PAGE_NETWORK_ERROR);
		}
	}

	/**
	 * 在url后追加token参数
	 * 
	 * @param token
	 * @param url
	 * @return 追加token后的url
	 */
	public static String addToken(String token, String url) {
		// A null or empty token leaves url unchanged. Otherwise the token is URL-encoded as UTF-8
		// and appended with "?". Example: token "a b" on "/p" gives "/p?token=a+b". If encoding
		// fails, the unchanged url is returned.
		String newUrl = url;
		if (token != null && !token.equals("")) {
			try {
				newUrl = newUrl + "?token="
						+ URLEncoder.encode(token, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		return newUrl;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Hands the new intent, with this activity, to the share helper's API object only when
		// both exist.
		if (function != null) {
			if (function.mWeiboShareAPI != null) {
				function.mWeiboShareAPI.a(intent, this);
			}
		}
	}

	private void initController() {
		// 设置WebView的监听
		initWebController();

		// 隐藏ActionBar
		initActionBar();
		btnNoTitleBack.setOnClickListener(this);
		backIv.setOnClickListener(this);
		closeView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		titleTv.setText("正在加载...");
	}

	private void dealFrom(int from) {
		if (from == FROM_hj) {
			// Resets the stored count for the type that matches the origin; other origins leave
			// counts alone.
			StorageManager.getInstance(this).resetBaseMessageNumByType(14);
		} else if (from == FROM_JKDJT) {
			StorageManager.getInstance(this).resetBaseMessageNumByType(11);
		}
	}

	private void initActionBar() {
		// The layout's own title view replaces the action bar. The share button starts invisible
		// until a parsed page allows sharing.
		getActionBar().hide();
		updateShareButton(false);
	}

	private void initWebController() {
		// The name "handler" must match the window.handler object used by the script injected in
		// onPageFinished.
		mWebView.addJavascriptInterface(mShareHandler, "handler");
		mWebView.addLoadPageListener(new IWVCallBack() {

			@Override
			public boolean shouldOverrideUrlLoading(String url) {
				Log.i(TAG, "-->shouldOverrideUrlLoading " + url);
				// Each URL is first tried as a native action; a null result falls through to the
				// URL-to-activity manager. Returning true consumes the navigation. Returning false
				// lets the web view load the URL itself, and this also happens when resolving
				// throws.
				webUrlInterface = new WebNativeFactory(WebShareAcvtiity.this,
						mWebView).builder(url);
				if (!TextUtils.isEmpty(titleStr)) {
					setTitle(titleStr);
				}
				if (webUrlInterface != null) {
					webUrlInterface.doNative();
				} else {
					IUrlActivityTransfer urlActivityTransferManager = UrlTransferManager
							.getInstance();
					try {
						if (urlActivityTransferManager.canHandle(url)) {
							Intent intent = urlActivityTransferManager
									.resolveIntent(
											WebShareAcvtiity.this.getApplicationContext(),
											url);
							// iUrlGenerator is built before launching, so the
							// REQUEST_CODE_FROM_WEBVIEW result has somewhere to go.
							// "IF_NEED_CALLBACK" defaults to true when the resolved intent lacks
							// it.
							iUrlGenerator = new UrlToActivityFactory(
									WebShareAcvtiity.this, mWebView, url)
									.builder(intent.getAction(),
											intent.getBooleanExtra(
													"IF_NEED_CALLBACK", true));
							startActivityForResult(intent,
									REQUEST_CODE_FROM_WEBVIEW);
						} else {
							return false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
				return true;

			}

			@Override
			public void onPageStarted(String url) {
				Log.i(TAG, "-->onPageStarted " + url);
				setTitle(getString(R.string.loading));
				// Chained helpers: hide, start the fade-in animation, then show the progress bar.
				hide(progressBar).fadeIn(progressBar, true)
						.show(progressBar);
				// 页面开始加载将变量还原成未完成

				mShareHandler.onPageStart();
			}

			@Override
			public void onPageFinished(String url) {
				Log.i(TAG, "-->onPageFinished " + url);
				// A null title keeps the previous one on screen and in titleStr.
				String webViewTitle = mWebView.getTitle();
				if (webViewTitle != null) {
					setTitle(webViewTitle);
					titleStr = webViewTitle;
				}
				hide(progressBar).fadeIn(progressBar, false);
				progressBar.setVisibility(View.GONE);

				// The close button is visible only when there is web history to go back to.
				dealCloseBtn();
				
				// Runs script in the page that passes the head HTML to ShareHandler.onPageEnd.
				// That parses the meta tags and then updates the title bar.
				mWebView.loadUrl("javascript:window.handler.onPageEnd("
						+ "document.head.innerHTML);");
			}

			@Override
			public void onReceivedError(String description) {
				// The failing load is stopped and history cleared before the bundled failure page
				// replaces it.
				mWebView.stopLoading();
				mWebView.clearHistory();

				mWebView.loadUrl(PAGE_REQUEST_FAIL);
			}

		});
		fuClient = new FileUpdateClient(this);
		mWebView.setWebChromeClient(fuClient);

	}

	private FileUpdateClient fuClient;

	private void onBtnBack() {
		// Back walks web history first and finishes only when none is left. Both back buttons and
		// the hardware back key use this.
		if (mWebView.canGoBack()) {
			mWebView.goBack();

		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The web view is taken out of its parent before destroy, so the destroyed view no longer
		// sits in the view hierarchy.
		ViewGroup parent = (ViewGroup) mWebView.getParent();
		if (parent != null) {
			parent.removeView(mWebView);
		}
		mWebView.destroy();
	}

	/**
	 * hide and show differ only in the flag passed to ViewUtils.toggleVisibility. Both return this
	 * so the calls can chain with fadeIn, whose false argument clears a running animation.
	 */
	final WebShareAcvtiity hide(View view) {
		ViewUtils.toggleVisibility(view, true);
		return (this);
	}

	final WebShareAcvtiity fadeIn(View view, boolean animate) {
		if (view != null) {
			if (animate)
				view.startAnimation(AnimationUtils.loadAnimation(this,
						android.R.anim.fade_in));
			else
				view.clearAnimation();
		}

		return (this);
	}

	final WebShareAcvtiity show(View view) {
		ViewUtils.toggleVisibility(view, false);
		return (this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backiv:
			case R.id.no_title_back:
				onBtnBack();
				break;
			case R.id.closeView:
				finish();
				break;
			case R.id.share:
				// Falls back to the web view's current URL when the page gave no share-url, which
				// makes isCanShare true whenever a URL exists. The completed flag from onPageEnd
				// then decides whether the share screen opens. The stat event is tracked even when
				// it does not open.
				if (mShareEntity.getUrl() == null) {
					mShareEntity.setUrl(mWebView.getUrl());
				}
				DotManager.getInstance().trackStatEvent(this, this, null, "h5_share", "2",mShareEntity.getUrl());
				if (mShareHandler.isCompleted() && isCanShare()) {
					startActivity(SharePopActivity.createInstanceWeb(this, mShareEntity));
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result first goes to the share helper's sign-on handler when present, before any
		// request-code checks.
		if (function != null ) {
			if (null != function.mSsoHandler) {
				function.mSsoHandler.a(requestCode,
						resultCode, data);
			}
		}

		// This check does not depend on the ones below, so a web-launched result also reaches the
		// chooser check and the superclass.
		if (requestCode == REQUEST_CODE_FROM_WEBVIEW && iUrlGenerator != null) {
			iUrlGenerator.callBack(resultCode, data);
		}
		// Code 255 goes to the current native action only when one exists, and then the superclass
		// is skipped. All other cases fall to the else branch. Example: FILECHOOSER_RESULTCODE
		// with RESULT_OK starts an upload of the chosen image.
		if (requestCode == 255 && webUrlInterface != null) {
			webUrlInterface.onActivityResult(requestCode, resultCode, data);
		}else {
			if (resultCode == RESULT_OK && requestCode == FILECHOOSER_RESULTCODE) {
				
				new UploadImageAsyncTask(this, this, data).execute();
			}
	
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onResponse(e baseResponse) {
		// Status 0, 1 and 2 show the success, cancel and failure toasts; any other status shows
		// nothing.
		switch (baseResponse.b) {
		case 0:
			ToastUtils.showTopToast(this, "分享成功");
			break;
		case 1:
			ToastUtils.showTopToast(this, "分享取消");
			break;
		case 2:
			ToastUtils.showTopToast(this, "分享失败，请重试");
			break;
		}
		
	}
	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The back key is consumed on key-up and sent through onBtnBack. This keeps the default
		// back handling from finishing the activity while history remains.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBtnBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

    public void loadUrl(String url) {
        if (mWebView != null) {
            // With pending stub data the URL is rewritten by UrlUtils.getWeiyiAppFormatUrl before
            // loading; otherwise it loads as given. With no web view, nothing happens.
            if (mStub.hasPendingData()) {
                String formatUrl = UrlUtils.getWeiyiAppFormatUrl(this, mStub, url);
                Log.d(TAG, "loadUrl-->" + formatUrl);
                mWebView.loadUrl(formatUrl);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		// Only http and https pass, in any letter case; a null URL is rejected.
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	public boolean checkUrl(String url) {
		if (url == null || url.length() <= 0) {
			return false;
		}
		if ((url.startsWith("http") || url.startsWith("https") ||
				url.startsWith("file:///"))) {
			return true;
		}
		return false;
	}

	protected void setHideTitle(boolean hideTitle) {
		mHideTitle = hideTitle;
	}

	public boolean isHideTitle() {
		return mHideTitle;
	}

	private void parseTitleBarByHtml(Document doc) {
		org.jsoup.select.Elements metas = doc.select("meta");
		// canShare is reset on each parsed head, so sharing needs a no-share-btn meta of 0. Title
		// hiding and border keep their earlier values when their metas are absent. Non-numeric
		// content in the numeric metas makes Integer.parseInt throw NumberFormatException.
		canShare = false;
		for (Element meta : metas) {
			String name = meta.attr("name");
			String content = meta.attr("content");
			if ("isHideTitle".equalsIgnoreCase(name)) {
				setHideTitle(Boolean.parseBoolean(content));
			}
			// isHideTitle (true/false) and no-title (1 hides) set the same flag, so whichever meta
			// comes later in the head wins.
			if ("no-title".equalsIgnoreCase(name)) {
				setHideTitle(Integer.parseInt(content) == 1 ? true : false);
			}
			if ("no-share-btn".equalsIgnoreCase(name)) {
				canShare = Integer.parseInt(content) == 0;
			}
			if ("no-title-border".equalsIgnoreCase(name)) {
				showBorder = Integer.parseInt(content) == 1 ? false : true;
			}
		}
	}

	private void parseShareByHtml(Document doc) {
		org.jsoup.select.Elements metas = doc.select("meta");
		org.jsoup.select.Elements eles = doc.select("title");
		// A fresh entity per page drops the previous page's share data. Example: a 150-character
		// description is cut to its first 100 characters. share-icon and share-url are matched
		// case-sensitively, unlike the other names.
		ShareEntity share = new ShareEntity();
		share.setTitle2(eles.text());
		for (Element meta : metas) {
			String name = meta.attr("name");
			String content = meta.attr("content");

			if ("share-title".equalsIgnoreCase(name)) {
				share.setTitle(content);
			}
			if ("description".equalsIgnoreCase(name)) {
				if (content.length() >= 100) {
					content = content.substring(0, 100);
				}
				share.setText(content);
			}
			if ("share-icon".equals(name)) {
				share.setShareIconUrl(content);
			}
			if ("share-url".equals(name)) {
				share.setUrl(content);
			}
		}
		mShareEntity = share;
	}

	public boolean isCanShare() {
		// True when the page allowed sharing or gave a share-url. The share click also fills the
		// URL from the web view.
		return canShare || mShareEntity.getUrl() != null;
	}

	/**
	 * Called from ShareHandler.onPageEnd off the UI thread. It only sets fields; updateView
	 * applies them later on the UI thread.
	 */
	public void parseHtmlHead(String htmlHead) {
		Document headDoc = Jsoup.parse(htmlHead);

		// tag Title
		parseTitleBarByHtml(headDoc);

		// share info
		parseShareByHtml(headDoc);
	}

	final void updateView() {
		// A hidden title removes the title bar and the border line and shows the floating back
		// button. Otherwise the share button follows isCanShare and the line follows showBorder.
		if (isHideTitle()) {
			titleView.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			btnNoTitleBack.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			btnNoTitleBack.setVisibility(View.GONE);
			updateShareButton(isCanShare());
			if (showBorder) {
				lineView.setVisibility(View.VISIBLE);
			} else {
				lineView.setVisibility(View.GONE);
			}
		}
	}

	private void updateShareButton(boolean show) {
		if (shareView != null) {
			if (show) {
				shareView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the button's space in the title bar.
				shareView.setVisibility(View.INVISIBLE);
			}
		}
	}

	final void dealCloseBtn() {
		if (closeView != null) {
			boolean enabled = mWebView.canGoBack();
			if (enabled) {
				closeView.setVisibility(View.VISIBLE);
			} else {
				closeView.setVisibility(View.INVISIBLE);
			}
		}
	}


	public void registerHandlers() {
		mWebView.registerHandler("chooseImage", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				ReturnInfo.ImageStrictInfo mInfo = ReturnInfo.ImageStrictInfo
						.parseJson(data);
				// The callback is saved before the chooser opens, because the upload task answers
				// through it once onActivityResult receives the chooser's result.
				callBack = function;
				startActivityForResult(WebFileChooserActivity.getIntent(
						WebShareAcvtiity.this,
						Integer.valueOf(mInfo.maxWidth),
						Integer.valueOf(mInfo.maxHeight),
						Integer.valueOf(mInfo.maxSize)), FILECHOOSER_RESULTCODE);
			}
		});
		mWebView.registerHandler("closeWindow", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				finish();
			}
		});
		mWebView.registerHandler("showImage", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtil.debug(TAG, TAG + ":registerHandler:showImage:" + data);
				ShowImageEntity entity = ShowImageEntity.parse(data);
				// Nothing opens when the data cannot be parsed into an entity.
				if (entity != null) {
					startActivity(ImageActivity.createIntent(WebShareAcvtiity.this, entity.params, entity.imageServer, entity.fileNameServer));
				}
			}
		});

	}

}
