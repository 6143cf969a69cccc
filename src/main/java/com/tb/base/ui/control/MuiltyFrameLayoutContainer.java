/*
 * Arranges the conference's remote and local video views inside one FrameLayout by overriding
 * measure and layout. Each measure pass first sizes a small local-preview rectangle from the
 * display width. It then picks one arrangement: a warn container with the local video centred; a
 * single double-tapped view filling the container while all others shrink to 1x1; or a layout
 * chosen by child count (one view, remote plus local picture-in-picture or stacked halves, or a
 * 2x2 or 3x3 grid). Remote views come from the video event set through setMulityVideoEvent, and
 * the local view is found by LOCAL_VIDEO_ID.
 */
package com.tb.base.ui.control;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.conf.resource.ColorRes;

import com.tb.conf.api.app.ConfApi;
import com.dorraria.conf.api.ConfMulityVideoEvent;
import com.dorraria.conf.ui.fragments.video.LocalVideoView;
import com.dorraria.conf.ui.fragments.video.MuiltyVideoView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.TBVideoSize;
import app.conf.resource.ColorRes;

public class MuiltyFrameLayoutContainer extends FrameLayout
{

	public static final int MUILTY_VIDEO_CONTAINER_SPLIT_TYPE_DOUBLE_SCREEN 	= 2;
	public static final int MUILTY_VIDEO_CONTAINER_SPLIT_TYPE_ONE_SCREEN 	= 1;
	public static final int MUILTY_VIDEO_CONTAINER_SPLIT_TYPE_FOURE_SCREEN = 4;
	public static final int MUILTY_VIDEO_CONTAINER_SPLIT_TYPE_NINE_SCREEN = 9;


	/**
	 * View id the local video child must carry: every arrangement finds it with findViewById, and
	 * the GHW two-view case casts it to LocalVideoView.
	 */
	public static final int LOCAL_VIDEO_ID = 9999;

	/**
	 * Supplies the remote MuiltyVideoView list and the local view; it must be set before any pass
	 * with two or more children, because those branches read it directly.
	 */
	private ConfMulityVideoEvent mconfMulityVideoEvent = null;

	/**
	 * Created on the first measure by _initSize and kept afterwards; onLayout reads it, so it
	 * depends on a measure having run first.
	 */
	private TBVideoSize.Size msizeLocalVideoSmall = null;

	private View mFullScreenView = null;
	private TBVideoSize.Size msizeLocalVideo = new TBVideoSize.Size(0, 0);

	private boolean mbIsLocalVideoEnabled = false;

	private boolean mbIsDefaultContainerShow = false;
	/**
	 * Only the standard client's two-view layout reads this; when false, the local view is parked
	 * as a 1x1 box just outside the container's bottom-right corner.
	 */
	private boolean mbIsLocalVideoShow = true;

	private TextView mtvWarn = null;

	private ConfApi mconfApi = null;

	private View mviewDeaultWarnContainer = null;




	protected Logger LOG = LoggerFactory.getLogger(MuiltyFrameLayoutContainer.class);


	private Context mContext = null;

	public MuiltyFrameLayoutContainer(Context context, ConfApi confApi)
	{
		super(context);
		mconfApi = confApi;
		mContext = context;

		if(mconfApi.getConfConfigEvent().isGHWClient())
		{
			setBackgroundResource(ColorRes.ghw_black2);
		}
	}




	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Super measures every child and sets this view's measured size, which the standard
		// two-view branch reads through getMeasuredWidth; the branches below then remeasure
		// children with their own specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int iWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int iHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		// Must run before the branches, since it creates msizeLocalVideoSmall on the first pass.
		_initSize(iWidth, iHeight);


		if(mbIsDefaultContainerShow)
		{
			mviewDeaultWarnContainer.measure(widthMeasureSpec, heightMeasureSpec);

			View viewLocalVideo = this.findViewById(LOCAL_VIDEO_ID);
			if(null != viewLocalVideo)
			{
				int iLocalWidthSpecMode = MeasureSpec.EXACTLY;
				// OR-ing EXACTLY into a non-negative size builds the same spec as
				// MeasureSpec.makeMeasureSpec.
				int localWidthSpecSize = msizeLocalVideoSmall.width | iLocalWidthSpecMode;
				int iLocalHeightSpecMode = MeasureSpec.EXACTLY;
				int iLocalHeightSpecSize = msizeLocalVideoSmall.height | iLocalHeightSpecMode;
				viewLocalVideo.measure(localWidthSpecSize, iLocalHeightSpecSize);
				bringChildToFront(viewLocalVideo);
			}
		}else
		{
			int iChildCount = getChildCount();

			if(null != mFullScreenView)
			{
				// If the stored view is not a child, every child here is shrunk to 1x1.
				for(int idx = 0; idx < iChildCount; ++idx)
				{
					View childV = getChildAt(idx);
					if(childV != mFullScreenView)
					{
						// hidden children are shrunk to 1x1
						int iChildWidthSpecMode = MeasureSpec.EXACTLY;
						int iChildWidthSpecSize = 1 | iChildWidthSpecMode;
						int iChildHeightSpecMode = MeasureSpec.EXACTLY;
						int iChildHeightSpecSize = 1 | iChildHeightSpecMode;

						childV.measure(iChildWidthSpecSize, iChildHeightSpecSize);
					}else
					{
						mFullScreenView.measure(widthMeasureSpec, heightMeasureSpec);
					}
				}
			}else
			{
				View viewLocalVideo = this.findViewById(LOCAL_VIDEO_ID);

				if(null != viewLocalVideo)
				{
					bringChildToFront(viewLocalVideo);
				}

				switch(iChildCount)
				{
					case 1:
						View childView = getChildAt(0);
						childView.measure(widthMeasureSpec, heightMeasureSpec);

						break;
					case 2:
						if(mconfApi.getConfConfigEvent().isGHWClient())
						{
							// The first remote view fills the container, the local view gets the
							// small fixed size, and its camera preview is put on top in Z order so
							// it shows over the remote video.
							MuiltyVideoView muiltyVideo = mconfMulityVideoEvent.getListMuiltyVideoView().get(0);
							muiltyVideo.measure(widthMeasureSpec, heightMeasureSpec);

							View localVideo = findViewById(LOCAL_VIDEO_ID);
							int iLocalWidthSpecMode = MeasureSpec.EXACTLY;
							int localWidthSpecSize = msizeLocalVideoSmall.width | iLocalWidthSpecMode;
							int iLocalHeightSpecMode = MeasureSpec.EXACTLY;
							int iLocalHeightSpecSize = msizeLocalVideoSmall.height | iLocalHeightSpecMode;
							localVideo.measure(localWidthSpecSize, iLocalHeightSpecSize);

							((LocalVideoView)localVideo).setCameraPreviewZOrderOnTop();

						}else if(mconfApi.getConfConfigEvent().isConfStdClient())
						{
							View localView = this.findViewById(LOCAL_VIDEO_ID);
							int iPhoneWidth = mconfApi.getConfConfigEvent().getDisplayMetrics().widthPixels;

							// A container narrower than half the display width stacks the views
							// instead of using picture-in-picture; on a 1080-pixel display, any
							// width under 540 takes this branch.
							if(this.getMeasuredWidth() < iPhoneWidth / 2)
							{
								// narrow container: remote video on top half, local video below
								MuiltyVideoView muiltyVideo = mconfMulityVideoEvent.getListMuiltyVideoView().get(0);

								int iHeightSpecMode = MeasureSpec.EXACTLY;
								int iHeightSpecSize = iHeight / 2 | iHeightSpecMode;
								muiltyVideo.measure(widthMeasureSpec, iHeightSpecSize);

								// The local view gets the full specs here, but onLayout confines
								// it to the bottom half.
								localView.measure(widthMeasureSpec, heightMeasureSpec);
							}else
							{

								MuiltyVideoView muiltyVideo = mconfMulityVideoEvent.getListMuiltyVideoView().get(0);

								muiltyVideo.measure(widthMeasureSpec, heightMeasureSpec);

								int iLocalWidthSpecMode = MeasureSpec.EXACTLY;
								int localWidthSpecSize = msizeLocalVideoSmall.width | iLocalWidthSpecMode;
								int iLocalHeightSpecMode = MeasureSpec.EXACTLY;
								int iLocalHeightSpecSize = msizeLocalVideoSmall.height | iLocalHeightSpecMode;
								localView.measure(localWidthSpecSize, iLocalHeightSpecSize);

							}

						}


						break;
					case 3:
					case 4:
						// Three or four children share a 2x2 grid and five to nine a 3x3 grid;
						// unused cells stay empty.
						_measureSplitScreen(iWidth, iHeight, iChildCount, 2, 2);
						break;
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						_measureSplitScreen(iWidth, iHeight, iChildCount, 3, 3);
						break;
					// Other counts, zero or above nine, keep the sizes super.onMeasure gave.
					default:


				}
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Children are placed in the container's own coordinates, so right and bottom become its
		// width and height.
		right -= left;
		bottom -= top;
		if(mbIsDefaultContainerShow)
		{
			mviewDeaultWarnContainer.layout(0, 0, right, bottom);

			View viewLocalVideo = this.findViewById(LOCAL_VIDEO_ID);

			if(null != viewLocalVideo)
			{
				// Centres the small view: a 1080x600 container with a 270x201 small size gives
				// left 405, top 199, right 675, bottom 400.
				viewLocalVideo.layout((right - msizeLocalVideoSmall.width) / 2,
									  (bottom - msizeLocalVideoSmall.height) / 2,
									  right / 2 + msizeLocalVideoSmall.width / 2,
									  bottom / 2 + msizeLocalVideoSmall.height / 2);
			}
		}else
		{

			int iChildCount = getChildCount();

			if(null != mFullScreenView)
			{
				for (int idx = 0; idx < iChildCount; ++idx)
				{
					View child = getChildAt(idx);

					if (child != mFullScreenView)
					{
						child.layout(child.getLeft(), child.getTop(), child.getLeft() + 1, child.getTop() + 1);
					}
					else
					{
						child.layout(0,0,right, bottom);
					}
				}
			}else
			{
				View viewLocalVideo = this.findViewById(LOCAL_VIDEO_ID);

				if(null != viewLocalVideo)
				{
					bringChildToFront(viewLocalVideo);
				}

				switch(iChildCount)
				{
					case 1:
						View view = getChildAt(0);
						int useWidth = view.getMeasuredWidth();
						int useHeight = view.getMeasuredHeight();
						int currentWidth = right;
						int currentHeight = bottom;
						// Centres the child by its measured size; a child measured to the full
						// specs gets offsets of 0 and fills the container.
						int leftCount = (currentWidth - useWidth) / 2;
						int topCount= (currentHeight - useHeight) / 2;
						view.layout(leftCount, topCount, currentWidth - leftCount, currentHeight - topCount);


						break;
					case 2:
						if(mconfApi.getConfConfigEvent().isGHWClient())
						{
							MuiltyVideoView muiltyVideo = mconfMulityVideoEvent.getListMuiltyVideoView().get(0);
							muiltyVideo.layout(0, 0 , right, bottom);
							View localVideo = findViewById(LOCAL_VIDEO_ID);
							// Pins the small local view to the bottom-right corner over the
							// full-size remote view.
							localVideo.layout(right - msizeLocalVideoSmall.width ,
											  bottom - msizeLocalVideoSmall.height,
											  right,
											  bottom );


						}else if(mconfApi.getConfConfigEvent().isConfStdClient())
						{
							View localView = this.findViewById(LOCAL_VIDEO_ID);
							int iPhoneWidth = mconfApi.getConfConfigEvent().getDisplayMetrics().widthPixels;

							if(this.getMeasuredWidth() < iPhoneWidth / 2)
							{
								MuiltyVideoView muiltyVideo = mconfMulityVideoEvent.getListMuiltyVideoView().get(0);
								muiltyVideo.layout(0, 0 , right, bottom / 2);
								if(mbIsLocalVideoShow)
								{
									localView.layout(0 , bottom / 2 , right, bottom);
								}else
								{
									localView.layout(right , bottom , right + 1, bottom + 1);
								}
							}else
							{
								MuiltyVideoView muiltyVideo = mconfMulityVideoEvent.getListMuiltyVideoView().get(0);
								muiltyVideo.layout(0, 0, right , bottom);

								if(mbIsLocalVideoShow)
								{
									localView.layout(0,
													 bottom - msizeLocalVideoSmall.height,
													 msizeLocalVideoSmall.width,
													 bottom);
								}else
								{
									localView.layout(right, bottom, right + 1, bottom + 1);
								}

							}


						}





						break;
					case 3:
					case 4:
						_layoutSplitScreen(right, bottom, iChildCount, 2, 2);
						break;
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						_layoutSplitScreen(right, bottom, iChildCount, 3, 3);
						break;
					default:




				}
			}
		}


	}


	private void _layoutSplitScreen(int iWidth,
								   int iHeight,
								   int iChildCount,
								   int column,
								   int row)
	{
		// A non-positive grid size would divide by zero below, so nothing is laid out.
		if(column <= 0 || row <= 0)
			return ;
		int iSize = mconfMulityVideoEvent.getListMuiltyVideoViewSize();
		// Walks the remote list separately from the cell index, because the local view takes one
		// cell.
		int iNumberVideoIndex = 0;
		boolean bLocalIsShow = false;
		for (int idx = 0; idx < iChildCount; ++idx)
		{
			// Multiplying before dividing makes neighbouring cells share edges and the last cell
			// end exactly at the edge: width 1000 with 3 columns gives 0-333, 333-666 and
			// 666-1000.
			int left = idx % column * iWidth / column;
			int top = idx / column * iHeight / row;
			int right = (idx % column + 1) * iWidth / column;
			int bottom = (idx / column + 1) * iHeight / row;
			// the first cell without a bound remote video is given to the local video
			if(!bLocalIsShow
					&& (iNumberVideoIndex >= iSize || !mconfMulityVideoEvent.getListMuiltyVideoView().get(iNumberVideoIndex).getIsBind()))
			{
				// With four cells and three remote views of which only the third is unbound,
				// remotes 0 and 1 take cells 0 and 1, the local view takes cell 2, and remote 2
				// takes cell 3.
				mconfMulityVideoEvent.getLocalVideoView().layout(left, top, right, bottom);
				bLocalIsShow = true;
			}else
			{
				MuiltyVideoView muiltyVideo = mconfMulityVideoEvent.getListMuiltyVideoView().get(iNumberVideoIndex);
				muiltyVideo.layout(left, top, right, bottom);
				iNumberVideoIndex++;
			}

		}

	}



    private void _measureSplitScreen(int iWidth,
									 int iHeight,
									 int iChildCount,
									 int column,
									 int row)
    {
        if(column <= 0 || row <= 0)
            return ;

        for (int idx = 0; idx < iChildCount; ++idx)
        {
        	View childV = getChildAt(idx);
        	int iWidthSpecMode = MeasureSpec.EXACTLY;
        	// Each child gets the truncated cell size, so a cell that gets the rounding remainder
        	// in layout can be a pixel wider, as with 333 measured against the 334-wide last cell
        	// of 1000/3.
        	int widthSpecSize = iWidth / column | iWidthSpecMode;
        	int iHeightSpecMode = MeasureSpec.EXACTLY;
        	int iHeightSpecSize = iHeight / row | iHeightSpecMode;
        	childV.measure(widthSpecSize, iHeightSpecSize);


        }
    }






    public void setWarnTextForGHW(final int strRes)
    {
    }

    public void removeDefaultWarnContainer()
	{
		// Clears the flag without requesting layout, so the change shows on the next pass.
		this.mbIsDefaultContainerShow = false;
	}


	public void setDefaultWarnContainerVisible(boolean bVisible)
    {
    }

	public void setLocalVideoEnabled(boolean bEnabled)
	{
	}

	public void setLocalVideoShow(boolean bIsShow)
	{
		mbIsLocalVideoShow = bIsShow;
		// Requests layout so the standard two-view branch moves or parks the local view.
		this.requestLayout();
	}


	public void OnDoubleTap(View viewFullScreen, boolean bIsShowFullScreen)
	{
		if(bIsShowFullScreen)
		{
			// The view should be one of this container's children; otherwise every child is
			// measured and laid out at 1x1.
			mFullScreenView = viewFullScreen;
		}else
		{
			mFullScreenView = null;
		}

		this.requestLayout();

	}

	public boolean isFullScreenShow()
	{
		return mFullScreenView != null;
	}

	public View getFullScreenView()
	{
		return mFullScreenView;
	}

	public void clearFullScreenView()
	{
		// Requests layout only when a full-screen view was actually set.
		if(mFullScreenView != null)
		{
			mFullScreenView = null;
			this.requestLayout();
		}
	}


	public void setMulityVideoEvent(ConfMulityVideoEvent videoEvent)
	{
		mconfMulityVideoEvent = videoEvent;
	}

	private void _initSize(int iWidth, int iHeight)
	{
		if(null == msizeLocalVideoSmall)
		{
			// A quarter of the display width at 4:3; dividing by 4 before multiplying by 3
			// truncates, so 1080 pixels gives w 270 and a height of 270/4*3 = 201.
			int iPhoneWidth = mconfApi.getConfConfigEvent().getDisplayMetrics().widthPixels;

			final int w = iPhoneWidth / 4;

			msizeLocalVideoSmall = new TBVideoSize.Size(w, w / 4 * 3);
		}

		msizeLocalVideo = TBVideoSize.calculateSizeOfContainerSize(iWidth, iHeight);
	}


}
