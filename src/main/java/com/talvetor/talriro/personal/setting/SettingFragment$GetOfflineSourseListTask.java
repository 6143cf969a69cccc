/*
 * Asks the server for the page URL of the current version's feature list and opens it in
 * WebShareAcvtiity. call fetches the URL through the fragment's injected stub, and onSuccess casts
 * the result to a String and hands it to showFeatureList.
 */
package com.talvetor.talriro.personal.setting;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.io.IOException;

import org.json.JSONException;

class SettingFragment$GetOfflineSourseListTask extends ProgressRoboAsyncTask {
    final SettingFragment fragment;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return this.fetchFeatureList();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        this.showFeatureList((String) result);
    }

    protected SettingFragment$GetOfflineSourseListTask(SettingFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    public String fetchFeatureList() throws OperationFailedException, IOException, JSONException {
        // The key is fixed and the version comes from getNormalizedVersion, so an installed
        // "2.3.1" is sent as "2.31".
        return this.fragment.stub.getH5Url("user-version-features", this.fragment.getNormalizedVersion());
    }

    protected void showFeatureList(String url) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs before the web activity starts.
        super.onSuccess(url);
        this.fragment.startActivity(WebShareAcvtiity.createIntent(this.fragment.getActivity(), url, false, 0));
    }
}
