/*
 * Loads the symptoms for the activity's hospital, body part and sex through its server stub, then
 * shows them in a SymptomListFragment. call() does the loading and returns the list. onSuccess
 * receives that list and passes it to showSymptomList, which builds the fragment and swaps it into
 * the symptom_list container.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.util.ArrayList;
import java.util.List;

class GetSymptomListTask extends ProgressRoboAsyncTask {

    final SymptomChooseActivity activity;

    /**
     * activity supplies the query fields and the fragment manager; context goes to the base task.
     */
    protected GetSymptomListTask(SymptomChooseActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object call() {
        return loadSymptoms();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        showSymptomList((List<SymptomEntity>)o);
    }

    public List<SymptomEntity> loadSymptoms(){
        return activity.mStub.getSymptoms(activity.hospitalId, activity.part.id, activity.sex);
    }

    protected void showSymptomList(List<SymptomEntity> symptoms) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(symptoms);

        // Copied into an ArrayList because newInstance takes that concrete type.
        ArrayList<SymptomEntity> items = new ArrayList<SymptomEntity>();
        items.addAll(symptoms);

        SymptomListFragment f = SymptomListFragment.newInstance(items,
                activity.hospitalId, activity.sex);

        // If the activity is closing by the time the results arrive, they are dropped rather than
        // committed into a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.symptom_list,f);
        // The activity may have already saved its state before the task finishes.
        ft.commitAllowingStateLoss();
    }
}
