/*
 * Background task that loads the server's top search words and, on success, fills the hot-word
 * grid with an adapter and a click handler. A null or empty result hides the panel instead. It
 * also sets the fragment's hasHotWords flag. The text watcher and onHintsLoaded read that flag to
 * decide whether the panel may reappear when the input is cleared or no hints match.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class SearchEditFragment$HotSearcherTask extends ProgressRoboAsyncTask {
    final SearchEditFragment fragment;

    protected SearchEditFragment$HotSearcherTask(SearchEditFragment fragment, Activity activity) {
        super(activity, false, false);
        this.fragment = fragment;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchHotWords();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        onHotWordsReceived((List<String>) result);
    }

    public List<String> fetchHotWords() throws OperationFailedException, IOException, JSONException {
        return this.fragment.mStub.getSearchTopWords();
    }

    protected void onHotWordsReceived(List<String> list) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base onSuccess runs before the grid is touched.
        super.onSuccess(list);

        if ((list != null) && (list.size() > 0)) {
            this.fragment.hotContainer.setVisibility(View.VISIBLE);
            // The adapter and the click listener get the same list object, so a grid position
            // names the same word in both.
            this.fragment.hotGrid.setAdapter(new SearchEditFragment$SearchHotAdapter(this.fragment, list, this.fragment.getActivity()));
            this.fragment.hotGrid.setOnItemClickListener(new SearchEditFragment$SearchHotItemClick(this.fragment,list));
            this.fragment.hasHotWords = true;
        } else {
            this.fragment.hotContainer.setVisibility(View.GONE);
            // Reset to false here as well, so a later empty result stops the panel from being
            // shown again.
            this.fragment.hasHotWords = false;
        }
    }
}
