/*
 * Loads the child diseases for one parent id off the UI thread and shows them in
 * SecondSortFragment's list. call() picks one of two server-stub queries based on the mode.
 * onSuccess replaces the fragment's entities and builds a new ArrayAdapter over their content
 * strings, taken from namesOf. Adapter row positions therefore line up with indices in entities,
 * and the fragment's click handler relies on that to find the tapped entity.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.discovery.diseaselibrary.entity.DetailEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class SecondSortFragment$GetChildDiseaseListTask extends RoboAsyncTask<ArrayList<DetailEntity>> {
    private String parentId;
    private int queryMode;
    final SecondSortFragment fragment;

    public SecondSortFragment$GetChildDiseaseListTask(SecondSortFragment fragment, Context context, String parentId, int mode) {
        super(context);
        this.fragment = fragment;
        this.parentId = parentId;
        this.queryMode = mode;
    }

    @Override
    public ArrayList<DetailEntity> call() throws OperationFailedException, IOException, JSONException {
        return fetchChildren();
    }

    @Override
    protected void onSuccess(ArrayList<DetailEntity> result) throws Exception {
        showChildren(result);
    }

    public ArrayList<DetailEntity> fetchChildren() throws OperationFailedException, IOException, JSONException {
        // Only 0 selects getDeptDiseases; every other mode falls through to the by-type call.
        if (queryMode == 0) {
            // The stub's result is cast to ArrayList; if the runtime object is another List type,
            // a ClassCastException is thrown.
            return (ArrayList)this.fragment.mStub.getDeptDiseases(parentId);
        } else {
            return (ArrayList)this.fragment.mStub.getTypicalPeopleDiseases(parentId);
        }
    }

    protected void showChildren(ArrayList<DetailEntity> result) throws Exception {
        super.onSuccess(result);
        // entities is replaced before the adapter is built from it, so row positions and list
        // indices stay in step for onItemClick.
        fragment.entities = result;
        fragment.adapter = new ArrayAdapter<String>(fragment.getActivity(),
        R.layout.disease_sort_list_simple_item, R.id.text, fragment.namesOf(fragment.entities));
        fragment.listView.setAdapter(fragment.adapter);
    }
}
