/*
 * Area record filled from server JSON by fromJsonObject. Identity is the pair of areaId and
 * areaName, so equals and hashCode agree, and lists or sets can find an area without holding the
 * same object.
 */
package com.talvetor.talriro.appointment.city;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An area (city or province) of the city lists; kept inside the serialised UserData.
 */
public class CityEntity implements Serializable, BaseEntityInterface {

    /**
     * Kept fixed so that instances already serialised stay readable after the class changes.
     * Altering it makes those stored instances fail to load.
     */
    private static final long serialVersionUID = -3385196305614812737L;

    private String areaId;
    private String areaName;
    private String parentId;
    private String pinyin;
    /**
     * provinceName, local and parent are not read from JSON; only their setters change them.
     */
    private String provinceName;
    private boolean local;
    private boolean parent;

    @Override
    public BaseEntityInterface fromJsonObject(JSONObject jo) {
        areaId = jo.optString("areaId");
        areaName = jo.optString("areaName");
        parentId = jo.optString("parentId");
        pinyin = jo.optString("pinyin");
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CityEntity)) {
            return false;
        }
        CityEntity other = (CityEntity) o;
        // Only id and name count: two entries for the same area that differ in pinyin, parentId,
        // province or flags are equal.
        return eq(areaId, other.areaId) && eq(areaName, other.areaName);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with a null counting as 0; e.g. a null areaId and a
        // null areaName give 0*31+0 = 0.
        return (areaId == null ? 0 : areaId.hashCode()) * 31 + (areaName == null ? 0 : areaName.hashCode());
    }
}
