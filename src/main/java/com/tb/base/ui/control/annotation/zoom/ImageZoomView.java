/*
 * Shows a zoomable, pannable page built from a background bitmap, an optional finer region decoded
 * from the image file, and a mutable annotation bitmap that holds local and remote strokes,
 * erasures, text and arrows. ZoomState holds the zoom and the pan, which is the view centre as a
 * fraction of the annotation bitmap size; DynamicZoomControl takes pan, zoom and fling requests
 * and supplies the limits, and onDraw turns the state into source and destination rectangles.
 * Touches either pan, pinch-zoom and swipe pages, or, in annotation mode, build a stroke that is
 * committed to the cache and sent through IAnnotate on ACTION_UP. Document coordinates become
 * cache pixels by multiplying by mnDPI/1440 and dividing by mInSampleSize, and go back by the
 * inverse. The annotation bitmap, zoom state and zoom control must be set before layout and
 * touches.
 */
package com.tb.base.ui.control.annotation.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.tb.conf.api.enumeration.EnumPenWidth;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CPointTrack;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import tb.base.utils.OtherUtils;

@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class ImageZoomView extends View implements Observer, DynamicZoomControl.ICallBackAnimationFinish {
	private Bitmap				mcacheAnotate = null; 				// 注释的cache
	private Bitmap				mcacheBmp = null; 					// bgcache
	/**
	 * Opened only when the sample size is above 1; onAnimationFinish uses it to decode the visible
	 * part of the image file at a finer scale.
	 */
	private BitmapRegionDecoder m_pDecoder;

	private Bitmap				mBitmapDecode = null;				// for region decode
	private int					mnArrowTextSize = 10;				// 箭头文字大小
	private int					mncacheAnnotateWidth = 0;			// 画布的宽
	private int					mncacheAnnotateHeight = 0;			// 画布的高
	/**
	 * Divisor between DPI-scaled pixels and cache pixels: every incoming document coordinate is
	 * divided by it and every outgoing one multiplied by it.
	 */
	private float               mInSampleSize = 1.0f;
	private EnumPenWidth		mnPenWidth = EnumPenWidth.PEN_WIDTH_44;			// 画笔粗细
	private Canvas				mcanvasCacheAnotate = null;  		// 注释的canvas
	private ZoomState			mstateZoom;
	private DynamicZoomControl	mZoomControl;
	private Paint				mpaintSelf = null;
	private Paint				mpaintRecv = null;
	private Paint				mpaintErasure = null;
	private Paint				mpaintBmp = new Paint( Paint.FILTER_BITMAP_FLAG ); // 背景画笔
	private TextPaint			mpaintArrawTextAdjust = null;		// for 箭头文字调整用
	private TextPaint			mpaintText = null;					// for 文字
	private Path				mpathSelf = null;					// 自己
	private Path				mpathMove = null;					// 自己的一笔
	private Path				mpathRemote = null;					// 远程方
	private Rect				mrcShowRegion = new Rect();			// 要显示的region
	private Rect				mrcArrowTarget = new Rect();		// for 箭头
	private Rect				mrcOldRegion = new Rect();			// showRect传入的rect
	private Rect                mrcBitmapDecoder = new Rect();      // for region decode
	private short				mRotate = 0;						// 旋转角度
	private String				mszBitmapFilePath = ""; 			// 当前图片文件路径
	/**
	 * Starts at -1 until an image is set; onDraw multiplies the annotation source rectangle by it
	 * to pick the matching part of the background.
	 */
	private double				mbDSRatio = -1;						// 背景图宽/画布宽
	/**
	 * Last measured width; -1 means onMeasure has not run yet.
	 */
	private int                 mnoldWidth = -1;
	private final Rect			mrcSrc = new Rect();
	private final Rect			mrcDst = new Rect();
	private final Rect			mrcSrcBg = new Rect();
	private final AspectQuotient	maspectQuotient = new AspectQuotient();

	private enumGestureMode mMode = enumGestureMode.UNDEFINED;
	private PointF mMidPoint = new PointF();
	/**
	 * Finger spacing at the previous pinch step; each move zooms by new/old and then stores the
	 * new spacing.
	 */
	private float oldDist = 1f;
	/**
	 * Wall-clock time before which ACTION_UP skips the pan fling; it is set 100 ms ahead when a
	 * pinch ends, so the remaining finger does not throw the page.
	 */
	private long panAfterPinchTimeout = 0L;
	private boolean mbSendAnnotation = true;				// 上一笔是否已正常送出
	private boolean mbAnnotationMode = false;				// 当前是否为注释模式
	private boolean mbCancelTouch = false;					// pinchZoom模式下多指分别down/up时
	private boolean mbTouchFromOutside = false;				// down 点不在有效区域时
	
	private float mX;
	private float mY;

	private float mDownX;
	private float mDownY;
	private int mnThisKind = 0;								// 画线的种类
	private Bitmap mbmpArrow = null;						// 箭头的画像
	/**
	 * Collected in document units and handed to the callback by reference, then cleared after each
	 * send.
	 */
	private ArrayList<CPointTrack> mlistPointTrack = new ArrayList<CPointTrack>(); // 一笔Data
	/**
	 * One object reused for every sent stroke and arrow; its fields are overwritten each time.
	 */
	private CTBAntObj mantobjself = new CTBAntObj();       // 自己的一笔
	private IAnnotate mcallbackAnnotate = null;
	private PathEffect	mpatheffect = new CornerPathEffect(10);

	private int mnDPI = 90;									// 当前画布的DPI

	private final Handler 			mHandler;
	private final Handler             mHandlerDecode;
	OnDoubleTapListener                 mDoubleTapListener = null;

	private VelocityTracker mVelocityTracker;
	private int mTouchSlopSquare;
	private int mDoubleTapSlopSquare;
	/**
	 * Squared 20-pixel radius; a first tap that moves further cannot begin a double tap.
	 */
	private int mBiggerTouchSlopSquare = 20 * 20;
	private int mScaledMaximumFlingVelocity;
	private int mScaledTouchSlop;
	private int mMaximumFlingVelocity;
	private int mMinimumFlingVelocity;
	private boolean mAlwaysInTapRegion;
	private boolean mAlwaysInBiggerTapRegion;
	private boolean mIsDoubleTapping;
	private boolean mIsLongpressEnabled;
	private boolean mInLongPress;
	MotionEvent mCurrentDownEvent;
	private MotionEvent mPreviousUpEvent;

	/**
	 * Read at down and at up; a stroke is sent only when both exist and name the same module, page
	 * and document.
	 */
	private TBSyncInfo syncInfoDown = null;
	private TBSyncInfo syncInfoUp = null;

	private static final int LONG_PRESS = 2;
	private static final int SHOW_PRESS = 1;
    private static final int HANDEL_DECODER_BITMAP = 3;
	private static final int TAP = 3;

	private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
	private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
	private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();

	/**
	 * Minimum horizontal travel in pixels and speed in pixels per second for a swipe to turn the
	 * page.
	 */
	private final int FLING_MIN_DISTANCE = 200;	
	private final int FLING_MIN_VELOCITY = 3500;
	/**
	 * Set when a swipe turned the page, so the same ACTION_UP starts a zero-velocity fling instead
	 * of one with the measured speed.
	 */
	private boolean mbPage = false;

	private String mszbgFilePath = null;
	private LinkedList<CacheBgInfo>  mlistCacheBg;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init(context);

        // Both handlers run on the thread that builds the view; mHandler carries the tap and
        // long-press timers posted by the gesture code, mHandlerDecode the delayed region decode.
        mHandler = new Handler(new GestureHandler(this));
        mHandlerDecode = new Handler(new DecoderHandler(this));
		
		_initGesture(context, false);
		
		// 画布
		mcanvasCacheAnotate = new Canvas();
		mpathSelf = new Path();
		mpathMove = new Path();
		mpathRemote = new Path();

		// 自已
		mpaintSelf = new Paint( Paint.DITHER_FLAG );
		mpaintSelf.setColor(0xFFFF0000);
		mpaintSelf.setStyle(Paint.Style.STROKE);
		mpaintSelf.setStrokeWidth(6);
		mpaintSelf.setAntiAlias(true);
		mpaintSelf.setDither(true);
		mpaintSelf.setStrokeJoin(Paint.Join.ROUND);
		mpaintSelf.setStrokeCap(Paint.Cap.ROUND);
		mpaintSelf.setPathEffect( mpatheffect );

		// 收到
		mpaintRecv = new Paint(Paint.DITHER_FLAG);
		mpaintRecv.setColor( 0xFF0000FF );
		mpaintRecv.setStyle(Paint.Style.STROKE);
		mpaintRecv.setStrokeWidth( 6 );
		mpaintRecv.setAntiAlias(true);
		mpaintRecv.setDither(true);
		mpaintRecv.setStrokeJoin(Paint.Join.ROUND);
		mpaintRecv.setStrokeCap(Paint.Cap.ROUND);
		mpaintRecv.setPathEffect( mpatheffect );

		// 橡皮
		mpaintErasure = new Paint(Paint.DITHER_FLAG);
		// Alpha 0 with SRC_OUT turns every pixel under the stroke fully transparent, so this paint
		// removes annotation ink rather than adding colour.
		mpaintErasure.setStyle(Paint.Style.STROKE);
		mpaintErasure.setStrokeWidth( 22 );
		mpaintErasure.setDither(true);
		mpaintErasure.setStrokeJoin( Paint.Join.ROUND );
		mpaintErasure.setStrokeCap(Paint.Cap.ROUND);
		mpaintErasure.setAlpha( 0 );
		mpaintErasure.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT) );

		// 文字
		mpaintText = new TextPaint();
		mpaintText.setColor( 0xFFFF0000 );
		mpaintText.setTextSize( 32 );
		mpaintText.setAntiAlias( true );

		// 箭头文字
		mpaintArrawTextAdjust = new TextPaint(Paint.DITHER_FLAG);
		mpaintArrawTextAdjust.setColor( 0xFFFFFFFF );
	}

	public void setAnnotateDpi( int nDPI ) {
		mnDPI = nDPI;
	}

	/**
	 * The decoder is opened only when mInSampleSize is above 1, so setInSampleSize must run first;
	 * any earlier decoder is recycled either way, and an IOException is only printed.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public void setBitmapFilePath( String szPath ) {
		mszBitmapFilePath = szPath;
		_recycleDecoder();
		if( !( mInSampleSize <= 1 ) )
			try {
				m_pDecoder = BitmapRegionDecoder.newInstance(mszBitmapFilePath, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Divides the background width by mncacheAnnotateWidth, so setCacheAnotate must have run
	 * first; a 2000-pixel background over a 1000-pixel cache gives mbDSRatio 2. The two other
	 * ratios are kept for onAnimationFinish to map cache coordinates into the decoder's image. A
	 * null bitmap changes nothing.
	 */
	public void setImage( Bitmap bitmap, int nOrgWidth, int nOrgHeight, int imgWidth, int imgHeight ) {
		if ( bitmap != null ) {
			_recycleDecoderBitmap();
			mcacheBmp = bitmap;
			mbDSRatio = mcacheBmp.getWidth() * 1.0 / mncacheAnnotateWidth;
			mfRatioWidth = imgWidth * 1.0f / nOrgWidth;
			mfRatioHeight = imgHeight * 1.0f / nOrgHeight;
			invalidate();
		}
	}
	
	/**
	 * For a background that matches the cache pixel for pixel: the ratio is forced to 1, and the
	 * decoder and decoded region are dropped even when bitmap is null.
	 */
	public void setImage( Bitmap bitmap ) {
		_recycleDecoder();
		_recycleDecoderBitmap();
		mbDSRatio = 1;
		if ( bitmap != null ) {
			mcacheBmp = bitmap;
			invalidate();				
		}
	}
	
	
	public void setBgFilePath(String szbgFilePath) {
		mszbgFilePath = szbgFilePath;
	}
	
	public String getBgFilePath() {
		return mszbgFilePath;
	}
	
	/**
	 * Only a mutable bitmap becomes the drawing target and updates the cached size and aspect
	 * quotient; null detaches the canvas, and an immutable bitmap is stored for display while
	 * canvas and sizes keep their old values.
	 */
	public void setCacheAnotate( Bitmap bitmap ) {
		mcacheAnotate = bitmap;
		if( null == mcacheAnotate )
			mcanvasCacheAnotate.setBitmap( mcacheAnotate );

		if ( ( null != mcacheAnotate ) && ( true == mcacheAnotate.isMutable() ) ) {
			mncacheAnnotateWidth = mcacheAnotate.getWidth();
			mncacheAnnotateHeight = mcacheAnotate.getHeight();
			maspectQuotient.updateAspectQuotient( getWidth(), getHeight(), mncacheAnnotateWidth, mncacheAnnotateHeight );
			maspectQuotient.notifyObservers();
			mcanvasCacheAnotate.setBitmap( mcacheAnotate );
		}
	}
	
	public void setInSampleSize( float fInSampleSize ) {
		mInSampleSize = fInSampleSize;
	}

	/**
	 * Fits a document rectangle into the view. Example: mnDPI 90, sample 2, rect 0,0,28800,14400
	 * becomes 1800x900, then 900x450 cache pixels; in a 1000x800 view the ratios are 1.11 and
	 * 1.78, so zoom 1.11, clamped to the control's minimum and MAX_ZOOM. The pan puts the centre
	 * half a view, 450 cache pixels, right of the rectangle's left edge.
	 */
	public void showRect( Rect rect ) {
		if( true == rect.isEmpty() || mstateZoom == null )
			return;

		mrcOldRegion = rect;
		mrcShowRegion.left = rect.left * mnDPI / 1440;
		mrcShowRegion.right = rect.right * mnDPI / 1440;
		mrcShowRegion.top = rect.top * mnDPI / 1440;
		mrcShowRegion.bottom = rect.bottom * mnDPI / 1440;
		float fRatioHeight = getHeight() / ( mrcShowRegion.height() / mInSampleSize );
		float fRatioWidth = getWidth() / ( mrcShowRegion.width() / mInSampleSize );
		float fShowZoom = Math.min( fRatioWidth, fRatioHeight );

		if( fShowZoom < mZoomControl.getZoomMin() ) 
			fShowZoom = mZoomControl.getZoomMin();
		if( fShowZoom > DynamicZoomControl.MAX_ZOOM ) 
			fShowZoom = DynamicZoomControl.MAX_ZOOM;

		mstateZoom.setZoom( fShowZoom );
		// Pan limits depend on the zoom, so they are recomputed before the new pan is set and
		// clamped.
		mZoomControl.initPanLimits();
		mstateZoom.setPanX( ( mrcShowRegion.left / mInSampleSize + getWidth() / fShowZoom / 2 ) / mncacheAnnotateWidth );
		mstateZoom.setPanY( ( mrcShowRegion.top / mInSampleSize + getHeight() / fShowZoom / 2 ) / mncacheAnnotateHeight );

		_limitRect();
		mstateZoom.notifyObservers();
        // The old finer region no longer fits; a pending decode is replaced, so only the last call
        // within one second decodes.
        _recycleDecoderBitmap();
        if( mHandlerDecode.hasMessages( HANDEL_DECODER_BITMAP ) )
            mHandlerDecode.removeMessages( HANDEL_DECODER_BITMAP );
        mHandlerDecode.sendEmptyMessageDelayed(HANDEL_DECODER_BITMAP, 1000 );
	}

	/**
	 * Returns to the fit-to-view zoom and reports the visible document rectangle to the callback.
	 */
	public void changePage() {
		_initZoom( 0, 0, getWidth(), getHeight() );
		_sendSynchrRect();
	}

	/**
	 * Moves the observer registration to the new state, so each change reaches update, which only
	 * invalidates.
	 */
	public void setZoomState( ZoomState state ) {
		if ( null != mstateZoom ) {
			mstateZoom.deleteObserver( this );
		}
		mstateZoom = state;
		mstateZoom.addObserver( this );
		invalidate();
	}
	
	/**
	 * Removes every observer from the zoom state, not only this view, and cancels the pending
	 * decode before freeing the decoder and decoded bitmap.
	 */
	public void cleanup()
	{
		setOnTouchListener( null );
		if ( null != mstateZoom ) {
			mstateZoom.deleteObservers();
		}
		if( null != mlistCacheBg ) {
			mlistCacheBg.clear();
		}
		mHandlerDecode.removeMessages( HANDEL_DECODER_BITMAP );
		_recycleDecoder();
		_recycleDecoderBitmap();
	}
	
	public AspectQuotient getAspectQuotient() {
		return maspectQuotient;
	}

	public void setRotate( short nRotate ) {
		mRotate = nRotate;
	}

	public int getRotate() {
		return mRotate;
	}
	
	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
		if ( (null == mcacheAnotate) || (null == mstateZoom) )
			return;

		// Layers are drawn back to front into the same destination: background with the source
		// scaled by mbDSRatio, the finer decoded region, then the annotation cache. Example: cache
		// source 250,200,750,600 with ratio 2 reads 500,400,1500,1200 from the background.
		_calulateSrcRc();
		mrcSrcBg.left = (int) ( mrcSrc.left * mbDSRatio );
		mrcSrcBg.top = (int)( mrcSrc.top * mbDSRatio );
		mrcSrcBg.right = (int)( mrcSrc.right * mbDSRatio );
		mrcSrcBg.bottom = (int)( mrcSrc.bottom * mbDSRatio );

		if( mcacheBmp != null ) {
			canvas.drawBitmap( mcacheBmp, mrcSrcBg, mrcDst, mpaintBmp );
		}	
		
		if( mBitmapDecode != null ) {
		    mrcBitmapDecoder.set( 0, 0, mBitmapDecode.getWidth(), mBitmapDecode.getHeight() );
		    canvas.drawBitmap( mBitmapDecode, mrcBitmapDecoder, mrcDst, mpaintBmp );
		}
			
		canvas.drawBitmap( mcacheAnotate, mrcSrc, mrcDst, mpaintBmp );

		if( mbAnnotationMode ) {
			// mpathSelf is in view pixels, so the cache-pixel stroke width is multiplied by the
			// zoom while drawing and restored after; at zoom 2 a 3-pixel pen shows 6 pixels wide.
			if( ( mnThisKind == 1 ) || ( mnThisKind == 7 ) ) {		// PEN
				float fStrokeWidth = mpaintSelf.getStrokeWidth();
				mpaintSelf.setStrokeWidth(fStrokeWidth * mstateZoom.getZoom());
				canvas.drawPath(mpathSelf, mpaintSelf);
				mpaintSelf.setStrokeWidth(fStrokeWidth);
			} else if( mnThisKind == 4 ) {
				// The eraser works directly on the cache with the canvas-coordinate path, so ink
				// disappears during the move, not only at ACTION_UP.
				if ( ( null != mcanvasCacheAnotate ) && ( null != mpathMove ) )
					mcanvasCacheAnotate.drawPath( mpathMove, mpaintErasure );
			}
			
			// The flag is set by _sendStroke when a stroke is dropped and cleared here on the
			// first draw that follows.
			if ( false == mbSendAnnotation ) {
				// 未送出的一笔用橡皮直接在画面上消除
				mbSendAnnotation = true;
				float fStrokeWidth = mpaintErasure.getStrokeWidth();
				mpaintErasure.setStrokeWidth( fStrokeWidth * mstateZoom.getZoom() );
				canvas.drawPath( mpathSelf, mpaintErasure );
				mpaintErasure.setStrokeWidth(fStrokeWidth);
			}
		}
	}

	/**
	 * Each layout refits the cache to the view and reapplies the last rectangle given to showRect;
	 * before any showRect that rectangle is empty and showRect returns at once.
	 */
	@Override
	protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
		super.onLayout( changed, left, top, right, bottom );

		if( mcallbackAnnotate != null )
			mcallbackAnnotate.layoutChange();

		if ( null != mcacheAnotate ) {
			_initZoom( left, top, right, bottom );
            showRect( mrcOldRegion );
		}
	}

	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
		super.onSizeChanged( w, h, oldw, oldh );
	}
	
	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	/**
	 * Fit zoom is the smaller axis ratio and becomes both current and minimum zoom; MAX_ZOOM, a
	 * static shared by all instances, is four times the larger ratio. Example: a 1000x800 view
	 * over a 2000x1000 cache gives 0.5 and 0.8, zoom 0.5, maximum 3.2.
	 */
	private void _initZoom( int left, int top, int right, int bottom ) {
		if( mcacheAnotate != null ) {			
			maspectQuotient.updateAspectQuotient(right - left, bottom - top, mncacheAnnotateWidth,
					mncacheAnnotateHeight);
			float fzoomx = (float) (right - left) / (float) mncacheAnnotateWidth;
			float fzoomy = (float) (bottom - top) / (float) mncacheAnnotateHeight;
			mstateZoom.setZoom( Math.min( fzoomx, fzoomy ) );	
			mZoomControl.setZoomMin( Math.min( fzoomx, fzoomy ) );
			DynamicZoomControl.MAX_ZOOM = Math.max( fzoomx * 4, fzoomy * 4 );
			maspectQuotient.notifyObservers();
			mZoomControl.initPanLimits();
		}
	}
	
	/**
	 * The source is a view-sized window divided by the zoom and centred on the pan point; parts
	 * past the bitmap are cut off and the destination shrinks by the cut times the zoom. Example:
	 * bitmap 1000 wide, view 500, zoom 0.4, pan 0.5: source -125..1125 clips to 0..1000 while the
	 * destination narrows to 50..450, exactly 1000 x 0.4.
	 */
	private Rect _calulateSrcRc() {
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int bitmapWidth = mncacheAnnotateWidth;
		int bitmapHeight = mncacheAnnotateHeight;
		float panX = mstateZoom.getPanX();
		float panY = mstateZoom.getPanY();
		float zoomX = mstateZoom.getZoom();
		float imgX = zoomX;

		// Only the vertical pan is clamped, on a local copy; the horizontal pan may lie outside
		// its limits, as after a page swipe sets it to -0.5 or 1.5.
		if ( null != mZoomControl ) {
			if ( panY > mZoomControl.getPanMaxY() )
				panY = mZoomControl.getPanMaxY();
			if ( panY < mZoomControl.getPanMinY() )
				panY = mZoomControl.getPanMinY();
		}

		this.mrcSrc.left = (int)( ( bitmapWidth * panX )
				- viewWidth / (imgX * 2));
		this.mrcSrc.top = (int)( ( bitmapHeight * panY ) - ( viewHeight / (imgX * 2)) );
		this.mrcSrc.right = (int)( this.mrcSrc.left + (viewWidth / (imgX)));
		this.mrcSrc.bottom = (int)( this.mrcSrc.top + (viewHeight / (imgX)) );
		
		this.mrcDst.left = 0;
		this.mrcDst.top = 0;
		this.mrcDst.right = this.mrcDst.left + getWidth();
		this.mrcDst.bottom = this.mrcDst.top + getHeight();
		
		if ( mrcSrc.left < 0 ) {
			this.mrcDst.left += -mrcSrc.left * zoomX;
			this.mrcSrc.left = 0;
		}
		if ( mrcSrc.right > bitmapWidth ) {
			this.mrcDst.right -= ( mrcSrc.right - bitmapWidth ) * zoomX;
			this.mrcSrc.right = bitmapWidth;
		}
		if ( this.mrcSrc.top < 0 ) {
			this.mrcDst.top += -mrcSrc.top * zoomX;
			this.mrcSrc.top = 0;
		}
		if ( this.mrcSrc.bottom > bitmapHeight ) {
			this.mrcDst.bottom -= ( this.mrcSrc.bottom - bitmapHeight ) * zoomX;
			this.mrcSrc.bottom = bitmapHeight;
		}

		return mrcSrc;
	} 
	
	/**
	 * Clamps the stored pan to the control's limits on both axes; without a zoom control it does
	 * nothing.
	 */
	private void _limitRect() {
		if ( null != mZoomControl ) {
			if ( mstateZoom.getPanX() > mZoomControl.getPanMaxX() )
				mstateZoom.setPanX( mZoomControl.getPanMaxX() );
			if ( mstateZoom.getPanX() < mZoomControl.getPanMinX() )
				mstateZoom.setPanX( mZoomControl.getPanMinX() );			
			if ( mstateZoom.getPanY() > mZoomControl.getPanMaxY() )
				mstateZoom.setPanY( mZoomControl.getPanMaxY() );
			if ( mstateZoom.getPanY() < mZoomControl.getPanMinY() )
				mstateZoom.setPanY( mZoomControl.getPanMinY() );
		}		
	}
	
	/**
	 * Inverse of the showRect conversion: clamped cache rectangle times 1440 times mInSampleSize,
	 * divided by mnDPI; cache right 900 at sample 2 and 90 DPI reports 28800.
	 */
	private void _sendSynchrRect() {
		_limitRect();
		_calulateSrcRc();
		if( mcallbackAnnotate != null ) {
			Rect rcRegion = new Rect();
			rcRegion.left = (int) ( mrcSrc.left * 1440 * mInSampleSize / mnDPI );
			rcRegion.top = (int) ( mrcSrc.top * 1440 * mInSampleSize / mnDPI );
			rcRegion.right = (int) ( mrcSrc.right * 1440 * mInSampleSize / mnDPI );
			rcRegion.bottom = (int) ( mrcSrc.bottom * 1440 * mInSampleSize / mnDPI );
			mcallbackAnnotate.sendSyncRect( rcRegion );
		}
	}

	/**
	 * If the down sync info is missing or the module, page or document changed before the up, the
	 * stroke is dropped and flagged unsent for onDraw; otherwise the canvas-coordinate path is
	 * drawn into the cache and the points go to sendStroke.
	 */
	private void _sendStroke() {
		if( ! mpathMove.isEmpty() ) {
			if( ( ( syncInfoDown == null ) || ( syncInfoUp.nModuleType != syncInfoDown.nModuleType) ||
				( syncInfoUp.nPageId != syncInfoDown.nPageId) ||
				( syncInfoUp.nDocId != syncInfoDown.nDocId) ) ) {
				mbSendAnnotation = false;
				invalidate();
				mlistPointTrack.clear();
				mpathSelf.reset();
				mpathMove.reset();
				return;
			}

			if( ( mnThisKind == 1 ) || ( mnThisKind == 7 ) )
				mcanvasCacheAnotate.drawPath( mpathMove, mpaintSelf );
			else {
				if( mnThisKind == 4 )
					mcanvasCacheAnotate.drawPath( mpathMove, mpaintErasure );
			}

			if( ( mnThisKind == 1 ) || ( mnThisKind == 7 ) ) {
				// The width sent is in document units, 44 or 104, not the on-screen width set by
				// setPenWidth; the eraser always reports 420.
				mantobjself.nColorPen = OtherUtils.fromAndroid2Win( mpaintSelf.getColor() );
				switch( mnPenWidth ) {
				case PEN_WIDTH_44:
					mantobjself.nPenWidth = 44;
					break;
				case PEN_WIDTH_104:
					mantobjself.nPenWidth = 104;
					break;
				default:
					break;
				}

			} else if( mnThisKind == 4 ) {
				mantobjself.nColorPen = OtherUtils.fromAndroid2Win( mpaintErasure.getColor() );
				mantobjself.nPenWidth = 42 * 10;
			}

			mantobjself.nThisKind = mnThisKind;
			// sendStroke receives this same list, which is cleared right after the call, so a
			// callback that keeps the points must copy them.
			mantobjself.pointList = mlistPointTrack;
			if( null != mcallbackAnnotate )
				mcallbackAnnotate.sendStroke( mantobjself );

			// 清空临时数据
			mlistPointTrack.clear();
			mpathSelf.reset();
			mpathMove.reset();
			invalidate();
		}
	}
	
	private void _init(Context context) {
		mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScaledMaximumFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
	}
	
	public void setZoomControl(DynamicZoomControl zc) {
		mZoomControl = zc;
		mZoomControl.setFlingAnimationFinishListener( this );
	}
	
	public Rect getRectSrc() {
		return mrcSrc;
	}

	/**
	 * Without zoom state or control, events are consumed and ignored. A stroke is kept twice:
	 * mpathSelf in view pixels for the live preview, mpathMove and mlistPointTrack in cache pixels
	 * and document units for committing and sending.
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		if ( (null == mZoomControl) || (null == mstateZoom) )
			return true;
		
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		float x = event.getX();
		float y = event.getY();
		if( null == mVelocityTracker )
			mVelocityTracker = VelocityTracker.obtain();

		mVelocityTracker.addMovement( event );

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// In annotation mode a touch starting outside the drawn page is swallowed, and
			// mbTouchFromOutside keeps its moves ignored until ACTION_UP.
			if( ( true == mbAnnotationMode ) && ( false == mrcDst.contains( (int)x, (int)y) )) {
				mbTouchFromOutside = true;
				return true;
			}

			if( true == mbAnnotationMode ) {
				syncInfoDown = mcallbackAnnotate.getSyncInfo();
				// Without sync info the stroke is not started here; whatever the moves still draw
				// is discarded at ACTION_UP, which has no page to compare it with.
				if( syncInfoDown == null )
					return true;
				mpathSelf.moveTo( x, y );
				// 转换为画布坐标
				int viewWidth = getWidth();
				int viewHeight = getHeight();
				int bitmapWidth = mncacheAnnotateWidth;
				int bitmapHeight = mncacheAnnotateHeight;
				float panX = mstateZoom.getPanX();
				float panY = mstateZoom.getPanY();
				float zoomX = mstateZoom.getZoom();
				// View to cache: the left edge of the visible window plus x divided by the zoom,
				// without clipping. Example: cache 1000 wide, pan 0.5, zoom 2, view 500: x 100
				// gives 500 + 50 - 125 = 425.
				float fx = bitmapWidth * panX + x / zoomX - viewWidth / (2 * zoomX);
				float fy = bitmapHeight * panY + y / zoomX - viewHeight / (2 * zoomX);
				mpathMove.moveTo(fx, fy);
				// Document units are cache pixels times 1440 times mInSampleSize over mnDPI; at 90
				// DPI and sample 1, 425 becomes 6800.
				mlistPointTrack.add( new CPointTrack((int)(fx * 1440 * mInSampleSize) / mnDPI, (int)( fy * 1440 * mInSampleSize) / mnDPI));
				invalidate();
			}

			mZoomControl.stopFling();
			mDownX = x;
			mDownY = y;
			mX = x;
			mY = y;
			_onGestureDown(event, mbAnnotationMode);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch starts only outside annotation mode and only with the fingers more than 10
			// pixels apart, so oldDist, later a divisor, begins above 10.
			if( ( false == mbAnnotationMode ) && ( event.getPointerCount() > 1 ) ) {
				oldDist = spacing(event);							
				if( oldDist > 10f ) {
					midPoint( mMidPoint, event );
					mMode = enumGestureMode.PINCHZOOM;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// False means a long press has fired, and the rest of that gesture is ignored.
			if ( false == _onGestureMove( event ) )
				return true;
			if ( true == mbCancelTouch )// pinchZoom + single tap
				return true;
			if( true == mbAnnotationMode ) {								
				if ( ( mbTouchFromOutside ) || ( ( true == mbAnnotationMode ) && ( false == mrcDst.contains( (int)x, (int)y) ) ) )
					return true;

				// Reached only if mMode is still PINCHZOOM from earlier, since pointer-down starts
				// no pinch in annotation mode.
				if ( mMode == enumGestureMode.PINCHZOOM ) {
					// 一端的触控点一直在画面外,另一端的触控点平移到画面内,这时候PINCH依然有效.所以这种情况不能return
					float newDist = spacing(event);
					if (newDist > 10f) {
						float scale = newDist / oldDist; // setting the scaling of the
						// matrix...if scale > 1 means
						// zoom in...if scale < 1 means
						// zoom out
						float midx = mMidPoint.x / getWidth();
						float midy = mMidPoint.y / getHeight();
						mZoomControl.zoom( scale, midx, midy );
						oldDist = newDist; 
					} 
					break;
				}
				
				// quadTo with the previous point as control draws straight segments; the paint's
				// CornerPathEffect rounds the joints.
				mpathSelf.quadTo( mX, mY, x, y );
				int viewWidth = getWidth();
				int viewHeight = getHeight();
				int bitmapWidth = mncacheAnnotateWidth;
				int bitmapHeight = mncacheAnnotateHeight;
				float panX = mstateZoom.getPanX();
				float panY = mstateZoom.getPanY();
				float zoomX = mstateZoom.getZoom();
				float fx1 = mX / zoomX + bitmapWidth * panX - viewWidth / (2 * zoomX);
				float fy1 = mY / zoomX + bitmapHeight * panY - viewHeight / (2 * zoomX);
				float fx2 = x / zoomX + bitmapWidth * panX - viewWidth / (2 * zoomX);
				float fy2 = y / zoomX + bitmapHeight * panY - viewHeight / (2 * zoomX);
				mpathMove.quadTo( fx1, fy1, fx2, fy2 );
				mlistPointTrack.add( new CPointTrack((int)(fx2 * 1440 * mInSampleSize) / mnDPI, (int)( fy2 * 1440 * mInSampleSize ) / mnDPI ));
				mX = x;
				mY = y;
				invalidate();

				break;				
			}	
			
			// onMeasure sets -1 after a width change, so the first move afterwards restarts from
			// the current point instead of jumping.
			if( -1.0f == mX )
				mX = x;

			// Deltas are fractions of the view size and negated: dragging right 100 of 1000 pixels
			// asks the control to pan by -0.1.
			float dx = ( x - mX ) / getWidth();
			float dy = ( y - mY ) / getHeight();
			if( mMode == enumGestureMode.PAN ) {
				_recycleDecoderBitmap();
				mZoomControl.pan( -dx, -dy );
			} else if( mMode == enumGestureMode.PINCHZOOM ) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					float scale = newDist / oldDist; // setting the scaling of the
					// matrix...if scale > 1 means
					// zoom in...if scale < 1 means
					// zoom out
					float midx = mMidPoint.x / getWidth();
					float midy = mMidPoint.y / getHeight();
					mZoomControl.zoom( scale, midx, midy );
					oldDist = newDist;
					_recycleDecoderBitmap();
				} 
			} else {
				// Nothing pans until the finger has moved the touch slop from its down point;
				// mDownX and mDownY are also reused as scratch by onRecvStroke.
				float xMoveDist = mDownX - x;
				float yMoveDist = mDownY - y;
				float MoveDist = (float)Math.sqrt( xMoveDist * xMoveDist + yMoveDist * yMoveDist );
				if( MoveDist >= mScaledTouchSlop)
					mMode = enumGestureMode.PAN;
			}
			mX = x;
			mY = y;

			break;
		case MotionEvent.ACTION_UP:
			_onGestureUp(event);
			if( mbAnnotationMode ) {
				mbTouchFromOutside = false;
				// A null sync info here returns before _sendStroke and before the tracker is
				// recycled, so the next gesture reuses the same tracker.
				syncInfoUp = mcallbackAnnotate.getSyncInfo();
				if ( syncInfoUp == null )
					return true;

				_sendStroke();
			}

			// A pan flings only outside annotation mode and not within 100 ms after a pinch, at a
			// speed in view sizes per second; a page swipe and any other non-pinch lift start a
			// zero-velocity fling.
			if ( mMode == enumGestureMode.PAN ) {
				if( false == mbAnnotationMode ) {
					long now = System.currentTimeMillis();
					if ( panAfterPinchTimeout < now ) {
						mVelocityTracker.computeCurrentVelocity( 1000, mScaledMaximumFlingVelocity );
						if( mbPage ) {
							mbPage = false;
							if( mZoomControl != null )
								mZoomControl.startFling( 0.0f, 0.0f );
						} else {
							float velocityX = -mVelocityTracker.getXVelocity() / getWidth();
							float velocityY = -mVelocityTracker.getYVelocity() / getHeight();
							mZoomControl.startFling( velocityX, velocityY );
						}
					}
				}
			} else if ( mMode != enumGestureMode.PINCHZOOM )
				mZoomControl.startFling( 0.0f, 0.0f );
				
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mbCancelTouch = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if( false == mbAnnotationMode ) {
				// Lifting one finger ends pinch or pan and sets mbCancelTouch, so the remaining
				// finger's moves are ignored until ACTION_UP; the new visible rectangle is
				// reported at once.
				if( ( event.getPointerCount() > 1 ) && ( mMode == enumGestureMode.PINCHZOOM ) )
					panAfterPinchTimeout = System.currentTimeMillis() + 100;
	
				mMode = enumGestureMode.UNDEFINED; 
				mpathSelf.reset();
				mpathMove.reset();
				mbCancelTouch = true; 
				_sendSynchrRect();
			}
			break;
		// Any other action, ACTION_CANCEL included, drops the gesture and the live paths; points
		// already in mlistPointTrack stay.
		default:
			mbCancelTouch = false;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mMode = enumGestureMode.UNDEFINED; 
			mpathSelf.reset();
			mpathMove.reset();
			_onGestureCancel();
			break;
		}
		
		return true;
	}

	/** Determine the space between the first two fingers */ 
	private float spacing( MotionEvent event )
	{
		// A single pointer yields 0, which the callers' 10-pixel checks reject.
		if( event.getPointerCount() <= 1 )
			return 0;

		float x = event.getX(0) - event.getX(1); 
		float y = event.getY(0) - event.getY(1); 
		return (float)Math.sqrt( x * x + y * y ); 
	} 
		
	/** Calculate the mid point of the first two fingers */ 
	private void midPoint(PointF point, MotionEvent event) { 
		float x = event.getX(0) + event.getX(1); 
		float y = event.getY(0) + event.getY(1); 
		point.set( x / 2, y / 2 ); 
	} 
	
	/**
	 * Refuses horizontal scrolling only when viewing at zoom 1.05 or less, so an enclosing parent
	 * can take horizontal drags; annotation mode always claims it.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public boolean canScrollHorizontally (int direction) {
		if ( ( false == mbAnnotationMode ) && ( mZoomControl.getZoomState().getZoom() <= 1.05 ) )
			return false;

		return true;
	}
	
	// 收取别人的一笔
	public void onRecvStroke( CTBAntObjText obj )
	{
		// Remote objects are drawn straight into the cache, each point converted by mnDPI/(1440 x
		// mInSampleSize); an empty point list is ignored, even for text and arrows.
		if( obj.pointList.size() <= 0 )
			return;

		// 画在cache上
		CPointTrack pt = obj.pointList.get(0);
		float preX = (float)( pt.x * mnDPI ) / ( 1440 * mInSampleSize);
		float preY = (float)( pt.y * mnDPI) / ( 1440 * mInSampleSize);
		
		if( obj.nThisKind == 6 ) { // 箭头
			if( null != mbmpArrow ) {
				float fADX = (float)( obj.ptCur.x * mnDPI ) / ( 1440 * mInSampleSize );
				float fADY = (float)( obj.ptCur.y * mnDPI ) / ( 1440 * mInSampleSize );
				
				// Arrow size is divided by mInSampleSize capped at 1.5, with its right edge on
				// ptCur and centred vertically; a 100x40 arrow at sample 2 becomes about 66x26.
				float fImgScale = 1.0f;
				if ( mInSampleSize > 1.5 )
					fImgScale = 1.5f;			
				else 
					fImgScale = mInSampleSize;
				mrcArrowTarget.left = (int) ( fADX - mbmpArrow.getWidth() / fImgScale );
				mrcArrowTarget.top = (int) ( fADY - ( mbmpArrow.getHeight() / 2 ) / fImgScale );
				mrcArrowTarget.right = (int) fADX;
				mrcArrowTarget.bottom = (int) ( fADY + ( mbmpArrow.getHeight() / 2 ) / fImgScale );

				// 箭头
				mcanvasCacheAnotate.drawBitmap( mbmpArrow, new Rect( 0, 0, mbmpArrow.getWidth(), mbmpArrow.getHeight() ), mrcArrowTarget, mpaintBmp );
				
				// 箭头文字
				mpaintArrawTextAdjust.setTextSize( mnArrowTextSize / fImgScale );
				// The display name is ellipsized to the arrow width minus 15 pixels, scaled alike,
				// and the baseline centres the font height inside the arrow rectangle.
				float fEllipsizeWidth = ( mbmpArrow.getWidth() - 15 ) / fImgScale;
				CharSequence text = TextUtils.ellipsize( obj.szDisplayname, mpaintArrawTextAdjust, fEllipsizeWidth, TextUtils.TruncateAt.END );
				Paint.FontMetricsInt fmi = mpaintArrawTextAdjust.getFontMetricsInt();
				int Baseline = mrcArrowTarget.top + ( mrcArrowTarget.bottom - mrcArrowTarget.top - fmi.bottom + fmi.top) / 2 - fmi.top;
				mcanvasCacheAnotate.drawText( (String)text, mrcArrowTarget.left + 1, Baseline, mpaintArrawTextAdjust );
			}
			invalidate();
		} else {
			if (5 == obj.nThisKind) {
				mpaintText.setColor(OtherUtils.fromWin2Android( obj.nColorPen ) );
				mpaintText.setTextSize( obj.nPenWidth / mInSampleSize );

				// 画文字
				StaticLayout sl = new StaticLayout( obj.szText, mpaintText, obj.rcTextRect.width(), Layout.Alignment.ALIGN_NORMAL, 0.9f, -0.5f, true );
				mcanvasCacheAnotate.save();
				mcanvasCacheAnotate.translate( 2 + preX, preY - 4 );			
				sl.draw( mcanvasCacheAnotate );
				mcanvasCacheAnotate.restore();
				invalidate();
			} else {
				mpathRemote.moveTo(preX,preY);
				mDownX = preX;
				mDownY = preY;
			
				// mDownX and mDownY hold the previous point, used as control, so segments are
				// straight and rounded by the paint's corner effect.
				for( int i = 1; i < obj.pointList.size(); i++ ) {
					pt = obj.pointList.get(i);
					float X = (float)( pt.x * mnDPI ) / ( 1440 * mInSampleSize );
					float Y = (float)( pt.y * mnDPI ) / ( 1440 * mInSampleSize );
				
					mpathRemote.quadTo(mDownX, mDownY, X, Y);
					mDownX = X;
					mDownY = Y;
				}
				// 画笔宽
				float fpenWidth = (float)( obj.nPenWidth * mnDPI ) / ( 1440 * mInSampleSize );
				// Widths are document units converted like points and never below 1 pixel: 44 at
				// 90 DPI and sample 1 gives 2.75.
				if( fpenWidth < 1 )
					fpenWidth = 1f;
				
				mpaintRecv.setStrokeWidth( fpenWidth );
				if( obj.nThisKind == 1 ) {				// Pen
					mpaintRecv.setColor( OtherUtils.fromWin2Android( obj.nColorPen ) );
					mcanvasCacheAnotate.drawPath( mpathRemote, mpaintRecv );
				} else if( obj.nThisKind == 4 ) {		// Erasure
					// The shared eraser width is saved and restored so the local eraser keeps its
					// own width.
					float fErasureWidth = mpaintErasure.getStrokeWidth();
					fpenWidth = (float)( obj.nPenWidth * mnDPI ) / ( 1440 * mInSampleSize );
					if( fpenWidth < 1 )
						fpenWidth = 1f;
					mpaintErasure.setStrokeWidth( fpenWidth );
					mcanvasCacheAnotate.drawPath( mpathRemote, mpaintErasure );
					mpaintErasure.setStrokeWidth( fErasureWidth );
				} else if( obj.nThisKind == 7 ) {		// HighLight
					mpaintRecv.setColor( OtherUtils.fromWin2Android( obj.nColorPen ) );
					// Alpha goes after setColor because setColor replaces it; the next pen
					// stroke's setColor makes the paint opaque again.
					mpaintRecv.setAlpha(120);
					mcanvasCacheAnotate.drawPath( mpathRemote, mpaintRecv );
				}	
				mpathRemote.reset();
				invalidate();
			}
		}
	}
	
	/**
	 * Kind 0 ends annotation mode and any other kind starts it; kind 7 draws at alpha 120 of 255,
	 * the rest opaque. onDraw and _sendStroke treat 1 and 7 as pen and 4 as eraser.
	 */
	public void setThisKind( int nKind) {
		mnThisKind = nKind;
		
		if ( ( mnThisKind == 7 ) ) 
			mpaintSelf.setAlpha(120);
		else 
			mpaintSelf.setAlpha(255);
			
		if( mnThisKind == 0 )
			mbAnnotationMode = false;
		else
			mbAnnotationMode = true; 
	} 
	
	/**
	 * With a zoom control, a changed width disables its fling and an unchanged one re-enables it,
	 * and mX is set to -1 so the next pan move resets its reference.
	 */
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		
		int nwidth = MeasureSpec.getSize( widthMeasureSpec );
		if( mnoldWidth == -1 )
			mnoldWidth = nwidth;
		else {
			if ( mZoomControl != null ) {
				if ( nwidth != mnoldWidth )
					mZoomControl.setFlingPermission( false );
				else
					mZoomControl.setFlingPermission( true );
				
				mnoldWidth = nwidth;
				mX = -1.0f;
			}
		}
	}

	public int getThisKind() {
		return mnThisKind;
	}
	
	/**
	 * setColor replaces alpha, so the highlighter alpha for kind 7 is reapplied; the text paint
	 * takes the colour as given.
	 */
	public void setPenColor( int nColor ) {
		mpaintText.setColor(nColor);
		mpaintSelf.setColor(nColor);
		if ( ( mnThisKind == 7 ) )     
			mpaintSelf.setAlpha(120);
		else
			mpaintSelf.setAlpha(255);
	}
	
	/**
	 * The cache-pixel width depends on mnDPI and mInSampleSize at call time, so call it after
	 * those; 104 at 90 DPI and sample 2 gives 3.25 pixels.
	 */
	public void setPenWidth( EnumPenWidth type ) {
 		mnPenWidth = type;
 
 		switch( mnPenWidth ) {
 		case PEN_WIDTH_44:
 			mpaintSelf.setStrokeWidth( (float)( mnDPI * 44 ) / ( 1440 * mInSampleSize ));
 			break;
 		case PEN_WIDTH_104:
 			mpaintSelf.setStrokeWidth( (float)(mnDPI * 104) / (1440 * mInSampleSize ));
 			break;
 		default:
 			break;
 		}
 	} 
	
	/**
	 * CLEAR mode makes every cache pixel transparent; the background list is emptied only when
	 * bIsClearAll is true.
	 */
	public void clearScreen( boolean bIsClearAll ) {
		if( null != mcacheAnotate ) { 
			mpaintSelf.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
			mcanvasCacheAnotate.drawPaint( mpaintSelf );
			mpaintSelf.setXfermode( null );
		}

		if ( ( null != mlistCacheBg ) && ( true == bIsClearAll ) ) {
			mlistCacheBg.clear();
		}

		invalidate(); 
	}
	
	/**
	 * pt is in cache pixels; it is sent in document units, with the arrow width and half its
	 * height subtracted before the division by mnDPI, as kind 6 after delArrow, and the list is
	 * cleared before drawArrow.
	 */
	private void _drawArrow( PointF pt ) {
		if( null == mbmpArrow ) 
			return;
		
		mlistPointTrack.add( new CPointTrack((int)( pt.x * mInSampleSize * 1440 - mbmpArrow.getWidth() ) / mnDPI, (int)( pt.y * mInSampleSize * 1440 - mbmpArrow.getHeight() / 2 ) / mnDPI) );

		mantobjself.nThisKind = 6;
		mantobjself.pointList = mlistPointTrack;
		if( mcallbackAnnotate != null ) {
			mcallbackAnnotate.delArrow( mantobjself );
			mcallbackAnnotate.sendStroke( mantobjself );
		}

		mlistPointTrack.clear();
		if( mcallbackAnnotate != null )
			mcallbackAnnotate.drawArrow();
	}
	
	public void setBmpArrow( Bitmap bitmap ) {
		mbmpArrow = bitmap;
	}
	
	public void setAnnoateCallback( IAnnotate callback ) {
		mcallbackAnnotate = callback;
	}
	
	/**
	 * Invalidates only when a bitmap was actually freed, so later frames show the coarser
	 * background alone.
	 */
	private void _recycleDecoderBitmap() {
		if( mBitmapDecode != null && !mBitmapDecode.isRecycled() ) {
			mBitmapDecode.recycle();
			mBitmapDecode = null;
			invalidate();
		}
	}

	private void _recycleDecoder() {
		if( m_pDecoder != null && !m_pDecoder.isRecycled() ) {
			m_pDecoder.recycle();
			m_pDecoder = null;
		}		
	}
	
	private float mfRatioWidth;
	private float mfRatioHeight;
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public void onAnimationFinish() {
		_sendSynchrRect();

		if( null != m_pDecoder ) {
			Rect rect = new Rect();
			rect.left = (int) (mrcSrc.left * mfRatioWidth);
			rect.top = (int) (mrcSrc.top * mfRatioHeight);
			rect.right = (int) (mrcSrc.right * mfRatioWidth);
			rect.bottom = (int) (mrcSrc.bottom * mfRatioHeight);

		    _recycleDecoderBitmap();
			  
		    int xWidth = rect.width();
		    int yHeight = rect.height();
		    int sample = 1;
		    while( xWidth > getWidth() || yHeight > getHeight() ) {
		    	xWidth = xWidth / 2;
		    	yHeight = yHeight / 2;
		    	sample *= 2;
		    }
		    
		    BitmapFactory.Options opts = new BitmapFactory.Options();
		    opts.inSampleSize = sample;
		      try {
		          mBitmapDecode = m_pDecoder.decodeRegion( rect, opts );
		        } catch (OutOfMemoryError e) {
		          // Out of memory or a rectangle outside the image leaves no decoded region.
		          mBitmapDecode = null;
		          return;
		        } catch(IllegalArgumentException exc) {
		        	// 为了防止超出image范围
					mBitmapDecode = null;
		        	return;
		        }
		    
		    invalidate();

		}
	}

	public boolean isLongpressEnabled() { 
		return mIsLongpressEnabled;
	}

	public void setIsLongpressEnabled(boolean isLongpressEnabled) { 
		mIsLongpressEnabled = isLongpressEnabled; 
	}

	public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
		mDoubleTapListener = onDoubleTapListener;
	}

	/**
	 * Squared slops let the distance checks skip square roots; long press is enabled whatever the
	 * argument.
	 */
	private void _initGesture(Context context, boolean isLongpressEnabled) {
		mIsLongpressEnabled = true;

		final ViewConfiguration configuration = ViewConfiguration.get( context ); 

		int touchSlop = configuration.getScaledTouchSlop(); 
		int doubleTapSlop = configuration.getScaledDoubleTapSlop(); 
		mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity(); 
		mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity(); 

		mTouchSlopSquare = touchSlop * touchSlop; 
		mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop; 
	}
    
    /**
     * mInLongPress makes _onGestureMove reject further moves and _onGestureUp cancel the pending
     * tap.
     */
    final void _dispatchLongPress( PointF pt ) {
        mHandler.removeMessages( HANDEL_DECODER_BITMAP );
        mInLongPress = true; 
		_drawArrow( pt );
    }
    
    /**
     * Only horizontal swipes turn pages: leftward by more than 200 pixels at over 3500 pixels per
     * second asks for the next page, rightward for the previous. On success the pan is set to x
     * -0.5 or 1.5, centred vertically, and mbPage is set for ACTION_UP.
     */
    private void _dispatchFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
    	float distance = e1.getX() - e2.getX();
    	if ( ( 0 < distance ) && ( distance > FLING_MIN_DISTANCE ) && ( Math.abs( velocityX ) > FLING_MIN_VELOCITY ) ) {
    		if( ( null != mcallbackAnnotate ) && ( mcallbackAnnotate.pageNext() >= 0 ) ) {
    			mbPage = true;
    			mstateZoom.setPanX( -0.5f );
    			mstateZoom.setPanY( 0.5f );
    			mstateZoom.notifyObservers();
    		}
    	} else if ( ( 0 < ( e2.getX() - e1.getX() ) ) && ( e2.getX() - e1.getX() > FLING_MIN_DISTANCE ) && ( Math.abs( velocityX ) > FLING_MIN_VELOCITY ) ) {
			if( ( null != mcallbackAnnotate ) && ( mcallbackAnnotate.pagePrevious() >= 0 ) ) {
				mbPage = true;
				mstateZoom.setPanX( 1.5f );
				mstateZoom.setPanY( 0.5f );
				mstateZoom.notifyObservers();
			}
        }
    }
    
	/**
	 * Needs the first tap never to have left the 20-pixel region, the second down within the
	 * system double-tap timeout of the first up, and the two downs within the double-tap slop.
	 */
	private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
		if (!mAlwaysInBiggerTapRegion) 
			return false; 

		if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) 
			return false; 

		int deltaX = (int) firstDown.getX() - (int) secondDown.getX(); 
		int deltaY = (int) firstDown.getY() - (int) secondDown.getY(); 

		return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare); 
	}
	
	/**
	 * Drops the pending timers and tap state so a cancelled gesture cannot fire a late tap or long
	 * press.
	 */
	private void _onGestureCancel() {
		mHandler.removeMessages( SHOW_PRESS ); 
		mHandler.removeMessages( LONG_PRESS ); 
		mHandler.removeMessages( TAP ); 
		mIsDoubleTapping = false; 
		mAlwaysInTapRegion = false; 
		mAlwaysInBiggerTapRegion = false; 
		if (mInLongPress) { 
			mInLongPress = false; 
		} 
	}

	/**
	 * A still-pending TAP message means the previous down was within the double-tap timeout; with
	 * isConsideredDoubleTap that makes a double tap, else a new TAP timer starts. onDoubleTap
	 * fires only outside annotation mode, onDoubleTapEvent always, and none of this runs without a
	 * listener.
	 */
	private void _onGestureDown( MotionEvent event, boolean bAnnotationMode ) {
		boolean hadTapMessage2 = false; 
		if (null != mDoubleTapListener) { 
			hadTapMessage2 = mHandler.hasMessages( TAP ); 
			if( hadTapMessage2 ) { 
				mHandler.removeMessages( TAP ); 
			}

			if ((null != mCurrentDownEvent) && (null != mPreviousUpEvent) && hadTapMessage2 && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, event)) { 
				mIsDoubleTapping = true; 
				if( bAnnotationMode == false ) {
					mDoubleTapListener.onDoubleTap(mCurrentDownEvent);
                }
                Log.d( "ImageZoomView", "_onGestureDown, onDoubleTap");
				mDoubleTapListener.onDoubleTapEvent(event);
                Log.d( "ImageZoomView", "_onGestureDown, onDoubleTapEvent" );
			} else {
				mHandler.sendEmptyMessageDelayed( TAP, DOUBLE_TAP_TIMEOUT );		
			}
		}

		if ( null != mCurrentDownEvent )
			mCurrentDownEvent.recycle(); 

		// A copy is kept because the framework reuses event objects; the previous copy is recycled
		// first.
		mCurrentDownEvent = MotionEvent.obtain(event);
		mAlwaysInTapRegion = true; 
		mAlwaysInBiggerTapRegion = true; 
		mInLongPress = false; 

		if ( mIsLongpressEnabled ) { 
			// 转换为画布坐标
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			int bitmapWidth = mncacheAnnotateWidth;
			int bitmapHeight = mncacheAnnotateHeight;
			float panX = mstateZoom.getPanX();
			float panY = mstateZoom.getPanY();
			float zoomX = mstateZoom.getZoom();
			float fx = bitmapWidth * panX + event.getX() / zoomX - viewWidth / (2 * zoomX);
			float fy = bitmapHeight * panY + event.getY() / zoomX - viewHeight / (2 * zoomX);
			mHandler.removeMessages( LONG_PRESS ); 
			// Due tap timeout plus long-press timeout after the down, carrying the down point in
			// cache pixels.
			long longPressTime = mCurrentDownEvent.getDownTime() + TAP_TIMEOUT + LONGPRESS_TIMEOUT; 
			Message msg = Message.obtain();
			msg.what = LONG_PRESS;
			msg.obj = new PointF(fx, fy);
			mHandler.sendMessageAtTime( msg, longPressTime ); 		
		} 
	}

	/**
	 * Checks in order an ongoing double tap, a finished long press, or a fling, the last only when
	 * not cancelled or annotating and a velocity exceeds the system minimum. The up copy is kept
	 * for the next double-tap test, and the long-press timer is always removed.
	 */
	private void _onGestureUp( MotionEvent event ) { 
		MotionEvent currentUpEvent = MotionEvent.obtain(event);
		if ( mIsDoubleTapping ) { 
			mDoubleTapListener.onDoubleTapEvent(event);
            Log.d( "ImageZoomView", "_onGestureUp, onDoubleTapEvent" );
		} else if ( mInLongPress ) { 
			mHandler.removeMessages( TAP ); 
			mInLongPress = false; 
		} else if( false == mbCancelTouch &&  false == mbAnnotationMode ) { 
			final VelocityTracker velocityTracker = mVelocityTracker; 
			velocityTracker.computeCurrentVelocity( 1000, mMaximumFlingVelocity );
			final float velocityY = velocityTracker.getYVelocity(); 
			final float velocityX = velocityTracker.getXVelocity();

			if ( (Math.abs(velocityY) > mMinimumFlingVelocity) || (Math.abs(velocityX) > mMinimumFlingVelocity)) { 
				if( null != mCurrentDownEvent ) {
					_dispatchFling( mCurrentDownEvent, event, velocityX, velocityY );
				} else {
				    Log.d( "ImageZoomView", "\tif ( null == mCurrentDownEvent )" );
				}
				
			}
		}

		if ( mPreviousUpEvent != null ) { 
			mPreviousUpEvent.recycle(); 
		}

		mPreviousUpEvent = currentUpEvent; 
		mIsDoubleTapping = false; 
		mHandler.removeMessages( LONG_PRESS ); 
	}	

	/**
	 * Leaving the touch slop cancels the tap, show-press and long-press timers; leaving the
	 * 20-pixel region rules out a double tap.
	 */
	private boolean _onGestureMove(MotionEvent event) {
		if ( mInLongPress ) { 
			return false; 
		}

		float x = event.getX(); 
		float y = event.getY(); 

		if ( mIsDoubleTapping ) { 
			mDoubleTapListener.onDoubleTapEvent(event); 
			mHandler.removeMessages( LONG_PRESS ); 
            Log.d( "ImageZoomView", "_onGestureMove, onDoubleTapEvent" );
		}
		else if( mAlwaysInTapRegion ) { 
			int deltaX = (int) (x - mCurrentDownEvent.getX()); 
			int deltaY = (int) (y - mCurrentDownEvent.getY()); 
			int distance = (deltaX * deltaX) + (deltaY * deltaY); 
			if( distance > mTouchSlopSquare ) { 
				mAlwaysInTapRegion = false; 
				mHandler.removeMessages( TAP ); 
				mHandler.removeMessages( SHOW_PRESS ); 
				mHandler.removeMessages( LONG_PRESS ); 		
			} 
			if( distance > mBiggerTouchSlopSquare ) { 
				mAlwaysInBiggerTapRegion = false; 
			} 
		} 

		return true; 
	}

	/**
	 * On HANDEL_DECODER_BITMAP it runs onAnimationFinish; returning false lets the Handler's own
	 * handleMessage run afterwards.
	 */
	static class DecoderHandler implements Handler.Callback {
		final ImageZoomView zoomView;

		DecoderHandler(ImageZoomView z) {
			zoomView = z;
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case HANDEL_DECODER_BITMAP:
					zoomView.onAnimationFinish();
					break;
			}
			return false;
		}
	}

	public interface IAnnotate {
		/**
		 * 获取当前同步信息
		 */
		TBSyncInfo getSyncInfo();
		/**
		 * 绘制箭头
		 */
		void drawArrow();
		/**
		 * 删除箭头
		 */
		void delArrow( CTBAntObj obj );
		/**
		 * 发送一笔
		 */
		void sendStroke( CTBAntObj obj );
		/**
		 * 发送绘图显示区域
		 */
		void sendSyncRect( Rect rect );
		/**
		 * The swipe code treats 0 or more as success and then moves the pan.
		 */
		int pageNext();
		int pagePrevious();
		/**
		 * 布局改变时调用
		 */
		public void layoutChange();
	}

	public interface OnDoubleTapListener {
		boolean onSingleTapConfirmed(MotionEvent e);

		boolean onDoubleTap(MotionEvent e);

		boolean onDoubleTapEvent(MotionEvent e);
	}

	/**
	 * UNDEFINED until a drag passes the touch slop (PAN) or two fingers land more than 10 pixels
	 * apart (PINCHZOOM); pointer-up and cancel reset it.
	 */
	enum enumGestureMode {
		UNDEFINED, PAN, PINCHZOOM
	}
}
