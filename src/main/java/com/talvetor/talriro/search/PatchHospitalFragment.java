/*
 * Shows a block of hospital search results as a list, with an optional "more" link that opens a
 * fuller hospital list for the same search. A factory packs the hospitals, the two flags, the
 * query, the area id and an origin code into the arguments bundle. onCreateView unpacks them into
 * fields, and onViewCreated then binds the list. Tapping an item opens that hospital's home page
 * by its id, and the "more" link forwards the query and area.
 */
package com.talvetor.talriro.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.hospital.home.HospitalHomeActivity;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class PatchHospitalFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	@InjectView(R.id.rls_hospital_patch)
	private NoScrollListView listView;
	@InjectView(R.id.rls_hos_more)
	private TextView moreView;
	private ArrayList<SearchResultEntity.Hospital> hospitals;
	private boolean showMore;
	/**
	 * When false, onViewCreated gives this block a large top margin so it stands apart from the
	 * block above it.
	 */
	private boolean isFirst = false;
	private String query;
	private String areaId;
	/**
	 * Origin code: only the value 1 changes which intent the "more" link builds; any other value,
	 * including the default 0, uses the plain form.
	 */
	private int from = 0;
	
	public static PatchHospitalFragment newInstance(ArrayList<SearchResultEntity.Hospital> hospital,boolean showMore,boolean isFirst,String query,String areaId){
		// Passing from = 0 makes the "more" link use the three-argument createIntent.
		return newInstance(hospital, showMore, isFirst, query, areaId, 0);
	}
	
	public static PatchHospitalFragment newInstance(ArrayList<SearchResultEntity.Hospital> hospital,boolean showMore,boolean isFirst,String query,String areaId,int from){
		PatchHospitalFragment f = new PatchHospitalFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_HOSPITAL", hospital);
		bundle.putBoolean("KEY_SHOWMORE", showMore);
		bundle.putBoolean("KEY_ISFIRST", isFirst);
		bundle.putString("KEY_QUERY", query);
		bundle.putString("KEY_AREAID", areaId);
		bundle.putInt("KEY_FROM", from);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments are read here, so every field is set before onViewCreated calls bindList.
		hospitals = (ArrayList<SearchResultEntity.Hospital>) getArguments().getSerializable("KEY_HOSPITAL");
		showMore = getArguments().getBoolean("KEY_SHOWMORE");
		isFirst = getArguments().getBoolean("KEY_ISFIRST");
		query = getArguments().getString("KEY_QUERY");
		areaId = getArguments().getString("KEY_AREAID");
		from = getArguments().getInt("KEY_FROM", 0);
		// The view is inflated without a parent. onViewCreated casts its layout params to
		// LinearLayout params, so a non-first block must sit in a LinearLayout.
		return inflater.inflate(R.layout.patch_hospital_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(!isFirst){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.topMargin = getResources().getDimensionPixelSize(R.dimen.interval_large);;
		}
		bindList();
	}
	private void bindList(){
		PatchHospListAdapter adapter = new PatchHospListAdapter(getActivity(), hospitals);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// When hidden, the link is set to GONE rather than INVISIBLE, so it takes no space and
		// gets no click listener.
		if(showMore){
			moreView.setVisibility(View.VISIBLE);
			moreView.setOnClickListener(this);
		} else {
			moreView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rls_hos_more:
			// from == 1 adds the origin code 1 to the intent; every other value builds the
			// three-argument intent.
			if(from == 1){
				startActivity(RelativeHospitalActivity.createIntent(getActivity(), query,areaId,1));
			} else {
				startActivity(RelativeHospitalActivity.createIntent(getActivity(), query,areaId));
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position at or past the list size, or a null list, does nothing.
		if(hospitals != null && hospitals.size() > position){
			HospitalHomeActivity.start(getActivity(), hospitals.get(position).hospitalId);
		}
	}

}
