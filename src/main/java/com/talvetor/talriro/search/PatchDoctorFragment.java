/*
 * Search-result section that lists expert doctors in a NoScrollListView, with an optional link to
 * the full related-doctor list. newInstance stores the doctors, the flags, the query, the area id
 * and a from-type in the arguments. onCreateView restores them, and onViewCreated adds a top
 * margin when the section is not first before binding the list. Tapping a row opens that doctor's
 * home screen. The more link opens the related-doctor screen and passes an extra value of 3 when
 * the from-type is 1.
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
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class PatchDoctorFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.doctor_list)
    private NoScrollListView doctorList;

    @InjectView(R.id.more_doctor)
    private TextView moreView;

    private ArrayList<SearchResultEntity.Expert> doctors;
    private boolean showMore;
    private boolean firstPage = false;
    private String query;
    private String areaId;
    /**
     * Defaults to 0; only the value 1 changes how the more link opens the related-doctor screen.
     */
    private int fromType = 0;

    public static PatchDoctorFragment newInstance(
            ArrayList<SearchResultEntity.Expert> doctors, boolean showMore, boolean isFirstPage,
            String query, String areaId) {

        // The short form always uses from-type 0, so the more link takes the plain createIntent
        // path.
        return newInstance(doctors, showMore, isFirstPage, query, areaId, 0);
    }

    public static PatchDoctorFragment newInstance(
            ArrayList<SearchResultEntity.Expert> doctors, boolean showMore, boolean isFirstPage,
            String query, String areaId, int fromtype) {
        PatchDoctorFragment fragment = new PatchDoctorFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_EXPERT", doctors);
        bundle.putBoolean("KEY_SHOWMORE", showMore);
        bundle.putBoolean("KEY_ISFIRST", isFirstPage);
        bundle.putString("KEY_QUERY", query);
        bundle.putString("KEY_AREAID", areaId);
        bundle.putInt("KEY_FROM", fromtype);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Unchecked cast of the list stored under KEY_EXPERT; bindDoctorList and onItemClick read
        // it afterwards.
        doctors = (ArrayList<SearchResultEntity.Expert>) getArguments()
                .getSerializable("KEY_EXPERT");
        showMore = getArguments()
                .getBoolean("KEY_SHOWMORE");
        firstPage = getArguments().getBoolean("KEY_ISFIRST");
        query = getArguments().getString("KEY_QUERY");
        areaId = getArguments().getString("KEY_AREAID");
        // The default of 0 covers bundles that lack KEY_FROM.
        fromType = getArguments().getInt("KEY_FROM", 0);

        View view = inflater.inflate(R.layout.fragment_search_result_doctor,
                null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!firstPage) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(
                    R.dimen.divider_outer_space);
        }

        bindDoctorList();
    }

    private void bindDoctorList() {
        PatchDoctorListAdapter adapter = new PatchDoctorListAdapter(getActivity(), doctors);
        // Once the adapter is set, the list view asks it for rows, and row taps come back through
        // onItemClick on this fragment.
        doctorList.setAdapter(adapter);
        doctorList.setOnItemClickListener(this);

        if (showMore) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(this);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.more_doctor:
            // From-type 1 calls createIntentWithFrom with 3; any other value calls createIntent
            // with only the query and area id.
            if (fromType == 1) {
                startActivity(RelativeDoctorActivity.createIntentWithFrom(getActivity(), query, areaId, 3));
            } else {
                startActivity(RelativeDoctorActivity.createIntent(getActivity(), query, areaId));
            }
            break;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null list or a position past the end opens nothing.
		if(doctors != null && doctors.size() > position) {
            startActivity(DoctorHomeActivity.createIntent(
                    getActivity(), doctors.get(position).doctorId));
		}
	}
}
