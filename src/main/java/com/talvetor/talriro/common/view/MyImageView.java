/*
 * Shows a bitmap through an image matrix, fitted to a screen size given from outside, and lets it
 * be zoomed between the fit scale and three times that, panned, and animated through a Handler.
 * User zoom and pan build up in displayMatrix, which getImageViewMatrix places after supportMatrix
 * before each setImageMatrix, and getScale reads the x scale of displayMatrix alone.
 * setImageBitmap sets the image size and the zoom limits, so the zoom, center and snap methods
 * depend on it having run first.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    /**
     * Base transform for the image; this class never changes it, so the displayed matrix is
     * normally just displayMatrix.
     */
    protected Matrix supportMatrix = new Matrix();
    /**
     * Accumulates every zoom and translation; all changes are post-multiplied, so they act in
     * screen pixels.
     */
    protected Matrix displayMatrix = new Matrix();
    /**
     * Reused by every getImageViewMatrix call, so a returned matrix is overwritten by the next
     * call and should not be kept.
     */
    private final Matrix tempMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private int imageWidth;
    private int imageHeight;
    private int screenHeight;
    private int screenWidth;
    /**
     * The largest scale at which the whole image fits the screen; it becomes minZoom.
     */
    private float fitScale;
    protected Bitmap bitmap = null;
    float minZoom;
    float maxZoom;
    private GestureDetector gestureDetector;
    protected Handler handler = new Handler();
    /**
     * Vertical distance the running animateTranslate has already applied; reset at the start of
     * each animation.
     */
    float flingOffset = 0;

    /**
     * The screen size is passed in rather than measured, and it drives fitting, centering and
     * snapping.
     */
    public MyImageView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        init();
    }

    private void computeScaleRate() {
        // Example: a 1080x1920 screen and a 2160x1080 image give widthScale 0.5 and heightScale
        // about 1.78, so fitScale is 0.5. A zero image dimension makes the float division infinite
        // instead of throwing.
        float widthScale = (float) screenWidth / imageWidth;
        float heightScale = (float) screenHeight / imageHeight;
        fitScale = Math.min(widthScale, heightScale);
        Log.d("MyImageView", "arithScaleRate:" + fitScale);
        Log.d("MyImageView", "scaleWidth:" + widthScale + "scaleHeight: " + heightScale);
        Log.e("MyImageView", "screenWidth:" + screenWidth + "screenHeight: " + screenHeight);
        Log.e("MyImageView", "screenWidth:" + imageWidth + "screenHeight: " + imageHeight);
    }

    public float getScaleRate() {
        return fitScale;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int cacheWidth) {
        this.imageWidth = cacheWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int cacheHeight) {
        this.imageHeight = cacheHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracking the first back press makes onKeyUp see isTracking; the press is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // Back zooms out to minZoom while zoomed in; at minimum zoom the key is passed on as
            // usual.
            if (getScale() > minZoom) {
                zoomToCenter(minZoom);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float x_width = getImageWidth() * getScale();
                float y_height = getImageHeight() * getScale();


                // As in MyGallery, the vertical snap applies only when the image overflows the
                // screen on both axes; entry 5 is the top edge.
                if ((int) x_width <= getScreenWidth() || (int) y_height <= getScreenHeight()) {
                } else {
                    float values[] = new float[9];
                    getImageMatrix().getValues(values);
                    float offsetY = values[5];
                    float bottom = y_height + offsetY;
                    if (offsetY > 0) { //拉向顶端时到最顶端时
                        animateTranslate(-offsetY, 200);
                    }
                    Log.i("MyImageView", "bottom:" + bottom);
                    if (bottom < getScreenHeight()) {// 拉向底端时
                        animateTranslate(getScreenHeight() - bottom, 200);
                    }

                }
                break;
        }
        // Always consumes the event so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap mBitmap) {
        super.setImageBitmap(mBitmap);
        this.bitmap = mBitmap;
        // cacheWidth为原始图像的宽度
        setImageWidth(this.bitmap.getWidth());
        setImageHeight(this.bitmap.getHeight());

        computeScaleRate();

        // Zoom is bounded to [fitScale, 3 × fitScale], so clamping fitScale leaves it unchanged as
        // the starting zoom.
        minZoom = this.fitScale;
        maxZoom = 3 * minZoom;

        // 将图片尺寸放大以适应全屏
        float targetZoom = Math.min(fitScale, maxZoom);
        targetZoom = Math.max(targetZoom, minZoom);

        // The factor is relative to the current scale because scaling is multiplicative: a current
        // scale of 1 and a fit of 0.5 give postScale(0.5) about the screen center.
        float scaleFactor = targetZoom / getScale();
        displayMatrix.postScale(scaleFactor, scaleFactor, screenWidth / 2F, screenHeight / 2F);
        setImageMatrix(getImageViewMatrix());
        centerImage(true, true);
    }

    protected void constrainToBounds(boolean constrainHorizontal, boolean constrainVertical) {
        if (bitmap != null) {

            // Maps the image's full rectangle through the combined matrix to get where it is
            // drawn, measured against the view's own size.
            Matrix m = getImageViewMatrix();
            RectF rect = new RectF(0, 0, getImageWidth(), getImageHeight());
            m.mapRect(rect);

            float height = rect.height(); // 图片显示的高度
            float width = rect.width(); // 图片显示的宽度

            float deltaX = 0, deltaY = 0;
            if (constrainVertical) {
                int viewHeight = getHeight();
                Log.d("MyImageView", "viewHeight:" + viewHeight + ", height:" + height);
                Log.d("MyImageView", "rect:" + rect);
                // Per axis, an image smaller than the view is centered, and a larger one has any
                // gap at the near or far edge closed. Example: view 800 tall, image drawn 1200
                // tall with top at 50 gives deltaY -50; drawn 600 tall with top at 0 gives deltaY
                // 100.
                if (height < viewHeight) {
                    deltaY = (viewHeight - height) / 2 - rect.top;
                } else if (rect.top > 0) {
                    deltaY = -rect.top;
                } else if (rect.bottom < viewHeight) {
                    deltaY = viewHeight - rect.bottom;
                }
            }
            if (constrainHorizontal) {
                int viewWidth = getWidth();
                if (width < viewWidth) {
                    deltaX = (viewWidth - width) / 2 - rect.left;
                } else if (rect.left > 0) {
                    deltaX = -rect.left;
                } else if (rect.right < viewWidth) {
                    deltaX = viewWidth - rect.right;
                }
            }

            translateBy(deltaX, deltaY);
        }
    }

    private void init() {
        gestureDetector = new GestureDetector(new MySimpleGesture(this));
        // The MATRIX scale type is what makes setImageMatrix control drawing.
        setScaleType(ScaleType.MATRIX);
    }

    public void centerImage(boolean horizontal, boolean vertical) {
        if (bitmap != null) {
            Matrix m = getImageViewMatrix();
            RectF rect = new RectF(0, 0, getImageWidth(), getImageHeight());
            m.mapRect(rect);

            // First moves the image's top-left corner to the origin on the chosen axes, then
            // shifts it by half the spare screen space; that second shift applies to both axes
            // whatever the flags say.
            float deltaX = horizontal ? -rect.left : 0;
            float deltaY = vertical ? -rect.top : 0;
            translateBy(deltaX, deltaY);

            float x_width = imageWidth * getScale();
            float y_height = imageHeight * getScale();
            // Example: a 1080x1920 screen with an image drawn 1080x540 gives tran_width 0 and
            // tran_height (1920 - 540) / 2 = 690.
            float tran_width = screenWidth - x_width;
            float tran_height = screenHeight - y_height;
            if (tran_width > 0) {
                tran_width = tran_width / 2;
            } else {
                tran_width = 0;
            }
            if (tran_height > 0) {
                tran_height = tran_height / 2;
            } else {
                tran_height = 0;
            }
            Log.d("MyImageView", "tran_width:" + tran_width + ", tran_height:" + tran_height);
            translateBy(tran_width, tran_height);

        }
    }

    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        // Fills the shared buffer with the matrix's nine values in row order.
        matrix.getValues(matrixValues);
        Log.d("MyImageView", "getValue return:" + matrixValues[valueIndex]);
        return matrixValues[valueIndex];
    }

    protected float getMatrixScale(Matrix matrix) {
        // MSCALE_X equals the zoom only while scaling is uniform with no rotation or skew, which
        // holds here because only postScale and postTranslate are used.
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    public float getScale() {
        return getMatrixScale(displayMatrix);
    }

    protected Matrix getImageViewMatrix() {
        tempMatrix.set(supportMatrix);
        // Post-concatenation applies displayMatrix after supportMatrix.
        tempMatrix.postConcat(displayMatrix);
        return tempMatrix;
    }

    public void zoomTo(float scale, float x, float y) {

        // 将放大倍数限制在最大放大倍数和最小放大倍数之间。
        float targetZoom = Math.min(scale, maxZoom);
        targetZoom = Math.max(targetZoom, minZoom);
        float scaleFactor = targetZoom / getScale();
        displayMatrix.postScale(scaleFactor, scaleFactor, x, y);
        setImageMatrix(getImageViewMatrix());
        constrainToBounds(true, true);
    }

    protected void animateZoom(float scale, float scaleStartCenterX, float scaleStartCenterY, float duration) {
        // Linear interpolation per millisecond: going from 0.5 to 1.5 over 200 ms is 0.005 per ms,
        // so the target is 1.0 at 100 ms.
        final float scaleDif = (scale - getScale()) / duration;
        final float startScale = getScale();
        final long startTime = System.currentTimeMillis();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // Capping elapsed time at duration makes the last frame land exactly on the
                // target, after which the runnable stops reposting itself.
                float currentMs = Math.min(duration, now - startTime);
                float targetScale = startScale + (scaleDif * currentMs);
                zoomTo(targetScale, scaleStartCenterX, scaleStartCenterY);
                if (currentMs < duration) {
                    handler.post(this);
                }
            }
        });
    }

    protected void zoomToCenter(float scale) {
        zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
    }

    public void translateBy(float x, float y) {
        Log.d("MyImageView", "postTranslate:" + x + ", " + y);
        // Post-translation moves the image in screen pixels, whatever the current zoom.
        displayMatrix.postTranslate(x, y);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Animates only vertically. off is the total movement so far and each frame applies just the
     * part not yet applied: moving 100 over 200 ms, frames at 50 and 120 ms apply 25 and then 35,
     * ending at exactly 100.
     */
    protected void animateTranslate(float translate, float duration) {
        flingOffset = 0;
        final long startTime = System.currentTimeMillis();
        final float dif = translate / duration;

        handler.post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                float currentMs = Math.min(duration, now - startTime);
                float off = dif * currentMs;
                translateBy(0, off - flingOffset);
                flingOffset = off;
                if (currentMs < duration) {
                    handler.post(this);
                }
            }
        });
    }

    /**
     * Double-tap handler for a standalone MyImageView, toggling between fit and maximum zoom in
     * the same way as MyGallery's handler.
     */
    public static class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        final MyImageView imageView;

        public MySimpleGesture(MyImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single taps are not consumed.
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (imageView.getScale() > imageView.getScaleRate()) {
                imageView.animateZoom(imageView.getScaleRate(), imageView.getScreenWidth() / 2, imageView.getScreenHeight() / 2, 200);
            } else {
                imageView.animateZoom(imageView.getMaxZoom(), imageView.getScreenWidth() / 2, imageView.getScreenHeight() / 2, 200);
            }
            return true;
        }

    }
}
