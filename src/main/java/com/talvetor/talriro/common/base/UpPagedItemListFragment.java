package com.talvetor.talriro.common.base;

import android.app.Activity;
import android.support.v4.content.Loader;
import android.widget.ListView;

import com.talvetor.talriro.common.view.PagedItemListView;
import com.talvetor.talriro.common.view.PagedItemListView$ITopListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list whose newest page comes first and whose older pages load when the list is
 * scrolled to its top; an older page goes in above the rows already shown.
 */
public abstract class UpPagedItemListFragment<E> extends PagedItemListFragment<E> {

    private boolean loadingOlder;

    @Override
    protected void onListCreated(Activity activity, ListView listView) {
        super.onListCreated(activity, listView);
        // older pages are asked for from the top only: nothing loads at the bottom, so no load-more footer there
        ((PagedItemListView) listView).setLoadMoreListener(null);
        ((PagedItemListView) listView).setITopListener(new PagedItemListView$ITopListener() {
            @Override
            public void onTop() {
                PagedItemListView pager = getPagedListView();
                if (!loadingOlder && pager != null && pager.getCurrentPage() > 0
                        && pager.getCurrentPage() < pager.getTotalPageNumber()) {
                    loadingOlder = true;
                    reload();
                }
            }
        });
    }

    @Override
    public void onItemsLoaded(Loader<List<E>> loader, List<E> data) {
        PagedItemListView pager = getPagedListView();
        boolean older = pager != null && pager.getCurrentPage() > 0;
        if (older && data != null && data != items) {
            int before = items.size();
            List<E> shown = new ArrayList<E>(items);
            items.clear();
            super.onItemsLoaded(loader, data);
            items.addAll(shown);
            getItemListAdapter().notifyDataSetChanged();
            pager.setSelection(items.size() - before);
        } else {
            super.onItemsLoaded(loader, data);
            if (pager != null && !items.isEmpty()) {
                pager.setSelection(items.size() - 1);
            }
        }
        loadingOlder = false;
    }

    @Override
    public void refresh() {
        if (getPagedListView() != null) {
            getPagedListView().setCurrentPage(0);
        }
        super.refresh();
    }
}
