/*
 * Builds a white vertical panel with a city list above a reset button. The cities list and the
 * adapter rows are kept in the same order, so a tapped position indexes straight into cities.
 * refresh fetches all cities in the background and puts the located city, when known, first. reset
 * drops back to that city alone and then tells the listener the area was cleared.
 */
package com.talvetor.talriro.consult.home.expert;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.SafeAsyncTask;

/** The area filter: the located city first, then the opened cities; a pick goes to the listener. */
public class ConsultExpertListPopupAreaView extends LinearLayout {

    public interface IItemChangeListener {
        void onAreaChanged(CityEntity city);

        void onAreaCleared();
    }

    final ITalriroServerStub mStub;
    IItemChangeListener listener;
    CityEntity locationCity;
    /**
     * Parallel to the adapter's rows; showCities rebuilds the rows from this list after every
     * change.
     */
    final List<CityEntity> cities = new ArrayList<CityEntity>();
    final ArrayAdapter<String> adapter;

    public ConsultExpertListPopupAreaView(BaseFragmentActivity activity, ITalriroServerStub mStub, CityEntity city) {
        super(activity);
        this.mStub = mStub;
        this.locationCity = city;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onAreaChanged(cities.get(position));
                }
            }
        });
        // Height 0 with weight 1 lets the list take the space left above the reset button.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        Button reset = new Button(activity);
        reset.setText("重置");
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                if (listener != null) {
                    listener.onAreaCleared();
                }
            }
        });
        addView(reset, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts loading as soon as the view is built.
        refresh();
    }

    public void setItemChangeListener(IItemChangeListener listener) {
        this.listener = listener;
    }

    public void setLocationCity(CityEntity city) {
        this.locationCity = city;
        // Reloads so the new located city is placed at the top.
        refresh();
    }

    /** Loads the opened cities again. */
    public void refresh() {
        new SafeAsyncTask<List<CityEntity>>() {
            @Override
            public List<CityEntity> call() throws Exception {
                return mStub.getAllCities();
            }

            @Override
            protected void onSuccess(List<CityEntity> loaded) {
                // There is no duplicate check, so if the loaded cities include the located one, it
                // is listed twice. If the call fails, onSuccess does not run and the previous rows
                // stay.
                cities.clear();
                if (locationCity != null) {
                    cities.add(locationCity);
                }
                cities.addAll(loaded);
                showCities();
            }
        }.execute();
    }

    /** Drops the loaded list back to the located city only. */
    public void reset() {
        // After a reset, only the located city shows (or nothing when it is null) until refresh or
        // setLocationCity loads the list again.
        cities.clear();
        if (locationCity != null) {
            cities.add(locationCity);
        }
        showCities();
    }

    void showCities() {
        adapter.clear();
        for (CityEntity city : cities) {
            adapter.add(city.getAreaName());
        }
    }
}
