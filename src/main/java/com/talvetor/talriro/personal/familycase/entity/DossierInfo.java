/*
 * Holds one tag from a JSON dossier form: its id, name, input type, display text and free-text
 * content, plus a typed list of selectable items. parseJson fills only the scalar fields. The item
 * list is supplied separately through setItems, and ParamInfo later reads the tag id, text content
 * and items back out.
 */
package com.talvetor.talriro.personal.familycase.entity;

import java.util.ArrayList;

import org.json.JSONObject;

public class DossierInfo<E> {
    private String inputType;
    private ArrayList<E> items;
    private String tagId;
    private String tagName;
    private String textContent;
    private String textShowDesc;

    public String getTagId() {
        return this.tagId;
    }

    public String getTagName() {
        return this.tagName;
    }

    public String getInputType() {
        return this.inputType;
    }

    public String getTextShowDesc() {
        return this.textShowDesc;
    }

    public String getTextContent() {
        return this.textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public ArrayList<E> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<E> items) {
        this.items = items;
    }

    public void parseJson(JSONObject json) {
        // optLong yields 0 when the key is missing, so a missing tagId becomes the string "0"
        // rather than null.
        tagId = String.valueOf(json.optLong("tagId"));
        // Each optString call returns an empty string for a missing key, so these fields are never
        // null after parsing.
        tagName = json.optString("tagName");
        // The key "inputeType" is read as spelled; the JSON has to use this exact key for
        // inputType to be filled.
        inputType = json.optString("inputeType");
        textShowDesc = json.optString("textShowDesc");
        textContent = json.optString("textContent");
    }
}
