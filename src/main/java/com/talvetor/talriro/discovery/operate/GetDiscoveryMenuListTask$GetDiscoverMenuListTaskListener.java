/*
 * Callback for the menu list task, which receives the visible menus on success or the exception on
 * failure.
 */
package com.talvetor.talriro.discovery.operate;

import java.util.List;

public interface GetDiscoveryMenuListTask$GetDiscoverMenuListTaskListener {
        void onMenusLoaded(List<DiscoveryMenuEntity> menuEntities);

        void onFailure(Exception e);
    }
