/*
 * Builds a list of ScheduleRule objects, one for each element of the JSON object's ruleitems
 * array, in array order.
 */
package com.talvetor.talriro.common.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleRuleResult {

    public ScheduleRuleResult(JSONObject json) {
        JSONArray items=json.optJSONArray("ruleitems");
        // optJSONArray returns null when ruleitems is absent or is not an array, and in that case
        // this loop throws NullPointerException.
        for(int i=0;i<items.length();i++){
            JSONObject item=items.optJSONObject(i);
            ScheduleRule rule=new ScheduleRule(item);
            rules.add(rule);
        }

    }

    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * loop adds to it.
     */
    List<ScheduleRule> rules=new ArrayList<ScheduleRule>();

    public List<ScheduleRule> getRules() {
        return rules;
    }
}
