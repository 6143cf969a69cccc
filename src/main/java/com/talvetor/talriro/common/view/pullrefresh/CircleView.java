/*
 * Spinner view made of a fixed center image and two blade images that turn about the view's
 * center, the back blade 12 times as fast as the front. setPullProgress sets the angle directly
 * from a drag distance; startRefresh starts a worker thread that posts a growing counter every 100
 * ms to a Handler, which sets the angle and redraws. stopRefresh and stopRefreshIfAlive interrupt
 * that worker, which ends its loop.
 */
package com.talvetor.talriro.common.view.pullrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.talvetor.talriro.R;

public class CircleView extends View {

    private Drawable centerDrawable, frontDrawable, backDrawable;
    private int frontWidth, frontHeight, backWidth, backHeight, centerWidth,
            centerHeight;
    private int circleType = 0;

    private boolean needsLayout = false;

    /**
     * minSize is 50 px until initDrawables replaces it with the larger side of the center image;
     * measuredWidth and measuredHeight start at 50 because field initializers run before the
     * constructor body.
     */
    private int minSize = 50;
    private int measuredWidth = minSize, measuredHeight = minSize;

    float rotation = 0;
    /**
     * onDraw turns the back blade by a further (backRotationFactor − 1) × rotation after the front
     * one, so the back blade ends at 12 × rotation.
     */
    private float backRotationFactor = 12;

    private Rect bounds = new Rect();

    private Thread refreshThread = null;

    public CircleView(Context context) {
        super(context);
        initDrawables(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context);
    }

    private void initDrawables(Context context) {
        Resources res = context.getResources();
        centerDrawable = res.getDrawable(R.drawable.loading_default_3);
        frontDrawable = res.getDrawable(R.drawable.loading_default_2);
        frontWidth = frontDrawable.getIntrinsicWidth();
        frontHeight = frontDrawable.getIntrinsicHeight();
        backDrawable = res.getDrawable(R.drawable.loading_default_1);
        backWidth = backDrawable.getIntrinsicWidth();
        backHeight = backDrawable.getIntrinsicHeight();

        centerWidth = centerDrawable.getIntrinsicWidth();
        centerHeight = centerDrawable.getIntrinsicHeight();

        minSize = Math.max(centerWidth, centerHeight);

        needsLayout = true;
    }

    /**
     * 根据拖动的进度展示相应图片
     */
    public void setPullProgress(float progress) {
        circleType = 1;
        // Three degrees per unit of progress: a 40 px drag turns the front blade 120° and the back
        // blade 1440°.
        rotation = 3 * progress;
        invalidate();
    }

    private class RefreshRunnable implements Runnable {

        private int counter;

        public RefreshRunnable() {
            counter = 0;
        }

        @Override
        public void run() {
            while (true) {
                Message m = handler.obtainMessage();
                m.arg1 = counter;
                handler.sendMessage(m);

                counter++;

                try {
                    Thread refreshThread = new Thread();
                    // Thread.sleep is static, so this pauses the worker itself; an interrupt that
                    // arrives during or before the sleep throws here and ends the loop.
                    refreshThread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Built with the view, so it handles messages on the looper of the thread that constructed the
     * view; counter n sets the angle to 3n, which at one message per 100 ms is 30° per second for
     * the front blade.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 注意：语句执行了，但是view并没有重绘，须手动invalidate才能重绘
            rotation = 3 * msg.arg1;
            invalidate();
        }
    };

    public void startRefresh() {
        circleType = 2;

        // 启动Handler更新View
        refreshThread = new Thread(new RefreshRunnable());
        // refreshThread holds only the newest worker, so stopRefresh can end only that one; stop
        // the spinner before starting it again.
        refreshThread.start();
    }

    public void stopRefresh() {
        circleType = 0;
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
        invalidate();
    }

    /**
     * Works like stopRefresh, but interrupts the worker only while it is still running; in both
     * cases the reference is cleared and the view is redrawn at its current angle.
     */
    public void stopRefreshIfAlive() {
        circleType = 0;
        if (refreshThread != null) {
            if (refreshThread.isAlive()) {
                refreshThread.interrupt();
            }
            refreshThread = null;
        }
        invalidate();
    }

    public int getCircleType() {
        return circleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // initDrawables and size changes set needsLayout and nothing here clears it, so the center
        // image is drawn on every frame.
        if (needsLayout) {
            drawCenter(canvas);
            updateBounds();
        }
        canvas.save();

        // Moves the origin to the view's center; each blade spans x from −w/2 to w/2 and y from 0
        // down to its height, so it hangs from the center and turns around it.
        canvas.translate(measuredWidth / 2, measuredHeight / 2);

        canvas.rotate(rotation);
        frontDrawable.setBounds(-frontWidth / 2, 0, frontWidth / 2, frontHeight);
        frontDrawable.draw(canvas);
        canvas.rotate((backRotationFactor - 1) * rotation);
        backDrawable.setBounds(-backWidth / 2, 0, backWidth / 2, backHeight);

        backDrawable.draw(canvas);

        canvas.restore();
    }

    private void drawCenter(Canvas canvas) {
        int left = (measuredWidth - centerWidth) / 2;
        int top = (measuredHeight - centerHeight) / 2;
        int right = left + centerWidth;
        int bottom = top + centerHeight;
        centerDrawable.setBounds(left, top, right, bottom);
        centerDrawable.draw(canvas);
    }

    /**
     * Sets bounds to a square whose side is twice the taller blade's height, centered in the view;
     * a 100×100 view with 30 px blades gives 20,20 to 80,80.
     */
    private void updateBounds() {
        // 获得最大的尺寸
        int size = Math.max(backHeight, frontHeight);

        int left = (measuredWidth - size * 2) / 2;
        int top = (measuredHeight - size * 2) / 2;

        bounds.set(left, top, left + size * 2, top + size * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh)
            needsLayout = true;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measuredWidth = measureSize(widthMeasureSpec);
        measuredHeight = measureSize(heightMeasureSpec);

        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Only an EXACTLY spec with a positive size is used as given; UNSPECIFIED, AT_MOST of any size
     * and zero sizes all give minSize.
     */
    private int measureSize(int measureSpec) {
        int result = 0;

        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            if (specSize > 0) {
                result = specSize;
            } else {
                result = minSize;
            }
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            result = minSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            if (specSize > 0) {
                result = minSize;
            } else {
                result = minSize;
            }
        } else {
            result = minSize;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
