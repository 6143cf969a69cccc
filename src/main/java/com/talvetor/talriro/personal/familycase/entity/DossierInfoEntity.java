package com.talvetor.talriro.personal.familycase.entity;

import org.json.JSONObject;

/**
 * Models one selectable option inside a dossier tag, with its id, display name and a selection
 * flag. It is parsed from JSON and later filtered on that flag by ParamInfo.
 */
public class DossierInfoEntity {
    private String itemId;
    private String itemName;
    private int selected;

    public String getItemId() {
        return this.itemId;
    }

    public String getItemName() {
        return this.itemName;
    }

    public int getSelected() {
        return this.selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void parseJson(JSONObject json) {
        // A missing itemId parses as 0 through optLong, which then becomes the string "0".
        this.itemId = String.valueOf(json.optLong("itemId"));
        this.itemName = json.optString("itemName");
        // optInt defaults to 0, and ParamInfo counts an item as chosen only when this is exactly
        // 1.
        this.selected = json.optInt("isSelect");
    }
}
