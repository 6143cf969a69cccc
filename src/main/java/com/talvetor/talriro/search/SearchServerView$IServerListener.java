/*
 * Callback that receives the index and label of the tab the user picked.
 */
package com.talvetor.talriro.search;

public interface SearchServerView$IServerListener {
        void onServerSelected(int server, String serverName);
    }
