/*
 * Shows one patient's cases ten to a page, under a header naming the patient, and lets the user
 * mark one as chosen. The loader asks the stub for the list view's current page plus one and
 * records the total page count. onResume resets to the first page and reloads. A tap clears every
 * loaded entity's resolved flag, sets it on the tapped one and keeps that entity as the selection
 * the activity reads on save.
 */
package com.talvetor.talriro.patientcase;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DiseaseSituationEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class AddCaseChooseCaseListFragment extends PagedItemListFragment<DiseaseSituationEntity> {

	long patientId;
	private String patientName;
	@Inject
	ITalriroServerStub mStub;
	private TextView headerText;
	private View headerView;

	private AddCaseChooseCaseActivity activity;

	private DiseaseSituationEntity selectedEntity;

	@Override
	protected BaseItemListAdapter createAdapter(List items) {
		return new AddCaseChooseCaseAdapter(getActivity(),items);
	}

	@Override
	public void onLoadFinished(Loader<List<DiseaseSituationEntity>> loader, List<DiseaseSituationEntity> data) {
		// The raw List cast forwards the typed loader result to onItemsLoaded.
		onItemsLoaded(loader,(List) data);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The arguments come from newInstance. They are read before addPatientHeader so that the
		// header text can include the name.
		patientId = getArguments().getLong("patientId");
		patientName = getArguments().getString("patientName");
		addPatientHeader();
		getPagedListView().setDividerHeight(1);
		setFooterView(createFooterView());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen starts again from page 0, so the loader requests server page
		// 1 even if the user had paged further.
		getPagedListView().setCurrentPage(0);
		refresh();
	}


	@Override
	public void onItemsLoaded(Loader loader, List data) {
		super.onItemsLoaded(loader, data);
        // Hides the progress bar once results arrive, if it is still showing.
        if(progressBar != null && progressBar.getVisibility() == View.VISIBLE)
        {
            progressBar.setVisibility(View.GONE);
        }
	   activity = (AddCaseChooseCaseActivity) getActivity();
    }

	@Override
	public ThrowableLoader<List<DiseaseSituationEntity>> createLoader(int arg0, Bundle arg1) {
		return new ThrowableLoader<List<DiseaseSituationEntity>>(getActivity(),
				items) {
			public List<DiseaseSituationEntity> loadEntities()
					throws OperationFailedException, IOException, JSONException {
				// The list view counts pages from 0 and the request from 1: current page 0 asks
				// for page 1 with 10 entries, and the two other query arguments are passed as
				// null.
				ResultListEntity<DiseaseSituationEntity> result = mStub
						.getDiseaseSituations("" + patientId, null, null,
								getPagedListView().getCurrentPage()+1, 10);
				getPagedListView().setTotalPageNumber(result.getTotalPageCount());
				return result.getResultList();
			}

			@Override
			public List<DiseaseSituationEntity> loadData() throws OperationFailedException,
					IOException, JSONException {
				return loadEntities();
			}
		};
	}

	protected String getFilter() {
		return null;
	}

	@Override
	public void onItemClick(ListView lv, View v, int position, long id) {
		super.onItemClick(lv, v, position, id);
		// Position 0 is the header row added in addPatientHeader, so taps on it are ignored and
		// item positions are shifted by one; tapping the first case row gives position 1, which is
		// index 0.
		if (position < 1) {
			return;
		}
		for (DiseaseSituationEntity entity : items) {
			entity.setResolved(false);
		}
		selectedEntity = items.get(position - 1);
		selectedEntity.setResolved(true); 
		// Redraws the rows so each status icon follows the new flags.
		getItemAdapter().notifyDataSetChanged();
	}

	public DiseaseSituationEntity getSelectedEntity() {
		return selectedEntity;
	}

	private void addPatientHeader() {
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.mydoctorlist_listview_header, null);
		headerText = (TextView) headerView.findViewById(R.id.mydoctorlist_header_text);
		headerText.setText("请选择一个" + patientName + "的病历：");
		getPagedListView().addHeaderView(headerView);
	}

	private View createFooterView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.gh_list_nomore, null);
	}

	/**
	 * The patient id and name travel in the argument bundle, which onViewCreated reads back.
	 */
	public static AddCaseChooseCaseListFragment newInstance(long patientId, String patientName) {
		AddCaseChooseCaseListFragment fragment = new AddCaseChooseCaseListFragment();
		Bundle args = new Bundle();
		args.putLong("patientId", patientId);
		args.putString("patientName", patientName);
		fragment.setArguments(args);
		return fragment;
	}
}
