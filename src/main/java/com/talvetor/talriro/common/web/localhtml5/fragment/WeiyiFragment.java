/*
 * Shows the app's home screen as a local HTML5 page inside a pull-to-refresh bridge WebView, with
 * a native search box and QR-code scanner above it. onViewCreated sets up the receiver, the page
 * listener and the click handlers before loading the index page, then registers the JavaScript
 * "actionTrack" handler. Links tapped in the page go to a native action, a mapped activity or a
 * web activity instead of loading in place. A refresh broadcast, or the fragment becoming visible,
 * reloads the index only when LocalPathManager reports an update. A scanned code is looked up as a
 * doctor.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.urltoactivity.IUrlActivityTransfer;
import com.talvetor.talriro.common.urltoactivity.UrlTransferManager;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ViewUtils;
import com.talvetor.talriro.common.web.WebNativeFactory;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.common.web.WebUrlInterface;
import com.talvetor.talriro.common.web.localhtml5.LocalHtml5Manager;
import com.talvetor.talriro.common.web.localhtml5.LocalPathManager;
import com.talvetor.talriro.common.web.localhtml5.entity.PageIDs;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeHandler;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeWebView;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.IWVCallBack;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.PullToRefreshJSWebView;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.ReturnInfo;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.libbarcode.CaptureActivity;
import com.talvetor.talriro.personal.me.QRCodeDoctorDetailTask;
import com.talvetor.talriro.search.SearchEditActivity;

import roboguice.inject.InjectView;

@SuppressLint("SetJavaScriptEnabled")
public class WeiyiFragment extends StatisticsableFragment implements View.OnClickListener {
    private static final String TAG = "WeiyiFragment";

    /**
     * 通知页面刷新的广播action
     */
    private static final String ACTION_NAME = "com.talvetor.talriro.WeiyiFragment.mReceiver";

    /**
     * 是否要删除历史记录.初始值为false.<br>
     */
    boolean mPendingClearHistory = false;

    /**
     * Kept in step by onHiddenChanged so the receiver skips reloading while hidden.
     */
    boolean hasHidden = false;  // 当前页面是否隐藏

    @Inject
    Application mApp;

    /**
     * Set only by the GPS callback, so it stays null until a city arrives.
     */
    CityEntity mCityEntity;

    @Inject
    private ITalriroServerStub mStub;

    @InjectView(R.id.seek_edit_text)
    private EditText mEditSearch;

    @InjectView(R.id.code_scanner)
    private ImageView mCodeScanner;

    /**
     * Taken from pullToRefresh in onViewCreated, so every WebView call below needs the view to
     * exist first.
     */
    BridgeWebView mWebView;

    ProgressBar progressBar;

    private PullToRefreshJSWebView pullToRefresh;

    /**
     * Overwritten for each intercepted URL; null means the factory had no native action for that
     * URL.
     */
    WebUrlInterface webUrlInterface;

    private SharePerfenceManager spManager;

    // 页面未隐藏时收到广播则刷新页面
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while hidden are dropped; onHiddenChanged runs the same
            // update check when the fragment is shown again.
            if (!hasHidden) {
                undatePage();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // spManager must be set before initGPSLocation, which reads and writes its settings.
        spManager = SharePerfenceManager.getInstance(getActivity());
        initGPSLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.weiyi_container_layout, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefresh = (PullToRefreshJSWebView) view.findViewById(R.id.weiyi_web);
        mWebView = pullToRefresh.getRefreshableView();

        progressBar = (ProgressBar) view.findViewById(R.id.http_pb);
        progressBar.setVisibility(View.GONE);

        // The receiver, page listener and click handlers are set up before the first loadUrl, so
        // the listener already sees the index page's start and finish events.
        initBroadcastReceiver();

        initWebViewInfo();

        initOnClickListener();

        // 加载本地html5首页
        mWebView.loadUrl(LocalHtml5Manager.getInstance(getActivity()).getLoadUrlById(PageIDs.PAGE_INDEX));

        registerHandlers();
    }

    /**
     * app第一次启动，获取gps位置
     */
    private void initGPSLocation() {
        // The flag defaults to true, so locating runs on the first launch; it is written false
        // right after locating starts, whether or not a city arrives, so later launches skip it.
        boolean needGPS = spManager.getSettings().getBoolean("is_need_gps", true);
        if (needGPS) {
            LocationManager locationManager = new LocationManager();
            locationManager.startLocating(getActivity(), cityListener, mStub, true);
            spManager.getSettings().edit().putBoolean("is_need_gps", false).commit();
        }
    }

    private LocationManager.ILocation cityListener = new LocationManager.ILocation() {

        @Override
        public void locationFail() {
        }

        @Override
        public void getCity(CityEntity entity) {
            // The city is also stored in the application, where onSearch later reads it back
            // through getSavedCity.
            mCityEntity = entity;
            ((TalriroApplication) mApp).saveCity(mCityEntity);
        }

        @Override
        public void noHaoyuan() {
        }
    };

    public void initOnClickListener() {
        mEditSearch.setOnClickListener(this);
        mCodeScanner.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hasHidden = hidden;
        // Only becoming visible triggers the update check; hiding just records the state.
        if(!hidden) {
            undatePage();
        }

    }

    private void initBroadcastReceiver() {
        // 注册广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION_NAME);
        // The receiver is registered on the host activity, which is why onDestroy unregisters it
        // through getActivity().
        getActivity().registerReceiver(mReceiver, mFilter);
    }


    public void undatePage() {
        // 本地包可更新时重新加载首页
        boolean isChanged = LocalPathManager.getInstance(getActivity()).isCanUnpate();
        if(isChanged) {
            mWebView.loadUrl(LocalHtml5Manager.getInstance(getActivity()).getLoadUrlById(PageIDs.PAGE_INDEX));
            // Clearing the flag after the reload means each update reloads once, not on every
            // broadcast or show.
            LocalPathManager.getInstance(getActivity()).setCanUnpate(false);
        }
    }

    private void initWebViewInfo() {
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });

        mWebView.addLoadPageListener(new IWVCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                System.out.println("shouldOverrideUrlLoading-->" + url);

                // First choice: a native action that WebNativeFactory builds from the URL.
                webUrlInterface = new WebNativeFactory(getActivity(), mWebView)
                                        .builder(url);

                if (webUrlInterface != null) {
                    webUrlInterface.doNative();
                    return true;
                }

                // Second choice: a URL mapped to an activity; any exception here is printed and
                // control falls through to the web fallback.
                IUrlActivityTransfer provider = UrlTransferManager
                        .getInstance();
                try {
                    if (provider.canHandle(url)) {
                        Intent intent = provider.resolveIntent(getActivity()
                                        .getApplicationContext(), url);
                        startActivity(intent);
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every path returns true, so the WebView never navigates by itself; any URL left
                // unhandled opens in WebShareAcvtiity.
                startActivity(WebShareAcvtiity.createIntent(getActivity(), url,
                        true, 0));
                return true;

            }

            @Override
            public void onPageStarted(String url) {
                Log.i(TAG, "-->onPageStarted " + url);
                // Starts the fade-in animation on the progress bar between the two visibility
                // toggles.
                hide(progressBar).fadeIn(progressBar, true).show(progressBar);
            }

            @Override
            public void onPageFinished(String url) {
                Log.i(TAG, "-->onPageFinished " + url);
                // When set, history is cleared once after the next finished load, and the flag
                // resets so later loads keep their history.
                if (mPendingClearHistory) {
                    mPendingClearHistory = false;
                    mWebView.clearHistory();
                }
                hide(progressBar).fadeIn(progressBar, false);
                // The animation is cleared first, then the bar is hidden outright with GONE.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(String description) {
                // 页面加载出错时停止加载
                mWebView.stopLoading();
                mWebView.clearHistory();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.seek_edit_text:
            // 统计点击搜索按钮的事件
            DotManager.getInstance().trackStatEvent(this, getActivity(),
                    SearchEditActivity.class, "wysy_ss", "1", "118");
            // 点击搜索“我”页面搜索按钮
            onSearch();
            break;
        case R.id.code_scanner:
            // 点击二维码进行扫描，进行二维码扫描的相关操作
            startBarCodeScanner();
            break;
        }
    }

    private void onSearch() {
        // Uses whatever city was saved earlier, and starts the search with an empty query.
        CityEntity city = TalriroApplication.getInstance().getSavedCity();
        startActivity(SearchEditActivity.createIntent(getActivity(), city, ""));
    }

    /**
     * 点击二维码，进行二维码扫描，调用 扫描二维码的 activity
     */
    private void startBarCodeScanner() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Request code 9 is the value onActivityResult matches; the request is started through the
        // host activity.
        getActivity().startActivityForResult(intent, 9);
    }

    /**
     * 扫描二维码的结果，根据扫描内容查询医生
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 9:
            // Only the presence of data is checked, not resultCode; the barcode extra is passed on
            // as the URL to look up.
            if (data != null) {
                String barJson = data.getStringExtra("CaptureActivity.BARCODE");
                searchDoctor(barJson);
            }
            break;
        }
    }

    // 根据扫描结果获取医生详情并跳转
    class DoctorDetail extends QRCodeDoctorDetailTask {

        protected DoctorDetail(final Activity activity, String url) {
            super(activity, url);
        }

        @Override
        protected void onSuccess(DoctorHomePageEntity doctorInfo)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(doctorInfo);
            // A missing or blank doctor ID shows a server-error toast and opens nothing, while a
            // null result falls back to showing the scanned URL as a web page.
            if (doctorInfo != null) {
                String doctorId = doctorInfo.getDoctorId();
                if (doctorId == null || doctorId.trim().length() == 0) {
                    ToastUtils.showTopToast(getActivity(), R.string.server_return_error);
                    return;
                }
                Intent it = DoctorHomeActivity.createIntent(
                        WeiyiFragment.this.getActivity(), doctorId);
                startActivity(it);
            } else {
                startActivity(WebShareAcvtiity.createIntent(getActivity(),
                        mUrl, false, 0));
            }
        }

        @Override
        protected void onException(Exception e) {
            // Any failure of the lookup also falls back to opening the scanned URL in the web
            // activity.
            super.onException(e);
            startActivity(WebShareAcvtiity.createIntent(getActivity(), mUrl,
                    false, 0));
            return;
        }
    }

    private void searchDoctor(String barJson) {
        // Each scan starts a new task, whose result comes back through onSuccess or onException.
        new DoctorDetail(getActivity(), barJson).execute();
    }

    /**
     * 加载等待的样式&函数
     */
    final WeiyiFragment hide(View view) {
        ViewUtils.toggleVisibility(view, true);
        return this;
    }

    /**
     * Loads the system fade_in animation when show is true and otherwise clears any running
     * animation; a null view is skipped, and returning this lets the calls chain.
     */
    final WeiyiFragment fadeIn(View view, boolean show) {
        if (view != null) {
            if (show) {
                Animation fadeIn = AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in);
                view.startAnimation(fadeIn);
            } else {
                view.clearAnimation();
            }
        }
        return this;
    }

    final WeiyiFragment show(View view) {
        ViewUtils.toggleVisibility(view, false);
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors while unregistering or destroying are caught and ignored, so teardown does not
        // throw.
        try {
            // 销毁广播
            getActivity().unregisterReceiver(mReceiver);

            // 1. 将WebView从父组件中remove
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            // The WebView is detached from its parent before destroy() is called.
            if (parent != null) {
                parent.removeView(mWebView);
            }
            // 2. 调用destroy()释放内存
            mWebView.destroy();
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * 注册句柄
     */
    public void registerHandlers() {
        mWebView.registerHandler("actionTrack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends JSON that ActionTrackInfo parses into target page, event, refresh
                // and module values for DotManager; no reply is sent back through function.
                LogUtil.debug("actionTrack--->", data);
                ReturnInfo.ActionTrackInfo info = ReturnInfo.ActionTrackInfo.parserJson(data);
                DotManager.getInstance().trackStatEvent(WeiyiFragment.this, getActivity(),
                        info.targetPage, info.operateES, info.ifRefresh, info.modID);
            }
        });
    }
}
