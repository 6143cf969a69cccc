/*
 * Shows a list of diseases handed in through the fragment arguments and opens a page for the one
 * tapped. newInstance packs the list and the forHospital flag into the argument bundle.
 * onViewCreated reads both back, wires the adapter and registers the fragment as the click
 * listener, and onItemClick uses the flag to pick the destination.
 */
package com.talvetor.talriro.intelligent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.discovery.diseaselibrary.DiseaseHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendDiseaseListFragment extends TempListFragment implements
		AdapterView.OnItemClickListener {

	private DiseaseListAdapter adapter;
	private ArrayList<DiseaseEntity> diseases;
	private boolean forHospital = true;
	
	/**
	 * The list is cast to ArrayList before it is stored, so passing any other List type fails here
	 * with a ClassCastException.
	 */
	public static RecommendDiseaseListFragment newInstance(List<DiseaseEntity> diseases, boolean forHospital) {
		RecommendDiseaseListFragment f = new RecommendDiseaseListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.talvetor.talriro.intelligentDiagnose.RECOMMEND_KEY", (ArrayList<DiseaseEntity>) diseases);
		bundle.putBoolean("com.talvetor.talriro.intelligentDiagnose.FOR_HOSPITAL_KEY", forHospital);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_recommend_disease_list, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		diseases = (ArrayList<DiseaseEntity>) getArguments().get("com.talvetor.talriro.intelligentDiagnose.RECOMMEND_KEY");
		// Unboxed from the argument bundle; a fragment built without newInstance has no such
		// entry, and the null would throw a NullPointerException here.
		forHospital = (Boolean)getArguments().get("com.talvetor.talriro.intelligentDiagnose.FOR_HOSPITAL_KEY");
		adapter = new DiseaseListAdapter(getActivity(), diseases);
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);
	}

	/**
	 * Adds nothing to the saved state; the list and the flag come back from the arguments, which
	 * the framework keeps when it re-creates the fragment.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DiseaseEntity disease = (DiseaseEntity)parent.getItemAtPosition(position);
		// With forHospital set, the disease's alias goes to the web page screen; otherwise its id
		// and name open the disease library page.
		if(forHospital) {
			startActivity(WebShareAcvtiity.createIntent(getActivity(), disease.alias, 
					true, 0));
		}else {
			startActivity(DiseaseHomeActivity.newIntent(getActivity(), disease.id, disease.name));
		}
	}

}
