/*
 * Fetches the latest VersionInfo from the server and updates the settings screen from it. call
 * returns the info, and onSuccess passes it to handleVersionInfo. That method compares the
 * installed and server version codes to pick between the update dot and the latest-version label,
 * then opens the update dialog only when showDialog was set.
 */
package com.talvetor.talriro.personal.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.setting.update.VersionInfo;

import java.io.IOException;

import org.json.JSONException;

class SettingFragment$VersionCheckTask extends ProgressRoboAsyncTask {
    /**
     * False for the check started in onViewCreated and true for the one started by tapping the
     * update row.
     */
    private boolean showDialog;
    final SettingFragment fragment;

    protected SettingFragment$VersionCheckTask(SettingFragment fragment, Activity activity, boolean showDialog) {
        super(activity);
        this.fragment = fragment;
        this.showDialog = showDialog;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return this.fetchVersionInfo();
    }

    public VersionInfo fetchVersionInfo() throws OperationFailedException, IOException, JSONException {
        return this.fragment.stub.getVersionInfo();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        this.handleVersionInfo((VersionInfo) result);
    }

    protected void handleVersionInfo(VersionInfo info) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(info);
        // Strictly lower: installed 12 against server 13 shows the dot, while equal codes show the
        // label.
        if(this.fragment.getVersionCode() < info.getVersionCode()) {
            // Exactly one of the dot and the label shows.
            this.fragment.updateDot.setVisibility(View.VISIBLE);
            this.fragment.latestVersionText2.setVisibility(View.GONE);
        } else {
            this.fragment.updateDot.setVisibility(View.GONE);
            this.fragment.latestVersionText2.setVisibility(View.VISIBLE);
        }

        if(this.showDialog) {
            SettingFragment.showUpdateDialogFor(this.fragment, info);
        }

    }
}
