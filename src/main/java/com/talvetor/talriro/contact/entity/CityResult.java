/*
 * Plain holder with public fields for the current location's code and name plus two CityEntity
 * lists, with no parsing of its own.
 */
package com.talvetor.talriro.contact.entity;

import com.talvetor.talriro.appointment.city.CityEntity;

import java.util.List;

public class CityResult {
    //当前定位id
    public String code;
    //当前定位名字
    public String name;
    /**
     * 热门城市
     */
    public List<CityEntity> hotCities;
    /**
     * 省份列表数据
     */
    public List<CityEntity> cities;

}
