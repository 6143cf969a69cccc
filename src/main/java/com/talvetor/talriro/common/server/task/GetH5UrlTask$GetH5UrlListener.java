/*
 * Receives the string GetH5UrlTask loaded, together with the key it used.
 */
package com.talvetor.talriro.common.server.task;

public interface GetH5UrlTask$GetH5UrlListener {
    void onUrl(String key, String url);
}
