/*
 * Runs one stage of the disease home page load and, on success, schedules the next one. call picks
 * a server request by step, 0 through 4: disease intro, relatives for the saved city, suitable
 * doctors, articles and related consults. onSuccess reports the result with its step to the
 * listener, then posts step + 1 to the shared handler, which starts a fresh task, until five steps
 * are done.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Message;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class DiseaseCycleTask$LoadMoudleTask extends ProgressRoboAsyncTask<Object> {
    final DiseaseCycleTask task;
    private int step;

    protected DiseaseCycleTask$LoadMoudleTask(DiseaseCycleTask task, Activity context, int step) {
        super(context, false, false);
        this.task = task;
        this.step = step;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        Object result = null;
        switch (step) {
            case 0:
                ResultListEntity<DiseaseHomeInfoEntity> intro = task.serverStub.getDiseaseHomeInfo(task.diseaseName,
                        task.diseaseId, 1, 1);
                List<DiseaseHomeInfoEntity> data = intro.getList();
                if (data != null && data.size() > 0) {
                    result = data.get(0);
                    // Step 0 replaces the task's disease id and name with the server's values, so
                    // steps 1 to 4 query with the name returned here rather than the one passed
                    // in.
                    task.diseaseId = data.get(0).diseaseId;
                    task.diseaseName = data.get(0).diseaseName;
                }
                break;
            case 1:
                String areaId = TalriroApplication.getInstance().getSavedCity().getAreaId();
                result = task.serverStub.getDiseaseHomeRelative(task.diseaseName, areaId);
                break;
            case 2:
                ResultListEntity<DiseaseSuitDoctorEntity> entity = task.serverStub.getDiseaseSuitDoctors(
                        task.diseaseName, 1, 8);
                result = entity.getList();
                break;
            case 3:
                result = task.serverStub.getDiseaseArticles(1, 3, task.diseaseName);
                break;
            case 4:
                result = task.serverStub.getRelativeConsults(task.diseaseName, 1, 2, 0);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // A null result, such as step 0 getting an empty list, ends the chain: no later step is
        // posted and onLoadComplete is not called.
        if (result != null) {
            if (task.loadListener != null) {
                task.loadListener.onLoadResult(result, step);
            }
            step++;
            // Example: step 4 succeeds, step becomes 5, so onLoadComplete fires instead of a post;
            // after step 2, a message with arg1 3 is sent.
            if (step < 5) {
                Message msg = task.handler.obtainMessage();
                msg.arg1 = step;
                task.handler.sendMessage(msg);
            } else {
                task.loadListener.onLoadComplete();
            }
        }
    }
}
