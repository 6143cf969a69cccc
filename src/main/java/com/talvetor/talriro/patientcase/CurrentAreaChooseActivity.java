/*
 * Lets the user pick an area from two list fragments: a top-level list and a detail list with the
 * entries under the chosen one. On first creation it starts a location lookup and runs
 * GetCityListTask. That task loads the top-level list, puts a synthetic hot-areas entry at index 0
 * and fetches that entry's children. Selecting a top-level row runs GetChildCityListTask for that
 * index, and both tasks hand their results to showChildCities. showChildCities prepends a
 * synthetic row before passing the list to the detail fragment, which returns the pick. The
 * location callback keeps the located city in localCity and inserts it into the detail list while
 * index 0 is shown.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.location.LocationManager.ILocation;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.appointment.city.GeneralCityListFragment;
import com.talvetor.talriro.appointment.city.GeneralCityListFragment.OnListSelectedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

/**
 * 所在地区列表Activity
 */
@ContentView(R.layout.city_list_layout_activity)
public class CurrentAreaChooseActivity extends BaseFragmentActivity implements
        OnClickListener, OnListSelectedListener<CityEntity> {
    /**
     * 是否保存地区，默认是true
     */
    @InjectExtra(value = SAVE_CITY)
    private boolean saveCity = true;
    private GeneralCityListFragment provinceFragment;
    DetailCityListFragment detailFragment;
    static final String SAVE_CITY = "CurrentAreaChooseActivity_SAVE_CITY";
    @Inject
    ITalriroServerStub mStub;
    /**
     * Top-level list as loaded, with the synthetic hot entry at index 0. The indices that
     * onListSelected and GetChildCityListTask use point into it, so setCityList must have run
     * before any child load.
     */
    ArrayList<CityEntity> topCities;
    /**
     * Last city reported by the location lookup, or null. showChildCities adds it only to index-0
     * lists, so a city located before the list arrives still appears once the list is built.
     */
    CityEntity localCity = null;

    /**
     * The flag travels as a boolean extra. A pick comes back from DetailCityListFragment as
     * RESULT_OK with the serializable extra "city", and the action bar button returns
     * RESULT_CANCELED.
     */
    public static Intent createIntent(Context context, boolean isSaveCity) {
        Intent intent = new Intent(context, CurrentAreaChooseActivity.class);
        intent.putExtra(SAVE_CITY, isSaveCity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provinceFragment = (GeneralCityListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.general_city_list_fragment);
        detailFragment = (DetailCityListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.detail_city_list_fragment);
        setupActionBar();

        // 设置是否需要保存地区
        detailFragment.setSaveCity(saveCity);

        // 注册省(自治区)的监听器
        provinceFragment.setOnListSelectedListener(this);

        // A recreated activity has a saved state, so neither the location request nor the list
        // load runs again; the fragment manager restores the fragments.
        if (savedInstanceState == null) {
            requestLocation();
            new GetCityListTask(this, this).execute();
        }
    }

    private void setupActionBar() {
        ActionBarUtils.setupActionBarWithButtons(this, getActionBar(), null,
                null, "请选择地区", "取消", null);
    }

    @Override
    public void onListSelected(List<CityEntity> cityList, int index) {
        // The passed list is ignored. The children are fetched for topCities.get(index), and the
        // same index goes on to showChildCities, so row positions in the province list must match
        // topCities.
        new GetChildCityListTask(this, this, index).execute();
    }

    /**
     * LocationManager reports back through LocationListener, which writes localCity and may update
     * detailFragment on this activity.
     */
    private void requestLocation() {
        new LocationManager().startLocation(this, new LocationListener(this),
                mStub);
    }

    final void setCityList(List<CityEntity> cities) {
        // The list is kept for later index lookups and also shown in the province fragment. The
        // cast succeeds only if the task produced an ArrayList.
        topCities = (ArrayList<CityEntity>) cities;
        provinceFragment.setCities(cities);
    }

    /**
     * Builds the detail rows. For index 3 the rows are a copy of topCities[3] marked as parent,
     * then the fetched cities, and the province is topCities[3]'s name. For index 0 the rows are
     * the 全国 row, then localCity if known, then the cities, and the province is null.
     */
    final void showChildCities(List<CityEntity> cities, int index) {
        ArrayList<CityEntity> childCities = new ArrayList<CityEntity>();

        if (index != 0) {
            CityEntity parentFilter = new CityEntity();
            parentFilter.setAreaName(topCities.get(index).getAreaName());
            parentFilter.setAreaId(topCities.get(index).getAreaId());
            parentFilter.setParent(true);
            childCities.add(parentFilter);
        }
        if (index == 0) {
            // 市选择全国
            CityEntity countryCity = new CityEntity();
            countryCity.setAreaId("");
            countryCity.setAreaName("全国");
            childCities.add(countryCity);
        }
        // 本地地区
        if (index == 0 && localCity != null) {
            childCities.add(localCity);
        }

        childCities.addAll(cities);
        String province = null;
        if (index != 0) {
            province = topCities.get(index).getAreaName();
        }
        detailFragment.showCities(childCities, index, province);
    }

    /**
     * Get City list
     */
    private static class GetCityListTask extends
            ProgressRoboAsyncTask<CityResult> {

        /**
         * The activity reference gives onSuccess a target for the loaded lists, while the context
         * is what the progress base task receives.
         */
        protected GetCityListTask(CurrentAreaChooseActivity activity,
                Activity context) {
            super(context);
            this.activity = activity;
        }

        final CurrentAreaChooseActivity activity;
        @Inject
        private ITalriroServerStub mStub;

        /**
         * Runs after call() succeeds. It always sets the top list, which can be null when the
         * server returned none, and shows children as index 0, the hot entry, only when they were
         * fetched.
         */
        protected void onSuccess(CityResult result)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            activity.setCityList(result.hotCities);

            if (result.allCities != null) {
                activity.showChildCities(result.allCities, 0);
            }
        }

        /**
         * Fetches the top-level list and puts an entry with id "hot" at position 0, so that list
         * index 0 is the hot entry and index i is server entry i-1. The hot entry's children are
         * then fetched by that id. If the server list is null, both fields stay null.
         */
        public CityResult loadCities() throws OperationFailedException,
                IOException, JSONException {
            CityResult result = new CityResult(activity);
            result.hotCities = mStub.getAllCities();
            if (result.hotCities != null) {
                CityEntity hotCity = new CityEntity();
                hotCity.setAreaId("hot");
                hotCity.setAreaName("热门地区");
                result.hotCities.add(0, hotCity);
                // 根据热门城市查询所有子地区
                result.allCities = mStub.getCitiesByType(hotCity.getAreaId(), 0);
            }
            return result;
        }

        /**
         * The background work of the RoboAsyncTask; its result reaches onSuccess, and a thrown
         * exception skips it.
         */
        @Override
        public CityResult call() throws OperationFailedException, IOException,
                JSONException {
            return loadCities();
        }
    }

    private static class GetChildCityListTask extends
            ProgressRoboAsyncTask<List<CityEntity>> {

        /**
         * cityIndex is a position in the activity's topCities. It is read in the background, so
         * the top list must already be set.
         */
        protected GetChildCityListTask(CurrentAreaChooseActivity activity,
                Activity context, int cityIndex) {
            super(context);
            this.activity = activity;
            this.cityIndex = cityIndex;
        }

        final CurrentAreaChooseActivity activity;
        @Inject
        private ITalriroServerStub mStub;
        private int cityIndex;

        protected void onSuccess(List<CityEntity> result)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(result);
            activity.showChildCities(result, cityIndex);
        }

        /**
         * Uses the activity's stub, not this task's injected one. For index 0 it queries the
         * children of the "hot" entry.
         */
        public List<CityEntity> loadChildCities()
                throws OperationFailedException, IOException, JSONException {
            CityEntity masterCity = activity.topCities.get(cityIndex);
            return activity.mStub.getCitiesByType(
                    masterCity.getAreaId(), 0);
        }

        @Override
        public List<CityEntity> call() throws OperationFailedException,
                IOException, JSONException {
            return loadChildCities();
        }
    }

    /**
     * Carries both lists from call() to onSuccess. allCities stays null when the top list failed
     * to load.
     */
    private static class CityResult {
        public List<CityEntity> hotCities;
        public List<CityEntity> allCities;

        CityResult(CurrentAreaChooseActivity activity) {
            this.activity = activity;
        }

        final CurrentAreaChooseActivity activity;
    }

    /**
     * Receives LocationManager results and writes them into the activity.
     */
    private static class LocationListener implements ILocation {
        LocationListener(CurrentAreaChooseActivity activity) {
            this.activity = activity;
        }

        final CurrentAreaChooseActivity activity;

        /**
         * On failure nothing changes, and any earlier localCity is kept.
         */
        @Override
        public void locationFail() {
            // 未识别出地区
        }

        @Override
        public void getCity(CityEntity city) {
            // The city is inserted only while the detail list shows index 0. Before the first list
            // arrives, selectedIndex is -1, so the city is only stored, and showChildCities adds
            // it when it builds index 0. A null city clears localCity.
            if (activity.detailFragment.getSelectedIndex() == 0 && city != null) {
                activity.detailFragment.addCity(city);
            }
            activity.localCity = city;
        }

        @Override
        public void noHaoyuan() {
            // 不存在该号源
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // The bar's right button is "取消": returns RESULT_CANCELED with no data.
        case R.id.actionbar_next_step: {
            setResult(Activity.RESULT_CANCELED);
            finish();
            // This is the same slide-out used when a city is picked, so both ways of leaving look
            // alike.
            overridePendingTransition(R.anim.slide_none,
                    R.anim.slide_out_to_right);
            break;
        }
        }
    }
}
