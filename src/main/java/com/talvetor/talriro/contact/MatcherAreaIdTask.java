/*
 * Background task that looks up a city, given only by its province and city names, in the locally
 * stored area list. When that list comes back empty it asks the server instead. Names are compared
 * on their first two characters, and the first province and city that match, in list order,
 * produce a new entity carrying their ids and names. The caller must set the callback before the
 * task finishes; the callback runs only on a match.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.contact.entity.CityInfoEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;

import java.util.ArrayList;

import roboguice.util.RoboAsyncTask;

/**
 * Finds the province and city ids of a located city by its names in the area list.
 */
public class MatcherAreaIdTask extends RoboAsyncTask<CityEntity> {
    public interface ICityInfoCallBack {
        void onCityMatched(CityEntity entity);
    }

    @Inject
    ITalriroServerStub mStub;
    private final CityEntity city;
    private ICityInfoCallBack callback;

    public MatcherAreaIdTask(Activity activity, CityEntity city) {
        super(activity);
        this.city = city;
    }

    public void setCallback(ICityInfoCallBack callback) {
        this.callback = callback;
    }

    @Override
    public CityEntity call() throws Exception {
        ProvinceInfoManager manager = ProvinceInfoManager.getInstance(context);
        ArrayList<ProvinceInfoEntity> provinces = manager.loadProvincesFromAssets();
        // An empty list means neither the cached file nor the asset yielded entries, since
        // loadProvincesFromAssets swallows read and parse errors.
        if (provinces.isEmpty()) {
            provinces = mStub.getProvinces(manager.getCachePath());
        }
        for (ProvinceInfoEntity p : provinces) {
            // When a province matches but none of its cities do, the search goes on with later
            // provinces rather than stopping.
            if (!sameName(p.getProvinceName(), city.getProvinceName())) continue;
            for (CityInfoEntity c : p.getCities()) {
                if (sameName(c.getAreaName(), city.getAreaName())) {
                    CityEntity matched = new CityEntity();
                    matched.setParentId(p.getProvinceId());
                    matched.setProvinceName(p.getProvinceName());
                    matched.setAreaId(c.getAreaId());
                    matched.setAreaName(c.getAreaName());
                    return matched;
                }
            }
        }
        return null;
    }

    /**
     * Two names are equal when both are non-null, at least two characters long, and share their
     * first two characters. For example, "Hunan" and "Hubei" both give "Hu" and count as the same,
     * while "H" never matches anything.
     */
    static boolean sameName(String a, String b) {
        if (a == null || b == null || a.length() < 2 || b.length() < 2) return false;
        return a.substring(0, 2).equals(b.substring(0, 2));
    }

    @Override
    protected void onSuccess(CityEntity entity) {
        // A null result (no match) and a missing callback are both ignored without notice.
        if (entity != null && callback != null) {
            callback.onCityMatched(entity);
        }
    }
}
