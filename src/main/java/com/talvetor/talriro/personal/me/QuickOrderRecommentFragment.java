package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.view.NoScrollListView;

import java.util.ArrayList;

/**
 * Shows a title and a list of recommended doctors, both read from the fragment arguments, by
 * attaching a new adapter over the argument list.
 */
public class QuickOrderRecommentFragment extends BaseFragment {

	private TextView titleText;
	private NoScrollListView doctorListView;

	/**
	 * This empty list is replaced in onViewCreated by the list from the arguments.
	 */
	private ArrayList<QuickOrderDetailEntity$RecommendDoctor> doctors = new ArrayList<QuickOrderDetailEntity$RecommendDoctor>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing the container with attach set to false applies the parent's layout params and
		// leaves attaching to the fragment manager.
		View view = inflater.inflate(2130903735, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleText = (TextView) view.findViewById(R.id.quick_order_info_text);
		doctorListView = (NoScrollListView) view.findViewById(R.id.gl_select_doctor_list);

		// A missing title key falls back to an empty string, so setText never receives null from
		// this lookup.
		String title = this.getArguments().getString("QuickOrderRecommentFragment.QUICK_ORDER_INFO", "");
		titleText.setText(title);

		// Unchecked cast: the argument must hold a non-null ArrayList of RecommendDoctor, because
		// the adapter calls size on it.
		doctors = (ArrayList<QuickOrderDetailEntity$RecommendDoctor>) getArguments()
				.getSerializable("QuickOrderRecommentFragment.QUICK_ORDER_DOCTOR");

		QuickOrderRecommentFragment$RecommentDoctorAdapter adapter = new QuickOrderRecommentFragment$RecommentDoctorAdapter(
				getActivity(), doctors);
		doctorListView.setAdapter(adapter);
	}

}
