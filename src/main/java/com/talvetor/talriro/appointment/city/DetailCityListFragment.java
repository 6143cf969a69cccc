/*
 * Shows the right-pane rows, reports taps on them, and lets its owner replace the whole list or
 * splice in a located city. selectedIndex records which left-pane position the current rows belong
 * to; it is -1 until showCities is first called.
 */
package com.talvetor.talriro.appointment.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

/**
 * ｛城市列表选择详细地区列表｝
 */
public class DetailCityListFragment extends TempListFragment {

    @Inject
    protected ITalriroServerStub mStub;

    protected DetaillCityListAdapter adapter;
    protected List<CityEntity> cities;
    private DetailCityListFragment.onListItemClickListener itemClickListener;
    private int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_detail_city_list, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty list so the adapter is in place before data arrives; showCities
        // later replaces both this field and the adapter's items.
        cities = new ArrayList<CityEntity>();
        adapter = new DetaillCityListAdapter(getActivity(), cities);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Taps outside the current list's range are ignored.
        if (cities != null && position >= 0
                && position < cities.size()) {
            adapter.setSelectedPosition(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(cities.get(position));
            }
        }
    }

    /**
     * Unless the list already contains the city by equals, this first removes the first row whose
     * name is a prefix of the city's name (for example "杭州" for "杭州市"). It then adds the city at
     * index 1, just after the first row. At least one row must remain after the removal, or add(1,
     * …) throws.
     */
    public void insertCity(CityEntity city) {
        if (!cities.contains(city)) {
            for (CityEntity item : cities) {
                if (city.getAreaName().startsWith(item.getAreaName())) {
                    cities.remove(item);
                    break;
                }
            }
            cities.add(1, city);
            adapter.notifyDataSetChanged();
        }
    }

    public void showCities(List<CityEntity> list, int position) {
        cities = list;
        adapter.setItems(list);
        // Position is only stored here; callers read it through getSelectedIndex to tell whether
        // index 0 is showing.
        selectedIndex = position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void clearSelection() {
        adapter.setSelectedPosition(-1);
        
    }

    public void setItemClickListener(
            DetailCityListFragment.onListItemClickListener listener) {
        itemClickListener = listener;
    }

    public static interface onListItemClickListener {
        public void onItemClick(CityEntity item);
    }
}
