/*
 * Keeps the chosen city in two places: the application object's current city, and a default city
 * saved in the SAVE_CITY preferences. resolveCity returns the application's city when one is set;
 * otherwise it stores and returns the given city or a fallback. clearCity touches only the
 * in-memory city, so the saved default survives it.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;

public class CitySaveUtil {

    private TalriroApplication app;

    private final String preferenceName = "SAVE_CITY";
    // 默认城市key
    private final String areaIdKey = "DEFAULT_AREA_ID";
    private final String areaNameKey = "DEFAULT_AREA_NAME";

    public CitySaveUtil(Context context) {
        this.app = (TalriroApplication) context.getApplicationContext();
    }

    public void saveCity(CityEntity city) {
        app.setCurrentCity(city);
    }

    public CityEntity resolveCity(CityEntity city) {
        CityEntity temp = city;
        // Example: with a null argument and no current city, an entity with area id "0" and the
        // fixed nationwide name is stored and returned.
        if (city == null) {
            temp = new CityEntity();
            temp.setAreaId("0");
            temp.setAreaName("全国");
        }
        CityEntity appCopy = app.getCurrentCity();
        if (appCopy == null) {
            saveCity(temp);
        } else {
            // An existing current city wins, and the argument is then ignored.
            temp = appCopy;
        }
        return temp;
    }

    public void clearCity() {
        app.setCurrentCity(null);
    }

    public void saveDefaultCity(CityEntity cityEntity) {
        // 判读不符合规范的数据
        if (null == cityEntity || cityEntity.getAreaId() == null || cityEntity.getAreaName() == null) {
            // A null entity, id or name leaves the stored default unchanged.
            return;
        }
        // 保存默认城市id  name
        SharedPreferences sharedPreferences = app.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(areaIdKey, cityEntity.getAreaId());
        editor.putString(areaNameKey, cityEntity.getAreaName());
        editor.commit();
    }

    public CityEntity loadDefaultCity() {
        //读取默认城市id name
        SharedPreferences sharedPreferences = app.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // Missing keys fall back to "0" and the nationwide name, the same pair resolveCity uses.
        String defaultAreaId = sharedPreferences.getString(areaIdKey, "0");
        String defaultAreaName = sharedPreferences.getString(areaNameKey, "全国");
        // 实体化
        CityEntity cityEntity = new CityEntity();
        cityEntity.setAreaId(defaultAreaId);
        cityEntity.setAreaName(defaultAreaName);
        cityEntity.setLocal(true);
        return cityEntity;
    }
}
