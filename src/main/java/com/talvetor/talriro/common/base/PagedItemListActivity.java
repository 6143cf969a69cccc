/*
 * Base activity for a list that loads more as it scrolls. The subclass supplies the adapter, the
 * page fetch and the page count, and this class appends each loaded page to the shared items list.
 * onCreate wires the list and loads page 1; after that, scrolling near the end starts
 * PagedLoadTask for the next page unless a load is already running. Each task shows a modal
 * progress dialog and runs fetchPage through SafeAsyncTask, then advances pageIndex and clears
 * loading.
 */
package com.talvetor.talriro.common.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.doctor.ListUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.util.SafeAsyncTask;

public abstract class PagedItemListActivity<T> extends BaseActivity implements AbsListView.OnScrollListener {

    private ListView listView;

    /**
     * Rows requested per page; passed to fetchPage together with pageIndex.
     */
    protected final int pageSize = 20;

    /**
     * One-based number of the next page to fetch. It grows by one after every successful load,
     * even when the page came back empty or null.
     */
    protected int pageIndex = 1;
    protected List<T> items = new ArrayList<>();
    BaseAdapter adapter;

    /**
     * Prevents overlapping loads; set in the task constructor and cleared on success or failure.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        listView = ((ListView) findViewById(R.id.lv_list));
        adapter = createAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // The adapter exists before the subclass hooks run, and initData runs before the first
        // load, so fetchPage and getPageCount can rely on what it sets up.
        initViews();
        onListReady(listView);
        initData();
        new PagedLoadTask().execute();
    }

    protected void initViews() {
    }

    protected void onListReady(ListView listView) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page once the last visible row is one of the final two (e.g. 20 rows with
        // row 18 visible). This happens only while pageIndex has not passed getPageCount and no
        // load is running.
        if (view.getLastVisiblePosition() >= view.getCount() - 2 && pageIndex <= getPageCount() && !loading) {
            new PagedLoadTask().execute();
        }
    }

    public abstract BaseAdapter createAdapter(List<T> items);
    public abstract void initData();
    public abstract List<T> fetchPage(int pageIndex, int pageSize) throws OperationFailedException, IOException, JSONException;
    public abstract int getPageCount();

    public void onNoMoreData() {
    }

    class PagedLoadTask extends SafeAsyncTask<List<T>> {

        private AlertDialog progressDialog;

        private boolean showProgress = true;

        public PagedLoadTask() {
            super();
            // loading is set here, on the UI thread before execute(), so no scroll or layout event
            // can start a second task for the same pageIndex.
            loading = true;
            createProgressDialog();
        }

        private void createProgressDialog() {
            progressDialog = new AlertDialog.Builder(PagedItemListActivity.this).create();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Backing out of the dialog cancels the task with interruption; touches
                    // outside the dialog are ignored.
                    PagedLoadTask.this.cancel(true);
                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            if (this.showProgress) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog.show();
                } catch (Exception e) {
                }
                // Set after show() so the custom progress layout replaces the dialog's own
                // content.
                progressDialog.getWindow().setContentView(R.layout.activity_progress);
            }
        }

        @Override
        public List<T> call() throws OperationFailedException, IOException,
                JSONException {
            return fetchPage(pageIndex, pageSize);
        }

        /**
         * Dismisses the dialog, appends the page, refreshes the adapter, then advances pageIndex
         * and clears loading. onNoMoreData fires here only when the whole list is still empty, not
         * when a later page adds nothing.
         */
        protected void onPageLoaded(List<T> pageItems) throws Exception {
            super.onSuccess(pageItems);
            if (this.showProgress) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }

            }
            if (null != pageItems) {
                items.addAll(pageItems);
                adapter.notifyDataSetChanged();
            }

            pageIndex++;
            loading = false;
            if(ListUtils.isEmpty(items)){
                onNoMoreData();
            }
        }

        @Override
        protected void onSuccess(List<T> pageItems) throws Exception {
            onPageLoaded(pageItems);

        }

        @Override
        protected void onException(Exception e) {
            // Any failure releases the loading guard without advancing pageIndex and calls
            // onNoMoreData, so the same page is requested again on the next qualifying scroll.
            super.onException(e);
            if (this.showProgress) {
                try {
                	progressDialog.dismiss();
                } catch (Exception e2) {
                }
            }
            loading = false;
            onNoMoreData();
        }
    }

}
