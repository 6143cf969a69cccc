/*
 * Looks up diseases that match a typed key in the background and shows them as suggestions in
 * AddCaseActivity's match list. call asks the stub for at most maxResults entries, with the fixed
 * category "hospital". onSuccess passes the list to onMatchesLoaded, which renders it and keeps it
 * in diseaseList so that a later click can index into the same entries.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class AddCaseActivity$SearchMatchDataTask extends RoboAsyncTask {

	final AddCaseActivity activity;
	private int maxResults = 3;
	private String searchkey;

	public AddCaseActivity$SearchMatchDataTask(AddCaseActivity activity,
			Context context, String key) {
		super(context);
		this.activity = activity;
		searchkey = key;
	}

	@Override
	public List call()
			throws OperationFailedException,
			IOException, JSONException {
		
		return searchMatches();
	}

	@Override
	protected void onSuccess(Object disease)
			throws Exception {
		
		onMatchesLoaded((List) disease);
	}

	public List<DiseaseEntity> searchMatches()
			throws OperationFailedException, IOException,
			JSONException {
		return activity.mStub.getDiseases(searchkey, maxResults,
				"hospital");
	}

	protected void onMatchesLoaded(List<DiseaseEntity> disease)
			throws Exception {
		super.onSuccess(disease);
		activity.showMatches(disease);
		activity.diseaseList = disease;
	}

}
