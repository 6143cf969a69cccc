/*
 * Runs a keyword search over the disease dictionary for the owning fragment, using its server stub
 * and updating its package-visible views. call runs the search, onSuccess routes the list to
 * showHintResults, and onException falls back to the empty view. The fragment cancels the older
 * task before starting a new one for each edit.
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

// * 根据关键词在disease字典中检索疾病
class DiseaseChooseFragment$DeseaseHintTask extends RoboAsyncTask {
		final DiseaseChooseFragment fragment;
		private String keyword;

		protected DiseaseChooseFragment$DeseaseHintTask(DiseaseChooseFragment fragment, Context context, String keyword) {
			super(context);
			this.fragment = fragment;
			this.keyword = keyword;
		}

		public List<DiseaseEntity> searchDiseases() throws OperationFailedException, IOException,
				JSONException {
			// The keyword goes to the stub together with fixed arguments; a null result is handled
			// in showHintResults.
			return fragment.mStub.getDiseases(keyword, 6, "disease");
		}

		protected void showHintResults(List<DiseaseEntity> diseases)
				throws Exception {
			super.onSuccess(diseases);

			// A null or empty result swaps the list for the empty view; otherwise the fragment
			// refills its shared list.
			if (diseases == null || diseases.size() <= 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.hintList.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.hintList.setVisibility(View.VISIBLE);
				fragment.showDiseases(diseases);
			}
		}

		@Override
		public Object call() throws OperationFailedException, IOException, JSONException {
			return searchDiseases();
		}

		@Override
		protected void onSuccess(Object result) throws Exception {
			showHintResults((List<DiseaseEntity>) result);
		}

		@Override
		protected void onException(Exception e) {
			super.onException(e);
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.hintList.setVisibility(View.GONE);
		}

	}
