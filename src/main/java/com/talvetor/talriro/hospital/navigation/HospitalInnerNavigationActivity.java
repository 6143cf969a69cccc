/*
 * Hosts a hospital's indoor navigation as two tabs, a plane map and a floor list, for the
 * "hospitalId" extra. On a fresh start HospitalNavigationTask fetches the inner path and type, and
 * its listener either shows the empty text or stores them and calls setupTabs; a recreation with
 * both values saved rebuilds the tabs directly. Screen and action bar sizes are measured once in
 * onCreate and passed to the plane tab inside its arguments.
 */
package com.talvetor.talriro.hospital.navigation;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(value = R.layout.inner_navigation_main)
public class HospitalInnerNavigationActivity extends BaseFragmentActivity implements View.OnClickListener,
        TabManager.OnTabChangeListener {

    /**
     * Filled by setupScreenInfo before any tab is built, then put into the plane tab's arguments.
     */
    public ScreenInfo screenInfo = new ScreenInfo();

    @InjectView(R.id.contentempty)
    TextView emptyView;

    @InjectView(android.R.id.tabhost)
    TabHost tabHost;
    /**
     * Set only by the navigation listener; onSaveInstanceState saves them, and null values make
     * the next creation query again.
     */
    String currentUrl;
    String currentId;
    private TabManager tabManager;

    @InjectExtra(value = "hospitalId")
    private String hospitalId = "";

    /**
     * These key strings match the ones HospitalInnerNavigationFragment uses.
     */
    private final String urlKey = "hospital_inner_navigation_url";
    private final String idKey = "hospital_inner_navigation_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setupScreenInfo();
        // A fresh start, or a recreation before url and id were saved, queries the server; otherwise
        // the tabs are rebuilt from the url and id saved in onSaveInstanceState.
        if (savedInstanceState == null || savedInstanceState.getString(urlKey) == null
                || savedInstanceState.getString(idKey) == null) {
            HospitalNavigationTask task = new HospitalNavigationTask(this, hospitalId,
                    new HospitalInnerNavigationActivity$NavigationListener(this));
            task.execute();
        } else {
            setupTabs(savedInstanceState.getString(urlKey), savedInstanceState.getString(idKey));
        }
    }

    private void setupActionBar() {
        String title = getString(R.string.navigation_title);
        ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.actionbar_back_icon, title);
    }

    private void setupScreenInfo() {
        WindowManager wm = getWindowManager();
        screenInfo.setScreenWidth(wm.getDefaultDisplay().getWidth());
        screenInfo.setScreenHeight(wm.getDefaultDisplay().getHeight());
        float density = getResources().getDisplayMetrics().density;
        // The status bar is taken as 25dp rounded up to whole pixels, e.g. density 1.5 gives 37.5,
        // so 38.
        int statusBarHeight = (int) Math.ceil(density * 25);
        screenInfo.setStatusBarHeight(statusBarHeight);
        screenInfo.setActionBarHeight(getActionBarHeight());
    }

    private int getActionBarHeight() {
        // fall back to the theme's actionBarSize when the action bar reports no height
        ActionBar bar = getActionBar();
        // Called from onCreate, before layout, when the bar's height is typically still 0.
        int height = bar.getHeight();
        if (height == 0) {
            TypedValue tv = new TypedValue();
            // If the attribute cannot be resolved, 0 is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        }
        return height;
    }

    final void setupTabs(String url, String id) {
        // setup() must run before tabs are added, because this TabHost is not hosted by a
        // TabActivity.
        this.tabHost.setup();
        this.tabManager = new TabManager(this, this.tabHost, R.id.realtabcontent);
        this.tabManager.setOnTabChangeListener(this);
        this.tabHost.setCurrentTab(0);

        TabHost.TabSpec planeTabSpec = this.tabHost.newTabSpec("plane_grap")
                .setIndicator(this.createTabIndicator(R.layout.inner_plane_grap_view));
        // The plane tab gets type 0, the inner path and the screen sizes; the floors tab gets the
        // inner type as its "navigation_id", the key HospitalFloorsFragment reads.
        this.tabManager.addTab(planeTabSpec, HospitalPlaneGraghFragment.class, this.buildPlaneArgs(url));

        TabHost.TabSpec floorsTabSpec = this.tabHost.newTabSpec("floors").setIndicator(
                this.createTabIndicator(R.layout.inner_floor_map_view));
        this.tabManager.addTab(floorsTabSpec, HospitalFloorsFragment.class, this.buildFloorsArgs(id));
    }

    private View createTabIndicator(int layout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(layout, null);
    }

    private Bundle buildPlaneArgs(String url) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gragh_type", 0);
        bundle.putString("gragh_url", url);
        bundle.putSerializable("screen_info", screenInfo);
        return bundle;
    }

    private Bundle buildFloorsArgs(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("navigation_id", id);
        return bundle;
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.e(this.getClass().getSimpleName(), "tabId: " + tabId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The menu key opens the options menu and is consumed; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openOptionsMenu();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null when the query has not finished or found no inner type, which makes onCreate query
        // again.
        outState.putString(urlKey, currentUrl);
        outState.putString(idKey, currentId);
        super.onSaveInstanceState(outState);
    }
}
