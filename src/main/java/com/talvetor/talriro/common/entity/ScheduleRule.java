/*
 * Reads a booking rule's "title" and "content" once in the constructor. Both are final, and a null
 * object or missing key leaves either as "".
 */
package com.talvetor.talriro.common.entity;

import org.json.JSONObject;

/** One booking rule: a title and its text. */
public class ScheduleRule {
    private final String title;
    private final String content;

    public ScheduleRule(JSONObject json) {
        title = json == null ? "" : json.optString("title", "");
        content = json == null ? "" : json.optString("content", "");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
