/*
 * Shows a live camera preview on a SurfaceView and keeps the camera, the surface and the preview
 * state in step. openCamera or openBackCamera picks a camera index, opens it and calls
 * _startCamera. _startCamera chooses a preview size, sets the display orientation and starts the
 * preview once the surface is ready. If the camera opened first, surfaceChanged starts the preview
 * later. When the surface is destroyed the camera is closed and the open state is remembered, so
 * surfaceCreated reopens it. changCamera switches camera or applies a new resolution, and results
 * go to the ICameraPreview callback.
 */
package com.tb.base.ui.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Selectors for changCamera: 0x01 reopens the other camera, 0x03 applies the size given in
     * iParam1 and iParam2.
     */
    public static final byte CHANGEFIELD_CAMERA       = 0x01;
    public static final byte CHANGEFIELD_RESULATION   = 0x03;
    private SurfaceHolder mHolder;
    private Camera mCamera = null;
    private boolean mPreviewRunning = false;
    /**
     * Requested preview size; _startCamera replaces it with the size it actually applies when the
     * camera does not support it.
     */
    private int mPreviewWidth = 320;
    private int mPreviewHeight = 240;
    /**
     * Index passed to Camera.open and Camera.getCameraInfo; its starting and toggled values are
     * the facing constants themselves.
     */
    private int mCurrentId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Last value given to setDisplayOrientation, or -1 when none is in effect; stopping the
     * preview resets it so the next start reapplies the orientation.
     */
    private int mDisplayOrientation = -1;
    private ICameraPreview mCallback;
    private Activity mCurrentActivity;

    /**
     * Set only once an open call reached _startCamera with a surface; while set, both open methods
     * do nothing.
     */
    private boolean mbOpenCamera=false;
    /**
     * Set by surfaceChanged and cleared by surfaceDestroyed; _startPreview will not start until it
     * is set.
     */
    private boolean mbSurfaceCreate=false;
    /**
     * Set when the surface is destroyed while the camera was open, so the next surfaceCreated
     * reopens it.
     */
    private boolean mbOpenCameraPre = false;

    /**
     * OnCameraOpenEnabled reports each open attempt, OnStopCamerPreview comes before each
     * stopPreview, and OnCamerPreview gives the size actually used after a start.
     */
    public interface ICameraPreview {
    	public void OnCamerPreview(int iWidth,int iHeight);
    	public void OnCameraOpenEnabled(boolean able);
    	public void OnStopCamerPreview();
    }

    public Camera getCamera()
    {
    	// Null before opening, after closing, and after any failed open or start.
    	return mCamera;
    }    
    
    private Logger LOG = LoggerFactory.getLogger(CameraPreview.class);
    
    public CameraPreview(Context context) {
        this(context, null);
    }
        
    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // On a device with a single camera, the starting index becomes the back-facing constant.
        if (Camera.getNumberOfCameras() == 1)
        {
        	mCurrentId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Before Honeycomb a surface used for camera preview had to be declared as a push-buffer
        // surface; later versions set this automatically.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
        	mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }
    
    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public int getCameraCount(){
    	return Camera.getNumberOfCameras();
    }
    
    /*打开相机*/ 
    public void openCamera() {
    	// The front camera is opened by index only if one exists and mCurrentId already equals its
    	// index, e.g. a front camera at index 1 with mCurrentId 1 opens Camera.open(1). Otherwise
    	// mCurrentId takes the back index and the default camera is opened. A failed open reports
    	// false and leaves mCamera null.
    	if(mbOpenCamera==false)
    	{
            int frontCamerId = FindFrontCamera();
            //当前的值等于前置摄像头的值，那么itCurrentCamerId等于前置摄像头的值，否则等于后置摄像头的值
            if(-1 != frontCamerId && frontCamerId == mCurrentId)
            {
            	mCurrentId = frontCamerId;
                try{
                	//打开前置摄像头
                	mCamera = Camera.open(frontCamerId);
                	LOG.debug("openCamera,"+mCamera+",frontCamerId"+frontCamerId);
                	mCallback.OnCameraOpenEnabled(true);
                }
                catch(RuntimeException e){
                	mCallback.OnCameraOpenEnabled(false);
                	mCamera=null;
                	LOG.error("openCamera,mCamera = null;");
                }
            }
            else
            {
                mCurrentId = FindBackCamera();	
                try{
                	//打开后置摄像头
                	mCamera = Camera.open();
                	LOG.debug("openCamera,else"+mCamera+",mCurrentId"+mCurrentId);
                	mCallback.OnCameraOpenEnabled(true);
                }
                catch(RuntimeException e){
                	mCallback.OnCameraOpenEnabled(false);
                	mCamera=null;
                	LOG.error("openCamera,else,mCamera = null;");
                }
            }
            // _startCamera runs even after a failed open and then only logs; mbOpenCamera becomes
            // true whenever the holder has a surface, whether or not the open succeeded.
            if(mHolder.getSurface()!= null) {
            	LOG.debug("openCamera,_startCamera()");
            	_startCamera();
            	mbOpenCamera = true;
           }
    	}
    }
    
    public void openBackCamera() {
    	// Same flow as openCamera, but the match is against the back camera index. Example:
    	// mCurrentId still holding the front-facing constant 1 and a back camera at index 0 take
    	// the else branch, which sets mCurrentId to 0 and calls Camera.open().
    	if(mbOpenCamera==false)
    	{
    		int frontCamerId = FindBackCamera();
            //当前的值等于后置摄像头的值，那么按该值打开，否则重新查找后置摄像头并打开默认摄像头
            if(-1 != frontCamerId && frontCamerId == mCurrentId)
            {
            	mCurrentId = frontCamerId;
                try{
                	//打开后置摄像头
                	mCamera = Camera.open(frontCamerId);
                	LOG.debug("openCamera,"+mCamera+",frontCamerId"+frontCamerId);
                	mCallback.OnCameraOpenEnabled(true);
                }
                catch(RuntimeException e){
                	mCallback.OnCameraOpenEnabled(false);
                	mCamera=null;
                	LOG.error("openCamera,mCamera = null;");
                }
            }
            else
            {
                mCurrentId = FindBackCamera();	
                try{
                	//打开默认摄像头
                	mCamera = Camera.open();
                	LOG.debug("openCamera,else"+mCamera+",mCurrentId"+mCurrentId);
                	mCallback.OnCameraOpenEnabled(true);
                }
                catch(RuntimeException e){
                	mCallback.OnCameraOpenEnabled(false);
                	mCamera=null;
                	LOG.error("openCamera,else,mCamera = null;");
                }
            }
            if(mHolder.getSurface()!= null) {
            	LOG.debug("openCamera,_startCamera()");
            	_startCamera();
            	mbOpenCamera = true;
            }
		}
    }
        
    public void changeCamera() {

        LOG.debug("changeCamera,_startCamera()");
        // Restarts the preview of the already open camera with the current size and orientation;
        // no camera is opened here.
        _startCamera();
    }
    
    /*关闭相机*/ 
    public void closeCamera() {
    	LOG.debug("close camera");
        // Stops the preview if it runs, releases the camera and clears the open flag, so the next
        // open call runs again.
        _releaseCamera();
        mbOpenCamera = false;
        LOG.debug("close camera,leave");
    }
    
    
    public int getPreviewWith() {
        return mPreviewWidth;
    }

    public int getPreviewHeight(){
        return mPreviewHeight;
    }

    public void setPreviewWith(int iW){
    	// Takes effect at the next _startCamera, which may replace it with a supported size.
    	mPreviewWidth = iW;
    }
    
    public void setPreviewHeight(int iH){
    	mPreviewHeight = iH;
    }
    
    public boolean getCameraStatus(){
    	return mbOpenCamera;
    }
    
    public void setActivity(Activity activity){
    	 // Needed before any preview start, because _setDisplayOrientation passes this activity to
    	 // getDisplayRotation.
    	 mCurrentActivity = activity;
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	// The flag is cleared before openCamera, so a camera is reopened only once per destroy and
    	// create.
    	if(true == mbOpenCameraPre)
    	{
    		mbOpenCameraPre = false;
    		openCamera();
    	}
		 Log.d("","surfaceCreated");
		
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Records that the camera was open before closing it, so the matching surfaceCreated can
        // reopen it.
        closeCameraAndSaveState();

		 Log.d("","surfaceDestroyed");
        // The Surface has been destroyed.
        mbSurfaceCreate=false;
    }
    
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {           
        if(mHolder.getSurface() == null)
        { // preview surface does not exist
            return;
        }
        
        // From here _startPreview may run; if the camera is already open the orientation is
        // reapplied and the preview started, and _startPreview returns at once if it already runs.
        mbSurfaceCreate=true;
        //重复打开的时候要先停再打开
        if(mbOpenCamera)
        {
        	_setDisplayOrientation();
        	_startPreview();
        }
    }

    /**
     * Returns the lowest index whose facing is front, or -1 when there is none or no camera at
     * all.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public int FindFrontCamera(){
    	 Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    	 int cameraCount = Camera.getNumberOfCameras();
    	 for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
    	     Camera.getCameraInfo( camIdx, cameraInfo );
    	     if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
    	         return camIdx;
    	     }
    	 }
    	 return -1;
    }
    
    /**
     * Returns the lowest index whose facing is back, or -1 when there is none.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public int FindBackCamera(){
    	 Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    	 int cameraCount = Camera.getNumberOfCameras();
    	 for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
    	     Camera.getCameraInfo( camIdx, cameraInfo );
    	     if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
    	         return camIdx;
    	     }
    	 }
    	 return -1;
    }
    
    
    /*当退出view的时候需要保存下是否已经打开相机的状态*/
    public void closeCameraAndSaveState() {
        // Only acts when the camera is open; otherwise mbOpenCameraPre keeps its previous value.
        if(mbOpenCamera == true)
        {
        	mbOpenCameraPre = mbOpenCamera;
        	closeCamera();
        }
    }
       
    /**
     * Function that provide interface for the UI to change camerea parameter.
     * @param eField specifies what field will be changed.
     * @param iParam1 the first parameter by integer.
     * @param iParam2 the second parameter by integer.
     * @param ulParam3 the third parameter, not used.
     */   
    public int changCamera(final byte eField, final int iParam1, final int iParam2, final int ulParam3) {              
    	// The preview is stopped for every field, including unknown ones, which then just return
    	// mCurrentId.
    	_stopCamera();
        switch(eField) {
        case CHANGEFIELD_CAMERA:
        	// The camera is released and mCurrentId flipped between the two facing constants, then
        	// that index is opened. On failure the callback gets false and no preview is started.
        	_releaseCamera();
        	// change camera
            if(mCurrentId == Camera.CameraInfo.CAMERA_FACING_FRONT)
                mCurrentId = Camera.CameraInfo.CAMERA_FACING_BACK;
            else
                mCurrentId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            
            try{
                mCamera = Camera.open(mCurrentId);
                mCallback.OnCameraOpenEnabled(true);
            }
            catch(Exception e) {
            	//如果打开失败
            	mCallback.OnCameraOpenEnabled(false);
            	mCamera  = null;
            }
            // Update preview size by current parameters and start camera.
            if(mCamera != null) {
            	LOG.debug("changCamera,_startCamera()1");
            	_startCamera();
            }
            break;
        case CHANGEFIELD_RESULATION:                     
            // The requested size may still be replaced inside _startCamera if the camera does not
            // support it.
            mPreviewWidth = iParam1;
            mPreviewHeight = iParam2;            
            LOG.debug("changCamera,_startCamera()2");
            _startCamera();
            break;
        default:
            break;
        }
        
        // Returns the camera index in use after the change.
        return mCurrentId;
    }
    
    /**
     * This function will release resources of mCamera,
     * stopping the preview first if it is running.
     */
	private void _releaseCamera() {
	    LOG.debug("_releaseCamera");
	    if (mCamera != null) {
	        // A running preview is stopped first, which also notifies the callback.
	        if(mPreviewRunning)
	            _stopCamera();
	
	        mCamera.release();
	        mCamera = null;
	        LOG.debug("_releaseCamera,leave");
	    }
	}
	
	/**
	 * Stops the preview of mCamera and notifies the callback.
	 */
	private void _stopCamera() {
	    LOG.debug("_stopCamera");
	    if(mCamera != null) {
	        if (mCallback != null)
	        {
	        	// The callback hears of the stop before stopPreview is called.
	        	mCallback.OnStopCamerPreview();
	        }
        	mCamera.stopPreview();
	        mPreviewRunning = false;
	        mDisplayOrientation = -1;
	        LOG.debug("_stopCamera,leave");
	    }
	}
	
	/**
	 * This function will set camera parameters. Next setPreviewDisplay will be called to set
	 * the surface to the camera. Then startPreview will be called to start camera viedo.
	 */
	private void _startCamera() {
	    // Stops a running preview, reads the parameters, applies the preview size, sets the
	    // orientation, starts the preview and reports the size. The steps run in that order
	    // because a new size is applied only while the preview is stopped.
	    LOG.debug("_startCamera");
	
	    if (mCamera == null) {
	    	LOG.error("_startCamera null == mCamera");
	        return;
	    }
	    
	    if(mPreviewRunning == true) {
	        if (mCallback != null)
	        {
	        	mCallback.OnStopCamerPreview();
	        }
	        mCamera.stopPreview();
	        mPreviewRunning = false;
	        mDisplayOrientation = -1;
	    }
	    
	    Camera.Parameters p;
	    try {
	    	p = mCamera.getParameters();
	    } catch (RuntimeException e) {
	    	// After a failure here the camera object is released and dropped, and the
	    	// callback is told the camera is unusable.
	    	mCamera.release();
	    	mCamera = null;
    		mCallback.OnCameraOpenEnabled(false);
	    	LOG.error("Camera.Parameters RuntimeException" + e.getLocalizedMessage());
	    	return;
	    }
	    
	    if (p != null) {
	    	// Fallback scan: a size replaces the held one whenever it is smaller in either
	    	// dimension, so the result depends on list order. Example: request 800x600 with list
	    	// 1280x720, 640x480 gives 1280x720, then 640x480, which is used. Request 320x240 with
	    	// 320x240 at the end stops on the exact match.
	    	int maxWid = 1920;
	    	int maxHei = 1080;
	    	Iterator<Camera.Size> it = p.getSupportedPreviewSizes().iterator();
	    	boolean foundSize = false;
	    	while(it.hasNext()) {
	    		Camera.Size s = it.next();
	    		if (maxWid > s.width || maxHei > s.height) {
	    			maxWid = s.width;
	    			maxHei = s.height;
	    		}
	    		if (s.width == mPreviewWidth && s.height == mPreviewHeight) {
	    			foundSize = true;
	    			break;
	    		}
	            LOG.debug("camera size,"+s.width+","+s.height);
	    	}
	    	if (!foundSize) {
	    		mPreviewWidth = maxWid;
	    		mPreviewHeight = maxHei;
	    	}
    
	        p.setPreviewSize(mPreviewWidth, mPreviewHeight);
	        // If the camera rejects the size, it retries once at 352x288; a second rejection is
	        // not caught here.
	        try {
	        	mCamera.setParameters(p);
	        } catch(RuntimeException e) {
	        	mPreviewWidth = 352; // CIF
	        	mPreviewHeight = 288; // CIF
	        	p.setPreviewSize(mPreviewWidth, mPreviewHeight);
	        	mCamera.setParameters(p);
	        }
	        
	        mCamera.getParameters().getPreviewSize();
		    
		    _setDisplayOrientation();
		    _startPreview();
	        // Reports the size actually applied, which may differ from the one requested.
	        if (mCallback != null)
	        {
	        	mCallback.OnCamerPreview(mPreviewWidth,mPreviewHeight);
	        }			    
	
		    LOG.debug("_startCamera,leave");
		    return;
	    } else {
	    	LOG.error("_startCamera null == p");
	    }
	    
	}
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
	private void _setDisplayOrientation() {
        // Before Ice Cream Sandwich the orientation cannot change while the preview runs, so it is
        // left as is.
        if ( (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (mPreviewRunning == true) )
        	return;
        if (mCamera != null)
        {
		    int dgr = getDisplayRotation(mCurrentActivity);
		    Camera.CameraInfo info = new Camera.CameraInfo();
		    Camera.getCameraInfo(mCurrentId, info);
		
		    LOG.debug("_startCamera, getDisplayRotation, CameraInfo.orientation: "+dgr+","+info.orientation);
		    int result;
		    // Example: a front camera at 270 with display rotation 90 gives (270+90)%360=0, then
		    // 0. A back camera at 90 with rotation 0 gives 90.
		    if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
		        result = (info.orientation + dgr) % 360;
		        result = (360 - result) % 360;  // compensate the mirror
		    } else {  // back-facing
		        result = (info.orientation - dgr + 360) % 360;
		    }
		    LOG.debug("_startCamera, getDisplayRotation, result: "+result);
		    // The camera is only called when the angle differs from the cached one.
		    if(mDisplayOrientation != result) {
		        mDisplayOrientation = result;
		        LOG.debug("_startCamera, setDisplayOrientation: "+mDisplayOrientation);
		        // Sets the clockwise rotation angle at which the preview video is displayed on the screen/
		        mCamera.setDisplayOrientation(result);
		    }
        }
	}
	
	private void _startPreview() {
        // Starts only when the surface is ready and no preview runs, so repeated calls are
        // harmless.
        if( (mbSurfaceCreate==false) || (mPreviewRunning == true) )
			return;
        if(mCamera != null )
        {	
		    try {
		        //设置用于显示拍照影像的SurfaceHolder对象
		        mCamera.setPreviewDisplay(mHolder);
		    } catch (Exception e) {
		        Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage()); 
		        LOG.error("Error starting camera preview: " + e.getMessage()); 
		        // The camera is released and its reference cleared, so later calls see no camera.
		        mCamera.release();
		        mCamera = null;
		        return;
		    }
		    if (mCamera != null)
		    {
			    mCamera.startPreview();
		        mPreviewRunning = true;
		    } else {
		    	LOG.error("_startCamera, mcamera == null");
		    }
        }
	}
    
    /**
     * Turns the Surface.ROTATION_* constant into degrees; below Froyo it returns 0. The activity
     * must be non-null on newer versions.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = 0;
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
        {
        	rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        	switch (rotation) {
        	case Surface.ROTATION_0: rotation = 0; break;
        	case Surface.ROTATION_90: rotation = 90; break;
        	case Surface.ROTATION_180: rotation = 180; break;
        	case Surface.ROTATION_270: rotation = 270; break;
        	}
        }
        return rotation;
    }    
    
  /**
   * This function allows the module to set a call back object for the receiving
   * some asynchronous events.
   * @param pCallback is the handler object that will be activated when ever the
   * events are provided.
   */
    public void setCallBack(ICameraPreview pCallback)
    {
    	// openCamera, openBackCamera and changCamera call the callback without a null check, so it
    	// must be set before they run.
    	mCallback = pCallback;
    }
}
