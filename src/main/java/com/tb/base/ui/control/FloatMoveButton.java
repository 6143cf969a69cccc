/*
 * Lets the user drag a floating button, the layout's first child, around its parent by rewriting
 * this layout's RelativeLayout margins. Listeners are attached to the child on the first size
 * change, when the starting width and height are also recorded. Drags are clamped to the bounds
 * passed to setMaxWidthAndHeight, which stay 0 until it is called. A press that moves more than 2
 * px counts as a drag and its release is consumed; other taps reach the inside-button listener.
 */
package com.tb.base.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FloatMoveButton extends LinearLayout { 
    // 拖沓范围 
    int mnMaxWidth = 0; 
    int mnMaxHeight = 0; 
 
    /* 上次的位置 坐标 */ 
    int mnLastX; 
    int mnLastY; 
 
    private Button mbtFloat; // 悬浮控件 
 
    int mnWidth; // 控件的宽度 
    int mnHeight; // 控件的高度 
 
    /**
     * Bounds from the last drag; -1 means no drag has happened yet, which setMaxWidthAndHeight
     * checks.
     */
    int left = -1; 
    int top = -1; 
    int right = -1; 
    int bottom = -1; 
 
    // 是否是点击 
    boolean mnIsClick = false; 
 
    /**
     * One params object is reused for every move.
     */
    RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT);


	public FloatMoveButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxWidthAndHeight(int maxWidth, int maxHeight) {
		mnMaxWidth = maxWidth;
		mnMaxHeight = maxHeight;
		// Pulls the button up when a new, smaller height would cut it off. While top is still -1
		// from no drag, the current layout position is used instead.
		int curLeft = left == -1 ? getLeft() : left;
		int curTop = top == -1 ? getTop() : top;
		if (maxHeight - curTop < mnHeight) {
			mlayoutParams.setMargins(curLeft, maxHeight - mnHeight, 0, 0);
			setLayoutParams(mlayoutParams);
		}
	}

	// 初始化
	private void _initButtonFloat() {
		if (mbtFloat == null) {
			// Casts the first child to Button; the null check makes this run once.
			mbtFloat = (Button) getChildAt(0);
			mbtFloat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onInsideButtonOnClickListener != null) {
						onInsideButtonOnClickListener.onClick();
					}

				}
			});
			mbtFloat.setOnTouchListener(new View.OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
					boolean mbIsMove = false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mnIsClick = false;
						// 按下拖动开始
						mnLastX = (int) event.getRawX();
						mnLastY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						// Deltas are taken from the last applied position, which only updates
						// after a move past the threshold, so small steps add up until one exceeds
						// 2 px.
						int dx = (int) event.getRawX() - mnLastX;
						int dy = (int) event.getRawY() - mnLastY;
						// 移动距离必须大于一个范围才算拖动事件
						if (Math.abs(dx) > 2
								|| Math.abs(dy) > 2) {
							mnIsClick = true;
							// 计算移动后的边界
							left = getLeft() + dx;
							bottom = getBottom() + dy;
							right = dx + getRight();
							top = dy + getTop();
							// Clamping uses the size recorded at first layout. Example: max width
							// 500, width 100, left 420, dx 30 gives right 550, cut to 500, so left
							// becomes 400.
							if (left < 0) {
								left = 0;
								right = left + mnWidth;
							}
							if (top < 0) {
								top = 0;
								bottom = top + mnHeight;
							}
							if (right > mnMaxWidth) {
								right = mnMaxWidth;
								left = right - mnWidth;
							}
							if (bottom > mnMaxHeight) {
								bottom = mnMaxHeight;
								top = bottom - mnHeight;
							}
							// 在当前左边的位置，添加偏移量，作为要移动后的位置
							mlayoutParams.setMargins(left, top, 0, 0);
							// 更新
							setLayoutParams(mlayoutParams);
							// 记录当前位置
							mnLastX = (int) event.getRawX();
							mnLastY = (int) event.getRawY();
							postInvalidate();
						}
						break;
					case MotionEvent.ACTION_UP:
						// Returning true for a dragged release consumes it before the Button sees
						// it, so no click fires; other events return false and reach the Button.
						if (mnIsClick) {
							mbIsMove = true;
						}
						break;
					default:
						break;
					}
					return mbIsMove;

				}
			});
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 在onSizeChanged里记录最初的宽高
		_initButtonFloat();
		// Only the first size is kept, so later size changes do not affect clamping.
		if (mnWidth == 0) {
			mnWidth = w;
			mnHeight = h;
		}
	}

	OnInsideButtonOnClickListener onInsideButtonOnClickListener; 
 
    public interface OnInsideButtonOnClickListener { 
        public void onClick(); 
    } 
 
    public void setOnInsideButtonOnClickListener( 
            OnInsideButtonOnClickListener onInsideButtonOnClickListener) { 
        this.onInsideButtonOnClickListener = onInsideButtonOnClickListener; 
    } 
}
