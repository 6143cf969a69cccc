/*
 * Runs the department query for DeptListActivity in the background and pushes the result into the
 * activity. call chooses the server query, and onSuccess passes the list to onDepartmentsLoaded.
 * Success, failure and interruption each make the activity's content view visible again after
 * onCreate hid it.
 */
package com.talvetor.talriro.appointment.department;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Fetches general departments for the activity's hospital, picking the query by talriroFlag, then
 * orderMode.
 */
class DeptListActivity$GetDeptListTask extends ProgressRoboAsyncTask<List<GeneralDepartment>> {
    final DeptListActivity activity;
    private String hospitalId;

    protected DeptListActivity$GetDeptListTask( DeptListActivity activity,  Activity context, String hospitalId) {
        super( context );
        this.activity = activity;
        this.hospitalId = hospitalId;
    }

    /**
     * The server stub is injected into this task rather than taken from the activity.
     */
    @Inject
    private ITalriroServerStub mStub;

    @Override
    public List<GeneralDepartment> call() throws OperationFailedException, IOException, JSONException {
        // talriroFlag 1 wins; otherwise the second argument is 1 in booking mode and -1 in all
        // other cases.
        if ( activity.talriroFlag == 1 ) {
            return mStub.getGeneralDepartments( hospitalId );
        } else if ( activity.orderMode == 1 )
            return mStub.getGeneralDepartmentsByCity( hospitalId, 1 );
        else {

            return mStub.getGeneralDepartmentsByCity( hospitalId, -1 );

        }

    }

    protected void onDepartmentsLoaded( List<GeneralDepartment> result ) throws PackageManager.NameNotFoundException, OperationFailedException {
        activity.contentView.setVisibility( View.VISIBLE );
        // A null result leaves the stored departments and both lists unchanged.
        if ( result != null ) {
            // departments is stored before onItemSelected is called, because that method reads the
            // activity's field and not its argument.
            activity.departments = result;
            super.onSuccess( result );
            activity.deptListFragment.setDepartments( result );
            // With at least one group, the first group's sub-departments go to the detail list. An
            // empty list leaves the detail list as it was.
            if ( result.size() > 0 ) {
                activity.onItemSelected( result, 0 );
            }
        }

    }

    @Override
    protected void onSuccess( List<GeneralDepartment> result ) throws PackageManager.NameNotFoundException, OperationFailedException {
        onDepartmentsLoaded( result );
    }

    @Override
    protected void onException( Exception e ) {
        activity.contentView.setVisibility( View.VISIBLE );
        super.onException( e );
    }

    @Override
    protected void onInterrupted( Exception e ) {
        activity.contentView.setVisibility( View.VISIBLE );
        super.onInterrupted( e );
    }
}
