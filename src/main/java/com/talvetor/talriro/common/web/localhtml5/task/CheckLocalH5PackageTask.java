/*
 * Asks the server stub for local HTML5 packages that match the current version, then picks one
 * package and hands its download URL and version to LocalHtml5Manager. call() runs off the UI
 * thread and returns the package list, and onSuccess receives that list and makes the choice.
 */
package com.talvetor.talriro.common.web.localhtml5.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.web.localhtml5.LocalHtml5Manager;
import com.talvetor.talriro.common.web.localhtml5.entity.PackageEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class CheckLocalH5PackageTask extends RoboAsyncTask<ArrayList<PackageEntity>> {
    @Inject
    private ITalriroServerStub mStub;
    private Context context;
    private String versionCode;

    public CheckLocalH5PackageTask(Context context, String versionCode) {
        super(context);
        this.context = context;
        this.versionCode = versionCode;
    }

    @Override
    public ArrayList<PackageEntity> call() throws OperationFailedException, IOException, JSONException {
        JSONArray packageArray = new JSONArray();
        // The query is one pipe-joined string, e.g. version "1.0" gives "local_h5|1.0", and it is
        // sent as the only element of the array.
        String query = "local_h5" + "|" + versionCode;
        packageArray.put(query);

        return mStub.parsePackages(packageArray);
    }

    @Override
    protected void onSuccess(ArrayList<PackageEntity> t) throws Exception {
        super.onSuccess(t);


        // A null or empty list means there is nothing to download, so the callback does nothing.
        if (t != null && t.size() > 0) {
            PackageEntity packageEntity = t.get(0);
            // Keeps the package with the highest numeric fileVersion, e.g. "1.2", "1.5", "1.3"
            // yields the "1.5" package. If the current pick has an empty version, the current
            // element is taken and the scan stops. If a later element has an empty version, the
            // scan stops with the pick so far.
            try {
                for (PackageEntity tempPackage : t) {
                    if (TextUtils.isEmpty(packageEntity.getFileVersion())) {
                        packageEntity = tempPackage;
                        break;
                    } else if (!TextUtils.isEmpty(tempPackage.getFileVersion())) {
                        packageEntity = Float.parseFloat(tempPackage.getFileVersion()) > Float.parseFloat(packageEntity.getFileVersion()) ? tempPackage : packageEntity;
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            LocalHtml5Manager.getInstance(context).downLoadPackageByUrl(packageEntity.getDownloadUrl(), packageEntity.getFileVersion());
        }
    }
}
