/*
 * Finds the device's current city with the Baidu location client and reports it to an ILocation
 * listener, optionally after matching it against the application's list of open cities.
 * startLocating stores the listener and server stub, and requestBaiduLocation starts the client.
 * LocationListener takes the first fix and stops the client. In matching mode the name goes into
 * currentCity, and loadCitiesAndMatch either uses the cached city list or, when it is empty,
 * fetches it in GetOpenCity before matchLocalCity runs. A second startLocating call overwrites the
 * listener, stub and client of the first.
 */
package com.talvetor.talriro.common.location;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * LocationManager 定位城市和地址管理
 *
 */

public class LocationManager {


    ILocation listener;

    String currentCity;

    ITalriroServerStub serverStub;

    TalriroApplication application;

    LocationClient locationClient;

    private Context context;

    /**
     * Background task that fetches the open-city list for currentCity through the owner's server
     * stub. call runs the fetch; its result reaches onSuccess, and any exception it throws reaches
     * onException.
     */
    static class GetOpenCity extends RoboAsyncTask {

        private String cityName;

        final LocationManager owner;

        protected GetOpenCity(LocationManager owner, Context context,
                              String cityName) {
            super(context);
            this.owner = owner;
            this.cityName = cityName;
        }

        public ArrayList<CityEntity> fetchOpenCities()
                throws OperationFailedException, IOException, JSONException {
            return owner.serverStub.getCities(cityName);
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchOpenCities();
        }

        @SuppressWarnings("unchecked")
        protected void onCitiesLoaded(ArrayList<CityEntity> cities)
                throws Exception {
            super.onSuccess(cities);
            // A null or empty result adds nothing, but matchLocalCity still runs against whatever
            // list the application holds.
            if (cities != null && cities.size() > 0) {
                owner.application.addCities(cities);
            }
            owner.matchLocalCity();
        }

        @Override
        protected void onSuccess(Object result)
                throws Exception {
            onCitiesLoaded((ArrayList<CityEntity>) result);
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // A failed fetch is reported to the listener as locationFail, not as noHaoyuan.
            owner.listener.locationFail();
        }


    }

    /**
     * Callback for three outcomes: getCity receives the located or matched city, noHaoyuan is
     * called when no open city matches, and locationFail is called when no city name arrives or
     * the city fetch throws.
     */
    public interface ILocation {

        void getCity(CityEntity city);

        void noHaoyuan();

        void locationFail();
    }

    /**
     * 定位城市后匹配该城市，修改城市是否在本地开通标识
     */
    public void startLocation(Activity activity, ILocation listener, ITalriroServerStub serverStub) {
        startLocating(activity, listener, serverStub, true);
    }

    /**
     * When isLocalCity is true, the fix goes through the open-city match; when false, the raw
     * located city is handed to the listener. A null listener aborts before any client is created,
     * because every outcome is reported through it.
     */
    public void startLocating(Activity activity, ILocation listener, ITalriroServerStub serverStub, boolean isLocalCity) {
        this.listener = listener;
        this.serverStub = serverStub;
        if (this.listener == null) {
            Log.i("LocationManager", "定位城市是传入监听器为null,定位无效");
            return;
        }
        context = activity.getApplicationContext();
        requestBaiduLocation(activity.getApplicationContext(), isLocalCity);
    }

    /**
     * 定位返回城市和经纬度
     */
    private void requestBaiduLocation(Context context, final boolean isLocalCity) {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new LocationListener(this, isLocalCity));
        LocationClientOption option = new LocationClientOption();
        option.setTimeOut(5000);
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型(返回的定位结果 百度经纬度，默认值gcj02)
        // With a 5000 ms scan span the client keeps producing fixes, so every branch of
        // LocationListener stops it after the first result.
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        option.disableCache(true);// 禁止启用缓存定位
        option.setPoiNumber(5); // 最多返回POI个数
        option.setPoiDistance(1000.0F); // poi查询距离
        option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息

        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.requestLocation();
    }

    static class LocationListener implements BDLocationListener {

        final LocationManager manager;

        private boolean matchAgainstCityList = false;

        public LocationListener(LocationManager manager, boolean matchAgainstCityList) {
            super();
            this.manager = manager;
            this.matchAgainstCityList = matchAgainstCityList;
        }

        @Override
        public void onReceiveLocation(BDLocation result) {
            // A fix without a city name counts as a failure, and the client is stopped before the
            // listener hears of it.
            if (result.getCity() != null) {
                if (matchAgainstCityList) {
                    manager.currentCity = result.getCity();//城市信息
                    // Stopping before the match means no further fixes arrive to start a second
                    // match while the city list is fetched.
                    manager.locationClient.stop();
                    manager.loadCitiesAndMatch();
                } else {
                    // In non-matching mode, a CityEntity is built from the raw city and province
                    // names and marked local without checking the open-city list.
                    CityEntity city = new CityEntity();
                    city.setAreaName(result.getCity());
                    city.setProvinceName(result.getProvince());
                    city.setLocal(true);
                    manager.listener.getCity(city);
                    manager.locationClient.stop();
                }
            } else {
                manager.locationClient.stop();
                manager.listener.locationFail();
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Needs currentCity already set. This method also assigns application, which matchLocalCity
     * reads, so it must run first. When the list is empty, GetOpenCity stores the fetched list and
     * then calls matchLocalCity itself.
     */
    final void loadCitiesAndMatch() {
        application = (TalriroApplication) context.getApplicationContext();
        if (application.getCityList().size() == 0) {
            new GetOpenCity(this, context, currentCity).execute();
        } else {
            matchLocalCity();
        }
    }

    /**
     * 拼配本地是否开通城市方法
     */
    final void matchLocalCity() {
        boolean hasCity = false;
        Iterator<CityEntity> iterator = application.getCityList().iterator();
        while (iterator.hasNext()) {
            CityEntity city = iterator.next();
            // This is a prefix match on the located name, so "Hangzhou City" matches an entry
            // named "Hangzhou". Only the first matching entry in list order is reported.
            if (currentCity.startsWith(city.getAreaName())) {
                city.setLocal(true);
                listener.getCity(city);
                hasCity = true;
                break;
            }
        }
        // Reached when no entry matched, including when the list is empty.
        if (!hasCity) {
            listener.noHaoyuan();
        }
    }
}
