/*
 * Draws a two-state switch from three bitmaps: an on background, an off background and a slipper
 * knob drawn over them. Touch events set a slip flag and record the finger position. onDraw turns
 * that position, or the checked flag when no drag is in progress, into a knob x offset clamped to
 * the track, and picks the background by which half of the track that offset falls in. Lifting the
 * finger or calling setCheckedStatue sets the checked flag and notifies the listener. The on
 * background's size also sets the measured size and the area that accepts a press.
 */
package com.tb.base.ui.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.conf.resource.DrawableRes;

public class SwitchView extends View implements View.OnTouchListener {

	/**
	 * All three bitmaps are decoded in InitLoadBmp, which every constructor calls, so they are
	 * loaded before any measure, draw or touch uses them.
	 */
	private Bitmap m_bg_on;
	private Bitmap m_bg_off;
	private Bitmap m_slipper_btn;
	
	/**
	 * True from a down or move event until the next up or cancel; while it is set, onDraw follows
	 * m_fNowX instead of m_bChecked.
	 */
	private boolean m_bIsOnSlip = false;
	private float m_fDownX = 0f, m_fNowX = 0f;
	private boolean m_bChecked = false;

	private OnChangedListener m_changed_listener;
	private int m_strValue;
	
	public SwitchView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        InitLoadBmp();
    }
 
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitLoadBmp();
    }
 
    public SwitchView(Context context){
        super(context);
        InitLoadBmp();
    }

    public void InitLoadBmp()
    {
    	//load bitmap
		m_bg_on = BitmapFactory.decodeResource(getResources(), DrawableRes.ic_control_switch_view_on);
		m_bg_off = BitmapFactory.decodeResource(getResources(), DrawableRes.ic_control_switch_view_off);
		m_slipper_btn = BitmapFactory.decodeResource(getResources(), DrawableRes.ic_control_switch_view_slipper);
		
		setOnTouchListener(this);
		Log.d("View", "create switchView coustom control!");
    }

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float fX;
		if (m_bIsOnSlip){ //input when touch mode
			// The finger x becomes the knob's left edge; past the end of the track the knob is
			// pinned to its last position.
			if (m_fNowX >= m_bg_on.getWidth()){
				fX = m_bg_on.getWidth() - m_slipper_btn.getWidth(); // fixed revise position
			} else {
				fX = m_fNowX;
			}
		} else { //auto show result when untouch mode
			if (m_bChecked){
				// The extra pixel is removed by the clamp below, so the checked state ends at the
				// same right-most position as a drag.
				fX = m_bg_on.getWidth() - m_slipper_btn.getWidth()+1;
			} else {
				fX = 0;
			}
		}
		// Clamp to the range 0 to (track width - knob width); for a 100 px track and a 40 px knob,
		// a drag to 75 draws the knob at 60.
		if (fX < 0){
			fX = 0;
		}
		else if (fX > m_bg_on.getWidth() - m_slipper_btn.getWidth()){
			fX =  m_bg_on.getWidth() - m_slipper_btn.getWidth();
		}

		// background
		if (fX < (m_bg_on.getWidth() / 2)){
			canvas.drawBitmap(m_bg_off, matrix, paint);
		} else {
			canvas.drawBitmap(m_bg_on, matrix, paint);
		}
		// slipper button
		canvas.drawBitmap(m_slipper_btn, fX, 0, paint);
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()){
		case MotionEvent.ACTION_MOVE:
			m_bIsOnSlip = true;
			m_fNowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// Returning false leaves a press outside the on bitmap's area unhandled by this
			// listener.
			if (event.getX() > m_bg_on.getWidth() || event.getY() > m_bg_on.getHeight()){
				return false; //avoid click outside effect,return false
			}
			m_bIsOnSlip = true;
			m_fDownX = event.getX();
			m_fNowX = m_fDownX;
			break;
		case MotionEvent.ACTION_UP:
			m_bIsOnSlip = false;
			// The final state comes from where the finger is lifted, not from where the knob is,
			// so lifting at x 49 on a 100 px track unchecks the switch. The listener is called on
			// every release, even when the state did not change.
			if (event.getX() >= (m_bg_on.getWidth() / 2)){
				m_bChecked = true;
				m_fNowX = m_bg_on.getWidth() - m_slipper_btn.getWidth();
			}	else {
				m_bChecked = false;
				m_fNowX = 0f;
			}
			if (m_changed_listener != null){
				m_changed_listener.OnChanged(this, m_bChecked);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			m_bIsOnSlip = false;
			break;
		default:
			break;
		}
			
		//refresh image
		invalidate();
		return true;
	}

	public void setOnChangedListener(OnChangedListener cl){
		m_changed_listener = cl;
	}
	
	/**
	 * The slip flag stays clear, so only m_bChecked decides the drawn position. The listener is
	 * notified just as for a touch release, even when the state is unchanged.
	 */
	public void setCheckedStatue(boolean bStatus){
		if (bStatus){
			m_fNowX = m_bg_on.getWidth();
		}else {
			m_fNowX = 0f;
		}
		m_bChecked = bStatus;
		invalidate();
		
		if (null != m_changed_listener){
			m_changed_listener.OnChanged(this, m_bChecked);
		}
	}
	
	public int getm_strValue() {
		return m_strValue;
	}

	public void setm_strValue(int strValue) {
		this.m_strValue = strValue;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int measuredWidth = getMeasuredLength(widthMeasureSpec, true);
        int measuredHeight = getMeasuredLength(heightMeasureSpec, false);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * EXACTLY takes the parent's size. Otherwise the on bitmap's size plus padding is used, capped
     * by the limit under AT_MOST; a 120 px bitmap with 8 px padding per side and an AT_MOST limit
     * of 100 gives a width of 100.
     */
    private int getMeasuredLength(int measureSpec, boolean isWidth){
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int padding  = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int size = 0;
        if( specMode == MeasureSpec.EXACTLY){
            size = specSize;
        } else {
            size = isWidth ? padding + m_bg_on.getWidth() : padding + m_bg_on.getHeight();
            if( specMode == MeasureSpec.AT_MOST){
                size = Math.min(size,  specSize);
            }
        }
        return size;
    }

	public interface OnChangedListener {
		void OnChanged(SwitchView switchView, boolean checked);
	}
}
