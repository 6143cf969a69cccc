/*
 * Holds dossier elements read from JSON, plus static fields shared across the whole process. The
 * static parseJson sets the shared title, subtitle, type code and type id, and replaces
 * DEFAULT_DOSSIER. The instance method fromJson fills one element's id, name, description and
 * summary.
 */
package com.talvetor.talriro.personal.familycase.entity;

import org.json.JSONObject;

import java.io.Serializable;

public class DossierEntity implements Serializable {
    public static String TITLE_TEXT;
    public static String SUBTITLE_TEXT;
    public static String TYPE_CODE;
    public static String TYPE_ID;
    /**
     * This starts as an empty entity, and each parseJson call swaps in a new object carrying the
     * parsed title and summary. Code still holding the earlier reference keeps the old values.
     */
    public static DossierEntity DEFAULT_DOSSIER = new DossierEntity();
    public static DossierEntity habitEntity;

    private String id;
    private String title;
    private String description;
    private String summary;

    public static void parseJson(JSONObject json) {
        TITLE_TEXT = json.optString("title");
        SUBTITLE_TEXT = json.optString("subtitle");
        TYPE_CODE = json.optString("typeCode");
        TYPE_ID = json.optString("typeId");
        DEFAULT_DOSSIER = new DossierEntity();
        DEFAULT_DOSSIER.title = TITLE_TEXT;
        DEFAULT_DOSSIER.summary = json.optString("summary");
    }

    public void fromJson(JSONObject json) {
        id = json.optString("elementId");
        title = json.optString("elementName");
        description = json.optString("elementDesc");
        summary = json.optString("summary");
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getSummary() { return summary; }
}
