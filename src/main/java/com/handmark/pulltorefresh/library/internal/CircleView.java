/*
 * Draws a circular refresh indicator: an outer ring drawable, a filled circle, and two inner hand
 * drawables rotated about the view's centre. setPullProgress sets the rotation angle directly from
 * the pull progress. startLoading runs a RotationRunnable thread that posts a rising counter
 * through the shared handler, and RotationHandler turns each counter into rotationAngle and
 * redraws. circleType records the last mode requested: 1 while pulling, 2 while loading, 0 after
 * stopLoading or reset.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

public class CircleView extends View {
	private Drawable outerDrawable;
	
	private Drawable innerLongDrawable;
	
	private Drawable innerShortDrawable;
	
	private int innerShortWidth;
	
	private int innerShortHeight;
	
	private int innerLongWidth;
	
	private int innerLongHeight;
	
	private int outerWidth;
	
	private int outerHeight;
	
	/**
	 * 1 is set by setPullProgress, 2 by startLoading and 0 by stopLoading and reset; callers read
	 * it through getCircleType.
	 */
	private int circleType = 0;
	
	/**
	 * While true, onDraw paints the outer ring and recomputes bounds; it is set by initResources
	 * and by any real size change.
	 */
	private boolean needsLayout = false;
	
	/**
	 * Starts at 50 but initResources replaces it with the outer drawable's larger side, which
	 * resolveSize then uses as the fallback size.
	 */
	private int defaultSize = 50;
	
    /**
     * Field initialisers run before the constructor body, so these start at 50, not the
     * drawable-based size; onMeasure overwrites both.
     */
    private int measuredWidth = defaultSize;
    
    private int measuredHeight = defaultSize;
    
    /**
     * 真实的旋转的角度
     */
    float rotationAngle = 0.0f;
    
    /**
     * 短齿轮与长齿轮的速度之比
     */
    private float rotationFactor = 12f;
    
    /**
     * Built during field initialisation on the thread that constructs the view, so it is bound to
     * that thread's Looper and handleMessage runs there, not on the animation thread.
     */
    Handler handler = new RotationHandler(CircleView.this);
    
    private Paint paint = null;
    
    /**
     * Stays empty until the first onDraw calls updateBounds, so invalidate(bounds) before then
     * covers no area.
     */
    private Rect bounds = new Rect();
    
    /**
     * 用来控制动画速度的thread
     */
    private Thread animationThread = null;
    
	public CircleView(Context context) {
		super(context);
		initResources(context);
	}
	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}	
	/**
	 * The inner drawables are cast to BitmapDrawable, so those resources must be bitmaps or this
	 * throws ClassCastException.
	 */
	private void initResources(Context context){
		Resources res = context.getResources();
		outerDrawable = res.getDrawable(R.drawable.circle_refresh_out);
		
		innerLongDrawable = res.getDrawable(R.drawable.circle_refresh_inner_long);
		
		innerShortDrawable = res.getDrawable(R.drawable.circle_refresh_inner_short);
		
		((BitmapDrawable)innerLongDrawable).setAntiAlias(true);
		
		((BitmapDrawable)innerShortDrawable).setAntiAlias(true);
		
		outerWidth = outerDrawable.getIntrinsicWidth();
		
		outerHeight = outerDrawable.getIntrinsicHeight();
		
		innerLongWidth = innerLongDrawable.getIntrinsicWidth();
		
		innerLongHeight = innerLongDrawable.getIntrinsicHeight();
		
		innerShortWidth = innerShortDrawable.getIntrinsicWidth();
		
		innerShortHeight = innerShortDrawable.getIntrinsicHeight();
		
		defaultSize = Math.max(outerWidth, outerHeight);
		
		needsLayout = true;
		
		paint = new Paint();
		
		paint.setColor(res.getColor(R.color.circleColor));
		
	}
	
	/**
	 * 表达下拉的进度的方法
	 * @param progress 下拉的进度
	 */
	public void setPullProgress(float progress) {
		circleType = 1;
		// The short hand turns 3 degrees per unit of progress and the long hand 12 times that, so
		// progress 30 gives 90 degrees and 1080 degrees.
		rotationAngle = 3 * progress;
		invalidate(bounds);
	}
	
	public void startLoading(){
		circleType = 2;
		// Each call starts a new thread that posts a counter about every 100 ms until it is
		// interrupted.
		animationThread = new Thread(new RotationRunnable(CircleView.this));
		animationThread.start();
	}
	
	public void stopLoading(){
		circleType = 0;
		if (animationThread != null){
			// Interrupting ends the runnable's loop at its next sleep; unlike reset, this does not
			// redraw.
			animationThread.interrupt();
			animationThread = null;
		}
	}
	
	public void reset(){
		circleType = 0;
		if (animationThread != null){
			if (animationThread.isAlive()){
				animationThread.interrupt();
			}
			animationThread = null;
		}
		invalidate(bounds);
	}
	
	public int getCircleType(){
		return circleType;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (needsLayout){
			drawOuter(canvas);
			updateBounds();
		}
		canvas.save();
		// Moves the origin to the centre; each hand's bounds start at y 0, so the hands reach
		// outward from the centre with their top edge as the pivot.
		canvas.translate(measuredWidth / 2, measuredHeight / 2);
		canvas.drawCircle(0, 0, Math.max(innerShortWidth / 2, innerLongWidth / 2), paint);
		canvas.rotate(rotationAngle);
		innerShortDrawable.setBounds(-innerShortWidth/2, 0, innerShortWidth/2, innerShortHeight);
		innerShortDrawable.draw(canvas);
		// Rotations add up, so the long hand ends at rotationAngle times rotationFactor: 90 for
		// the short hand puts the long one at 1080.
		canvas.rotate(rotationAngle * (rotationFactor - 1));
		innerLongDrawable.setBounds(-innerLongWidth/2, 0, innerLongWidth/2, innerLongHeight);
		innerLongDrawable.draw(canvas);
		canvas.restore();
	}

	private void drawOuter(Canvas canvas){
		int dx = (measuredWidth - outerWidth) / 2;
		// The extra 4 raises the ring 2 px: with height 50 and ring 40, dy is 3 instead of 5.
		int dy = (measuredHeight - outerHeight - 4) / 2;
		outerDrawable.setBounds(dx, dy, outerWidth + dx, outerHeight + dy);
		outerDrawable.draw(canvas);
	}
	
	private void updateBounds(){
		// Hands reach from the centre by their height, so the taller hand's height is the radius,
		// and bounds is a centred square twice that size.
		int maxRadius = Math.max(innerLongHeight, innerShortHeight);
		int dx = (measuredWidth - maxRadius * 2) / 2;
		int dy = (measuredHeight - maxRadius* 2) / 2;
		bounds.set(dx, dy, dx + maxRadius * 2, maxRadius * 2 + dy);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	   // Only a real size change forces the outer ring and bounds to be recomputed.
	   if (w != oldw || h != oldh){
		   needsLayout = true;
	   }
	   super.onSizeChanged(w, h, oldw, oldh);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuredWidth = resolveSize(widthMeasureSpec);
		measuredHeight = resolveSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), 
        		MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
	}
	/**
	 * Only an EXACTLY spec with a positive size is honoured: EXACTLY 120 gives 120, while AT_MOST
	 * 300, UNSPECIFIED or EXACTLY 0 gives defaultSize.
	 */
	private int resolveSize(int measureSpec) {
		int result = defaultSize;
		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);
		if (specMode == MeasureSpec.EXACTLY){
			result = specSize <= 0 ? defaultSize : specSize;
		}else if (specMode == MeasureSpec.AT_MOST){
			result = specSize > 0 ? defaultSize : defaultSize;
		}else if (specMode == MeasureSpec.UNSPECIFIED){
			result = defaultSize;
		}else{
			result = defaultSize;
		}
		return result;
	}	
}
