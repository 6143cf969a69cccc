/*
 * Hosts a transparent SurfaceView and maps its touch gestures to conference actions. A double tap
 * asks the host activity to zoom the data screen, and a fast horizontal fling pages the shared
 * content through TBConfMgr. The surface callbacks only log the uid kept in a VideoWndInfo and
 * return. setUid and getVideoWindowInfo write and read that same object. The manager and gesture
 * detector are built in onCreate, so they exist before onViewCreated wires the touch listener.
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

public class ConfASVideoFragment extends Fragment implements SurfaceHolder.Callback{
	GestureDetector mGestureDetector = null;
	private SurfaceView msurfaceViewASVideo = null;
	private VideoWndInfo mvideoWndInfo = new VideoWndInfo();
	private TbConfClientGlobalApp mApp = null;
	/**
	 * A fling needs more than this many pixels of horizontal travel and more than this many pixels
	 * per second of horizontal speed.
	 */
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 3500;
	TBConfMgr mTbConfMgr = null;
	Logger LOG = LoggerFactory.getLogger(ConfASVideoFragment.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = TbConfClientGlobalApp.getInstance();
		mTbConfMgr = mApp.getConfAppMgr().getConfApi().getTbConfMgr();
		mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener(){
		      @Override
		      public boolean onDoubleTap(MotionEvent e) {
				((ConfWithDataActivity)getActivity()).zoomConfDataScreen();
			        return true;
		      }
		      @Override
		      public boolean onFling(final MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
		    	      // A right-to-left swipe from x=500 to x=350 travels 150 > 100 pixels. With
		    	      // velocityX -4000 (abs 4000 > 3500) it goes to the next page. A
		    	      // left-to-right swipe of the same size and speed goes to the previous page.
		    	      if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE&& Math.abs(velocityX) > FLING_MIN_VELOCITY){
		    	        //进行你的切换图片工作
		    			  int ret = mTbConfMgr.AntPageNext(false);
		    			  LOG.debug("pageNext,ret,"+ret);
		    	      }
		    	      else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
		    	                && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				      //进行你的切换图片工作
		    			  int ret = mTbConfMgr.AntPagePrevious(false);
		    			  LOG.debug("pagePrevious,ret,"+ret);
		    	      }
		        // Returns false even after paging, but the touch listener ignores the detector's
		        // result anyway.
		        return false;
		    }
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(LayoutIds.fragment_conf_as_video, container, false);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	msurfaceViewASVideo = (SurfaceView)view.findViewById(ViewIds.view_recv_video);
		msurfaceViewASVideo.getHolder().addCallback(this);
		msurfaceViewASVideo.getHolder().setFormat(PixelFormat.TRANSPARENT);
		msurfaceViewASVideo.setOnTouchListener(new View.OnTouchListener(){
            @Override
               public boolean onTouch(View v, MotionEvent event){
            	    mGestureDetector.onTouchEvent(event);
                 // Always returns true, so the surface consumes every touch after passing it to
                 // the gesture detector.
                 return true;
            }
       	});
    }
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mApp = null;
		mTbConfMgr = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LOG.debug("surfaceChanged,uid"+mvideoWndInfo.sUid);
		// Returns early on a null holder or a uid of -1. The short uid widens to int for this
		// comparison.
		if(null == holder || -1 == mvideoWndInfo.sUid){
			return;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LOG.debug("surfaceCreated,uid"+mvideoWndInfo.sUid);
		if(null == holder || -1 == mvideoWndInfo.sUid){
			return;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LOG.debug("surfaceDestroyed,uid"+mvideoWndInfo.sUid);
		if(-1 == mvideoWndInfo.sUid){
			return;
		}
	}

	public void setUid(short sUid){
		mvideoWndInfo.sUid = sUid;
	}
	public VideoWndInfo getVideoWindowInfo() {
		return mvideoWndInfo;
	}
}
