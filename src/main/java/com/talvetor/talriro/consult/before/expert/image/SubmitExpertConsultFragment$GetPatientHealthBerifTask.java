/*
 * Fetches a patient's health-card summary and decides whether the form shows the health-record
 * prompt row. call passes through queryHealthBrief to the fragment's server stub. handleBrief
 * shows the row when no card exists and hides it when at least one exists. A failed request also
 * shows the row, so an error is treated like a patient with no records. The fragment starts this
 * task through loadHealthBrief each time it shows a patient.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;

import java.io.IOException;

import org.json.JSONException;

class SubmitExpertConsultFragment$GetPatientHealthBerifTask extends ProgressRoboAsyncTask
{

    final SubmitExpertConsultFragment fragment;
    /**
     * Copied when the task is built, so a later change of patient does not affect a request
     * already running.
     */
    private String patientId;

    protected SubmitExpertConsultFragment$GetPatientHealthBerifTask(SubmitExpertConsultFragment fragment, Activity context, String patientId)
    {
        super(context, true, false);
        this.fragment = fragment;
        this.patientId = patientId;
    }

    public Object call()
            throws OperationFailedException, IOException, JSONException
    {
        return queryHealthBrief();
    }

    public PatientHealthCardsBerifEntity queryHealthBrief()
            throws OperationFailedException, IOException, JSONException
    {
        return fragment.mStub.getPatientHealthBrief(patientId);
    }

    protected void onSuccess(Object t)
            throws PackageManager.NameNotFoundException, OperationFailedException
    {
        handleBrief((PatientHealthCardsBerifEntity)t);
    }

    protected void handleBrief(PatientHealthCardsBerifEntity entity)
            throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(entity);
        // A null result counts as no cards. For example a count of 0 shows the row, while a count
        // of 2 hides it.
        if(entity == null || entity.getCardCount() == 0)
            fragment.healthRecordRow.setVisibility(View.VISIBLE);
        else
            fragment.healthRecordRow.setVisibility(View.GONE);
    }

    protected void onException(Exception e)
    {
        super.onException(e);
        // An error gives the same visible row as a patient with no health cards.
        fragment.healthRecordRow.setVisibility(View.VISIBLE);
    }
}
