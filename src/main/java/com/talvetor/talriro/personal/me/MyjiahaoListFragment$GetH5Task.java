/*
 * Background task behind the expert team button: call asks the server stub's buildSignature for a
 * string, passing the name expert-team-list and null. onSuccess then opens that string as a URL in
 * WebShareAcvtiity, started from the fragment. It extends RoboAsyncTask directly and touches none
 * of the fragment's list state.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class MyjiahaoListFragment$GetH5Task extends RoboAsyncTask<String> {

    final MyjiahaoListFragment fragment;

    protected MyjiahaoListFragment$GetH5Task(MyjiahaoListFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return fetchExpertTeamUrl();
    }

    @Override
    protected void onSuccess(String url) throws Exception {
        openH5Page(url);
    }

    public String fetchExpertTeamUrl() throws OperationFailedException, IOException, JSONException {
        return fragment.mStub.buildSignature("expert-team-list", null);
    }

    protected void openH5Page(String url) throws Exception {
        // The superclass's onSuccess runs first; the web screen is then started through the
        // fragment, so it uses the fragment's current activity.
        super.onSuccess(url);
        Intent intent = WebShareAcvtiity.createIntent(fragment.getActivity(), url, false, 0);
        fragment.startActivity(intent);
    }
}
