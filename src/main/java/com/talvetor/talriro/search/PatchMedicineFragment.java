/*
 * Shows up to four medicine names from a search result in fixed rows, plus an optional "more" link
 * to a fuller medicine list for the query. A factory stores the medicines, the flags, the query
 * and the area in the arguments, and onCreateView reads them back. onViewCreated applies the top
 * margin, finds the four name views and rows, then binds data. Only the rows for medicines that
 * are present are made visible and clickable, so the click handler can map each name view to a
 * fixed list index from 0 to 3. Tapping a name opens that medicine's URL in a web activity.
 */
package com.talvetor.talriro.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.util.ArrayList;

public class PatchMedicineFragment extends BaseFragment implements View.OnClickListener{

	private TextView firstNameView;
	private TextView secondNameView;
	private TextView thirdNameView;
	private TextView fourthNameView;
	private View firstRow;
	private View secondRow;
	private View thirdRow;
	private View fourthRow;
	private TextView moreView;
	private ArrayList<SearchResultEntity.Medicine> medicines;
	private boolean showMore;
	private boolean isFirst;
	private String query;
	private String areaId;
	
	public static PatchMedicineFragment newInstance(ArrayList<SearchResultEntity.Medicine> medicines,boolean showMore,boolean isFirst,String query,String areaId){
		PatchMedicineFragment f = new PatchMedicineFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_MEDICINE", medicines);
		bundle.putSerializable("KEY_SHOWMORE", showMore);
		bundle.putBoolean("KEY_ISFIRST", isFirst);
		bundle.putString("KEY_QUERY", query);
		bundle.putString("KEY_AREAID", areaId);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		medicines = (ArrayList<SearchResultEntity.Medicine>) getArguments().getSerializable("KEY_MEDICINE");
		showMore = getArguments().getBoolean("KEY_SHOWMORE");
		isFirst = getArguments().getBoolean("KEY_ISFIRST");
		query = getArguments().getString("KEY_QUERY");
		areaId = getArguments().getString("KEY_AREAID");
		return inflater.inflate(R.layout.patch_medicine_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Non-first blocks get a large top margin. The cast assumes the parent lays this view out
		// with LinearLayout params.
		if(!isFirst){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.topMargin = getResources().getDimensionPixelSize(R.dimen.interval_large);;
		}
		// findViews must run before bindData, because bindData writes to the views it looks up.
		findViews(view);
		bindData(view);
	}
	
	private void findViews(View view){
		firstNameView = (TextView) view.findViewById(R.id.tv_first_name);
		firstRow = view.findViewById(R.id.medicine_first_row);
		secondNameView = (TextView) view.findViewById(R.id.tv_second_name);
		secondRow = view.findViewById(R.id.medicine_second_row);
		thirdNameView = (TextView) view.findViewById(R.id.tv_third_name);
		thirdRow = view.findViewById(R.id.medicine_third_row);
		fourthNameView = (TextView) view.findViewById(R.id.tv_fourth_name);
		fourthRow = view.findViewById(R.id.medicine_fourth_row);
	}
	
	private void bindData(View view){
		// at most four medicines are shown
		for (int i=0;i<medicines.size();i++) {
			SearchResultEntity.Medicine m = medicines.get(i);
			if(i == 0){
				firstNameView.setVisibility(View.VISIBLE);
				firstRow.setVisibility(View.VISIBLE);
				firstNameView.setText(medicines.get(i).getName());
				firstNameView.setOnClickListener(this);
			} else if(i == 1){
				secondNameView.setVisibility(View.VISIBLE);
				secondRow.setVisibility(View.VISIBLE);
				secondNameView.setText(medicines.get(i).getName());
				secondNameView.setOnClickListener(this);
			} else if(i ==2){
				thirdNameView.setVisibility(View.VISIBLE);
				thirdRow.setVisibility(View.VISIBLE);
				thirdNameView.setText(medicines.get(i).getName());
				thirdNameView.setOnClickListener(this);
			} else if (i == 3){
				fourthNameView.setVisibility(View.VISIBLE);
				fourthRow.setVisibility(View.VISIBLE);
				fourthNameView.setText(medicines.get(i).getName());
				fourthNameView.setOnClickListener(this);
				break;
			}
		}
		// The "more" view is looked up here rather than in findViews; onClick compares ids, so it
		// needs no field lookup of its own.
		moreView = (TextView) view.findViewById(R.id.rls_medicine_more);
		if(showMore){
			moreView.setVisibility(View.VISIBLE);
			moreView.setOnClickListener(this);
		} else {
			moreView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// A name view only has this listener if bindData filled its row, so a click on the nth
		// name implies the list holds at least n entries.
		int id = v.getId();
		if(id == R.id.rls_medicine_more){
			// Only the query is passed on; the area id is not part of this intent.
			startActivity(RelativeMedicineActivity.createIntent(getActivity(), query));
		} else if (id == R.id.tv_first_name){
			startActivity(WebShareAcvtiity.createIntent(getActivity(), medicines.get(0).getUrl(), true, 0));
		} else if (id == R.id.tv_second_name){
			startActivity(WebShareAcvtiity.createIntent(getActivity(), medicines.get(1).getUrl(), true, 0));
		} else if (id == R.id.tv_third_name){
			startActivity(WebShareAcvtiity.createIntent(getActivity(), medicines.get(2).getUrl(), true, 0));
		} else if (id == R.id.tv_fourth_name){
			startActivity(WebShareAcvtiity.createIntent(getActivity(), medicines.get(3).getUrl(), true, 0));
		}
	}
}
