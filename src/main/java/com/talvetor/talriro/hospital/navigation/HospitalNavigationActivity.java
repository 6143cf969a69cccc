/*
 * Hosts hospital navigation as two tabs that share one fragment container: a map guide and an
 * inner navigation view. onCreate restores the entity and the selected tab. For a collected
 * hospital it then starts HospitalNavigationTask, whose NavigationListener shows or hides the
 * radio group and copies the inner type and path into this activity. Tab changes swap fragments
 * with replace. selectedTab is saved so a rebuilt activity reopens the same tab.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.hospital.home.HospitalEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hospital_map)
public class HospitalNavigationActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Declared optional, but onCreate dereferences it, so callers must start this activity through
     * createIntent with a non-null entity.
     */
    @InjectExtra(value = "com.talvetor.talriro.extra.MAP_HOSPITAL_DETAIL", optional = true)
    private HospitalEntity hospitalEntity = null;
    @InjectView(R.id.map_inner_btn_group)
    RadioGroup radioGroup;
    private Fragment mapFragment;
    private Fragment innerFragment;
    /**
     * 0 means the map tab and 1 the inner tab; the value is saved under the "tag" key.
     */
    private int selectedTab = 0;
    /**
     * These are set only by NavigationListener when the server returns a non-empty inner type.
     * Until then they stay null.
     */
    String innerType;
    String innerPath;

    public static Intent createIntent(Context context, HospitalEntity hospitalEntity) {
        Intent intent = new Intent(context, HospitalNavigationActivity.class);
        intent.putExtra("com.talvetor.talriro.extra.MAP_HOSPITAL_DETAIL", hospitalEntity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved values are read before super.onCreate. The bundle is then cleared, so the base
        // class gets an empty bundle and restores no old fragments; the tab is rebuilt below
        // instead.
        if (savedInstanceState != null) {
            hospitalEntity = (HospitalEntity) savedInstanceState.getSerializable("hospital");
            selectedTab = savedInstanceState.getInt("tag");
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        setupActionBar();

        // Only collected hospitals ask the server for inner navigation; for all others the tab
        // selector is hidden.
        if (hospitalEntity.isCollected()) {
            // The task runs asynchronously. The map fragment is shown below right away and is
            // shown again by the listener once data arrives.
            new HospitalNavigationTask(this, hospitalEntity.getAddress(), new NavigationListener(this)).execute();
        } else {
            radioGroup.setVisibility(View.GONE);
        }

        // Picks the tab from selectedTab, which is 0 on a fresh start.
        if (selectedTab == 0) {
            showMapFragment();
        } else {
            showInnerFragment();
        }
    }

    private void setupActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The map fragment is created once and cached, and each call puts that same instance back into
     * the container. commitAllowingStateLoss lets the swap go through even after
     * onSaveInstanceState, which a late task callback can hit.
     */
    final void showMapFragment() {
        if (mapFragment == null) {
            mapFragment = HospitalMapNavigationFragment.newInstance(hospitalEntity);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.map_fragment_containr, mapFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Unlike the map tab, a new inner fragment is built on every call from the current innerType
     * and innerPath.
     */
    private void showInnerFragment() {
        innerFragment = HospitalInnerNavigationFragment.newInstance(innerType, innerPath);
        getSupportFragmentManager().beginTransaction().replace(R.id.map_fragment_containr, innerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.map_btn:
                selectedTab = 0;
                showMapFragment();
                break;
            case R.id.inner_btn:
                selectedTab = 1;
                showInnerFragment();
                break;
            default:
        }
    }

    @Override
    public void onClick(View view) {
        // Both back controls close the activity.
        switch (view.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.btn_map_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read at the top of onCreate.
        super.onSaveInstanceState(outState);
        outState.putSerializable("hospital", hospitalEntity);
        outState.putInt("tag", selectedTab);
    }

    /**
     * A static nested class that holds an explicit activity reference, through which it sets the
     * activity's package-visible fields directly.
     */
    static class NavigationListener implements HospitalNavigationTask.IHospitalNavigation {

        final HospitalNavigationActivity activity;

        NavigationListener(HospitalNavigationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNavigationLoaded(HospitalNavigation navigation) {
            // Precondition: getInnerType() must be non-null, since equals is called on it. An
            // empty string means there is no inner navigation and hides the selector.
            if (navigation.getInnerType().equals("")) {
                activity.radioGroup.setVisibility(View.GONE);
            } else {
                activity.radioGroup.setVisibility(View.VISIBLE);
                activity.radioGroup.setOnCheckedChangeListener(activity);

                activity.innerType = navigation.getInnerType();
                activity.innerPath = navigation.getInnerPath();
            }
            // Shows the map tab after every load, whatever selectedTab holds.
            activity.showMapFragment();
        }

    }
}
