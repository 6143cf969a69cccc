/*
 * Keeps a ZoomState's zoom and pan centre within limits: zoom() rescales about a view point, pan()
 * moves by view fractions, and startFling() runs a Handler loop every 16 ms that moves the pan
 * with decaying speed and clamps it. Per-axis zoom comes from the state's zoom and the
 * AspectQuotient, and initPanLimits turns it into the range the pan may take. update recomputes
 * that range whenever the observed quotient notifies. Each change ends with notifyObservers on the
 * state.
 */
package com.tb.base.ui.control.annotation.zoom;

import android.os.Handler;
import android.os.SystemClock;

import java.util.Observable;
import java.util.Observer;

/** Zoom, pan and fling of a ZoomState, kept within pan limits that depend on the zoom and the aspect quotient. */
public class DynamicZoomControl implements Observer {

	public interface ICallBackAnimationFinish {
		public void onAnimationFinish();
	}

	public static float MAX_ZOOM = 16f;
	private final ZoomState mState = new ZoomState();
	private AspectQuotient mAspectQuotient;
	private float mZoomMin = 1f;
	private float mPanMinX, mPanMaxX, mPanMinY, mPanMaxY;
	private boolean mFling = true;
	private ICallBackAnimationFinish mFinish;
	/**
	 * Bound to the constructing thread's looper, and the fling steps run on that thread.
	 */
	private final Handler mHandler = new Handler();
	private float mVx, mVy;
	private long mLast;
	private final Runnable mFlingStep = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - mLast) / 1000f;
			mLast = now;
			mState.setPanX(mState.getPanX() - mVx * dt);
			mState.setPanY(mState.getPanY() - mVy * dt);
			// Decay is 0.8 per step whatever dt is: a speed of 1 falls below 0.01 after 21 steps,
			// about 336 ms.
			mVx *= 0.8f;
			mVy *= 0.8f;
			// _limit clamps on every step; the loop stops only once a step needed no clamping and
			// both speeds are under 0.01.
			boolean settled = _limit() && Math.abs(mVx) < 0.01f && Math.abs(mVy) < 0.01f;
			mState.notifyObservers();
			if (settled) {
				if (mFinish != null) {
					mFinish.onAnimationFinish();
				}
			} else {
				mHandler.postDelayed(this, 16);
			}
		}
	};

	public ZoomState getZoomState() {
		return mState;
	}

	/**
	 * aq must not be null; the old quotient is dropped so that only one quotient drives update.
	 */
	public void setAspectQuotient(AspectQuotient aq) {
		if (mAspectQuotient != null) {
			mAspectQuotient.deleteObserver(this);
		}
		mAspectQuotient = aq;
		mAspectQuotient.addObserver(this);
	}

	public float getZoomMin() {
		return mZoomMin;
	}

	public void setZoomMin(float zoomMin) {
		mZoomMin = zoomMin;
	}

	public void setFlingPermission(boolean allow) {
		mFling = allow;
	}

	public void setFlingAnimationFinishListener(ICallBackAnimationFinish l) {
		mFinish = l;
	}

	/**
	 * Zoom 2 with quotient 0.5 gives min(2, 1) = 1 along x, and _zoomY gives min(2, 4) = 2.
	 */
	private float _zoomX() {
		float q = mAspectQuotient == null ? 1f : mAspectQuotient.get();
		return Math.min(mState.getZoom(), mState.getZoom() * q);
	}

	private float _zoomY() {
		float q = mAspectQuotient == null || mAspectQuotient.get() == 0 ? 1f : mAspectQuotient.get();
		return Math.min(mState.getZoom(), mState.getZoom() / q);
	}

	/**
	 * With those numbers, _half(1) = 0 pins panX at 0.5 and _half(2) = 0.25 lets panY run from
	 * 0.25 to 0.75.
	 */
	public void initPanLimits() {
		float zx = _zoomX(), zy = _zoomY();
		mPanMinX = .5f - _half(zx);
		mPanMaxX = .5f + _half(zx);
		mPanMinY = .5f - _half(zy);
		mPanMaxY = .5f + _half(zy);
	}

	private static float _half(float zoom) {
		return zoom <= 0 ? 0 : Math.max(0, .5f - .5f / zoom);
	}

	public float getPanMinX() {
		return mPanMinX;
	}

	public float getPanMaxX() {
		return mPanMaxX;
	}

	public float getPanMinY() {
		return mPanMinY;
	}

	public float getPanMaxY() {
		return mPanMaxY;
	}

	/** Zooms by factor f keeping the point (x, y), given as fractions of the view, in place. */
	public void zoom(float f, float x, float y) {
		float prevZx = _zoomX(), prevZy = _zoomY();
		float z = Math.max(mZoomMin, Math.min(MAX_ZOOM, mState.getZoom() * f));
		mState.setZoom(z);
		initPanLimits();
		float newZx = _zoomX(), newZy = _zoomY();
		if (prevZx > 0 && newZx > 0) {
			// This shift keeps the point under (x, y) still: zooming from 1 to 2 at x = 1 moves
			// panX from 0.5 to 0.75.
			mState.setPanX(mState.getPanX() + (x - .5f) * (1f / prevZx - 1f / newZx));
		}
		if (prevZy > 0 && newZy > 0) {
			mState.setPanY(mState.getPanY() + (y - .5f) * (1f / prevZy - 1f / newZy));
		}
		_limit();
		mState.notifyObservers();
	}

	/** Pans by dx, dy given as fractions of the view. */
	public void pan(float dx, float dy) {
		float zx = _zoomX(), zy = _zoomY();
		mState.setPanX(mState.getPanX() + (zx > 0 ? dx / zx : 0));
		mState.setPanY(mState.getPanY() + (zy > 0 ? dy / zy : 0));
		mState.notifyObservers();
	}

	private boolean _limit() {
		float px = Math.max(mPanMinX, Math.min(mPanMaxX, mState.getPanX()));
		float py = Math.max(mPanMinY, Math.min(mPanMaxY, mState.getPanY()));
		boolean inside = px == mState.getPanX() && py == mState.getPanY();
		mState.setPanX(px);
		mState.setPanY(py);
		return inside;
	}

	public void startFling(float vx, float vy) {
		float zx = _zoomX(), zy = _zoomY();
		// With fling off both speeds are 0, yet one step still runs, clamps and can report finish.
		mVx = mFling && zx > 0 ? vx / (zx * 1000f) : 0;
		mVy = mFling && zy > 0 ? vy / (zy * 1000f) : 0;
		mLast = SystemClock.uptimeMillis();
		mHandler.removeCallbacks(mFlingStep);
		mHandler.post(mFlingStep);
	}

	public void stopFling() {
		mHandler.removeCallbacks(mFlingStep);
	}

	@Override
	public void update(Observable observable, Object data) {
		initPanLimits();
	}
}
