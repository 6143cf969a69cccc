/*
 * Lists recommended hospital departments taken from the fragment arguments and opens one when it
 * is tapped. onViewCreated reads the department list and an optional hospitalId. onItemClick turns
 * the tapped HospDep into a Department and, when a hospital is known, opens that department's
 * detail page; otherwise it runs a search on the department's name. Taps on the first five rows
 * also send a tracking event.
 */
package com.talvetor.talriro.intelligent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.appointment.department.DepartmentDetailActivity;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.search.SearchActivity;

import java.util.ArrayList;

public class RecommendRoomListFragment extends TempListFragment implements
		AdapterView.OnItemClickListener {

	private ArrayList<HospDep> rooms;
	private RoomListAdapter adapter;
	/**
	 * Null when the arguments carry no hospitalId string, which sends every tap down the search
	 * branch.
	 */
	private String hospitalId;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_recommend_disease_list, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This class has no factory method, so whoever creates the fragment must put the list
		// under this key and may add the hospitalId string.
		rooms = (ArrayList<HospDep>) getArguments().get("com.talvetor.talriro.intelligentDiagnose.RECOMMEND_ROOM_KEY");
		hospitalId = getArguments().getString("hospitalId");
		adapter = new RoomListAdapter(getActivity(), rooms);
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		HospDep	hospDep = (HospDep)parent.getItemAtPosition(position);
		// Only the id and the name are copied over; they are all the detail page and the search
		// use.
		Department	department = new Department();
		department.setId(hospDep.deptId);
		department.setName(hospDep.deptName);
		if (hospitalId != null) {
			// Only rows 0 to 4 are tracked, and the event name counts from 1: position 0 sends
			// zc_tjks1 and position 4 sends zc_tjks5.
			if (position < 5) {
				DotManager.getInstance().trackStatEvent(this, getActivity(), DepartmentDetailActivity.class, "zc_tjks" + (position + 1), "1", "108");
			}
			startActivity(DepartmentDetailActivity.buildTalriroIntent(getActivity(), hospitalId, department, 0));
		} else {
		    // Same numbering as above, but the event is tied to SearchActivity.
		    if (position < 5) {
                DotManager.getInstance().trackStatEvent(this, getActivity(), SearchActivity.class, "zc_tjks" + (position + 1), "1", "108");
		    }
		    // The search key is the department name with surrounding whitespace removed.
		    String key = department.getName().trim();
		    Intent intent = SearchActivity.createIntent(getActivity(), key);
		    startActivity(intent);
		}
	}

}
