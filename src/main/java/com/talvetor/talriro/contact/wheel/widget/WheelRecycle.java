package com.talvetor.talriro.contact.wheel.widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class WheelRecycle {

	private WheelView wheelView;

	/**
	 * Views for positions outside the adapter on a non-cyclic wheel; created lazily.
	 */
	private List<View> emptyViews;

	/**
	 * Item views for reuse; created lazily.
	 */
	private List<View> emptyItems;

	/**
	 * Constructor.
	 * 
	 * @param wheel
	 *            the wheel view instance.
	 */
	public WheelRecycle(WheelView wheel) {
		wheelView = wheel;
	}

	/**
	 * Removes children whose item index is outside range and returns the new first item. For
	 * example, firstItem 3 with children for items 3..7 and range 5..7 removes two children and
	 * returns 5.
	 */
	public int recycleItems(LinearLayout parent,
			int firstItem, ItemsRange range) {
		int index = firstItem;
		for (int i = 0; i < parent.getChildCount();) {
			if (!range.contains(index)) {
				recycleView(parent.getChildAt(i), index);
				// Removing shifts the next child into slot i, so i only advances when a child is
				// kept. index always advances.
				parent.removeViewAt(i);
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}

	/**
	 * add current view to recycle list.
	 * 
	 * @param views
	 *            the view list to save view.
	 * @return the recycle list.
	 */
	private List<View> appendToList(View view, List<View> views) {
		if (views == null) {
			views = new LinkedList<View>();
		}
		views.add(view);
		return views;
	}

	/**
	 * Get a view from empty views.
	 * 
	 * @param views
	 *            the recycle list.
	 * @return a view from views.
	 */
	private View removeFirstView(List<View> views) {
		View result = null;
		// Returns null when the list is absent or empty.
		if (views != null && views.size() > 0) {
			result = views.get(0);
			views.remove(0);
		}
		return result;
	}

	/**
	 * Recycles items which in invisible area.
	 * 
	 * @param view
	 *            the view to be recycled
	 * @param index
	 *            the index of view in pager.
	 */
	private void recycleView(View view, int index) {
		int itemsCount = wheelView.getViewAdapter().getItemsCount();
		// Cyclic wheels reuse out-of-range views as items. Non-cyclic ones keep them apart as
		// empty views.
		if (index < 0 || index >= itemsCount) {
			if (wheelView.isCyclic()) {
				// wrap the index into the adapter's range
				while (index < 0) {
					index += itemsCount;
				}
				index %= itemsCount;
				emptyItems = appendToList(view, emptyItems);
			} else {
				emptyViews = appendToList(view, emptyViews);
			}
		} else {
			emptyItems = appendToList(view, emptyItems);
		}
	}

	/**
	 * Returns an empty view if exists.
	 * 
	 * @return the empty view.
	 */
	public View getEmptyItem() {
		return removeFirstView(emptyItems);
	}

	public View getEmptyView() {
		return removeFirstView(emptyViews);
	}

	/**
	 * clear all cached views from recycle.
	 */
	public void clearAll() {
		if (emptyItems != null) {
			emptyItems.clear();
		}
		if (emptyViews != null) {
			emptyViews.clear();
		}
	}
}
