/*
 * Refresh listener that answers a pull by reloading the current page of the wrapped bridge web
 * view.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ReloadRefreshListener implements PullToRefreshBase.OnRefreshListener<BridgeWebView> {

    @Override
    public void onRefresh(PullToRefreshBase<BridgeWebView> refreshView) {
        refreshView.getRefreshableView().reload();
    }

}
