package com.talvetor.talriro.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PagedItemListView;
import com.talvetor.talriro.common.view.PagedItemListView$IHoldListener;
import com.talvetor.talriro.common.view.PagedItemListView$IScorllY;
import com.talvetor.talriro.common.view.PagedItemListView$LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment that loads its items a page at a time through a ThrowableLoader. The loader
 * returns one page and sets the pager's page count; the first page replaces the items, later
 * pages are appended, and the pager asks for the next page when the list nears its end.
 * The subclasses name some hooks differently; each name hands on to the next, so overriding any
 * of them works.
 */
public abstract class PagedItemListFragment<E> extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<E>>, PagedItemListView$LoadMoreListener {

    public List<E> items = new ArrayList<E>();
    /** The same list as items, under the name some subclasses use. */
    protected List<E> listItems = items;
    protected boolean listShown;
    public PagedItemListView listView;
    public View emptyView;
    public View progressBar;
    /** The progress view, under the name some subclasses use. */
    protected View loadingView;
    /** Whether a page is loading, as switchLoadingState last set it. */
    protected boolean loading;
    /**
     * Rows under the list for subclasses that override switchLoadingState, hidden until then: the
     * empty hint (getEmptyText), the loading row and the error row (the last load's error, blank
     * after a good load).
     */
    protected TextView emptyHint;
    protected PagedItemListFragment$LoadingFooter loadingFooter;
    protected TextView errorFooter;
    private BaseItemListAdapter<E> adapter;
    private List<E> lastLoaded;
    /** Holds the list and the views pinned over its top (see pin). */
    private FrameLayout pinFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PagedItemListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PagedItemListFragment.this.onItemClick((ListView) parent, v, position, id);
            }
        });
        progressBar = view.findViewById(R.id.pb_list_loading);
        loadingView = progressBar;
        emptyView = view.findViewById(android.R.id.empty);
        hide(emptyView);
        emptyHint = new TextView(getActivity());
        loadingFooter = new PagedItemListFragment$LoadingFooter(getActivity());
        errorFooter = new TextView(getActivity());
        for (View row : new View[] {emptyHint, loadingFooter, errorFooter}) {
            hide(row);
            ((ViewGroup) listView.getParent()).addView(row);
        }
        configureList(getActivity(), listView);
        switchLoadingState(true, false);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onDestroyView() {
        lastLoaded = null;
        pinFrame = null;
        listView = null;
        emptyView = null;
        progressBar = null;
        emptyHint = null;
        loadingFooter = null;
        errorFooter = null;
        super.onDestroyView();
    }

    public PagedItemListView getListView() {
        return listView;
    }

    protected void configureList(Activity activity, ListView listView) {
        setupListView(activity, listView);
    }

    protected void setupListView(Activity activity, ListView listView) {
        onListViewReady(activity, listView);
    }

    protected void onListViewReady(Activity activity, ListView listView) {
        configureListView(activity, listView);
    }

    protected void configureListView(Activity activity, ListView listView) {
        onListCreated(activity, listView);
    }

    protected void onListCreated(Activity activity, ListView listView) {
        adapter = createAdapter(items);
        listView.setAdapter(adapter);
        if (listView instanceof PagedItemListView) {
            ((PagedItemListView) listView).setLoadMoreListener(this);
        }
    }

    protected abstract BaseItemListAdapter<E> createAdapter(List<E> items);

    protected String getEmptyText() {
        return getEmptyMessage();
    }

    protected String getEmptyMessage() {
        return "";
    }

    protected String getKey() {
        return "";
    }

    public PagedItemListView getPagedListView() {
        return listView;
    }

    public PagedItemListView getItemListView() {
        return listView;
    }

    public PagedItemListView getPager() {
        return getPagedListView();
    }

    public BaseItemListAdapter<E> getAdapter() {
        return adapter;
    }

    public BaseItemListAdapter<E> getItemAdapter() {
        return adapter;
    }

    public BaseItemListAdapter<E> getItemListAdapter() {
        return adapter;
    }

    protected boolean isUsable() {
        return getActivity() != null;
    }

    protected void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setHoldViews(View top, View bottom, PagedItemListView$IHoldListener listener) {
        pin(top);
        getPagedListView().setHoldViews(top, bottom, listener);
    }

    public void setTopViews(View header, View top, PagedItemListView$IHoldListener listener) {
        pin(header);
        if (top != null) {
            setHoldViews(top, header, listener);
        }
    }

    /**
     * Lays view over the list's top. It goes first in a frame around the list, so it is laid out
     * before the list's first scroll callback reads its place, and its Z draws it over the list
     * and hands it touches first.
     */
    private void pin(View view) {
        if (pinFrame == null) {
            ViewGroup parent = (ViewGroup) listView.getParent();
            pinFrame = new FrameLayout(getActivity());
            parent.addView(pinFrame, parent.indexOfChild(listView), listView.getLayoutParams());
            parent.removeView(listView);
            pinFrame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pinFrame.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTranslationZ(1);
    }

    public void setOnScrollYListener(PagedItemListView$IScorllY listener) {
        listView.setScorllY(listener);
    }

    public void addHeaderView(View header) {
        if (header != null) {
            listView.addHeaderView(header);
        }
    }

    public void addHeader(View header) {
        addHeaderView(header);
    }

    public void setHeaderView(View header) {
        addHeaderView(header);
    }

    public void setListHeaderView(View header) {
        addHeaderView(header);
    }

    public void setFooterView(View footer) {
        listView.addFooterView(footer);
    }

    public void setEmptyView(View empty) {
        ((ViewGroup) listView.getParent()).addView(empty);
        listView.setEmptyView(empty);
    }

    protected PagedItemListFragment<E> hideView(View view) {
        hide(view);
        return this;
    }

    protected PagedItemListFragment<E> showView(View view) {
        show(view);
        return this;
    }

    /** Called as a load starts (true) and ends (false); subclasses show their rows here. */
    public PagedItemListFragment<E> switchLoadingState(boolean loading, boolean animate) {
        this.loading = loading;
        return this;
    }

    protected void fadeIn(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                view.clearAnimation();
            }
        }
    }

    public void setHoldView(View top, View bottom, PagedItemListView$IHoldListener listener) {
        setHoldViews(top, bottom, listener);
    }

    @Override
    public Loader<List<E>> onCreateLoader(int id, Bundle args) {
        onPreLoad();
        return createLoader(id, args);
    }

    /** Called before each page load starts. */
    public void onPreLoad() {
    }

    public ThrowableLoader<List<E>> createLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<List<E>> loader, List<E> data) {
        showResults(loader, data);
    }

    public void showResults(Loader<List<E>> loader, List<E> data) {
        onListLoaded(loader, data);
    }

    public void onListLoaded(Loader<List<E>> loader, List<E> data) {
        onLoadResult(loader, data);
    }

    public void onLoadResult(Loader<List<E>> loader, List<E> data) {
        onDataLoaded(loader, data);
    }

    public void onDataLoaded(Loader<List<E>> loader, List<E> data) {
        onItemsLoaded(loader, data);
    }

    public void onItemsLoaded(Loader<List<E>> loader, List<E> data) {
        if (data == lastLoaded) {
            return;
        }
        lastLoaded = data;
        PagedItemListView pager = listView;
        Exception exception = getException(loader);
        if (errorFooter != null) {
            errorFooter.setText(exception != null ? ExceptionUtils.getErrorMessage(exception) : "");
        }
        if (exception != null) {
            if (isUsable()) {
                ToastUtils.showTopToast(getActivity(), ExceptionUtils.getErrorMessage(exception));
            }
            if (pager != null) {
                pager.onLoadFinished();
            }
        } else {
            if (data != items) {
                if (pager == null || pager.getCurrentPage() == 0) {
                    items.clear();
                }
                if (data != null) {
                    items.addAll(data);
                }
            }
            if (pager != null) {
                pager.onLoadComplete();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        String emptyText = getEmptyText();
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
        if (emptyHint != null) {
            emptyHint.setText(emptyText);
        }
        setListShown(true, isResumed());
        switchLoadingState(false, isResumed());
    }

    /** Shows the list (or the empty view) in place of the progress bar; subclasses may override. */
    public PagedItemListFragment<E> setListShown(boolean shown, boolean animate) {
        listShown = shown;
        hide(progressBar);
        if (items.isEmpty()) {
            show(emptyView);
        } else {
            hide(emptyView);
        }
        return this;
    }

    /** The loader's exception, taken from it (null when it has none). */
    protected Exception getException(Loader<List<E>> loader) {
        return loader instanceof ThrowableLoader
                ? ((ThrowableLoader<List<E>>) loader).clearException() : null;
    }

    @Override
    public void onLoaderReset(Loader<List<E>> loader) {
    }

    @Override
    public void onLoadMore(int page) {
        reload();
    }

    public void reload() {
        if (isUsable()) {
            switchLoadingState(true, false);
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    /** Loads the list again from its first page. */
    public void refresh() {
        if (listView != null) {
            listView.setCurrentPage(0);
        }
        reload();
    }

    public void refreshData() {
        reload();
    }

    protected boolean isReady() {
        return isUsable();
    }

    public void onItemClick(ListView l, View v, int position, long id) {
        onListItemClick(l, v, position, id);
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
