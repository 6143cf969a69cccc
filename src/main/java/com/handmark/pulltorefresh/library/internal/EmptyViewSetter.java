/*
 * Declares a single callback that receives the View to use as the empty view.
 */
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewSetter {

	public void setEmptyViewInternal(View emptyView);
}
