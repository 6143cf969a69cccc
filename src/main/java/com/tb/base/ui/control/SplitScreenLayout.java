/*
 * Sizes and places up to three child views inside one container according to an integer split
 * mode, and switches between paired modes on double taps or direct calls. onMeasure takes the
 * first three children by index, derives candidate sizes from the container through TBVideoSize,
 * and measures each child for the current mode; onLayout then positions them from those measured
 * sizes. setSplitScreenMode stores the mode, schedules a layout pass and attaches touch listeners
 * that feed two gesture detectors, whose double taps call zoomLocalVideo or zoomRemote. The mode
 * field is the state all of these share: measure and layout read whatever the last setter or
 * toggle left in it.
 */
package com.tb.base.ui.control;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import tb.base.utils.TBVideoSize;
import tb.base.utils.TBVideoSize.Size;

/**
 * Children are used by position: index 0, 1 and 2 become the three views that each mode sizes and
 * places.
 */
public class SplitScreenLayout extends ViewGroup {
	/**
	 * Invoked after a double tap has already switched the mode, so the callback can read the new
	 * state through getZoomState.
	 */
	public interface ISplitScreenListener {
		void doubleClick();
	};
	
    /**
     * Captured once from children 0, 1 and 2; the capture only runs while the first reference is
     * null, so the references stay the same after that.
     */
    private View mviewChild1;
	private View mviewChild2;
	private View mviewChild3;
	
	/**
	 * Per-move drag offset in pixels, computed from raw screen coordinates by the
	 * picture-in-picture touch listener.
	 */
	int miDistanceX = 0;
	int miDistanceY = 0;
	/**
	 * Raw screen position of the previous drag event; it is reset on every move so that each
	 * offset is incremental.
	 */
	float mfDownX = 0; 
	float mfDownY = 0;
	/**
	 * True after a zoom toggle enters its zoomed mode; cleared when the toggle returns and on
	 * every setSplitScreenMode call.
	 */
	private boolean mbZoomed = false;
	GestureDetector mgestureDetetorLocalVideo =  null;
	GestureDetector mgestureDetetorRemoteVideo =  null;
	/**
	 * Starts at -1, which matches no case, so nothing is measured or placed by the switches until
	 * a mode is set.
	 */
	int mSplitScreenMode = -1;
	/**
	 * Top-left of the draggable child 2 in mode 4; onLayout creates it and clears it when the mode
	 * is not 4, and dragging updates it.
	 */
	Point mpointScreenInScreenLocalVideo = null;
	boolean mbInTouchRect = false;
	ISplitScreenListener mlistenerRemoteVideo;
	ISplitScreenListener mlistenerLocalVideo;
	
	/**
	 * Container size taken from the last measure specs; mode 7 in onLayout uses these values
	 * instead of the child's measured size.
	 */
	private int containerWidthSize;
	private int containerHeightSize;
	
	/**
	 * Candidate sizes recomputed on every measure pass from the current container size.
	 */
	private Size twoSplitScreenSmall;
	private Size twoSplitScreenBig;
	private Size twoSplitScreen;
	private Size threeSplitScreen;
	private Size twoSplitScreenHideLocalOpenCamera;
	private Size twoScreenInScreenHideLocalOpenCamera;
	private Size threeSplitScreenHideLocalOpenCamera;
	
	public SplitScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestureDetectors(context);
	}

	private void initGestureDetectors(Context context) {
		// Local-video taps: a double tap toggles the local zoom and then notifies the local
		// listener. Both detectors are created by this method, which every constructor calls.
		mgestureDetetorLocalVideo = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

			// The mode switches first and the listener is told afterwards, so the callback sees
			// the new mode and zoom flag.
			public boolean onDoubleTap(MotionEvent e) {
				zoomLocalVideo();
			
				if(mlistenerLocalVideo != null) {
					mlistenerLocalVideo.doubleClick();
				}
				return true;
			}
		});
		
		mgestureDetetorRemoteVideo = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
			// Returning true marks the gesture as handled in onTouchEvent's result; the wrapping
			// touch listeners return true whatever the detector reports.
			public boolean onDown(MotionEvent e) {
				return true;
			}
			
			public boolean onDoubleTap(MotionEvent e) {
				zoomRemote();
				if(mlistenerRemoteVideo != null) {
					mlistenerRemoteVideo.doubleClick();
				}
				
				
				return true;
			}
		});
	}
	
	public SplitScreenLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestureDetectors(context);
	}
			
	public SplitScreenLayout(Context context) {
		this(context, null);
	}
	
	/**
	 * Measures each child with EXACTLY specs chosen by mode. Children that a mode does not mention
	 * keep the measurement from an earlier pass, which is what onLayout will then read.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are captured here or in setSplitScreenMode, whichever runs first once children
		// are attached.
		if (mviewChild1 == null && getChildAt(0) != null) {
			mviewChild1 = getChildAt(0);
			mviewChild2 = getChildAt(1);
			mviewChild3 = getChildAt(2);
		}

		// getSize ignores the spec mode, so under an UNSPECIFIED spec these values can be 0 and
		// every derived size follows from that.
		containerWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		containerHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Each box is passed to TBVideoSize as width and height; for a 1280x720 container,
		// twoSplitScreen comes from a 640x720 box and threeSplitScreen from a 1280x360 box.
		twoSplitScreenSmall = TBVideoSize.calculateSizeOfContainerSize(containerWidthSize / 4, containerHeightSize);
		twoSplitScreenBig = TBVideoSize.calculateSizeOfContainerSize(containerWidthSize, containerHeightSize);
		twoSplitScreen = TBVideoSize.calculateSizeOfContainerSize(containerWidthSize / 2, containerHeightSize);
		threeSplitScreen = TBVideoSize.calculateSizeOfContainerSize(containerWidthSize, containerHeightSize / 2);
		// Box for the strip left under twoSplitScreen: its width, and half of the remaining
		// height. If twoSplitScreen came back 640x480 in a 720 container, the box is 640x120.
		twoSplitScreenHideLocalOpenCamera = TBVideoSize.calculateSizeOfContainerSize(twoSplitScreen.width, (containerHeightSize - twoSplitScreen.height) / 2);
		// Box for the side margin next to twoSplitScreenBig: half of the width that it leaves
		// free, at full height.
		twoScreenInScreenHideLocalOpenCamera = TBVideoSize.calculateSizeOfContainerSize((containerWidthSize - twoSplitScreenBig.width) / 2, containerHeightSize);
		threeSplitScreenHideLocalOpenCamera = TBVideoSize.calculateSizeOfContainerSize(twoSplitScreen.width, (containerHeightSize - twoSplitScreen.height) / 2);
				
		// hidden views are measured with a size of 1 (EXACTLY)
		switch (mSplitScreenMode) {
		case 1:		// 左右平分
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					threeSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			// Child 3 gets the remaining width, so children 1 and 3 together fill the container
			// exactly; if threeSplitScreen.width were 960 of 1280, child 3 gets 320.
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize - threeSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			break;

		case 7:		// 4:3形式
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			// Here child 2 is measured at 0x0, whereas most hidden cases below use 1x1.
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize - twoSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			break;

		case 8:		// 大分辨率+画中画
		case 10:
		case 18:
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize - twoSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			break;

		case 4:		// 画中画
		case 23:
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
			
		case 21:		// 左右平分
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			// Child 2 takes half of twoSplitScreen in each dimension, for example 320x240 from
			// 640x480.
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreen.width / 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					twoSplitScreen.height / 2, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize - twoSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			break;
			
		case 22:
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreen.width / 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					twoSplitScreen.height / 2, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
			
		case 24:
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreen.width / 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					twoSplitScreen.height / 2, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize - twoSplitScreen.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			break;
			
		case 25:
		case 2:		//大小分辨率
		case 3:
		case 9:
		case 12:    //大分辨率并排
		case 13:
		case 14:
		case 15:
		case 16:
			// In this group only child 3 gets real space, the full container; children 1 and 2 are
			// shrunk to 1x1.
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			break;
			
		case 17:
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			// Child 2 is sized to the strip box computed beside twoSplitScreen, while child 3
			// covers the whole container.
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreenHideLocalOpenCamera.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					twoSplitScreenHideLocalOpenCamera.height, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			break;
			
		case 19:
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreenBig.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					twoSplitScreenBig.height, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			break;
			
		case 30:		// 大分辨率+画中画
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			// Only child 2 gets real space here, sized to the full-container box; onLayout centres
			// it for modes 30 and 32.
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreenBig.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					twoSplitScreenBig.height, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
			
		case 32:		// 大分辨率+画中画
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					twoSplitScreenBig.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					twoSplitScreenBig.height, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
			
		case 5:		// 虚拟分辨率
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
			
		case 6:     // 大分辨率+小分辨率
		case 11:
		case 27:    // 点击右侧画面放大，原来的布局为 8
		case 28:    // 点击右侧画面放大，原来的布局为 10
		case 29:    // 点击右侧画面放大，原来的布局为 18
		case 33:    // 画面放大，原来的布局为 1
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
			
		case 20:
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
		case 31:
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
		case 34: // 横屏
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			// Both dimensions derive from the container width: 1280 wide gives 320 wide by 426
			// high after integer division.
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					containerWidthSize/4, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerWidthSize/3, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.EXACTLY));
			break;
		case 35: // 竖屏
			mviewChild1.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			// Multiplying before dividing keeps precision: a 720 high container gives 720*3/4 =
			// 540 wide.
			mviewChild2.measure(MeasureSpec.makeMeasureSpec(
					containerHeightSize*3/4, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					containerHeightSize, MeasureSpec.EXACTLY));
			mviewChild3.measure(MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					1, MeasureSpec.EXACTLY));
			break;
		default:
			break;
		}
		
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int iWidth1 = mviewChild1.getMeasuredWidth();
		int iHeight1 = mviewChild1.getMeasuredHeight();
		int iWidth2 = mviewChild2.getMeasuredWidth();
		int iHeight2 = mviewChild2.getMeasuredHeight();
		int iWidth3 = mviewChild3.getMeasuredWidth();
		int iHeight3 = mviewChild3.getMeasuredHeight();
		
		// First layout in mode 4, once child 2 has a real height (not the 1 used for hidden
		// views), anchors the small view bottom-left: 720 high with a 180 high child gives y =
		// 540.
		if(mpointScreenInScreenLocalVideo == null && iHeight2 != 1 && mSplitScreenMode == 4) {
			mpointScreenInScreenLocalVideo = new Point(0, getMeasuredHeight() - iHeight2);
		}
		
		// If the container shrank below the stored y, the point is pulled back to the bottom edge.
		if(mpointScreenInScreenLocalVideo != null && mpointScreenInScreenLocalVideo.y > getMeasuredHeight()) {
			mpointScreenInScreenLocalVideo.y = getMeasuredHeight() - iHeight2;
		}
		
		// Leaving mode 4 drops the point, so the next entry into mode 4 anchors bottom-left again.
		if(mSplitScreenMode != 4 && mpointScreenInScreenLocalVideo != null) {
			mpointScreenInScreenLocalVideo = null;
		}
		
		switch (mSplitScreenMode) {
		case 1:		// 左右平分
			mviewChild1.layout(0, 0, iWidth1, getMeasuredHeight()); 
			// Child 3 starts where child 1 ends and runs to the right edge.
			mviewChild3.layout(iWidth1, 0, getMeasuredWidth(), iHeight3);
			break;
		
		case 25:
		case 17:
			mviewChild1.layout(0, 0, 0, 0); 
			mviewChild3.layout(0, 0, iWidth3, iHeight3);
			break;
			
		case 2:		//大小分辨率
		case 3:
		case 9:
		case 12:    //大分辨率并排
		case 13:
		case 14:
		case 15:
		case 16:
			mviewChild1.layout(0, 0, 0, 0); 
			mviewChild3.layout(0, 0, iWidth3, iHeight3);
			break;
		case 19:
			mviewChild1.layout(0, 0, 0, 0); 
			mviewChild3.layout(0, 0, iWidth3, iHeight3);
			break;
		case 30:
			mviewChild1.layout(0, 0, 0, 0); 
			// Centres child 2 in both axes: a 960-wide child in a 1280 container spans 160 to
			// 1120.
			mviewChild2.layout((getMeasuredWidth() - iWidth2) / 2, (getMeasuredHeight() - iHeight2) / 2, iWidth2 + (getMeasuredWidth() - iWidth2) / 2, iHeight2 + (getMeasuredHeight() - iHeight2) / 2);
			mviewChild3.layout(0, 0, 0, 0);
			break;
		case 32:
			mviewChild1.layout(0, 0, 0, 0); 
			mviewChild2.layout((getMeasuredWidth() - iWidth2) / 2, (getMeasuredHeight() - iHeight2) / 2, iWidth2 + (getMeasuredWidth() - iWidth2) / 2, iHeight2 + (getMeasuredHeight() - iHeight2) / 2);
			mviewChild3.layout(0, 0, 0, 0);
			break;
			
		case 4:		// 画中画
			mviewChild1.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
			mviewChild3.layout(0,0,0,0);
			break;
			
		case 23:
			// Centred horizontally and top-aligned: left = (container width - child width) / 2.
			mviewChild1.layout((getMeasuredWidth() - iWidth1) / 2, 0, iWidth1 + (getMeasuredWidth() - iWidth1) / 2, iHeight1);
			mviewChild3.layout(0, 0, 0, 0); 
			break;
			
		case 21:		// 左右平分
			// Child 1 is centred vertically on the left; child 3 begins at the container width
			// minus child 1's width, for example 640 to 1280 when child 1 is 640 wide.
			mviewChild1.layout(0, (getMeasuredHeight() - iHeight1)/2, iWidth1, iHeight1 + (getMeasuredHeight() - iHeight1)/2); 
			mviewChild3.layout(getMeasuredWidth() - iWidth1, 0, getMeasuredWidth(), getMeasuredHeight());
			break;
			
		case 22:
			mviewChild1.layout(0, 0, getMeasuredWidth(), getMeasuredHeight()); 
			mviewChild3.layout(0, 0, 0, 0);
			break;
			
		case 20:
			mviewChild1.layout((getMeasuredWidth() - iWidth1) / 2, 0, iWidth1 + (getMeasuredWidth() - iWidth1) / 2, iHeight1); 
			mviewChild3.layout(0, 0, 0, 0);
			break;
			
		case 24:
			mviewChild1.layout(0, 0, iWidth1, iHeight1); 
			mviewChild3.layout(getMeasuredWidth() - iWidth1, 0, getMeasuredWidth(), getMeasuredHeight());
			break;
			
		case 7:		// 4:3形式
			// Uses the container size halves rather than the measured widths, so child 1 spans
			// exactly the left half.
			mviewChild1.layout(0, 0, containerWidthSize / 2, containerHeightSize); 
			mviewChild3.layout(getMeasuredWidth() / 2, 0, getMeasuredWidth(), getMeasuredHeight());
			break;

		case 8:		// 大分辨率+picture-in-picture
		case 10:
			mviewChild1.layout(0, 0, iWidth1, iHeight1); 
			mviewChild3.layout(getMeasuredWidth() - iWidth1, 0, getMeasuredWidth(), getMeasuredHeight());
			break;

		case 18:
			mviewChild1.layout(0, (getMeasuredHeight() - iHeight1)/2, iWidth1, iHeight1 + (getMeasuredHeight() - iHeight1)/2); 
			mviewChild3.layout(iWidth1, 0, getMeasuredWidth(), iHeight3);
			break;

		case 27:
		case 28:
		case 29:
		case 11:
		case 33:
			mviewChild1.layout(0, 0, getMeasuredWidth(), getMeasuredHeight()); 
			mviewChild3.layout(0, 0, 0, 0);
			break;
			
		case 5:		// hd  +vga（vga的宽度为1）
		case 6:     // 大分辨率+小分辨率
			mviewChild1.layout(0, 0, getMeasuredWidth(), getMeasuredHeight()); 
			mviewChild3.layout(0, 0, 0, 0);
			break;
			
		case 31:
			mviewChild1.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());//小画面放大
			mviewChild3.layout(0, 0, 0, 0);
			break;
			
		case 34://横屏
			mviewChild1.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
			mviewChild3.layout(0, 0, 0, 0);
			break;
		case 35://竖屏
			mviewChild1.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
			mviewChild3.layout(0, 0, 0, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Drags the view it is attached to by the finger's raw movement; onLayout clears the shared
	 * point outside mode 4.
	 */
	private class ScreenInScreenTouchListener implements OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mfDownX = event.getRawX();
				mfDownY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:		// 按移动距离拖动小画面，不超出容器边界
				// Offset since the previous event, not since the first touch, because the anchor
				// is reset at the end of each move.
				miDistanceX = (int) (event.getRawX() - mfDownX);
				miDistanceY = (int) (event.getRawY() - mfDownY);
				int l = v.getLeft() + miDistanceX;
				int t = v.getTop() + miDistanceY;
				int r = v.getRight() + miDistanceX;
				int b = v.getBottom() + miDistanceY;
		        // A move is applied only if the whole view stays strictly inside the container; a
		        // view at left 10 moved by -15 gives l = -5, so the move is dropped. The finger's
		        // movement is then lost rather than saved up.
		        if (l > 0 && t >0 && r < getMeasuredWidth() && b < getMeasuredHeight()) {
		        	// The new top-left is recorded in the shared point before the view is moved.
		        	mpointScreenInScreenLocalVideo.x = l;
		        	mpointScreenInScreenLocalVideo.y = t;
		            v.layout(l, t, l + v.getWidth(), t + v.getHeight());
		        }
			    mfDownX = event.getRawX();
			    mfDownY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				break;
			}
			
			// Consuming ACTION_DOWN as well is what keeps the following MOVE events coming to this
			// listener.
			return true;
		}
	}
	
	public boolean getZoomState() {
		return mbZoomed;
	}
	
	/**
	 * Toggles between mode pairs 1 and 31, 7 and 30, 24 and 32, setting the flag on the way in and
	 * clearing it on the way out. Any other mode is left unchanged, and so is the flag. Touch
	 * listeners are not reattached, so the views keep the ones set by the last setSplitScreenMode.
	 */
	public void zoomLocalVideo() {
		switch (mSplitScreenMode) {
		case 1:	// 左右平分 -> 左图像全屏显示 -> 原图像布局
			mbZoomed = true;
			mSplitScreenMode = 31;
			requestLayout();
			break;
			
		case 31:// 左图像全屏显示 -> 原图像布局 -> 左右平分
			mbZoomed = false;
			mSplitScreenMode = 1;
			requestLayout();
			break;
			
		case 7: // 4:3 -> 左图像全屏显示 -> 原图像布局
			mbZoomed = true;
			mSplitScreenMode = 30;
			requestLayout();
			break;
			
		case 30:// 左图像全屏显示 -> 原图像布局 -> 4:3
			mbZoomed = false;
			mSplitScreenMode = 7;
			requestLayout();
			break;
			
		case 24:
			mbZoomed = true;
			mSplitScreenMode = 32;
			requestLayout();
			break;
			
		case 32:
			mbZoomed = false;
			mSplitScreenMode = 24;
			requestLayout();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles between 1 and 33, 8 and 27, 10 and 28, 18 and 29. From mode 1 this enters 33, not
	 * the 31 used by the local toggle, and only this method leads back from 33.
	 */
	public void zoomRemote() {
		switch (mSplitScreenMode) {
		case 1:	// 左右平分 -> 左图像全屏显示 -> 原图像布局
			mbZoomed = true;
			mSplitScreenMode = 33;
			requestLayout();
			break;
			
		case 33:// 左图像全屏显示 -> 原图像布局 -> 左右平分
			mbZoomed = false;
			mSplitScreenMode = 1;
			requestLayout();
			break;
			
		case 8: // picture-in-picture -> 右图像标清全屏显示
			mbZoomed = true;
			mSplitScreenMode = 27;
			requestLayout();
			break;
			
		case 27:
			mbZoomed = false;
			mSplitScreenMode = 8;
			requestLayout();
			break;
			
		case 10:
			mbZoomed = true;
			mSplitScreenMode = 28;
			requestLayout();
			break;
			
		case 28:
			mbZoomed = false;
			mSplitScreenMode = 10;
			requestLayout();
			break;
			
		case 18:
			mbZoomed = true;
			mSplitScreenMode = 29;
			requestLayout();
			break;
			
		case 29:
			mbZoomed = false;
			mSplitScreenMode = 18;
			requestLayout();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Toggles between 1 and 14, 7 and 12, 8 and 13, 10 and 15, 18 and 25. It is not driven by the
	 * gesture detectors here and calls no listener.
	 */
	public void zoomConfData() {
		switch (mSplitScreenMode) {
		case 1:	// 左右平分
			mbZoomed = true;
			mSplitScreenMode = 14;
			requestLayout();
			break;

		case 14:
			mbZoomed = false;
			mSplitScreenMode = 1;
			requestLayout();
			break;
			
		case 8:
			mbZoomed = true;
			mSplitScreenMode = 13;
			requestLayout();
			break;
			
		case 13:
			mbZoomed = false;
			mSplitScreenMode = 8;
			requestLayout();
			break;
			
		case 10:
			mbZoomed = true;
			mSplitScreenMode = 15;
			requestLayout();
			break;
			
		case 15:
			mbZoomed = false;
			mSplitScreenMode = 10;
			requestLayout();
			break;
		
		case 7:
			mbZoomed = true;
			mSplitScreenMode = 12;
			requestLayout();
			break;
			
		case 12:
			mbZoomed = false;
			mSplitScreenMode = 7;
			requestLayout();
			break;
			
		case 18:
			mbZoomed = true;
			mSplitScreenMode = 25;
			requestLayout();
			break;
			
		case 25:
			mbZoomed = false;
			mSplitScreenMode = 18;
			requestLayout();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * requestLayout only schedules a pass, so capturing children and attaching listeners below
	 * still happens before measure runs. Modes not listed keep whatever listeners were attached
	 * before, and the zoom flag is cleared for every mode, even zoomed ones such as 13.
	 */
	public void setSplitScreenMode(final int mode) {
		mSplitScreenMode = mode;
		requestLayout();
		
		if (mviewChild1 == null && getChildAt(0) != null) {
			mviewChild1 = getChildAt(0);
			mviewChild2 = getChildAt(1);
			mviewChild3 = getChildAt(2);
		}
		
		switch(mSplitScreenMode) {
		case 1: 
			// Mode 1: child 1 feeds the local detector and child 2 the remote one, so a double tap
			// on child 1 leads 1 to 31 and on child 2 leads 1 to 33.
			mviewChild1.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					mgestureDetetorLocalVideo.onTouchEvent(event);
					return true;
				}
			});
			
			mviewChild2.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					mgestureDetetorRemoteVideo.onTouchEvent(event);
					return true;
				}
			});
			break;
		
		case 7:
			mviewChild1.setOnTouchListener(null);
			// In mode 7, child 2 feeds the local detector, so a double tap on it toggles 7 and 30.
			mviewChild2.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					mgestureDetetorLocalVideo.onTouchEvent(event);
					return true;
				}
			});
			break;
			
		case 6:
		case 8:	
		case 13:
		case 18:// picture-in-picture -> 右图像标清全屏显示 -> 右图像高清全屏显示
			// In mode 6 or 13, zoomRemote has no matching case, so a double tap only notifies the
			// remote listener.
			mviewChild1.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					mgestureDetetorRemoteVideo.onTouchEvent(event);
					return true;
				}
			});
			mviewChild2.setOnTouchListener(null);
			break;
			
		case 4:		// 画中画
			// zoomLocalVideo has no case for mode 4, so a double tap on child 1 only notifies the
			// local listener; child 2 gets the drag listener instead.
			mviewChild1.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					mgestureDetetorLocalVideo.onTouchEvent(event);
					return true;
				}
			});
			mviewChild2.setOnTouchListener(new ScreenInScreenTouchListener());
			break;
			
		case 5:
		case 2:		// 大小分辨率 -> 远高清显示
		case 3:
			mviewChild1.setOnTouchListener(null);
			mviewChild2.setOnTouchListener(null);
			break;
			
		case 21:		// 左右平分
			mviewChild1.setOnTouchListener(null);
			mviewChild2.setOnTouchListener(null);
			break;
		case 22:		
			mviewChild1.setOnTouchListener(null);
			mviewChild2.setOnTouchListener(null);
			break;
		case 24:		
			mviewChild1.setOnTouchListener(null);
			mviewChild2.setOnTouchListener(null);
			break;
		default:
			break;
		}
		
		mbZoomed = false;
	}
	
	/**
	 * Replaces any earlier listener; null turns the callback off, since the detectors check for
	 * null before calling.
	 */
	public void setOnRemoteVideoSplitScreenListener(ISplitScreenListener listener) {
		mlistenerRemoteVideo = listener;
	}
	
	public void setOnLocalVideoSplitScreenListener(ISplitScreenListener listener) {
		mlistenerLocalVideo = listener;
	}
}
