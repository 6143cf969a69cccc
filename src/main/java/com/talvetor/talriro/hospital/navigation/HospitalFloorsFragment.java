/*
 * Lists a hospital's floors for one navigation id and opens a floor's map when tapped.
 * onViewCreated takes the id from the arguments or saved state and starts NavigationDetailTask;
 * its listener stores the details in navigationDetails and calls showFloors, which binds them to
 * the list. A row click launches HospitalFloorsNavigationActivity with that detail's location, and
 * only rows with a location react.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalFloorsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private final int type = 7;

    private String navigationId;

    /**
     * Set by the listener before showFloors runs; null until the task finishes, and read by the
     * adapter and onItemClick by row position.
     */
    List<NavigationDetail> navigationDetails;

    // 楼层导航view
    private ListView listView = null;

    private View rootView = null;

    public HospitalFloorsFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hospital_floors_view_layout, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // First creation reads the "navigation_id" argument, while recreation reads the key
        // onSaveInstanceState writes under a different name.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                navigationId = getArguments().getString("navigation_id");
            }
        } else {
            navigationId = savedInstanceState.getString("key_navigation_id");
        }
        
        NavigationDetailTask task = new NavigationDetailTask(getActivity(), navigationId,
                new HospitalFloorsFragment$NavigationDetailListener(this));
        task.execute();
    }
    
    final void showFloors(List<NavigationDetail> details) {
    	// Runs from the task callback, after onViewCreated has stored rootView.
    	listView = (ListView) rootView.findViewById(R.id.floors_info_view);
        SimpleAdapter adapter = new HospitalFloorsFragment$1(this, getActivity(), buildRows(details),
                R.layout.listitem_floors, new String[] { "title", "info" }, new int[] {

                R.id.floors_title_textview, R.id.floors_desc_textview });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private List<Map<String, Object>> buildRows(List<NavigationDetail> details) {

        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        Map<String, Object> row;
        for (int i = 0; i < details.size(); i++) {
            row = new HashMap<String, Object>();
            // The row's "title" slot, shown in floors_title_textview, holds the description, and
            // "info" holds the title.
            row.put("title", details.get(i).getDescription());
            row.put("info", details.get(i).getTitle());
            result.add(row);
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position <= navigationDetails.size()) {
            NavigationDetail detail = navigationDetails.get(position);
            String path = detail.getLocation();
            if (path != null && path.length() > 0) {

                Bundle bundle = new Bundle();
                bundle.putInt("gragh_type", 1);
                // gragh_url is the extra HospitalFloorsNavigationActivity injects as the image to
                // show.
                bundle.putString("gragh_url", detail.getLocation());

                Intent intent = new Intent(getActivity(), HospitalFloorsNavigationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated fragment can query the same details again.
        outState.putString("key_navigation_id", navigationId);
        super.onSaveInstanceState(outState);
    }
}
