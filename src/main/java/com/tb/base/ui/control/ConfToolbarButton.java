/*
 * Draws a toolbar button as a centered icon, cut from one half of a two-state bitmap, with a
 * caption below it. setBitmpIconAndText stores the bitmap and text, cuts out the enabled (left)
 * and disabled (right) halves, and recomputes the target rectangle through onSizeChanged. onDraw
 * picks the half and the text colour from isEnabled. Child layout is suppressed.
 */
package com.tb.base.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import app.conf.resource.StyleableIds;

public class ConfToolbarButton extends Button{
    /**
     * Divisor of the free vertical space placed above the icon: height 90 and icon 60 give an icon
     * top of 10.
     */
    private float mHeightShrinkTimes=3;
    private Rect rcEnableSrc;
    private Rect rcDisableSrc;
    private Rect rcDst;

    private Bitmap mBmpBg;
    private Bitmap mBmpIcon;
    private String mText;
    private Paint mPaint;
    private Rect mBounds;
    private int mDefaultFontSize;
    
    public ConfToolbarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBounds = new Rect();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(20);
    }
    
    public ConfToolbarButton(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	Resources r = getContext().getResources();
		// obtain the current style for this button
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.toolbar_button_style);
		// Font size comes from the style attribute, defaulting to 10sp in pixels; the other
		// constructors use a fixed 20 px.
		mDefaultFontSize = a.getDimensionPixelSize(StyleableIds.toolbar_button_style_fontSize, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, r.getDisplayMetrics()));
		a.recycle();
                mBounds = new Rect();
                mPaint = new Paint();
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(mDefaultFontSize);
    }

    public ConfToolbarButton(Context context) {
        super(context);
        mBounds = new Rect();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(20);
    }
    
    public void setBitmpIconAndText(Bitmap Bmpbg,String text)
    {
    	mBmpIcon=Bmpbg;
        // The bitmap holds two states side by side: 120x60 gives an enabled source of 0..60 and a
        // disabled source of 60..120.
        rcEnableSrc=new Rect(0,0,mBmpIcon.getWidth()/2,mBmpIcon.getHeight());
        rcDisableSrc=new Rect(mBmpIcon.getWidth()/2,0,mBmpIcon.getWidth(),mBmpIcon.getHeight());
    	mText=text;
    	// Called directly so rcDst exists even when the view size does not change.
    	onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    	invalidate();
    }
    
    protected void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);
        // Only the base button is drawn until both the icon and the text are set.
        if (mText == null || mBmpIcon == null) return;
        mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
        float font_w = mBounds.width();
        float font_h = mBounds.height();
    	if(isShown()) {
            if(isEnabled()) {
                mPaint.setColor(Color.WHITE);
                canvas.drawBitmap(mBmpIcon, rcEnableSrc, rcDst, null);
            }
            else {
                mPaint.setColor(Color.GRAY);
                canvas.drawBitmap(mBmpIcon, rcDisableSrc, rcDst, null);
            }
            // Text is centered horizontally with its baseline 1.3 text heights below the middle:
            // height 100 and text height 20 give 76.
            canvas.drawText(mText,getWidth()/2-font_w/2,(int)(getHeight()/2+font_h*1.3),mPaint);
    	}
    }
    
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Intentionally does nothing.
    	
    }
    
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	if (mBmpIcon == null) return;
    	// The icon is drawn at half the bitmap width, centered: view width 100 and bitmap width
    	// 120 give left 20 and right 80.
    	rcDst=new Rect((this.getRight()-this.getLeft()-mBmpIcon.getWidth()/2)/2,
    			(int) ((this.getBottom()-this.getTop()-mBmpIcon.getHeight())/mHeightShrinkTimes),
    			(this.getRight()-this.getLeft()-mBmpIcon.getWidth()/2)/2+mBmpIcon.getWidth()/2,
    			(int) ((this.getBottom()-this.getTop()-mBmpIcon.getHeight())/mHeightShrinkTimes+mBmpIcon.getHeight()));
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When a background bitmap is present, the measured size comes from it, whatever the
        // parent's measure specs are.
        if (mBmpBg != null) setMeasuredDimension(mBmpBg.getWidth(), mBmpBg.getHeight());
    }
    
}
