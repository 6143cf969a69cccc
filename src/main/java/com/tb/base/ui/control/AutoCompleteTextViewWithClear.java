/*
 * Autocomplete text field that shows a clear icon as its right compound drawable while it has
 * focus and contains text. A touch that ends over the icon empties the field. init takes the icon
 * from the right drawable set on the view, or else a default resource, then hides it and registers
 * the view as its own focus and text listener. onFocusChange and onTextChanged then switch the
 * icon through setClearIconVisible, which keeps the other three drawables as they are.
 */
package com.tb.base.ui.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.conf.resource.DrawableRes;

public class AutoCompleteTextViewWithClear extends AutoCompleteTextView implements 
TextWatcher, View.OnFocusChangeListener{
	private Drawable mdrawableClear;
	
	public AutoCompleteTextViewWithClear(Context context) 
	{
		this(context,null);
	}
	public AutoCompleteTextViewWithClear(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public AutoCompleteTextViewWithClear(Context context, AttributeSet attrs,
			int defStyle) 
	{
		super(context,attrs,defStyle);
		init(context);
	}
	
	private void init(Context context) {
		//获取AutoCompleteTextViewWithClear的右侧drawable
		mdrawableClear = getCompoundDrawables()[2];
		//如果没有设置，就用默认的图片
		if(mdrawableClear == null)
		{
			mdrawableClear=context.getResources().getDrawable(DrawableRes.clear_input_bg);
		}
		
		// setCompoundDrawables draws with the drawable's existing bounds. Without this the icon
		// would have empty bounds and not appear.
		mdrawableClear.setBounds(0, 0,mdrawableClear.getIntrinsicWidth(),
				mdrawableClear.getIntrinsicHeight());
		//默认隐藏
		setClearIconVisible(false);
		//设置焦点变化的监听
		setOnFocusChangeListener(this);
		//设置输入框里面具内容变化的监听
		addTextChangedListener(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			//判断触屏位置在clear的区域内
			if (getCompoundDrawables()[2] != null) {
				// Example: width 400, right padding 10, a 48-pixel icon and no drawable padding
				// give a total right padding of 58. A touch clears only when x is strictly between
				// 342 and 390.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					this.setText("");
				}
			}
		}
		// The event is still passed on after clearing, so normal handling such as cursor placement
		// still runs.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus()) {
			// With focus, the icon shows only when there is text; an empty field keeps it hidden.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}
	
	/**
	 * 判断是否设置drawableRight
	 * @param visible boolean 
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mdrawableClear : null;
		// The current left, top and bottom drawables are read on each call, so only the right slot
		// changes.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
	
	/**
	 * 输入框文字改变时的回调函数
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// setText("") from a touch on the icon arrives here with length 0, which hides the icon.
		// Text changed while the field is unfocused never shows it.
		if (hasFocus()) {
			setClearIconVisible(s.length() > 0);
		}
	}
	
	@Override
	// 输入框文字即将改变前的回调函数
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	// 输入框文字已经改变后的回调函数
	public void afterTextChanged(Editable s) {
	}
}
