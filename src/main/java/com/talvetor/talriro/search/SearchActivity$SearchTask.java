/*
 * Runs the search off the main thread and rebuilds the search screen from the result. call fetches
 * a SearchResultEntity from the activity's server stub using the activity's keyword and its city's
 * area id. onSuccess passes the result to showResult, which clears old views and module fragments
 * and then adds a fragment for each shown module in a single transaction. The task reads the
 * activity's package-visible fields directly (stub, keyword, city, container, emptyView) instead
 * of keeping copies.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class SearchActivity$SearchTask extends ProgressRoboAsyncTask {

	protected SearchActivity$SearchTask(SearchActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	final SearchActivity activity;

	@Override
	public Object call() throws OperationFailedException,
			IOException, JSONException {
		return fetchResult();
	}

	public SearchResultEntity fetchResult() throws OperationFailedException,
			IOException, JSONException {
		return activity.mStub.search(activity.keyword, activity.city.getAreaId());
	}

	protected void showResult(final SearchResultEntity result)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(result);
		activity.container.removeAllViews();

		// Old module fragments are removed by tag before new ones are added under the same tags.
		activity.removeFragments();

		boolean hasFragment = false;
		FragmentTransaction transaction = activity.getSupportFragmentManager()
				.beginTransaction();

		if (!transaction.isEmpty()) {
			activity.getSupportFragmentManager().popBackStackImmediate();
		}
		boolean hasFirstFragment = false;
		final List<SearchResultEntity.ModuleShow> modules = result.getModuleShows();
		if (modules != null && modules.size() > 0) {
			activity.emptyView.setVisibility(View.GONE);
			for (SearchResultEntity.ModuleShow moduleShow : modules) {
				if (moduleShow.show) {
					// any module marked as shown counts, even without a fragment
					hasFragment = true;
					// Only the first module that actually yields a fragment is treated as first.
					// hasFirstFragment stays false through shown modules whose type maps to no
					// fragment.
					Fragment fragment = activity.createModuleFragment(
							moduleShow, result, !hasFirstFragment);
					if (fragment != null) {
						hasFirstFragment = true;
						// The module type doubles as the fragment tag, which is how
						// removeFragments finds these fragments on the next search.
						transaction.add(R.id.layout_search_root, fragment,
								moduleShow.type);
						transaction.show(fragment);
					}
				}
			}
			transaction.commit();
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		// Covers results whose modules are all hidden: the empty view, hidden above, is shown
		// again.
		if (!hasFragment)
			activity.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onSuccess(Object result)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		showResult((SearchResultEntity) result);
	}

	@Override
	protected void onException(Exception e) {
		// Any failure in the search leaves the empty view visible.
		super.onException(e);
		activity.emptyView.setVisibility(View.VISIBLE);
	}

}
