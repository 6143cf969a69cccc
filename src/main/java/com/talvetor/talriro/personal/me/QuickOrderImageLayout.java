package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.a.a.i;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

/**
 * Grid of thumbnails in four columns, with equal spacing around and between cells. Cell size comes
 * from the view's own width.
 */
public class QuickOrderImageLayout extends FrameLayout {

	/**
	 * Must match the literal 4 used in setImages and onMeasure, or measured size and cell placement
	 * disagree.
	 */
	private final int columnCount = 4;
	private int spacing = 20;

	private int itemSize = 80;

	private int rowCount = 0;
	private int width;
	private Context context;
	private i imageLoader;

	public QuickOrderImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.imageLoader = i.a(context);
	}

	public void setImages(List<String> urls) {
		this.removeAllViews();
		// Four cells share the width left after five gaps: width 500 and spacing 20 give (500 -
		// 100) / 4 = 100. width stays 0 until the first onSizeChanged call, so onMeasure sizes the
		// cells again from the width it is given.
		itemSize = (width - spacing * 5) / 4;

		for (int i = 0; i < urls.size(); i++) {
			ImageView imageView = new ImageView(context);
			this.addView(imageView, new FrameLayout.LayoutParams(itemSize, itemSize));
			imageLoader.a(ThumbnailUtils.getThumbnail(urls.get(i)), imageView);
		}
		// Rounds up: 4 urls give 1 row and 5 give 2. An empty list still gives 1, because -1 / 4
		// truncates to 0.
		rowCount = (urls.size() - 1) / 4 + 1;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int childCount = this.getChildCount();
		if (childCount > 0) {
			// Example: child 5, with item 100 and spacing 20, lands in column 1, row 1, at left
			// 140 and top 140.
			for (int i = 0; i < childCount; i++) {
				View v = this.getChildAt(i);
				int col = i % columnCount;
				int row = i / columnCount;

				// child positions are relative to this layout
				int cellLeft = col * (itemSize + spacing) + spacing;
				int cellTop = row * (itemSize + spacing) + spacing;

				v.layout(cellLeft, cellTop, cellLeft + itemSize, cellTop + itemSize);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (rowCount > 0) {
			// Cells follow the width measured here, which setImages may not have had yet.
			itemSize = (MeasureSpec.getSize(widthMeasureSpec) - spacing * 5) / 4;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).getLayoutParams().width = itemSize;
				getChildAt(i).getLayoutParams().height = itemSize;
			}
			// Height is fixed by the rows: 2 rows of 100 with spacing 20 give 260. Until setImages
			// runs, the parent's height spec is used unchanged.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowCount * (spacing + itemSize) + spacing,
					MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
