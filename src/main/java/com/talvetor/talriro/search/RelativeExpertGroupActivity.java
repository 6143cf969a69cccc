/*
 * Hosts the expert group search results: it takes a query plus an area id and name, keeps them
 * across recreation and hands them to a RelativeExpertGroupFragment placed in
 * expert_group_fragment. createIntent writes the three values as extras, onCreate reads them from
 * the intent or the saved bundle, and initFragment fills a missing area from the application's
 * current city or, when there is none, the user's city. Activity results are passed on to that
 * fragment.
 */
package com.talvetor.talriro.search;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;

public class RelativeExpertGroupActivity extends BaseFragmentActivity {
    
    private RelativeExpertGroupFragment fragment;
    
    @Inject
    private Application app;
    
    private String query;
    
    private String areaId = "";
    
    private String areaName = "";
    
    /**
     * The extra keys "q", "areaId" and "areaName" must match the ones read in onCreate. Passing
     * null for an area value makes initFragment choose a city area instead.
     */
    public static Intent createIntent(Context context, String query, String areaId, String areaName) {
        System.out.println("areaId----areaId" + areaId);
        Intent intent = new Intent(context, RelativeExpertGroupActivity.class);
        intent.putExtra("q", query);
        intent.putExtra("areaId", areaId);
        intent.putExtra("areaName", areaName);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relative_expert_group_activity);
        // The action bar is hidden; the fragment layout has its own image_back button, which
        // finishes this activity.
        getActionBar().hide();
        // On first launch the values come from the intent. After recreation they come from the
        // saved bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            query = getIntent().getStringExtra("q");
            areaId = getIntent().getStringExtra("areaId");
            areaName = getIntent().getStringExtra("areaName");
        } else {
            query = savedInstanceState.getString("q");
            areaId = savedInstanceState.getString("areaId");
            areaName = savedInstanceState.getString("areaName");
        }
        initFragment();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("q", query);
        outState.putString("areaId", areaId);
        outState.putString("areaName", areaName);
    }
    
    private void initFragment() {
        TalriroApplication guahaoapp = (TalriroApplication) app;
        CityEntity currentCity = guahaoapp.getCurrentCity();
        CityEntity usercity = guahaoapp.getUserData().getCity();
        // Only null triggers the fallback, not an empty string: an intent without an areaId extra
        // gets the current city's area, or the user's city area when no current city is set. The
        // cast requires the injected Application to be a TalriroApplication.
        if (areaId == null) {
            areaId = currentCity == null ? usercity.getAreaId() : currentCity.getAreaId();
        }
        if (areaName == null) {
            areaName = currentCity == null ? usercity.getAreaName() : currentCity.getAreaName();
        }
        
        fragment = RelativeExpertGroupFragment.newInstance(query, areaId, areaName);
        // replace removes whatever fragment already sits in expert_group_fragment, so a recreated
        // activity ends up with one instance built from the restored values.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.expert_group_fragment, fragment)
            .commit();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is set by initFragment in onCreate, so results arriving after onCreate reach
        // it.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
    
}
