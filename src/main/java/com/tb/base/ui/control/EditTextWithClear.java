/*
 * Extends EditText with a tap-to-clear icon in the right compound drawable slot and an optional
 * left label drawn on the canvas, both set up from styled attributes in the constructor. The clear
 * icon shows only while the view has focus and holds text: the focus and text listeners, both
 * registered on the view itself, swap it in and out through setClearIconVisible, and a release
 * over it empties the text. The label's length, spacing and baseline come from
 * onWindowVisibilityChanged and onSizeChanged and are then used by onDraw, so no label is drawn
 * before those callbacks run.
 */
package com.tb.base.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import tb.resource.DimenRes;
import app.conf.resource.DrawableRes;
import app.conf.resource.StyleableIds;
import tb.base.utils.DisplayUtil;

public class EditTextWithClear extends EditText implements TextWatcher, OnFocusChangeListener {

	private Context mContext = null;
	
	//清除drawable
	private Drawable mdrawableClear;
	//是否显示左边的图标
	private boolean mbIsLeftDrawableShow = false;
	//左边的drawable
	private Drawable mdrawableLeft;
	//左边的Paint
	private Paint mpaintLeftDrawable;
	private Paint mpaintLeftText;
	//是否显示左边的文本
	private boolean mbIsLeftTextShow = false;
	//左边的文本内容
	private String mszLeftText = "";
	//左边文本的最大长度，用以计算文本之间的空格 
	private int mnLeftTextMaxLen = 6;
	//左边文本的实际长度
	private int mnLeftTextCurrentLen;
	//左边的字体颜色
	private int mnLeftTextColor;
	//左边的字体大小
	private float mfLeftTextSize;
	//左边字体之间的空格
	private int mnLeftTextSpace;
	//字体平均宽度
	private int mnLeftTextAverageWidth;
	//边缘距离
	private int mnPaddingLeft;
	//边缘与左边界的距离
	private int mnPaddingBetweenLeftAndRight;
	//文本框的高度
	private int mnMeasureHeight;
	//背景drawable id
	private int mnBackGroundDrawableId;

	public EditTextWithClear(Context context) {
		this(context, null);
	}

	public EditTextWithClear(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// Defaults are a six-character slot, 4 px outer and 10 px middle padding (raw pixels, not
		// dp), black text and no custom background.
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.EditTextWithClear);
		mszLeftText = ta.getString(StyleableIds.EditTextWithClear_leftText);
		mnLeftTextMaxLen = ta.getInt(StyleableIds.EditTextWithClear_maxFontNum, 6);
		mnPaddingLeft = ta.getDimensionPixelSize(StyleableIds.EditTextWithClear_paddingLeft, 4);
		mnPaddingBetweenLeftAndRight = ta.getDimensionPixelSize(StyleableIds.EditTextWithClear_paddingMiddle, 10);
		mnLeftTextColor = ta.getColor(StyleableIds.EditTextWithClear_fontColor, Color.BLACK);
		mnBackGroundDrawableId = ta.getResourceId(StyleableIds.EditTextWithClear_backGroundId, 0);
		ta.recycle();
		init(context);
	}

	private void init(Context context) {
		if (!TextUtils.isEmpty(mszLeftText)){
			mbIsLeftTextShow = true;
		}
		
		// Index 2 is the right drawable and 0 the left; a right drawable given in XML replaces the
		// bundled clear icon.
		mdrawableClear = getCompoundDrawables()[2];
		setCompoundDrawablePadding(12 + mnPaddingBetweenLeftAndRight);
		
		mdrawableLeft = getCompoundDrawables()[0];
		mbIsLeftDrawableShow = mdrawableLeft == null ? false : true;
		
		if (mdrawableClear == null) {
			mdrawableClear = getResources().getDrawable(DrawableRes.clear_input_bg);
		}
		
		if (mnBackGroundDrawableId == 0){
			setBackgroundResource(DrawableRes.edittext_bg);
			// Both branches size the clear icon the same way: its intrinsic size shrunk by one
			// dimension resource on each axis. setCompoundDrawables later uses these bounds as
			// they are.
			mdrawableClear.setBounds(0, 0, 
					mdrawableClear.getIntrinsicWidth() - mContext.getResources().getDimensionPixelOffset(DimenRes.edittextview_with_clear_drawable_height), 
					mdrawableClear.getIntrinsicHeight() - mContext.getResources().getDimensionPixelOffset(DimenRes.edittextview_with_clear_drawable_height));
		}else{
			setBackgroundResource(mnBackGroundDrawableId);
			mdrawableClear.setBounds(0, 0, 
					mdrawableClear.getIntrinsicWidth() - mContext.getResources().getDimensionPixelOffset(DimenRes.edittextview_with_clear_drawable_height), 
					mdrawableClear.getIntrinsicHeight() - mContext.getResources().getDimensionPixelOffset(DimenRes.edittextview_with_clear_drawable_height));
		}
		
		// This replaces any padding from XML; the left value is the middle spacing and the other
		// three are fixed dp values.
		setPadding(mnPaddingBetweenLeftAndRight, DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 6));
		
		if (mbIsLeftDrawableShow){
			// The left icon takes the clear icon's intrinsic size, not its shrunk bounds.
			mdrawableLeft.setBounds(0, 0, mdrawableClear.getIntrinsicWidth(), mdrawableClear.getIntrinsicHeight());
			mpaintLeftDrawable = new Paint();
			mpaintLeftDrawable.setAntiAlias(true);
			mpaintLeftDrawable.setColor(Color.WHITE);
			mpaintLeftDrawable.setStrokeWidth(2);
		}
		
		// 默认设置隐藏图标
		setClearIconVisible(false);

		// 设置焦点改变的监听
		setOnFocusChangeListener(this);

		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
		
		if (mbIsLeftTextShow){
			mpaintLeftText = new Paint();
			mpaintLeftText.setAntiAlias(true);
			mpaintLeftText.setColor(mnLeftTextColor);
			mpaintLeftText.setTextSize(getTextSize());
			mfLeftTextSize = getTextSize();
			
			// Reserves room for maxLen characters, each as wide as the text size, plus both label
			// paddings. For example, size 40, max 6, paddingLeft 4, middle 10 and a current left
			// padding of 10 give 240 + 10 + 4 + 10 = 264 px.
			setPadding((int)(mfLeftTextSize * mnLeftTextMaxLen) + getPaddingLeft() + mnPaddingLeft + mnPaddingBetweenLeftAndRight, 
					getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (getCompoundDrawables()[2] != null) {
				// The hit area is the right strip between the total right padding, which includes
				// the icon and its drawable padding, and the plain right padding.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Clearing fires onTextChanged with empty text, which hides the icon again;
					// the event still goes to super so normal cursor handling runs.
					this.setText("");
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 当输入框里面的内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changed while the view is unfocused leaves the icon as it is.
        if(hasFocus()){
        	setClearIconVisible(s.length() > 0);
        }
		
	}

	/**
	 * 当焦点改变的时候，会触发该方法
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reads this view's own focus rather than the parameter; the listener is only set on this
		// view.
		if (hasFocus()) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable rightIcon = visible ? mdrawableClear : null;
		// Keeps the left, top and bottom drawables; setCompoundDrawables uses the bounds set in
		// init, not intrinsic ones.
		setCompoundDrawables(mdrawableLeft, getCompoundDrawables()[1], rightIcon, getCompoundDrawables()[3]);
	}

	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		
		if (mbIsLeftTextShow){
			mnLeftTextCurrentLen = mszLeftText.length();
			// Each character is treated as a cell as wide as the text size.
			mnLeftTextAverageWidth = (int) mfLeftTextSize;
			// 只有中间的字用到间距，且少于三个字时除数可能为0
			if (mnLeftTextCurrentLen > 2) {
				// Example: size 40, max 6, length 4 gives (3*40 - 1*40 + 40 - 40) / 2 = 40. The
				// cast covers only the numerator, then integer division follows. With two or fewer
				// characters the space stays 0 and no middle character uses it.
				mnLeftTextSpace = (int) ((mnLeftTextMaxLen - 3) * mnLeftTextAverageWidth - (mnLeftTextCurrentLen -3) * mfLeftTextSize + mnLeftTextAverageWidth - mfLeftTextSize) / (mnLeftTextCurrentLen - 2);
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Used as the height for vertically centring the label baseline.
		mnMeasureHeight = getMeasuredHeight();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mbIsLeftTextShow){
			for (int i = 0; i < mnLeftTextCurrentLen; i++ ){
				if (i == 0){
					// The first character sits at the left padding, and adding getScrollX keeps
					// the label in place while the text scrolls sideways. The baseline is size +
					// (height - size) / 2, e.g. 40 + (100 - 40) / 2 = 70.
					canvas.drawText(mszLeftText, i, i + 1, mnPaddingLeft + mfLeftTextSize * i + getScrollX(), 
							mfLeftTextSize + ((mnMeasureHeight - mfLeftTextSize) / 2), mpaintLeftText);
				}else if (i == mnLeftTextCurrentLen - 1){
					// The last character is pinned to the final cell of the slot whatever the
					// label length, e.g. 4 + 40 * 5 = 204.
					canvas.drawText(mszLeftText, i, i + 1, mnPaddingLeft 
							+ mnLeftTextAverageWidth * (mnLeftTextMaxLen - 1)
							+ getScrollX(), 
							mfLeftTextSize + ((mnMeasureHeight - mfLeftTextSize) / 2), mpaintLeftText);
				}else{
					// Middle characters are spread by mnLeftTextSpace; with the values above, i =
					// 1 lands at 84 and i = 2 at 164.
					canvas.drawText(mszLeftText, i, i + 1, mnPaddingLeft + mnLeftTextAverageWidth + mnLeftTextSpace * i + mfLeftTextSize * (i - 1) - (mnLeftTextAverageWidth - mfLeftTextSize) + getScrollX(), 
							mfLeftTextSize + ((mnMeasureHeight - mfLeftTextSize) / 2), mpaintLeftText);
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation() {
		// Attaches a five-cycle shake to this view.
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 */
	public static Animation shakeAnimation(int counts) {
		Animation translateAnimation = 
				new TranslateAnimation(0, 10, 0, 0); //在原相对布局上左右移动10个距离
		
		// CycleInterpolator swings the offset between +10 and -10 px counts times within the 1000
		// ms duration.
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
