/*
 * Base fragment for a list screen filled by a loader. The subclass supplies the adapter and the
 * loader callbacks, while this class inflates the layout, binds an adapter over the items list and
 * starts loader 0. The same items instance backs the adapter, so subclasses fill it and notify the
 * adapter. setContentShown then switches between list, empty text and progress bar, and does
 * nothing once the fragment is detached.
 */
package com.talvetor.talriro.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.view.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListFragment<E> extends BaseFragment implements
		LoaderManager.LoaderCallbacks<List<E>> {
	protected boolean contentShown;
	protected ProgressBar progressBar;
	protected TextView emptyView;
	/**
	 * Passed to createAdapter as this same instance, so changes to it are what the adapter shows.
	 * It outlives the view, so a recreated view starts with the earlier rows.
	 */
	protected List<E> items = new ArrayList();
	protected ListView listView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Rows kept from an earlier view are shown at once, without animation, instead of waiting
		// for the loader.
		if (!items.isEmpty()) {
			setContentShown(true, false);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_item_list, container, false);
	}

	public void onDestroyView() {
		// Resetting contentShown lets the next view's first setContentShown(true, ...) take the
		// change branch again. Nulling the view fields stops the fragment from holding a destroyed
		// hierarchy.
		this.contentShown = false;
		this.emptyView = null;
		this.progressBar = null;
		this.listView = null;
		super.onDestroyView();
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = ((ListView) view.findViewById(android.R.id.list));
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemListFragment.this.onItemClick((ListView) parent, view,
						position, id);
			}
		});
		this.progressBar = ((ProgressBar) view
				.findViewById(R.id.pb_list_loading));
		this.emptyView = ((TextView) view.findViewById(android.R.id.empty));
		bindAdapter(getActivity(), getListView());
		// initLoader reuses an existing loader with id 0 instead of starting another.
		getLoaderManager().initLoader(0, null, this);
	}

	protected abstract BaseItemListAdapter<E> createAdapter(List<E> items);

	protected void bindAdapter(Activity activity, ListView listView) {
		listView.setAdapter(createAdapter(items));
	}

	protected boolean isAttached() {
		return getActivity() != null;
	}

	public ListView getListView() {
		return listView;
	}

	public void onItemClick(ListView l, View v, int position, long id) {
	}

	/**
	 * Each helper returns this so calls can chain. A fade-in starts only when show is true;
	 * otherwise any running animation is cleared.
	 */
	private ItemListFragment<E> animateView(View view, boolean show) {
		if (view != null) {
			if (show)
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						android.R.anim.fade_in));
			else
				view.clearAnimation();
		}
		return this;
	}

	private ItemListFragment<E> hideView(View view) {
		ViewUtils.toggleVisibility(view, false);
		return this;
	}

	private ItemListFragment<E> showView(View view) {
		ViewUtils.toggleVisibility(view, true);
		return this;
	}

	/**
	 * Only when shown differs from the stored state is contentShown updated and the progress bar
	 * touched. A repeated true call re-evaluates the list against the empty text from items, and a
	 * repeated false call does nothing.
	 */
	public ItemListFragment<E> setContentShown(boolean shown,
			boolean animate) {
		if (isAttached()) {
			if (shown == contentShown) {
				if (shown) {
					if (items.isEmpty())
						showView(listView).hideView(emptyView);
					else
						showView(emptyView).hideView(listView);
				}
			} else {
				contentShown = shown;
				if (shown) {
					if (!items.isEmpty())
						showView(progressBar).showView(emptyView)
								.animateView(listView, animate)
								.hideView(listView);
					else {
						showView(progressBar).showView(listView)
								.animateView(emptyView, animate)
								.hideView(emptyView);
					}
				} else {
					showView(listView).showView(emptyView).hideView(
							progressBar);
				}
			}
		}
		return this;
	}

	public static abstract interface RefreshListener {
		public abstract void onRefresh();

		public abstract void onRefreshFinished();
	}
}
