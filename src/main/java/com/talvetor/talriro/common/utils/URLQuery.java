/*
 * Parses query text once, in the constructor, into a name-to-value map that getParam reads. For
 * "a=1&b&=c" the map gets a→"1", b→"" and "=c"→""; a repeated name keeps its last value.
 */
package com.talvetor.talriro.common.utils;

import java.util.HashMap;
import java.util.Map;

/** The parameters of a URL's query text, as given (not decoded). */
public class URLQuery {
    private final Map<String, String> params = new HashMap<String, String>();

    public URLQuery(String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (pair.length() > 0) {
                params.put(pair, "");
            }
        }
    }

    public String getParam(String name) {
        return params.get(name);
    }
}
