package com.talvetor.talriro.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * ViewPager whose height matches the measured height of the current page, not the tallest one.
 */
public class WrapContentHeightViewPager extends ViewPager {

	OnPageChangeListener pageChangeListener = null;

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		installPageListener();
	}

	public WrapContentHeightViewPager(Context context) {
		super(context);
		installPageListener();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height follows the measured height of the current page.
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Measured with an unspecified height so each page reports the height its content
			// needs.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			// The child index is not the adapter position once earlier pages are dropped.
			if (pagePosition(child) == this.getCurrentItem()) {
				height = h;
			}
		}
		// Padding is added because the measured height covers the page content only.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop()
				+ getPaddingBottom() + height, MeasureSpec.EXACTLY);
		// the new spec is treated as an exact measurement
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/*
	 * The adapter position ViewPager keeps in the page's layout params, or -1 if it can't be read
	 */
	private static int pagePosition(View child) {
		try {
			Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
			position.setAccessible(true);
			return position.getInt(child.getLayoutParams());
		} catch (Exception e) {
			return -1;
		}
	}

	/*
	 * Forwards page events to the listener set from outside and keeps the
	 * parent from intercepting touches while a page is dragged
	 */
	private void installPageListener() {
		super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Measures again so the height follows the newly selected page.
				requestLayout();

				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
				// With a single page there is nothing to swipe, so the parent keeps touch
				// handling; with more, a drag stops the parent from taking the gesture and any
				// other state returns it.
				if (getAdapter() != null && getAdapter().getCount() > 1) {
					if (state == ViewPager.SCROLL_STATE_DRAGGING) {
						getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
		});
	}

	/*
	 * Only stores the listener; the internal listener forwards events to it.
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}
}
