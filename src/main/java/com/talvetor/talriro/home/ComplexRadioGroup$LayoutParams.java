package com.talvetor.talriro.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * <p>This set of layout parameters defaults the width and the height of
 * the children to {@link #WRAP_CONTENT} when they are not specified in the
 * XML file. Otherwise, this class uses the value read from the XML file.</p>
 */
public class ComplexRadioGroup$LayoutParams extends LinearLayout.LayoutParams
{
	/**
	 * Reads width and height from XML through setBaseAttributes below.
	 */
	public ComplexRadioGroup$LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	/**
	 * <p>Creates a new set of layout parameters with the specified values for
	 * the width and the height.</p>
	 *
	 * @param width Width of the child, either a dimension, {@link android.view.ViewGroup.LayoutParams#FILL_PARENT} or
	 * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
	 * @param height Height of the child, either a dimension, {@link android.view.ViewGroup.LayoutParams#FILL_PARENT} or
	 * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
	 */
	public ComplexRadioGroup$LayoutParams(int width, int height) {
		super(width, height);
	}

	/**
	 * <p>Overriden method to provide the
	 * {@link android.R.styleable#LinearLayout_Layout_layout_width},
	 * {@link android.R.styleable#LinearLayout_Layout_layout_height}
	 * default values when they are not defined in the XML file.</p>
	 *
	 * <p>When this method is called, the default values are set to:</p>
	 * <ul>
	 * <li>{@link #WRAP_CONTENT} for the height</li>
	 * <li>{@link #WRAP_CONTENT} for the width</li>
	 * </ul>
	 *
	 * @see #ComplexRadioGroup$LayoutParams(int, int)
	 * @attr ref android.R.styleable#LinearLayout_Layout_layout_width
	 * @attr ref android.R.styleable#LinearLayout_Layout_layout_height
	 */
	@Override
	protected void setBaseAttributes(TypedArray a,
			int widthAttr, int heightAttr) {

		// Missing attributes fall back to WRAP_CONTENT instead of raising the exception that the
		// base layout params throw.
		if (a.hasValue(widthAttr)) {
			width = a.getLayoutDimension(widthAttr, "layout_width");
		} else {
			width = WRAP_CONTENT;
		}

		if (a.hasValue(heightAttr)) {
			height = a.getLayoutDimension(heightAttr, "layout_height");
		} else {
			height = WRAP_CONTENT;
		}
	}
}
