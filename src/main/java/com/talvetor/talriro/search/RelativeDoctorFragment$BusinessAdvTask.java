/*
 * Fetches business advertisement entries in the background and keeps the first entry on the
 * fragment as its banner. If the entry arrives after a page is already shown, this task switches
 * the header to the banner itself. onLoadFinished applies the same rule only when a page loads.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class RelativeDoctorFragment$BusinessAdvTask extends ProgressRoboAsyncTask
{
    final RelativeDoctorFragment fragment;

    public RelativeDoctorFragment$BusinessAdvTask(RelativeDoctorFragment fragment, Activity activity)
    {
        super(activity, false, false);
        this.fragment = fragment;
    }

    public List<BusinessAdvEntity> fetchBusinessAdv()
      throws OperationFailedException, IOException, JSONException
    {
        return this.fragment.mStub.getBusinessAdvs("0");
    }

    protected void applyBusinessAdv(List<BusinessAdvEntity> list)
      throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(list);
        // A null or empty list leaves businessAdv unchanged, so the banner stays hidden.
        if ((list != null) && (list.size() > 0))
        {
        	this.fragment.businessAdv = list.get(0);
            // This is the same condition as the banner branch of onLoadFinished: not in sortMode 2
            // and not dismissed with the close button.
            if ((this.fragment.businessAdv != null) && (2 != this.fragment.sortMode) && (!this.fragment.bannerClosed))
            {
                this.fragment.emptyView.setVisibility(View.GONE);
                this.fragment.bannerView.setVisibility(View.VISIBLE);
                this.fragment.consultButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchBusinessAdv();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        applyBusinessAdv((List<BusinessAdvEntity>) t);
    }
}
