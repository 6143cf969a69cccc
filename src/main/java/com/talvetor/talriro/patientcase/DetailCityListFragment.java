/*
 * Shows the cities under the chosen top-level entry and returns the one tapped. The adapter starts
 * on an empty list and highlights the user's stored current area; the activity later swaps in each
 * list through showCities. A tap stamps the province name on the city and saves it as the user's
 * current city. It then returns the city to the host activity as RESULT_OK and finishes it.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细地区选择界面
 */
public class DetailCityListFragment extends TempListFragment {
    protected List<CityEntity> cities;
    protected DetaillCityListAdapter adapter;
    @Inject
    protected ITalriroServerStub mStub;
    protected boolean saveCity = true;
    /**
     * -1 until the first showCities. CurrentAreaChooseActivity's location listener reads it to
     * test for the index-0 list.
     */
    private int selectedIndex = -1;
    private String provinceName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_city_list_fragment,
                container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read once here, so the highlight reflects the current city at creation time
        // and not picks made later.
        cities = new ArrayList<CityEntity>();
        String currentAreaId = null;

        CityEntity currCity = TalriroApplication.getInstance().getUserData()
                .getCurrentCity();
        if (currCity != null) {
            currentAreaId = currCity.getAreaId();
        }

        adapter = new DetaillCityListAdapter(getActivity(), cities,
                currentAreaId);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        adapter.setSelectedPosition(position);
        // For index-0 lists provinceName is null, so the picked city's province is set to null.
        cities.get(position).setProvinceName(provinceName);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", cities.get(position));
        intent.putExtras(bundle);

        // The pick is stored as the current city before returning, so the next creation highlights
        // it.
        TalriroApplication.getInstance().getUserData()
                .setCurrentCity(cities.get(position));

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_none,
                R.anim.slide_out_to_right);
    }

    /**
     * Duplicates are checked with CityEntity.equals. Insertion at position 1 puts the city after
     * the first row, the 全国 row in index-0 lists; add(1, …) throws on an empty list, and the
     * activity only calls this once an index-0 list is shown.
     */
    public void addCity(CityEntity city) {
        if (!cities.contains(city)) {
            cities.add(1, city);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The given list is kept as is, in this field and in the adapter, so clicks and addCity use
     * the same rows that are shown and addCity changes the caller's list.
     */
    public void showCities(List<CityEntity> cities, int index, String province) {
        this.cities = cities;
        adapter.setItems(cities);
        selectedIndex = index;
        provinceName = province;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSaveCity(boolean saveCity) {
        this.saveCity = saveCity;
    }
}
