/*
 * Shows a hospital's plane map and floor list as two child fragments inside one container,
 * switched by two text-view tabs. newInstance stores the inner path and type as arguments;
 * onViewCreated takes them from there or from saved state and shows the plane tab. Each tab's
 * fragment is created and added under its tag on first use, then only shown or hidden, so both
 * keep their state while the other is visible. findRestoredChildren runs before each switch so
 * fragments the child manager recreated are reused rather than added twice.
 */
package com.talvetor.talriro.hospital.navigation;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(value = R.layout.inner_navigation_main)
public class HospitalInnerNavigationFragment extends BaseFragment implements View.OnClickListener,
        TabManager.OnTabChangeListener {

    public ScreenInfo screenInfo = new ScreenInfo();

    @InjectView(R.id.plane_map)
    private TextView planeTab;
    @InjectView(R.id.floor_map)
    private TextView floorsTab;

    private String currentUrl;
    private String currentId;
    private Fragment planeFragment;
    private Fragment floorsFragment;
    private String pendingId = "";

    private final int planeTabIndex = 0;
    private final int floorsTabIndex = 1;
    private int currentTab = planeTabIndex;

    
    public HospitalInnerNavigationFragment() {}

    /**
     * Keys match those saved in onSaveInstanceState, so arguments and saved state are read the
     * same way.
     */
    public static Fragment newInstance(String id, String url) {
        Fragment fragment = new HospitalInnerNavigationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hospital_inner_navigation_url", url);
        bundle.putString("hospital_inner_navigation_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inner_navigation_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        setupScreenInfo();
        // A first creation needs the arguments from newInstance; getArguments() would otherwise be
        // null here.
        if (savedInstanceState == null) {
            currentUrl = getArguments().getString("hospital_inner_navigation_url");
            currentId = getArguments().getString("hospital_inner_navigation_id");
        } else {
            currentUrl = savedInstanceState.getString("hospital_inner_navigation_url");
            currentId = savedInstanceState.getString("hospital_inner_navigation_id");
        }
        // The injected tab views are used only after super.onViewCreated has run.
        planeTab.setOnClickListener(this);
        floorsTab.setOnClickListener(this);
        showPlaneTab(currentUrl);
    }

    @SuppressLint("NewApi")
    private void setupScreenInfo() {
        WindowManager wm = getActivity().getWindowManager();
        screenInfo.setScreenWidth(wm.getDefaultDisplay().getWidth());
        screenInfo.setScreenHeight(wm.getDefaultDisplay().getHeight());
        float density = getResources().getDisplayMetrics().density;
        // Status bar assumed to be 25dp, rounded up: density 3.0 gives 75 pixels.
        int statusBarHeight = (int)Math.ceil(density * 25);
        screenInfo.setStatusBarHeight(statusBarHeight);
        // Reads the action bar's height, which is 0 before layout (the navigation screen hides its bar).
        int actionBarHeight = getActivity().getActionBar().getHeight();
        screenInfo.setActionBarHeight(actionBarHeight);
    }

    private void showPlaneTab(String currentUrl) {
        FragmentManager fm = this.getChildFragmentManager();
        findRestoredChildren(fm);
        // First show creates the preview for the single plane image and adds it under the "plane"
        // tag that findRestoredChildren looks up.
        if (planeFragment == null) {
            ArrayList<String> images = new ArrayList<String>();
            images.add(currentUrl);
            planeFragment = ImagePreviewFragment.newInstance(getActivity(), images, 0, true);
            fm.beginTransaction().add(R.id.realtabcontent, planeFragment, "plane").commit();
        } else {
            fm.beginTransaction().show(planeFragment).commit();
        } 
        // Hiding the other child keeps it, and its loaded data, alive for the next switch instead
        // of removing it.
        if (floorsFragment != null) {
            fm.beginTransaction().hide(floorsFragment).commit();
        }
    }

    private void showFloorsTab(String currentId) {
        FragmentManager fm = this.getChildFragmentManager();
        findRestoredChildren(fm);
        // The floors fragment is created lazily on the first floors click, so its detail query
        // starts only then.
        if (floorsFragment == null) {
            floorsFragment = new HospitalFloorsFragment();
            floorsFragment.setArguments(buildFloorsArgs(currentId));
            fm.beginTransaction().add(R.id.realtabcontent, floorsFragment, "floors").commit();
        } else {
            fm.beginTransaction().show(floorsFragment).commit();
        }
        if (planeFragment != null) {
            fm.beginTransaction().hide(planeFragment).commit();
        }
    }

    private Bundle buildFloorsArgs(String id) {
        Bundle args = new Bundle();
        // The key HospitalFloorsFragment reads from its arguments.
        args.putString("navigation_id", id);
        return args;
    }

    private void findRestoredChildren(FragmentManager fm) {
        // After recreation the fields start null while the child manager has already restored the
        // tagged fragments; looking them up by tag avoids a second copy in the container.
        if (planeFragment == null) {
            planeFragment = fm.findFragmentByTag("plane");
        }
        if (floorsFragment == null) {
            floorsFragment = fm.findFragmentByTag("floors");
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.e(this.getClass().getSimpleName(), "tabId: " + tabId);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Kept under the argument keys so onViewCreated restores the same path and type.
        outState.putString("hospital_inner_navigation_url", currentUrl);
        outState.putString("hospital_inner_navigation_id", currentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        Resources res = getActivity().getResources();
        switch (v.getId()) {
            case R.id.plane_map:
                // The tapped tab gets light_gray text and the other lighter_darker_gray before its
                // content is switched.
                planeTab.setTextColor(res.getColor(R.color.light_gray));
                floorsTab.setTextColor(res.getColor(R.color.lighter_darker_gray));
                showPlaneTab(currentUrl);
                break;
            case R.id.floor_map:
                floorsTab.setTextColor(res.getColor(R.color.light_gray));
                planeTab.setTextColor(res.getColor(R.color.lighter_darker_gray));
                showFloorsTab(currentId);
                break;
            default:
                break;
        }
    }
}
