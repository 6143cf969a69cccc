/*
 * Shows a bitmap through a matrix made of baseMatrix followed by suppMatrix. Every zoom and pan is
 * posted onto suppMatrix, and the combined matrix is reapplied with setImageMatrix. setImageBitmap
 * records the bitmap size and uses the scale that fits the image on screen as the minimum zoom,
 * with three times that as the maximum. It then scales to the fit and centers the image. zoomTo
 * clamps into that range and scales about a pivot, then limitTranslate corrects the edges.
 * MyImageView$1 calls zoomTo on each frame, and MyImageView$2 calls translateBy while tracking
 * lastTranslateY.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	private int screenHeight;
	private int screenWidth;
	/**
	 * Bitmap size in pixels, set by setImageBitmap before updateScaleRate divides by it.
	 */
	private int imageWidth;
	private int imageHeight;

	protected Matrix baseMatrix = new Matrix();
	/**
	 * suppMatrix collects all zoom and pan; displayMatrix is one shared buffer that each
	 * getImageViewMatrix call overwrites.
	 */
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();

	private final float matrixValues[] = new float[9];

	protected Bitmap bitmap = null;
	protected Handler handler = new Handler();

	/**
	 * Fit-to-screen scale from updateScaleRate; setImageBitmap makes it minZoom.
	 */
	private float scaleRate;
	float minZoom;
	float maxZoom;
	/**
	 * Vertical offset already applied by MyImageView$2, which moves only by the difference from it
	 * on each frame.
	 */
	float lastTranslateY = 0;

	public MyImageView(Context context, int width, int height) {
		super(context);
		this.screenHeight = height;
		this.screenWidth = width;
		setMatrixScaleType();
	}

	private void updateScaleRate() {
		float scaleWidth = (float) screenWidth / (float) imageWidth;
		float scaleHeight = (float) screenHeight / (float) imageHeight;
		// The smaller ratio fits the whole image: screen 1080x1920 and image 2160x1920 give 0.5
		// and 1.0, so 0.5.
		scaleRate = Math.min(scaleWidth, scaleHeight);
		Log.d("MyImageView", "arithScaleRate:" + scaleRate);
		Log.d("MyImageView", "scaleWidth:" + scaleWidth + "scaleHeight: "
				+ scaleHeight);
		Log.e("MyImageView", "screenWidth:" + screenWidth + "screenHeight: "
				+ screenHeight);
		Log.e("MyImageView", "screenWidth:" + imageWidth + "screenHeight: "
				+ imageHeight);
	}

	public float getScaleRate() {
		return scaleRate;
	}
	
	public float getMaxZoom() {
		return maxZoom;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Tracking the first, non-repeated press lets onKeyUp see isTracking; returning true
			// consumes the down event.
			event.startTracking();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;

		// A back press is consumed only while zoomed past minZoom, and it zooms back to fit;
		// otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled() && getScale() > minZoom) {
			zoomToCenter(minZoom);
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		setImageWidth(this.bitmap.getWidth());
		setImageHeight(this.bitmap.getHeight());
		updateScaleRate();

		minZoom = scaleRate;
		// Example: scaleRate 0.5 gives minZoom 0.5 and maxZoom 1.5.
		maxZoom = minZoom * 3.0f;

		// adjust scale
		float scale = scaleRate;
		if (scale > maxZoom) {
			scale = maxZoom;
		} else if (scale < minZoom) {
			scale = minZoom;
		}
		// Dividing by the current suppMatrix scale makes postScale land on the target whatever the
		// prior zoom: current 2.0 and target 0.5 give factor 0.25, pivoted at screen center.
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, screenWidth / 2f,
				screenHeight / 2f);
		setImageMatrix(getImageViewMatrix());
		centerImage(true, true);
	}

	// Centers the image on an axis where it is smaller than the view,
	// otherwise keeps its edges from leaving the view.
	protected void limitTranslate(boolean _x, boolean _y) {
		float deltaX = 0, deltaY = 0;

		if (bitmap != null) {
			Matrix m = getImageViewMatrix();

			RectF rect = new RectF(0, 0, imageWidth, imageHeight);
			m.mapRect(rect);

			float height = rect.height();
			float width = rect.width();

			if (_y) {
				// Uses the view's laid-out size, unlike centerImage, which uses the screen fields.
				int viewHeight = getHeight();
				Log.d("MyImageView", "viewHeight:" + viewHeight + ", height:"
						+ height);
				Log.d("MyImageView", "rect:" + rect);
				if (height < viewHeight) {
					// Smaller than the view: center it, e.g. viewHeight 1000, height 600, top 50
					// gives deltaY 150, so top becomes 200; larger: close a gap at one edge.
					deltaY = (viewHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					deltaY = -rect.top;
				} else if (rect.bottom < viewHeight) {
					deltaY = viewHeight - rect.bottom;
				}
			}

			if (_x) {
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

	private void setMatrixScaleType() {
		setScaleType(ScaleType.MATRIX);
	}

	// Moves the image to the origin, then centers it on the screen
	// along each axis where it is smaller than the screen.
	public void centerImage(boolean horizontal, boolean vertical) {
		if (bitmap != null) {
			Matrix m = getImageViewMatrix();

			RectF rect = new RectF(0, 0, imageWidth, imageHeight);
			m.mapRect(rect);

			float deltaX = 0, deltaY = 0;

			if (vertical) {
				// The first translate puts the mapped top-left corner at the origin.
				deltaY = -rect.top;
			}

			if (horizontal) {
				deltaX = -rect.left;
			}

			translateBy(deltaX, deltaY);

			float width = imageWidth * getScale();
			float height = imageHeight * getScale();

			float tran_width = (screenWidth - width);
			float tran_height = (screenHeight - height);

			// Only positive slack is halved into an offset: screenHeight 1920 and height 960 give
			// 480; an image larger than the screen stays at the origin.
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

			Log.d("MyImageView", "tran_width:" + tran_width + ", tran_height:"
					+ tran_height);
			translateBy(tran_width, tran_height);

		}
	}

	protected float getMatrixValue(Matrix matrix, int whichValue) {
		// Fills the shared array with all nine entries and returns the one at whichValue.
		matrix.getValues(matrixValues);
		Log.d("MyImageView", "getValue return:" + matrixValues[whichValue]);
		return matrixValues[whichValue];
	}

	protected float getMatrixScaleX(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	protected float getScale() {
		// Reads only the X scale; the shown postScale calls use the same factor on both axes.
		return getMatrixScaleX(suppMatrix);
	}

	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		// Clamp before taking the ratio: current 1.0, request 2.0, maxZoom 1.5 give deltaScale
		// 1.5.
		if (scale > maxZoom) {
			scale = maxZoom;
		} else if (scale < minZoom) {
			scale = minZoom;
		}

		float oldScale = getScale();
		float deltaScale = scale / oldScale;

		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());

		// Scaling about a pivot can open gaps at the edges, so the position is corrected
		// afterwards.
		limitTranslate(true, true);
	}

	protected void zoomToCenter(float scale) {
		zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
	}

	public void translateBy(float x, float y) {
		Log.d("MyImageView", "postTranslate:" + x + ", " + y);
		suppMatrix.postTranslate(x, y);
		setImageMatrix(getImageViewMatrix());
	}
}
