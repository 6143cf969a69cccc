/*
 * Menu entry for the discovery screen, filled from one server JSON object and later filtered by
 * GetDiscoveryMenuListTask and shown by HomeDiscoveryMenuAdapter. Both fromJsonObject and
 * populateFromJson write the fields into this same instance and return it, so callers get no fresh
 * object.
 */
package com.talvetor.talriro.discovery.operate;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import org.json.JSONObject;

public class DiscoveryMenuEntity implements BaseEntityInterface {

    private String key;
    private String name;
    private String desc;
    /**
     * Visibility flag: GetDiscoveryMenuListTask drops entries whose value is 0 and keeps any other
     * value.
     */
    private int open;
    private String url;
    private String iconImage;

    private boolean arrowHidden;

    @Override
    public BaseEntityInterface fromJsonObject(JSONObject itemJson) {
        return populateFromJson(itemJson);
    }

    /**
     * @return the arrowHidden
     */
    public boolean isArrowHidden() {
        return arrowHidden;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    /**
     * Missing keys do not throw, because optString gives an empty string and optInt gives 0. A
     * JSON object without "open" therefore yields a menu that the list task filters out.
     */
    public DiscoveryMenuEntity populateFromJson(JSONObject itemJson) {

        setKey(itemJson.optString("key"));
        setName(itemJson.optString("name"));
        setDesc(itemJson.optString("desc"));
        setIconImage(itemJson.optString("iconImage"));
        setOpen(itemJson.optInt("open"));
        setUrl(itemJson.optString("url"));
        return this;
    }
}
