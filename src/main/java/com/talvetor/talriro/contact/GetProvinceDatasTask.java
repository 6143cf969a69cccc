/*
 * Background task that asks the server stub for the province list, handing it the path of the file
 * that ProvinceInfoManager reads first when loading. It adds no success or error handling, so this
 * class does not use the returned list.
 */
package com.talvetor.talriro.contact;

import android.content.Context;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;

import java.util.ArrayList;

import roboguice.util.RoboAsyncTask;

/**
 * Downloads the province/city/region list into ProvinceInfoManager's file.
 */
public class GetProvinceDatasTask extends RoboAsyncTask<ArrayList<ProvinceInfoEntity>> {
    @Inject
    ITalriroServerStub mStub;

    public GetProvinceDatasTask(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ProvinceInfoEntity> call() throws Exception {
        return mStub.getProvinces(ProvinceInfoManager.getInstance(context).getCachePath());
    }
}
