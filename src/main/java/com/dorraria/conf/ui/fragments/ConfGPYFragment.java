/*
 * Hosts a translucent SurfaceView and maps its touches to conference actions. A double tap asks
 * the host ConfWithDataActivity to zoom the data screen, and a horizontal fling calls AntPageNext
 * or AntPagePrevious. The surface callbacks only return early on a null holder or a uid of -1, and
 * setUid stores that uid. The calls must come in order: onCreate sets the logger and manager,
 * onCreateView finds the surface, and onViewCreated attaches the callback and touch listener to
 * it.
 */
package com.dorraria.conf.ui.fragments;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.struct.VideoWndInfo;
import com.dorraria.conf.ui.activitys.ConfWithDataActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;

public class ConfGPYFragment extends Fragment implements SurfaceHolder.Callback {
	private VideoWndInfo mvideoWndInfo = new VideoWndInfo();
	GestureDetector mGestureDetector = null;
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 3500;
	Logger LOG = null;
	private SurfaceView msfvScanner = null;
	private TbConfClientGlobalApp mApp = null;
	TBConfMgr mConfMgr= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LOG stays null until here, so the gesture callbacks that log depend on onCreate having
		// run.
		LOG = LoggerFactory.getLogger(ConfGPYFragment.class);
		mApp = TbConfClientGlobalApp.getInstance();
		mConfMgr = mApp.getConfAppMgr().getConfApi().getTbConfMgr();
		mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				((ConfWithDataActivity)getActivity()).zoomConfDataScreen();
				return true;
			}

			@Override
			public boolean onFling(final MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A swipe from x=600 to x=450 travels 150 > 100 pixels, and with abs(velocityX)
				// 4000 > 3500 it goes to the next page. The mirrored swipe goes to the previous
				// page, and a slower swipe does neither.
				if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
					// 进行你的切换图片工作
					int ret = mConfMgr.AntPageNext(false);
					LOG.debug("pageNext,ret," + ret);
				} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
					// 进行你的切换图片工作
					int ret = mConfMgr.AntPagePrevious(false);
					LOG.debug("pagePrevious,ret," + ret);
				}
				// Returns false whether or not a page was turned. The touch listener does not use
				// this value.
				return false;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(LayoutIds.fragment_conf_gpy, container, false);
		// Found here instead of in onViewCreated, which then relies on this lookup having
		// succeeded.
		msfvScanner =  (SurfaceView)v.findViewById(ViewIds.conf_sfv_gpy_video);
		return  v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		msfvScanner.getHolder().addCallback(this);
		msfvScanner.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		msfvScanner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				// Returns true for every event, so the surface consumes all touches after the
				// detector sees them.
				return true;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mApp = null;
		// Drops the app and manager references when the fragment is destroyed.
		mConfMgr = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int i, int j, int k) {
		if (null == holder || -1 == mvideoWndInfo.sUid) {
			return;
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (null == holder || -1 == mvideoWndInfo.sUid) {
			return;
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (-1 == mvideoWndInfo.sUid) {
			return;
		}

	}

	public void setUid(short sUid) {
		mvideoWndInfo.sUid = sUid;
	}

}
