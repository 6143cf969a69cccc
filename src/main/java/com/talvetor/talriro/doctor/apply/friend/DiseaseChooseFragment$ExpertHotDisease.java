/*
 * Loads the doctor's disease list for the owning fragment, using the fragment's own doctorId
 * field. On success it rebuilds the fragment's shared disease list in place, optionally with a
 * fixed leading entry, and makes the list visible.
 */
package com.talvetor.talriro.doctor.apply.friend;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class DiseaseChooseFragment$ExpertHotDisease extends RoboAsyncTask {
		final DiseaseChooseFragment fragment;

		protected DiseaseChooseFragment$ExpertHotDisease(DiseaseChooseFragment fragment, Context context, String doctorId) {
			super(context);
			this.fragment = fragment;
		}

		public List<DiseaseEntity> loadHotDiseases() throws OperationFailedException, IOException,
				JSONException {

			return fragment.mStub.getDoctorDiseases(fragment.doctorId);
		}

		protected void showHotDiseases(List<DiseaseEntity> diseases) throws Exception {
			super.onSuccess(diseases);
			fragment.diseases.clear();
			// The extra defaults to true when it is absent, so the entry with id "0" is added only
			// when the launching intent sets "confirm" to false.
			if (!fragment.getActivity().getIntent().getBooleanExtra("confirm", true)) {
				DiseaseEntity e = new DiseaseEntity();
				e.id = "0";
				e.name = "尚未确诊";
				fragment.diseases.add(e);
			}
			if (diseases != null)
				fragment.diseases.addAll(diseases);
			// An earlier keyword search with no result hid the list behind the empty view.
			fragment.emptyView.setVisibility(View.GONE);
			fragment.hintList.setVisibility(View.VISIBLE);
			// The adapter holds the same list object, so this notify is what makes the cleared and
			// refilled entries appear.
			fragment.adapter.notifyDataSetChanged();
		}

		@Override
		public Object call() throws OperationFailedException, IOException, JSONException {
			return loadHotDiseases();
		}

		@Override
		protected void onSuccess(Object result) throws Exception {
			showHotDiseases((List<DiseaseEntity>) result);
		}

	}
